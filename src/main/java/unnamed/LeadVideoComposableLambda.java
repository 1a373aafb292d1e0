/*
 * Provides the two Compose content lambdas for a player screen's lead video, chosen by caseIndex.
 * Case 0 wraps its content in NBCULTheme, passing MarketUtils.isRsnMarket(), and uses a new
 * instance with case 1 as that content. Case 1 loads the current video's featured image with an
 * async painter and shows it in LeadVideoView with a click handler tied to the fragment. Both
 * cases skip their body when Compose reports that nothing changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import coil3.compose.AsyncImagePainter;
import coil3.compose.SingletonAsyncImagePainterKt;

import com.cylara.news.network.model.FeaturedImage;
import com.cylara.news.player.PlayerFragment;
import com.cylara.news.ui.compose.LeadVideoViewKt;
import com.cylara.news.ui.compose.theme.NBCULThemeKt;
import com.cylara.news.utils.MarketUtils;
import com.nbcuni.telemundostations.puertorico.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LeadVideoComposableLambda implements Function2 {
    public final int caseIndex;
    public final PlayerFragment fragment;

    public LeadVideoComposableLambda(PlayerFragment playerFragment, int i) {
        this.caseIndex = i;
        this.fragment = playerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerFragment playerFragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                // The low two bits of the changed flags equal to 2, together with getSkipping,
                // mean the inputs are unchanged, so the group is skipped instead of being
                // recomposed.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Nests case 1 as the themed content, so theme and video view recompose as one
                    // tree.
                    NBCULThemeKt.NBCULTheme(true, MarketUtils.INSTANCE.isRsnMarket(), ComposableLambdaKt.c(1101460788, new LeadVideoComposableLambda(playerFragment, 1), composer), composer, 3078, 2);
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    FeaturedImage featuredImage = playerFragment.getViewModel().getCurrentVideo().getFeaturedImage();
                    Object imageModel;
                    // Falls back to the placeholder drawable when there is no image URL
                    if (featuredImage == null || (imageModel = featuredImage.getUrl()) == null) {
                        imageModel = R.drawable.placeholder;
                    }
                    AsyncImagePainter painter = SingletonAsyncImagePainterKt.a(imageModel, composer2);
                    // The click handler is rebuilt only when the fragment differs from the one
                    // seen in the last composition, or on first composition when the slot still
                    // holds the empty marker; otherwise the remembered lambda is reused.
                    boolean changed = composer2.y(playerFragment);
                    Object onClick = composer2.rememberedValue();
                    if (changed || onClick == Composer.Companion.a) {
                        onClick = new PlayerActionLambda(playerFragment, 1);
                        composer2.updateRememberedValue(onClick);
                    }
                    LeadVideoViewKt.LeadVideoView(painter, null, null, (Function0) onClick, composer2, 48, 4);
                }
                return unit;
        }
    }
}
