/*
 * Packs one of ten deferred actions, chosen by kind, with up to three captured arguments, so a
 * single Function0 class can stand in for many click handlers and WorkManager tasks. invoke casts
 * first, second and third to the types that kind expects, runs the action and usually returns
 * Unit. The progress branch returns null, and the unique-work update branch returns null whenever
 * it reports a failure instead of completing. A caller that pairs a kind with arguments of the
 * wrong types gets a ClassCastException at invoke time, not at construction.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.FloatState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.common.Player;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.impl.Processor;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.EnqueueRunnable;
import androidx.work.impl.utils.WorkProgressUpdater;

import com.cylara.identity.model.SuccessScreenLinkConfiguration;
import com.cylara.identity.mparticle.params.ClickLocation;
import com.cylara.identity.ui.helpers.NavigationHandler;
import com.cylara.identity.viewmodels.SuccessViewModel;
import com.cylara.identity.viewmodels.base.SimpleEventDispatcherViewModel;
import com.cylara.identity.viewmodels.emailonly.LoginPasswordlessForkViewModel;
import com.cylara.news.analytics.AnalyticsManager;
import com.cylara.news.analytics.adobe.ActionModule;
import com.cylara.news.analytics.adobe.WeatherActionName;
import com.cylara.news.browser.BrowserActivity;
import com.cylara.news.network.model.Video;
import com.cylara.news.news.live.WatchFragment;
import com.cylara.news.player.VerticalControls;
import com.cylara.news.player.state.VideoState;
import com.cylara.news.ui.settings.SettingsMenuListItem;
import com.cylara.news.ui.settings.SettingsViewModel;
import com.cylara.news.viewmodel.ComposeWeatherViewModel;
import com.nbcuni.telemundostations.puertorico.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredAction implements Function0 {
    /**
     * Picks the branch in invoke. Values 0 to 8 are distinct actions, and any other value runs the
     * unique-work update.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredAction(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SettingsMenuListItem menuItem = (SettingsMenuListItem) this.first;
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.second;
                Function0 onClose = (Function0) this.third;
                // Only the locations menu item reports the drop-down close to analytics. A null
                // item or any other item skips tracking, and onClose still runs in every case.
                if (menuItem != null && menuItem.titleRes == R.string.locations) {
                    AnalyticsManager.trackAction(settingsViewModel.analyticsManager, ActionModule.LOCATION_DROP_DOWN,
                            WeatherActionName.CLOSE.getValue(), null, null, false, 60);
                }
                onClose.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                SimpleEventDispatcherViewModel eventDispatcherViewModel2 = (LoginPasswordlessForkViewModel) this.first;
                NavigationHandler navigationHandler = (NavigationHandler) this.second;
                // The link opens only while the captured State holds false. While it holds true,
                // the click is neither tracked nor acted on.
                if (!(Boolean) ((State) this.third).getValue()) {
                    eventDispatcherViewModel2.trackClick(ClickLocation.WHATS_INCLUDED_LINK);
                    navigationHandler.openWhatsIncluded();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SuccessScreenLinkConfiguration successScreenLinkConfiguration = (SuccessScreenLinkConfiguration) this.first;
                SimpleEventDispatcherViewModel successViewModel = (SuccessViewModel) this.second;
                NavigationHandler navigationHandler = (NavigationHandler) this.third;
                // A null configuration makes the click a no-op. Otherwise the label is tracked
                // against the view model's screen name before the URL is opened, so the click is
                // recorded even if opening throws.
                if (successScreenLinkConfiguration != null) {
                    String label = successScreenLinkConfiguration.label;
                    // These getClass calls act as null checks. A null label, handler or URL throws
                    // NullPointerException before the call that uses it.
                    label.getClass();
                    successViewModel.trackLinkClick(label, successViewModel.screenName);
                    String str = successScreenLinkConfiguration.url;
                    navigationHandler.getClass();
                    str.getClass();
                    navigationHandler.linkHandler.open(str);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Function2 onControlEvent = (Function2) this.first;
                VideoState videoState = (VideoState) this.second;
                MutableIntState clickCount = (MutableIntState) this.third;
                // The counter is incremented before the event fires. The event carries the inverse
                // of the current expanded flag, so isExpanded true sends false.
                clickCount.setIntValue(clickCount.getIntValue() + 1);
                onControlEvent.invoke(new VerticalControls(2), !videoState.isExpanded);
                return Unit.INSTANCE;
            }
            case 4: {
                Player player = (Player) this.first;
                FloatState floatState = (MutableFloatState) this.second;
                ((MutableState) this.third).setValue(Float.valueOf(floatState.getFloatValue()));
                player.seekTo((long) floatState.getFloatValue());
                return Unit.INSTANCE;
            }
            case 5: {
                WatchFragment watchFragment = (WatchFragment) this.first;
                Video video = (Video) this.second;
                String source = (String) this.third;
                // These flags must be set before playVideo, which then runs with initial load and
                // restoring off, no pending item, and the player state marked live with autoplay
                // on.
                watchFragment.getLiveViewModel().isInitialLoad = false;
                watchFragment.getPlayerViewModel().playerState.pendingItem = null;
                watchFragment.getPlayerViewModel().isRestoring = false;
                watchFragment.getPlayerViewModel().playerState.isLive = true;
                watchFragment.getPlayerViewModel().playerState.autoPlay = true;
                watchFragment.playVideo(video, source);
                return Unit.INSTANCE;
            }
            case 6: {
                Context context = (Context) this.first;
                String title = (String) this.second;
                String url = (String) this.third;
                // A null or empty URL does nothing, so "" starts no activity. Otherwise the
                // browser activity is started with the URL and title.
                if (url != null && url.length() != 0) {
                    LinkedHashMap mutableMap = BrowserActivity.pendingBranchLinks;
                    context.startActivity(BrowserActivity.Companion.buildIntent(context, url, title, null, null, null, 200));
                }
                return Unit.INSTANCE;
            }
            case 7: {
                MutableState selectedTab = (MutableState) this.first;
                String tab = (String) this.second;
                ComposeWeatherViewModel composeWeatherViewModel = (ComposeWeatherViewModel) this.third;
                // The selected tab state is updated first. The same tab string is then sent as the
                // action name under TOP_NAVIGATION.
                selectedTab.setValue(tab);
                composeWeatherViewModel.getClass();
                tab.getClass();
                ActionModule actionModule = ActionModule.TOP_NAVIGATION;
                AnalyticsManager.trackAction(composeWeatherViewModel.analyticsManager, actionModule, tab, null, null, false, 60);
                return Unit.INSTANCE;
            }
            case 8: {
                WorkProgressUpdater progressUpdater = (WorkProgressUpdater) this.first;
                UUID uuid = (UUID) this.second;
                Data data = (Data) this.third;
                // Stores progress for one work request. A WorkProgress row is inserted only while
                // the WorkSpec is RUNNING, and other states are logged and skipped. An unknown id
                // throws IllegalStateException. workDatabase.c is called before the lookup, and i
                // is called afterwards on both the normal and the failing path.
                String strUuid = uuid.toString();
                Logger logger2 = Logger.get();
                String TAG3 = WorkProgressUpdater.TAG;
                StringBuilder sb = new StringBuilder("Updating progress for ");
                sb.append(uuid);
                sb.append(" (");
                sb.append(data);
                sb.append(")");
                logger2.a(TAG3, sb.toString());
                WorkDatabase workDatabase = progressUpdater.mWorkDatabase;
                workDatabase.c();
                try {
                    WorkSpec workSpecK = workDatabase.workSpecDao().getWorkSpec(strUuid);
                    if (workSpecK == null) {
                        String string = "Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.";
                        throw new IllegalStateException(string.toString());
                    }
                    WorkInfo.State state = workSpecK.state;
                    if (state == WorkInfo.State.RUNNING) {
                        WorkProgress workProgress = new WorkProgress(strUuid, data);
                        workDatabase.workProgressDao().insert(workProgress);
                    } else {
                        Logger.get().h(TAG3, "Ignoring setProgressAsync(...). WorkSpec (" + strUuid + ") is not in a RUNNING state.");
                    }
                    workDatabase.y();
                } catch (Throwable throwable) {
                    try {
                        Logger.get().d(TAG3, "Error updating Worker progress", throwable);
                        throw throwable;
                    } finally {
                        workDatabase.i();
                    }
                }
                workDatabase.i();
                // This branch always returns null, never Unit.
                return null;
            }
            default: {
                // unit stays null on every early return and on the chain case, so a null result
                // tells the caller the request was neither enqueued nor updated.
                Unit unit = null;
                WorkManagerImpl workManager = (WorkManagerImpl) this.first;
                String name = (String) this.second;
                WorkRequest workRequest = (WorkRequest) this.third;
                // The name lookup yields every id and state stored under the unique name. Only the
                // first entry is used, and only when there is at most one.
                WorkSpecDao workSpecDao = workManager.mWorkDatabase.workSpecDao();
                List idAndStates = workSpecDao.getWorkSpecIdAndStatesForName(name);
                // More than one entry means a chain of work, which this update refuses. Zero or
                // one entry proceeds.
                if (idAndStates.size() <= 1) {
                    WorkSpec.IdAndState idAndState = (WorkSpec.IdAndState) CollectionsKt.E(idAndStates);
                    if (idAndState == null) {
                        // With no existing work under the name, the request is enqueued fresh with
                        // KEEP as its policy.
                        List requests = CollectionsKt.O(workRequest);
                        EnqueueRunnable.a(new WorkContinuationImpl(workManager, name, ExistingWorkPolicy.KEEP, requests, 0));
                    } else {
                        String workSpecId = idAndState.id;
                        // The id from the name lookup is re-read as a full spec. If that row is
                        // gone, a not-found error is reported and null returned.
                        WorkSpec oldWorkSpec = workSpecDao.getWorkSpec(workSpecId);
                        if (oldWorkSpec == null) {
                            ErrorReporter.reportNotFound(TextUtil.concat5("WorkSpec with ", workSpecId, ", that matches a name \"", name, "\", wasn't found"));
                            return unit;
                        }
                        // The old spec must answer c() with true to continue. Otherwise an
                        // unsupported-update failure is reported and null returned.
                        if (!oldWorkSpec.c()) {
                            Failures.reportUnsupported("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.");
                            return unit;
                        }
                        // A cancelled entry is not updated in place. workSpecDao.a runs with its
                        // id, and the new request is then enqueued as if no work existed.
                        if (idAndState.state == WorkInfo.State.CANCELLED) {
                            workSpecDao.a(workSpecId);
                            List requests = CollectionsKt.O(workRequest);
                            EnqueueRunnable.a(new WorkContinuationImpl(workManager, name, ExistingWorkPolicy.KEEP, requests, 0));
                        } else {
                            // WorkSpec.b receives the request's spec together with the existing
                            // id, and the later lookup and update both use that id.
                            WorkSpec workSpecA = WorkSpec.b(workRequest.workSpec, idAndState.id, null, null, 0, 0L, 0, 0, 0L, 0, 33554430);
                            Processor processor = workManager.mProcessor;
                            processor.getClass();
                            WorkDatabase workDatabase = workManager.mWorkDatabase;
                            workDatabase.getClass();
                            Configuration configuration = workManager.mConfiguration;
                            configuration.getClass();
                            List<Scheduler> schedulers = workManager.mSchedulers;
                            schedulers.getClass();
                            Set tags = workRequest.tags;
                            String oneTime = "OneTime";
                            String id = workSpecA.id;
                            // The spec is fetched again by that id. If the row is missing, an
                            // error is reported and null returned.
                            WorkSpec db = workDatabase.workSpecDao().getWorkSpec(id);
                            if (db == null) {
                                ErrorReporter.reportMissing(TextUtil.concat3("Worker with ", id, " doesn't exist"));
                                return unit;
                            }
                            // A worker whose state is finished is left untouched, and the branch
                            // still ends with Unit.
                            if (db.state.isFinished()) {
                                WorkManager.UpdateResult updateResult = WorkManager.UpdateResult.NOT_APPLIED;
                            } else {
                                // The XOR is true when exactly one of the old and new specs
                                // answers c() with true. For example, old true and new false
                                // builds "Can't update Periodic Worker to OneTime Worker..." and
                                // throws, unlike the earlier checks, which only report.
                                if (db.c() ^ workSpecA.c()) {
                                    StringBuilder old = new StringBuilder("Can't update ")
                                            .append(db.c() ? "Periodic" : "OneTime").append(" Worker to ");
                                    String message = TextUtil.appendAndBuild(workSpecA.c() ? "Periodic" : oneTime, old,
                                            " Worker. Update operation must preserve worker's type.");
                                    throw new UnsupportedOperationException(message);
                                }
                                boolean enqueuedInProcessor = false;
                                // Whether the processor already holds this id is read under its
                                // lock. If it does not, every scheduler cancels the id before the
                                // spec is rewritten.
                                synchronized (processor.k) {
                                    if (processor.d(id) != null) {
                                        enqueuedInProcessor = true;
                                    }
                                }
                                if (!enqueuedInProcessor) {
                                    for (Scheduler scheduler : schedulers) {
                                        scheduler.cancel(id);
                                    }
                                }
                                // WorkSpecUpdater runs inside runInTransaction and receives the
                                // enqueuedInProcessor flag. Schedulers.schedule runs only after
                                // the transaction, and only for work the processor does not hold,
                                // so the schedulers see the updated row.
                                workDatabase.runInTransaction(new SwitchingFunction0(new WorkSpecUpdater(workDatabase, db, workSpecA, schedulers, id, tags, enqueuedInProcessor), 19));
                                if (!enqueuedInProcessor) {
                                    Schedulers.schedule(configuration, workDatabase, schedulers);
                                }
                                WorkManager.UpdateResult updateResult = WorkManager.UpdateResult.NOT_APPLIED;
                            }
                        }
                    }
                    unit = Unit.INSTANCE;
                } else {
                    Failures.reportUnsupported("Can't apply UPDATE policy to the chains of work.");
                }
                return unit;
            }
        }
    }
}
