/*
 * Backs two section-screen callbacks, chosen by caseIndex. Case 0 builds the "All" section header
 * from a layout and string resource. Any other value clears the cached section items and asks the
 * feed adapter to refresh.
 */
package unnamed;

import com.cylara.news.news.section.SectionFragment;
import com.cylara.news.news.ui.model.SectionHeader;
import com.nbcuni.telemundostations.puertorico.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SectionHeaderLambda implements Function0 {
    public final int caseIndex;
    public final SectionFragment fragment;

    public SectionHeaderLambda(SectionFragment sectionFragment, int i) {
        this.caseIndex = i;
        this.fragment = sectionFragment;
    }

    @Override
    public final Object invoke() {
        SectionFragment sectionFragment = this.fragment;
        switch (this.caseIndex) {
            case 0:
                // requireNonNull makes a null resource string throw here rather than inside the
                // header.
                return new SectionHeader((int) R.layout.section_header, Objects.requireNonNull(sectionFragment.getString(R.string.all)), null, 12);
            default:
                ArrayList arrayList = (ArrayList) sectionFragment.getViewModel().sectionItems.getValue();
                if (arrayList != null) {
                    // Empties the list held by the LiveData in place, without posting a new value,
                    // before the adapter refresh reloads the feed; a null list is skipped.
                    arrayList.clear();
                }
                sectionFragment.getFeedAdapter().refresh();
                return Unit.INSTANCE;
        }
    }
}
