/*
 * Runs one of many small zero-argument actions, chosen by the selector given at construction, on
 * two stored objects that each case casts to its own types. The cases cover text and URL helpers,
 * weather and location handling, serial descriptor construction, analytics tracking, settings
 * callbacks, and identity-screen buttons that call focusManager.p, track a click and submit. One
 * case is a Boolean check over validation errors and opt-ins. Cases run for their side effects
 * return Unit.a, while the others return what they compute, such as a string, a SharedPreferences
 * instance, a divider decoration or a Boolean.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;

import com.cylara.identity.GPMHelper;
import com.cylara.identity.LinkProvider;
import com.cylara.identity.SharedIdentitySDK;
import com.cylara.identity.config.OptInsConfig;
import com.cylara.identity.model.SuccessScreenLinkConfiguration;
import com.cylara.identity.mparticle.params.ClickLocation;
import com.cylara.identity.mparticle.params.PageName;
import com.cylara.identity.ui.helpers.NavigationHandler;
import com.cylara.identity.viewmodels.DataInputViewModel;
import com.cylara.identity.viewmodels.SuccessViewModel;
import com.cylara.identity.viewmodels.UpdateProfileViewModel;
import com.cylara.identity.viewmodels.base.OptInsViewModel;
import com.cylara.identity.viewmodels.base.SimpleEventDispatcherViewModel;
import com.cylara.identity.viewmodels.updatepassword.UpdatePasswordWithPasswordViewModel;
import com.cylara.identity.viewmodels.updatepassword.UpdatePasswordWithTokenViewModel;
import com.cylara.news.analytics.AnalyticsManager;
import com.cylara.news.analytics.adobe.ActionModule;
import com.cylara.news.analytics.adobe.WeatherActionName;
import com.cylara.news.config.ConfigUtils;
import com.cylara.news.core.utils.ReportingUtils;
import com.cylara.news.model.room.Location;
import com.cylara.news.network.model.Video;
import com.cylara.news.network.model.config.Configurations;
import com.cylara.news.network.model.config.Notifications;
import com.cylara.news.network.model.config.Weather;
import com.cylara.news.news.ui.atoms.UpNextAccordionView;
import com.cylara.news.ui.settings.SettingsViewModel;
import com.cylara.news.ui.weather.hourly.HourlyUiModel;
import com.cylara.news.viewmodel.LocationViewModel;
import com.cylara.news.widget.DividerItemDecoration;
import com.nbcuni.telemundostations.puertorico.R;
import com.taboola.android.TBLClassicPageBase;
import com.taboola.android.listeners.TBLExploreMoreClassicListener;

import io.ktor.http.Url;
import io.ktor.websocket.WebSocketExtensionFactory;
import io.ktor.websocket.WebSocketExtensionsConfig;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

public final class VideoClickLambda implements Function0 {
    /**
     * Selects the case: 0 to 19 each have their own branch, and anything else reaches the
     * WebSocket extension default. Receiver and argument must match the types that case casts to,
     * or a ClassCastException results.
     */
    public final int selector;
    public final Object receiver;
    public final Object argument;

    /**
     * The first parameter is stored as the selector despite its name.
     */
    public VideoClickLambda(int unused, Object receiver, Object argument) {
        this.selector = unused;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ((Regex) this.receiver).b((CharSequence) this.argument);
            case 1: {
                ConfigUtils configUtils = (ConfigUtils) this.receiver;
                ReportingUtils reportingUtils = (ReportingUtils) this.argument;
                // siteCode stays 0 when the config is not available or when any link from
                // configurations through weather and notifications to the site code is null; with
                // a site code of 42, the format argument becomes "42".
                int siteCode = 0;
                if (configUtils.isConfigAvailable()) {
                    Configurations configurations = configUtils.getConfigStore().getConfigurations();
                    Weather w = configurations != null ? configurations.getWeather() : null;
                    Notifications notifications = w != null ? w.getNotifications() : null;
                    Integer code = notifications != null ? notifications.getSiteCode() : null;
                    if (code != null) {
                        siteCode = code;
                    }
                }
                Object[] formatArgs = new Object[] {String.valueOf(siteCode)};
                // The code is formatted as a string into feedback_twc_sitecode using the context
                // held by ReportingUtils.
                return reportingUtils.context.getString(R.string.feedback_twc_sitecode, formatArgs);
            }
            case 2:
                ((LocationViewModel) this.receiver).selectLocation((Location) this.argument);
                return Unit.a;
            case 3: {
                Function2 lambda = (Function2) this.receiver;
                Location l = (Location) this.argument;
                // A null callback is tolerated and the case still returns Unit; otherwise the
                // callback receives the location and false.
                if (lambda != null) {
                    lambda.invoke(l, false);
                }
                return Unit.a;
            }
            case 4: {
                SerialDescriptor[] serializers = new SerialDescriptor[0];
                // Builds a descriptor named by the receiver string with the sealed polymorphic
                // kind, no element descriptors, and a SerializerLambda of variant 0 wrapping the
                // sealed serializer.
                return SerialDescriptorsKt.d((String) this.receiver, PolymorphicKind.SEALED.a, serializers, new SerializerLambda((SealedClassSerializer) this.argument, 0));
            }
            case 5: {
                Function0 clickListener = (Function0) this.receiver;
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.argument;
                // The supplied click listener runs before the CLOSE action is tracked for the
                // location drop-down, so if the listener throws, no tracking happens.
                clickListener.invoke();
                AnalyticsManager analyticsManager = settingsViewModel.analyticsManager;
                ActionModule actionModule = ActionModule.LOCATION_DROP_DOWN;
                WeatherActionName actionName = WeatherActionName.CLOSE;
                AnalyticsManager.trackAction(analyticsManager, actionModule, actionName.getValue(), null, null, false, 60);
                return Unit.a;
            }
            case 6: {
                // Mode 0 is Context.MODE_PRIVATE, and the argument string is the preferences file
                // name.
                SharedPreferences currentvalue = ((Context) this.receiver).getSharedPreferences((String) this.argument, 0);
                return currentvalue;
            }
            case 7: {
                List items = (List) this.argument;
                LazyListState state = (LazyListState) this.receiver;
                // The list returned by CollectionsKt.s0 for the items and state.h() + 1 is scanned
                // from its end backwards, so the match is the last 12a entry in it; for entries
                // labelled 11p, 12a, 1a, 12a, the one at index 3 wins.
                List list = CollectionsKt.s0(items, state.h() + 1);
                ListIterator iterator = list.listIterator(list.size());
                Object find = null;
                while (iterator.hasPrevious()) {
                    Object previous = iterator.previous();
                    HourlyUiModel value = (HourlyUiModel) previous;
                    if (value.hourLabel.equals("12a")) {
                        find = previous;
                        break;
                    }
                }
                HourlyUiModel midnightItem = (HourlyUiModel) find;
                // With no 12a entry, the result is null rather than a day label.
                return midnightItem != null ? midnightItem.dayLabel : null;
            }
            case 8: {
                SuccessViewModel model = (SuccessViewModel) this.receiver;
                PageName pageName = (PageName) this.argument;
                SuccessScreenLinkConfiguration configuration = model.config.getSuccessScreenLinkConfiguration();
                // The configuration is fetched every time but returned only for PageName.SUCCESS;
                // any other page gets null.
                return pageName == PageName.SUCCESS ? configuration : null;
            }
            case 9: {
                TBLClassicPageBase page = (TBLClassicPageBase) this.receiver;
                TBLExploreMoreClassicListener listener = (TBLExploreMoreClassicListener) this.argument;
                return TBLClassicPageBase.a(page, listener);
            }
            case 10: {
                Function1 lambda = (Function1) this.receiver;
                Pair pair2 = (Pair) this.argument;
                // Only the pair's b field is passed to the callback.
                lambda.invoke(pair2.b);
                return Unit.a;
            }
            case 11: {
                Context context = (Context) this.receiver;
                UpNextAccordionView view = (UpNextAccordionView) this.argument;
                int accordionConstant = UpNextAccordionView.STABLE;
                // The decoration takes its orientation from the accordion view as reported at the
                // moment this case runs.
                return new DividerItemDecoration(context, view.getOrientation());
            }
            case 12: {
                FocusManager focusManager = (FocusManager) this.receiver;
                UpdatePasswordWithPasswordViewModel vm = (UpdatePasswordWithPasswordViewModel) this.argument;
                // The order is focusManager.p(true), then tracking the continue-button click, then
                // updatePassword; case 13 repeats this for the token-based view model.
                focusManager.p(true);
                vm.trackClick(ClickLocation.CREATE_NEW_PASSWORD_CONTINUE_BUTTON);
                vm.updatePassword();
                return Unit.a;
            }
            case 13: {
                FocusManager focusManager = (FocusManager) this.receiver;
                UpdatePasswordWithTokenViewModel vm = (UpdatePasswordWithTokenViewModel) this.argument;
                focusManager.p(true);
                vm.trackClick(ClickLocation.CREATE_NEW_PASSWORD_CONTINUE_BUTTON);
                vm.updatePassword();
                return Unit.a;
            }
            case 14: {
                // The receiver must be an UpdatePasswordWithTokenViewModel for the cast to pass.
                SimpleEventDispatcherViewModel vm = (UpdatePasswordWithTokenViewModel) this.receiver;
                NavigationHandler navHandler = (NavigationHandler) this.argument;
                // The support link click is tracked before GPMHelper builds the URL from
                // LinkProvider(3) and the navigation handler's event manager opens it.
                vm.trackClick(ClickLocation.CONTACT_SUPPORT_LINK);
                SharedIdentitySDK sdk = SharedIdentitySDK.INSTANCE;
                LinkProvider linkProvider = new LinkProvider(3);
                String url = GPMHelper.buildUrl(linkProvider);
                navHandler.eventManager.openUrl(url);
                return Unit.a;
            }
            case 15: {
                FocusManager focusManager = (FocusManager) this.receiver;
                UpdateProfileViewModel vm = (UpdateProfileViewModel) this.argument;
                // Unlike the password cases, this passes false to focusManager.p before tracking
                // the submit button and calling updateProfile.
                focusManager.p(false);
                vm.trackClick(ClickLocation.UPDATE_PROFILE_SUBMIT_BUTTON);
                vm.updateProfile();
                return Unit.a;
            }
            case 16: {
                DataInputViewModel viewModel = (UpdateProfileViewModel) this.receiver;
                State uiState = (State) this.argument;
                // Validation errors alone make the result true; the opt-in scan below runs only
                // when there are none.
                boolean disabled = !viewModel.validationState.getErrors().isEmpty();
                if (!disabled) {
                    OptInsViewModel.UIState uiStateValue = (OptInsViewModel.UIState) uiState.getValue();
                    List<OptInsConfig.OptIn> optIns = uiStateValue.optIns;
                    boolean allChecked = false;
                    if (!optIns.isEmpty()) {
                        Iterator<OptInsConfig.OptIn> optInsIterator;
                        // An empty opt-in list leaves the result false. Otherwise the loop breaks
                        // at the first opt-in whose checked is true, which falls through to set
                        // allChecked, while running off the end jumps past it. So [unchecked,
                        // checked] yields true and [unchecked, unchecked] yields false.
                        label34: {
                            optInsIterator = optIns.iterator();
                            while (true) {
                                if (!optInsIterator.hasNext()) {
                                    break label34;
                                }
                                OptInsConfig.OptIn optInElement = optInsIterator.next();
                                if (optInElement.checked) {
                                    break;
                                }
                            }
                            allChecked = true;
                        }
                    }
                    disabled = allChecked;
                }
                return disabled;
            }
            case 17: {
                return Url.g((List) this.receiver, (Url) this.argument);
            }
            case 18: {
                Function1 block = (Function1) this.receiver;
                Video v = (Video) this.argument;
                String noSoloUrl = v.getNoSoloUrl();
                // A missing no-solo URL becomes an empty string, so the block always receives a
                // non-null String.
                if (noSoloUrl == null) {
                    noSoloUrl = "";
                }
                block.invoke(noSoloUrl);
                return Unit.a;
            }
            case 19: {
                ((Function1) this.receiver).invoke((Activity) this.argument);
                return Unit.a;
            }
            default: {
                // Any selector outside 0 to 19 lands here and casts to a WebSocket extension
                // factory and a configuring function.
                return WebSocketExtensionsConfig.b((WebSocketExtensionFactory) this.receiver, (Function1) this.argument);
            }
        }
    }
}
