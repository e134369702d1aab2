package app.main;

import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.shadows.ShadowPausedChoreographer;
import org.robolectric.util.ReflectionHelpers;

/** Ends the app's process between tests, as a device does between starts. */
public final class AppProcess {
    private AppProcess() {
    }

    /**
     * Waits until the app's pool tasks have finished (a late task would run in the next test's app), then forgets the
     * choreographers of pool threads: UriObservable and BaseObserverExecutable prepare a looper on them that never runs,
     * and Robolectric's reset would wait on it forever; drops the local broadcasts' registry, so screens a test left
     * open no longer receive the next test's broadcasts; and forgets the listings' compiled inserts, the entity mapper's
     * transformers and the coach marks' shown states.
     */
    public static void end() throws Exception {
        for (int i = 0; i < 100 && Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getName().startsWith("pool-")
                && Arrays.stream(t.getValue()).noneMatch(f -> f.getMethodName().equals("getTask"))); i++) {
            Thread.sleep(50);
        }
        Field active = ShadowPausedChoreographer.class.getDeclaredField("activeChoreographers");
        Field looper = Choreographer.class.getDeclaredField("mLooper");
        active.setAccessible(true);
        looper.setAccessible(true);
        for (Object choreographer : ((Set<?>) active.get(null)).toArray()) {
            Thread thread = ((Looper) looper.get(choreographer)).getThread();
            if (thread.getName().startsWith("pool-")) {
                ((Set<?>) active.get(null)).remove(choreographer);
            }
        }
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // the listings' compiled inserts stay bound to the database of the process that compiled them
        app.epg.ListingEpgProcessor.statementCache.clear();
        // and the entity mapper's transformers (ContentTypeTransformer), which keep the Koin scope of the process that made them
        database2.EntityMapper.classCache.clear();
        // and the coach marks' shown states, which a process reads from its preferences once: the next start has none
        app.prefs.SharedPrefsCache coachmarks = (app.prefs.SharedPrefsCache) dalmedex.CoachmarkStore.preferences;
        coachmarks.preferences.edit().clear().commit();
        coachmarks.cache.clear();
    }
}
