package app.tracking;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;

import app.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rating prompt counts the launches LaunchActivity counts, not the phone's volume. */
@RunWith(RobolectricTestRunner.class)
public class LaunchCountTest {

    @Test
    public void eachCountedLaunchRaisesTheCountTheRatingPromptReads() {
        Context context = RuntimeEnvironment.getApplication();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        SettingsStore settings = KoinJavaComponent.get(SettingsStore.class);
        LaunchCounter counter = KoinJavaComponent.get(LaunchCounter.class);
        assertEquals(0, settings.getLaunchCount());
        counter.incrementCount();
        counter.incrementCount();
        assertEquals(2, settings.getLaunchCount());
    }
}
