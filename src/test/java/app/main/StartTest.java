package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app as the system launcher does (the Application from
 * the manifest, the MAIN/LAUNCHER activity, optionally with -Dstart.uri or -Dstart.action as
 * `am start` passes them), with the back-end stand-in on loopback and the device_features settings
 * pointed at it; idles the main looper, prints each activity that shows and writes a PNG of its
 * screen to target/start-N.png. The launcher shows its splash and routes to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private static BackendServer backend;
    private int screens;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("backend.port", "0");
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Starts the launcher as the system does and returns the start of the activity it routes to after the splash. */
    private Intent start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("device_features", Context.MODE_PRIVATE).edit()
                .putString("back_office_default_url", backend.base() + "/bo")
                .putString("back_office_alternative_url", backend.base() + "/bo")
                .putString("outage_base_url", backend.base() + "/outage")
                .putString("oesp_base_url", backend.base())
                .commit();
        Intent launch = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        if (System.getProperty("start.uri") != null) {
            launch.setData(Uri.parse(System.getProperty("start.uri")));
        } else {
            launch.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        launch.setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        launch.setClassName(context, found.get(0).activityInfo.name);
        Activity launcher = show(launch);
        assertEquals("com.ralrevex.orionandroid.ui.startup.LaunchActivity", launcher.getClass().getName());
        Intent next = waitForNextActivity(launcher);
        assertNotNull("the launcher routed nowhere", next);
        System.out.println("routed to " + next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherShowsSplashThenRoutesToSignIn() throws Exception {
        assertEquals("com.ralrevex.orionandroid.ui.startup.SignInActivity", start().getComponent().getClassName());
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-" + (++screens) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("showing " + type.getName() + " -> " + png);
        return activity;
    }

    /** Idles the main looper (the splash waits on a timer and on the network) until an activity other than this one starts. */
    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(activity.getClass().getName())) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return null;
    }
}
