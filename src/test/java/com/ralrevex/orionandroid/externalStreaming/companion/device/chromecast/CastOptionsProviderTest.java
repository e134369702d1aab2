package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.chromecast.CastDeviceScanner;
import app.settings.SettingsStore;
import com.google.android.gms.cast.CastMediaControlIntent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A cast session launches the receiver that the device scan looks for. */
@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void sessionReceiverIsTheScannedOneWithNoStoredId() {
        Context context = RuntimeEnvironment.getApplication();
        String receiver = new CastOptionsProvider().getCastOptions(context).receiverApplicationId;
        CastDeviceScanner scanner = new CastDeviceScanner(context, KoinJavaComponent.get(SettingsStore.class));
        assertEquals(scanner.routeSelector.getControlCategories().get(0), CastMediaControlIntent.categoryForCast(receiver));
    }
}
