// Stand-in for korlibs-encoding (not on Maven Central): only what the app calls.
package korlibs.encoding

/** Standard Base64 with padding; url selects the URL-safe alphabet ("-" and "_"). */
object Base64 {
    fun encode(src: ByteArray, url: Boolean = false): String {
        val encoder = if (url) java.util.Base64.getUrlEncoder() else java.util.Base64.getEncoder()
        return encoder.encodeToString(src)
    }
}
