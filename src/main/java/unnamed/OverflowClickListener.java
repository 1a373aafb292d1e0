/*
 * Reacts to taps on the overflow buttons of the player controls. Every click first restarts the
 * layout manager's hide timeout; then a view with id exo_overflow_show starts the show animator
 * and one with id exo_overflow_hide starts the hide animator. Both mode branches are identical, so
 * the mode value has no effect on behaviour.
 */
package unnamed;

import android.view.View;

import com.cylara.news.videoplayer.view.NbcPlayerControlViewLayoutManager;
import com.nbcuni.telemundostations.puertorico.R;

public final class OverflowClickListener implements View.OnClickListener {
    public final int mode;
    public final NbcPlayerControlViewLayoutManager layoutManager;

    public OverflowClickListener(NbcPlayerControlViewLayoutManager nbcPlayerControlViewLayoutManager, int i2) {
        this.mode = i2;
        this.layoutManager = nbcPlayerControlViewLayoutManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.mode;
        NbcPlayerControlViewLayoutManager nbcPlayerControlViewLayoutManager = this.layoutManager;
        switch (i2) {
            case 0:
                // Throws NullPointerException on a null view, before the timeout is touched.
                view.getClass();
                // The reset runs before the id checks, so clicks on any other view still restart
                // the timeout without starting an animator.
                nbcPlayerControlViewLayoutManager.resetHideTimeout();
                if (view.getId() == R.id.exo_overflow_show) {
                    nbcPlayerControlViewLayoutManager.showAnimator.start();
                    return;
                } else {
                    if (view.getId() == R.id.exo_overflow_hide) {
                        nbcPlayerControlViewLayoutManager.hideAnimator.start();
                        return;
                    }
                    return;
                }
            default:
                view.getClass();
                nbcPlayerControlViewLayoutManager.resetHideTimeout();
                if (view.getId() == R.id.exo_overflow_show) {
                    nbcPlayerControlViewLayoutManager.showAnimator.start();
                    return;
                } else {
                    if (view.getId() == R.id.exo_overflow_hide) {
                        nbcPlayerControlViewLayoutManager.hideAnimator.start();
                        return;
                    }
                    return;
                }
        }
    }
}
