/*
 * Handles three callbacks for SectionFragment through a single Function1, chosen by the mode given
 * at construction. Mode 0 turns a LifecycleOwner into a PagedNewsFeedAdapter bound to the
 * fragment. Mode 1 takes a SectionHeader list, stores it on the fragment and rebuilds the
 * TabLayout's tabs and styling from it. Any other mode takes a TeamNavigation list and refills the
 * view model's teamHeaders with headers built from it. Modes other than 0 read fragment.viewModel,
 * and mode 1 also reads fragment.binding, so both must be available when those modes run.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

import com.google.android.material.tabs.TabLayout
import com.cylara.news.core.extensions.ConversionsKt
import com.cylara.news.core.extensions.ViewExtensionsKt
import com.cylara.news.home.databinding.FragmentSectionBinding
import com.cylara.news.network.model.TeamNavigation
import com.cylara.news.news.section.SectionFragment
import com.cylara.news.news.section.`SectionFragment$adapter$2$1`
import com.cylara.news.news.ui.adapter.PagedNewsFeedAdapter
import com.cylara.news.news.ui.model.SectionHeader
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

import kotlin.Lazy
import kotlin.Unit

class SectionFragmentHandler(
    val fragment: SectionFragment,
    val mode: Int
) : Function1<Any?, Any?> {
    /**
     * The type of p1 depends on mode, and each branch casts it without checking, so a mismatched
     * argument throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        val fragment = this.fragment
        when (this.mode) {
            0 -> {
                val lifecycleOwner = p1 as LifecycleOwner
                return PagedNewsFeedAdapter(
                    lifecycleOwner,
                    `SectionFragment$adapter$2$1`(fragment),
                    fragment.viewBindingHolderFactory
                )
            }
            1 -> {
                val lazyHeader: Lazy<*> = fragment.headerLazy
                // The list stored on the fragment is the same instance that gets the default
                // header inserted below, so fragment.sectionHeaders sees that insert too.
                val sectionHeaders = p1 as ArrayList<SectionHeader>
                fragment.sectionHeaders = sectionHeaders
                val sectionFragmentBinding = fragment.binding as FragmentSectionBinding
                val tabLayout = sectionFragmentBinding.tabLayout
                tabLayout.l()
                // An empty list hides both the tab layout and the divider (8 is View.GONE) and
                // skips tab creation, margins, styling and the listener; otherwise 0
                // (View.VISIBLE) shows them.
                if (sectionHeaders.isEmpty()) {
                    tabLayout.visibility = 8
                    sectionFragmentBinding.tabsDivider.visibility = 8
                } else {
                    tabLayout.visibility = 0
                    sectionFragmentBinding.tabsDivider.visibility = 0
                    // Reading headerLazy's value creates it on first use. It is inserted at index
                    // 0 only if the list holds no equal header and isRsn is false, so a second
                    // pass over the same list does not add it twice.
                    if (sectionHeaders.contains(lazyHeader.value as SectionHeader).not() && fragment.viewModel.isRsn.not()) {
                        sectionHeaders.add(0, lazyHeader.value as SectionHeader)
                    }
                    // One tab is added per header in list order, so the inserted default header
                    // becomes the first tab.
                    for (sectionHeader in sectionHeaders) {
                        val newTab = tabLayout.newTab()
                        newTab.b(sectionHeader.title)
                        tabLayout.b(newTab, tabLayout.b.isEmpty())
                    }
                    ViewExtensionsKt.setMargins(
                        tabLayout,
                        ConversionsKt.dpToPx(3),
                        ConversionsKt.dpToPx(16),
                        ConversionsKt.dpToPx(16),
                        ConversionsKt.dpToPx(16)
                    )
                    // Styling changes only in the RSN market. When isRsn is true, only the league
                    // pill selector is applied. Otherwise the grey10 background, the grey4 and
                    // yellow400 text colors and the score pill selector are applied.
                    if (MarketUtils.Companion.isRsnMarket()) {
                        val isRsn = fragment.viewModel.isRsn
                        val binding = fragment.binding as FragmentSectionBinding
                        if (isRsn) {
                            ViewExtensionsKt.setBackgroundDrawableResource(
                                binding.tabLayout,
                                R.drawable.league_pill_background_selector
                            )
                        } else {
                            binding.tabLayout.setBackgroundColor(
                                fragment.requireContext()
                                    .getColor(R.color.grey10)
                            )
                            (fragment.binding as FragmentSectionBinding).tabLayout.setTabTextColors(
                                TabLayout.g(
                                    fragment.requireContext()
                                        .getColor(
                                            R.color.grey4
                                        ),
                                    fragment.requireContext()
                                        .getColor(
                                            R.color.yellow400
                                        )
                                )
                            )
                            val sectionFragmentBinding2 =
                                fragment.binding as FragmentSectionBinding
                            ViewExtensionsKt.setBackgroundDrawableResource(
                                sectionFragmentBinding2.tabLayout,
                                R.drawable.score_pill_tab_selector
                            )
                        }
                    }
                    // fragment.tabListener is passed after all tabs are added, and only when the
                    // list is non-empty.
                    tabLayout.a(fragment.tabListener)
                }
                return unit
            }
            else -> {
                // teamHeaders changes only when the market check passes, isRsn is true, the
                // argument is non-null and the list is non-empty; in every other case it is left
                // untouched.
                if (MarketUtils.Companion.isRsnMarket() && fragment.viewModel.isRsn && p1 != null) {
                    val teamNavList = p1 as ArrayList<TeamNavigation>
                    if (teamNavList.isNotEmpty()) {
                        val liveData = fragment.viewModel.teamHeaders
                        val value = liveData.value
                        // The existing list is cleared and refilled rather than replaced. For
                        // example, 3 old headers and 2 navigation items leave 2 headers.
                        value?.clear()
                        val items = ArrayList<SectionHeader>()
                        for (nav in teamNavList) {
                            var navImage: String? = nav.image
                            // A null image or color becomes an empty string, and link is passed
                            // unchanged.
                            if (navImage == null) {
                                navImage = ""
                            }
                            var navColor: String? = nav.color
                            if (navColor == null) {
                                navColor = ""
                            }
                            items.add(
                                SectionHeader(
                                    navImage,
                                    R.layout.section_header,
                                    navColor,
                                    nav.link
                                )
                            )
                        }
                        // This requires teamHeaders to already hold a list. If its value is null,
                        // the clear above is skipped and !! throws NullPointerException.
                        val teamHeaders = liveData.value!!
                        teamHeaders.addAll(items)
                        // The same list instance, now refilled, is handed back to liveData.i.
                        liveData.i(teamHeaders)
                    }
                }
                return unit
            }
        }
    }
}
