/*
 * Handles observer callbacks for HomeFragment, with type choosing which stream it serves. Type 0
 * receives a Boolean for search visibility and brings the overlay, keyboard, bottom sheet and
 * search navigation in line with it. Any other type receives an ApiResult and refreshes badges on
 * success or logs the exception on error. The fragment's binding must already be set when a type 0
 * value arrives, because getClass on it throws if it is null.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.internal.NavControllerImpl;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cylara.news.HomeFragment;
import com.cylara.news.core.extensions.ViewExtensionsKt;
import com.cylara.news.home.databinding.FragmentHomeBinding;
import com.cylara.news.network.ApiResult;
import com.nbcuni.telemundostations.puertorico.R;

import timber.log.Timber;

public final class HomeObserver implements Observer {
    public final int type;
    public final HomeFragment fragment;

    public HomeObserver(HomeFragment homeFragment, int type) {
        this.type = type;
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object value) {
        NavController navController = null;
        HomeFragment homeFragment = this.fragment;
        switch (this.type) {
            case 0:
                boolean visible = (Boolean) value;
                FragmentHomeBinding binding = (FragmentHomeBinding) homeFragment.binding;
                binding.getClass();
                View overlay = binding.searchLayout.overlay;
                if (overlay != null) {
                    // The overlay shows only when search is visible and the fragment has not
                    // disabled overlays. A null overlay view is skipped.
                    overlay.setVisibility(visible && !homeFragment.isOverlayDisabled() ? View.VISIBLE : View.GONE);
                }
                if (!visible) {
                    FragmentHomeBinding binding2 = (FragmentHomeBinding) homeFragment.binding;
                    binding2.getClass();
                    // Hiding search also hides the keyboard, using the search view's root view as
                    // the anchor.
                    View rootView = binding2.searchView.getRootView();
                    rootView.getClass();
                    ViewExtensionsKt.hideKeyboard(rootView);
                }
                BottomSheetBehavior bottomSheetBehavior = homeFragment.bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    int sheetState;
                    // The sheet gets state 3 when search is visible and 5 when it is hidden. With
                    // no behavior attached, this step is skipped.
                    if (visible) {
                        sheetState = 3;
                    } else {
                        sheetState = 5;
                    }
                    bottomSheetBehavior.setState(sheetState);
                }
                if (!visible) {
                    FragmentActivity requireActivity = homeFragment.requireActivity();
                    // The nav controller is looked up only if the search view exists in the
                    // activity, so findNavController is never called for a missing id.
                    // navController.b.b() then runs only when l returns true for searchFragment.
                    View viewById = requireActivity.findViewById(R.id.search);
                    if (viewById != null) {
                        FragmentActivity activity = homeFragment.requireActivity();
                        activity.getClass();
                        navController = Navigation.findNavController(activity, R.id.search);
                    }
                    if (navController != null) {
                        NavControllerImpl controllerImpl = navController.b;
                        if (controllerImpl.l(R.id.searchFragment, false, false)) {
                            controllerImpl.b();
                        }
                    }
                }
                break;
            default:
                ApiResult apiResult = (ApiResult) value;
                apiResult.getClass();
                // Loading results are ignored. Any ApiResult other than Loading, Success or Error
                // reaches noWhenBranchMatched.
                if (!(apiResult instanceof ApiResult.Loading)) {
                    if (apiResult instanceof ApiResult.Success) {
                        homeFragment.updateBadges(null);
                    } else if (apiResult instanceof ApiResult.Error) {
                        Timber.Forest.c(((ApiResult.Error) apiResult).exception, "Error downloading breaking items");
                    } else {
                        Assertions.noWhenBranchMatched();
                    }
                }
                break;
        }
    }
}
