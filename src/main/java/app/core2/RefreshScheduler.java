/*
 * Delays a config refresh. Each showResumePrompt call cancels the pending timer and schedules one
 * RefreshTask after the given delay. When the task runs it fetches CQ items from
 * CqConfigRepository and, on a result, clears the PlaybackSession. Both dependencies come lazily
 * from the Koin root scope.
 */
package app.core2;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import app.cq.CqConfigRepository;
import auth.CqConfig;
import app.di.scope.KoinScope;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;
import app.kotlin.stdlib.KotlinCommon;
import functional.Lazy;
import app.playback.session.PlaybackSession;
import app.playback9.PlaybackNotifier;
import app.task.DefaultActiveSubscriber;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class RefreshScheduler implements PlaybackNotifier, KoinComponent {
    public final Lazy dataSource;
    public final Lazy refreshHandler;
    public Timer refreshTimer;

    public RefreshScheduler() {
        KoinScope rootScope = getKoin().rootScope;
        this.refreshHandler = KotlinCommon.lazy(() -> rootScope.get(Reflection.getOrCreateKotlinClass(PlaybackSession.class), null, null));
        KoinScope rootScope2 = getKoin().rootScope;
        this.dataSource = KotlinCommon.lazy(() -> rootScope2.get(Reflection.getOrCreateKotlinClass(CqConfigRepository.class), null, null));
        this.refreshTimer = new Timer();
    }

    @Override // app.playback9.PlaybackNotifier
    public void showResumePrompt(Context context, long j) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A cancelled Timer cannot schedule again, so a new one replaces it; only the latest
        // call's task stays pending, e.g. calls with 5000 then 2000 ms leave just the 2000 ms
        // task.
        this.refreshTimer.cancel();
        Timer timer = new Timer();
        this.refreshTimer = timer;
        // j is the delay in milliseconds; the context is only null-checked and not otherwise used.
        timer.schedule(new RefreshTask(), j);
    }

    @Override // koin.scope.KoinComponent
    public KoinScopeManager getKoin() {
        return KotlinCommon.getKoinContext();
    }

    public final class RefreshTask extends TimerTask {
        public RefreshTask() {
            Intrinsics.checkNotNullParameter(RefreshScheduler.this, "this$0");
        }

        /**
         * Runs on the Timer's own background thread, not on the thread that called
         * showResumePrompt.
         */
        @Override // java.util.TimerTask
        public void run() {
            ((CqConfigRepository) RefreshScheduler.this.dataSource.getValue()).fetchCqItems().subscribe(new DefaultActiveSubscriber() {
                @Override // app.task.DefaultActiveSubscriber
                public void onResult(Object result) {
                    CqConfig cqConfig = (CqConfig) result;
                    ((PlaybackSession) RefreshScheduler.this.refreshHandler.getValue()).clear();
                }
            });
        }
    }
}
