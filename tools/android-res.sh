#!/usr/bin/env bash
# Unpacks the project's AARs, puts their classes on the class path, and compiles the app's
# resources together with the AARs' resources using aapt v1 (Debian's `aapt`).
# Outputs (all under $TARGET):
#   aars/<group>_<artifact>/      unpacked AARs
#   aar-classes/ -> classes/      main-scope AAR classes.jar (+ libs/*.jar), unpacked, copied afresh into
#                                 target/classes (on every class path; kapt's output is moved elsewhere)
#   aar-test-classes/ -> test-classes/   the same for test-scope AARs
#   generated-sources/r/          R.java for the app package and every AAR package (non-final ids)
#   resources.ap_                 compiled resources APK (resources.arsc + manifest + res/)
#   test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
# Inputs come from the environment (see pom.xml): AAR_LIST MANIFEST APP_RES APP_ASSETS APP_PACKAGE AAPT FRAMEWORK_RES
set -euo pipefail
: "${AAR_LIST:?}" "${TARGET:?}" "${MANIFEST:?}" "${APP_RES:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}"
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

AARS=$TARGET/aars RES_OUT=$TARGET/aar-res
MAIN_CLASSES=$TARGET/aar-classes TEST_CLASSES=$TARGET/aar-test-classes
mkdir -p "$AARS" "$RES_OUT" "$MAIN_CLASSES" "$TEST_CLASSES" "$TARGET/test-classes" "$TARGET/generated-sources/r"
changed=0
stamp=$TARGET/.android-res.stamp
res_args=() pkgs=()

# lines look like "   androidx.core:core:aar:1.16.0:compile:~/.m2/.../core-1.16.0.aar -- module ..."
while read -r line; do
  file=$(grep -o '/[^ ]*\.aar' <<<"$line" || true); [ -n "$file" ] || continue
  coords=${line%%:/*}; coords=${coords// /}
  IFS=: read -r g a _t v scope <<<"$coords"
  name=${g}_${a}
  dir=$AARS/$name
  if [ ! -f "$dir/.done" ] || [ "$file" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$file" -d "$dir"
    # classes: main-scope AARs go to target/classes, test-scope ones to target/test-classes
    dest=$MAIN_CLASSES; [ "$scope" = test ] && dest=$TEST_CLASSES
    changed=1
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      rc=0; unzip -qq -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || rc=$?
      [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $jar failed: $rc" >&2; exit 1; }  # 11 = an -x pattern matched nothing
    done
    # resources: drop what aapt v1 + the API 29 framework cannot compile (see RECIPE.md)
    if [ -d "$dir/res" ]; then
      rm -rf "$RES_OUT/$name"; cp -r "$dir/res" "$RES_OUT/$name"
      find "$RES_OUT/$name" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
      find "$RES_OUT/$name" -name '*.xml' -exec sed -i -E \
        -e '/android:lStar/d' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      # aapt v1 wants an id declared before a layout refers to it: declare it where it is used
      find "$RES_OUT/$name" -path '*/layout*/*.xml' -exec sed -i -E 's#="@id/#="@+id/#g' {} +
      # aapt v1 knows no <macro>: put each macro's value where @macro/NAME is used, then drop it
      if grep -rqs '<macro ' "$RES_OUT/$name"; then
        python3 - "$RES_OUT/$name" <<'PY'
import os, re, sys
root = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
values = {}
for f in files:
    values.update(macro.findall(open(f, encoding='utf-8').read()))
ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')
def resolve(v, depth=0):
    return ref.sub(lambda m: resolve(values[m.group(1)], depth + 1), v) if depth < 10 else v
for f in files:
    text = open(f, encoding='utf-8').read()
    new = ref.sub(lambda m: resolve(values[m.group(1)]), macro.sub('', text))
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
PY
      fi
    fi
    touch "$dir/.done"
  fi
  [ -d "$RES_OUT/$name" ] && res_args+=(-S "$RES_OUT/$name")
  p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
done < "$AAR_LIST"


# target/classes = AAR classes + nothing else: stale Hilt outputs there would stop Hilt from
# generating the root component again (kapt sees them as already processed)
rm -rf "$TARGET/classes"; cp -r "$MAIN_CLASSES" "$TARGET/classes"
cp -r "$TEST_CLASSES/." "$TARGET/test-classes/"

# the module R classes that the code imports (EXTRA_R_PACKAGES, colon-separated) share the app's ids
IFS=: read -ra app_pkgs <<<"${EXTRA_R_PACKAGES:-}"
extra=$(printf '%s\n' "${pkgs[@]}" "${app_pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "${APP_ASSETS:-/nonexistent}" ] && assets=(-A "$APP_ASSETS")
# aapt v1 (Android 10) has no navigation resource type: compile res/navigation/*.xml as xml
# resources and give R a `navigation` class with the same ids (below)
STAGED_RES=$TARGET/app-res
rm -rf "$STAGED_RES"; cp -r "$APP_RES" "$STAGED_RES"
nav_names=()
if [ -d "$STAGED_RES/navigation" ]; then
  mkdir -p "$STAGED_RES/xml"
  for f in "$STAGED_RES"/navigation/*.xml; do nav_names+=("$(basename "$f" .xml)"); mv "$f" "$STAGED_RES/xml/"; done
  rmdir "$STAGED_RES/navigation"
  find "$STAGED_RES" -name '*.xml' -exec sed -i 's#@navigation/#@xml/#g' {} +
fi
APP_RES=$STAGED_RES
rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$MANIFEST" -S "$APP_RES" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$TARGET/generated-sources/r" --extra-packages "$extra" \
  -F "$TARGET/resources.ap_"

# androidx.core reads ColorStateListItem_android_lStar (API 31), which the API 29 framework lacks and
# which is dropped from the resources above: put android:lStar (0x01010647) back into that styleable
python3 - "$TARGET/generated-sources/r" <<'PY'
import os, re, sys
for d, _, fs in os.walk(sys.argv[1]):
    if 'R.java' not in fs: continue
    p = os.path.join(d, 'R.java'); s = open(p).read()
    m = re.search(r'(ColorStateListItem = \{\s*)((?:0x0101\w+, )*)', s)
    if not m or 'ColorStateListItem_android_lStar' in s: continue
    n = m.group(2).count('0x0101')
    s = s[:m.end()] + '0x01010647, ' + s[m.end():]
    s = re.sub(r'(public static int ColorStateListItem_\w+ = )(\d+);',
               lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= n)) + ';', s)
    s = s.replace('public static int ColorStateListItem_alpha', 'public static int ColorStateListItem_android_lStar = %d;\n        public static int ColorStateListItem_alpha' % n, 1)
    open(p, 'w').write(s)
PY

if [ ${#nav_names[@]} -gt 0 ]; then
  python3 - "$TARGET/generated-sources/r" "${nav_names[@]}" <<'PY'
import os, re, sys
root, names = sys.argv[1], sys.argv[2:]
for d, _, fs in os.walk(root):
    if 'R.java' not in fs: continue
    p = os.path.join(d, 'R.java'); s = open(p).read()
    xml = re.search(r'public static final class xml \{(.*?)\n    \}', s, re.S)
    if not xml: continue
    ids = dict(re.findall(r'public static int (\w+)=(0x[0-9a-f]+);', xml.group(1)))
    body = ''.join(f'        public static int {n}={ids[n]};\n' for n in names if n in ids)
    s = s.rstrip()[:-1] + '    public static final class navigation {\n' + body + '    }\n}\n'
    open(p, 'w').write(s)
PY
fi

cfg=$TARGET/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=${APP_ASSETS:-}
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res: $(wc -l < "$AAR_LIST") AAR lines, ${#res_args[@]} res args, $(echo "$extra" | tr ':' '\n' | wc -l) extra R packages"
