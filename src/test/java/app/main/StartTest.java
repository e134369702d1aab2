package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's start as the system launcher makes it: the Application from the manifest, the MAIN/LAUNCHER
 * activity (with -Dstart.uri or -Dstart.action as `am start -d/-a` would pass them), the main looper idled.
 * The back-end stand-in (stubs/backend) runs on loopback and the app's back-office settings point at it.
 * Prints each activity that shows and writes a PNG of its screen to target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        System.setProperty("backend.port", "0");
        backend = BackendServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("device_features", 0).edit()
                .putString("back_office_default_url", backend.base() + "/bo")
                .putString("back_office_alternative_url", backend.base() + "/bo")
                .putString("outage_base_url", backend.base() + "/outage")
                .putString("oesp_base_url", backend.base())
                .commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void launcherShowsSplashThenRoutesToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        if (System.getProperty("start.action") != null) {
            intent.setAction(System.getProperty("start.action"));
        }
        if (System.getProperty("start.uri") != null) {
            intent.setData(Uri.parse(System.getProperty("start.uri")));
        }
        Activity splash = show(intent, 1);
        assertEquals("com.ralrevex.orionandroid.ui.startup.LaunchActivity", splash.getClass().getName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash routed nowhere", next);
        Activity routed = show(next, 2);
        assertEquals("com.ralrevex.orionandroid.ui.startup.SignInActivity", routed.getClass().getName());
    }

    private static Activity show(Intent intent, int n) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("START showing: " + type.getName());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + n + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START screen: " + png.getAbsolutePath());
        return activity;
    }
}
