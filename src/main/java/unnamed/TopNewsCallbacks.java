/*
 * One callback object for the top news screen that acts as refresh listener, activity provider and
 * deep-link listener for a TopNewsFragment. onRefresh asks the fragment to refresh the home page,
 * invoke returns the fragment's activity, and onDeepLink routes an (action, value) pair by kind.
 * With kind 2, only CONTENT links are handled: they open the detail activity through an
 * ActivityNavigator with a slide-up enter animation. Any other kind sends section and tab links to
 * the home screen and content links to AppDeepLinkHelper, and logs everything else. The kind 2
 * path and invoke call requireContext or requireActivity, which throw if the fragment is not
 * attached.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavOptions;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylara.news.core.ui.utils.ActivityProvider;
import com.cylara.news.deeplink.AppDeepLinkAction;
import com.cylara.news.deeplink.AppDeepLinkHelper;
import com.cylara.news.deeplink.AppDeepLinkListener;
import com.cylara.news.news.topnews.TopNewsFragment;
import com.cylara.news.utils.IntentUtils;
import com.nbcuni.telemundostations.puertorico.R;

import java.util.Objects;

import kotlin.Pair;

import timber.log.Timber;

public final class TopNewsCallbacks implements SwipeRefreshLayout.OnRefreshListener, ActivityProvider, AppDeepLinkListener {
    /**
     * Only 2 is special in onDeepLink; onRefresh and invoke ignore kind.
     */
    public final int kind;
    public final TopNewsFragment fragment;

    public TopNewsCallbacks(TopNewsFragment topNewsFragment, int i) {
        this.kind = i;
        this.fragment = topNewsFragment;
    }

    @Override
    public void onDeepLink(Pair pair) {
        String str;
        int i = this.kind;
        TopNewsFragment topNewsFragment = this.fragment;
        switch (i) {
            case 2:
                AppDeepLinkAction appDeepLinkAction = (AppDeepLinkAction) pair.getFirst();
                Object obj = pair.getSecond();
                // On this path any action other than CONTENT is dropped silently.
                if (appDeepLinkAction != AppDeepLinkAction.CONTENT) {
                    return;
                }
                // The content id is the first path segment, so a path of /abc/def gives abc. A Uri
                // with no path segments makes get(0) throw, and a null segment becomes the empty
                // string.
                String str2 = (String) ((Uri) obj).getPathSegments().get(0);
                if (str2 != null) {
                    str = str2;
                } else {
                    str = "";
                }
                Intent in = new Intent().setClassName(topNewsFragment.requireContext(), "com.cylara.news.news.detail.DetailActivity");
                in.setFlags(4194304);
                ActivityNavigator navigator = new ActivityNavigator(Objects.requireNonNull(topNewsFragment.requireContext()));
                ActivityNavigator.Destination destination = new ActivityNavigator.Destination(navigator);
                destination.setIntent(in);
                NavOptions.Builder builder = new NavOptions.Builder();
                builder.setEnterAnim(R.anim.slide_in_up);
                NavOptions build = builder.build();
                // The bundle carries contentId and isDeepLink set to true to the detail activity;
                // the options supply only the slide_in_up enter animation.
                new ActivityNavigator(Objects.requireNonNull(topNewsFragment.requireContext())).navigate(destination, BundleKt.bundleOf(new Pair("contentId", str), new Pair("isDeepLink", Boolean.TRUE)), build, null);
                return;
            default:
                AppDeepLinkAction appDeepLinkAction2 = (AppDeepLinkAction) pair.getFirst();
                // getContext returns null when the fragment is detached, and then the link is
                // ignored entirely.
                Context context = topNewsFragment.getContext();
                if (context != null) {
                    Object obj2 = pair.getSecond();
                    switch (appDeepLinkAction2) {
                        case SECTION:
                        case TAB:
                            // SECTION and TAB values are taken in string form, parsed back into a
                            // Uri and set as the home intent's data.
                            String input = obj2.toString();
                            Context fragmentContext = topNewsFragment.requireContext();
                            fragmentContext.getClass();
                            Intent homeIntent = IntentUtils.createHomeIntent(fragmentContext);
                            homeIntent.setData(Uri.parse(input));
                            Context context2 = topNewsFragment.getContext();
                            // The context is fetched again before starting, and nothing starts if
                            // it has become null by then.
                            if (context2 != null) {
                                context2.startActivity(homeIntent);
                                return;
                            }
                            return;
                        case CONTENT:
                            String str3 = (String) ((Uri) obj2).getPathSegments().get(0);
                            // Uses the non-null context checked above, with the same empty-string
                            // fallback for a null first segment as the kind 2 path.
                            AppDeepLinkHelper.openDetailById(context, str3 == null ? "" : str3);
                            return;
                        default:
                            // Any other action is only logged at debug level, with the action
                            // appended to the message.
                            Timber.Forest forest = Timber.Forest;
                            StringBuilder sb = new StringBuilder("Unhandled deeplink action in continuing coverage - ");
                            sb.append(appDeepLinkAction2);
                            forest.d(sb.toString(), new Object[0]);
                            return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes straight to the fragment whatever the kind.
        this.fragment.refreshHomePage();
    }

    @Override
    public FragmentActivity invoke() {
        // requireActivity throws if the fragment is detached, so callers get either an activity or
        // an exception.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        requireActivity.getClass();
        return requireActivity;
    }
}
