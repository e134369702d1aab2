/*
 * Routes actions on a search result to a title card screen, the TV guide page or playback.
 * Launcher.launch opens TitleCardActivity and reports a Search/Titlecard tracking page, and both
 * callbacks fall back to it. showDialog and showError first show progress on a SearchContract
 * fragment. They then run a ChannelStreamableTask for the station and pass its result to
 * TvGuideCallback or TitleCardCallback respectively. showMessage skips the check and calls
 * onPageSelected directly. The five injected services are public so the callbacks can read them:
 * appTracker for the fallback, and the rest for starting playback.
 */
package app.core2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.tracking3.TrackingPage;

import app.home.BaseMenuActivity;


import app.layout.PageListener;

import app.share.ShareActionHandler;

import app.task.CancellableTask;

import app.task.TaskFactory;

import app.task.Scheduler.Executors2;

import app.task.Scheduler.Executors2.ExecutorTask;

import app.task.SubscriptionRelay;

import app.streamcheck.ChannelStreamableTask;

import app.media.model.TitleCardArguments;

import app.recording2.RecordingUtils;

import app.tracking.TrackingReporter;

import app.session5.AccountCapabilities;

import app.companion.model.CompanionController;

import ui.dialog.DialogController;

import app.settings.SettingsStore;

import app.search.core.SearchContract;

import app.kotlin.internal.f;
import app.kotlin.internal.j;

import widget.listeners.MediaItem2;

public final class SearchNavigator implements ShareActionHandler {
    public final AccountCapabilities appConfig;
    public final CompanionController companionDeviceController;
    public final TrackingReporter appTracker;
    public final DialogController dialogFacade;
    public final SettingsStore settingsPreferences;

    /**
     * Shared instance passed into the static launch method, which never reads it.
     */
    public static final Launcher launcher = new Launcher(null);

    public static final class Launcher {

        /**
         * The parameter is ignored, and the shared instance above passes null.
         */
        public Launcher(f defaultConstructorMarker) {
        }

        /**
         * A null or empty stationId opens a generic title card with the boolean flag set, and any
         * other id is handed to the card. Tracking runs in both cases, calling reportSeek and then
         * reportPause with the same page object.
         */
        public static final void launch(Launcher instance, final TrackingReporter tracker, BaseMenuActivity activity, String stationId) {
            if (stationId == null || stationId.length() == 0) {
                final int index = TitleCardActivity.LAUNCH_FLAGS;
                TitleCardActivity.start(activity, RecordingUtils.withBooleanFlag(new TitleCardArguments(), true));
            } else {
                // The stationId goes in the fourth argument; every other slot is null or false.
                TitleCardActivity.start(activity, new TitleCardArguments(null, null, null, stationId, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262135));
            }

            TrackingPage page = new TrackingPage();
            page.category1 = "Search";
            page.category2 = "Titlecard";
            tracker.reportSeek(page);
            tracker.reportPause(page);
        }
    }

    public SearchNavigator(final AccountCapabilities appConfig, final CompanionController companionDeviceController, final TrackingReporter appTracker, final DialogController dialogFacade, final SettingsStore settingsPreferences) {
        j.C(appConfig, "appConfig");
        j.C(companionDeviceController, "companionDeviceController");
        j.C(appTracker, "appTracker");
        j.C(dialogFacade, "dialogFacade");
        j.C(settingsPreferences, "settingsPreferences");
        this.appConfig = appConfig;
        this.companionDeviceController = companionDeviceController;
        this.appTracker = appTracker;
        this.dialogFacade = dialogFacade;
        this.settingsPreferences = settingsPreferences;
    }

    @Override
    public void openInApp(final Context context, final String stationId) {
        // A context that is not a BaseMenuActivity is silently ignored: nothing is launched or
        // tracked, whereas the show methods throw in that case.
        if(context instanceof BaseMenuActivity) {
            Launcher.launch(launcher, appTracker, (BaseMenuActivity)context, stationId);
        }
    }

    @Override
    public void showDialog(final MediaItem2 activity, final String stationId) {
        try {
            j.C(activity, "activity");
            // Both callbacks later cast the activity to BaseMenuActivity without checking, so this
            // test also guards them.
            if(activity instanceof BaseMenuActivity) {
                final androidx.fragment.app.FragmentManager fragmentManager = ((BaseMenuActivity) activity).getHostFragmentManager();
                j.B(fragmentManager, "activity.supportFragmentManager");
                Fragment fragment = fragmentManager.findFragmentById(android.R.id.content);
                // Progress only shows when the fragment in android.R.id.content implements
                // SearchContract; otherwise the check runs with no indicator.
                if(fragment instanceof SearchContract) {
                    ((SearchContract)fragment).showProgress();
                }
                // newInstance gets no executor here, so the task runs on whatever executor
                // Executors2 stores in executorTask.executor.
                CancellableTask task = Executors2.newInstance(new ChannelStreamableTask(stationId)).build();
                TvGuideCallback callback = new TvGuideCallback(activity, stationId, this);
                // This assumes build returns an ExecutorTask; otherwise the ClassCastException
                // passes through the catch and is rethrown unchanged.
                ExecutorTask executorTask = (ExecutorTask) task;
                // Subscribe the callback first, then run the task on its executor.
                executorTask.source.subscribe(new SubscriptionRelay(executorTask, callback));
                executorTask.executor.execute(executorTask);
                return;
            }
            // The exception is caught below and rethrown through sneakyThrow, so callers receive a
            // checked Exception that no throws clause declares.
            throw new Exception("You need to extend from BaseMenuActivity");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void showError(final MediaItem2 activity, final String stationId) {
        try {
            j.C(activity, "activity");
            if(activity instanceof BaseMenuActivity) {
                final androidx.fragment.app.FragmentManager fragmentManager = ((BaseMenuActivity) activity).getHostFragmentManager();
                j.B(fragmentManager, "activity.supportFragmentManager");
                Fragment fragment = fragmentManager.findFragmentById(android.R.id.content);
                if(fragment instanceof SearchContract) {
                    ((SearchContract)fragment).showProgress();
                }

                CancellableTask task = Executors2.newInstance(new ChannelStreamableTask(stationId)).build();
                // The argument order differs from TvGuideCallback: the navigator comes before the
                // station id here.
                TitleCardCallback callback = new TitleCardCallback(activity, this, stationId);
                ExecutorTask executorTask = (ExecutorTask) task;
                // Subscribe the callback first, then run the task on its executor.
                executorTask.source.subscribe(new SubscriptionRelay(executorTask, callback));
                executorTask.executor.execute(executorTask);
                return;
            }
            throw new Exception("You need to extend from BaseMenuActivity");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void showMessage(final MediaItem2 activity, final String stationId) {
        try {
            j.C(activity, "activity");
            if(activity instanceof BaseMenuActivity) {
                ((PageListener)activity).onPageSelected(stationId);
                return;
            }
            throw new Exception("You need to extend from BaseMenuActivity");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is not checked at runtime, so the original throwable
        // propagates as is.
        throw (T) thrown;
    }
}
