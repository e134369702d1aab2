package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.dialog.ModalDialog;
import app.optin2.OptInDialogFragment;
import app.optin2.OptInDialogFragment2;
import app.optin2.ReplayOptInFragment;
import app.session5.SessionState;
import app.settings2.PreferenceKey;
import app.media.model.TitleCardArguments;
import app.recording2.RecordingUtils;
import country.select.CountrySelectDialog;
import backend.BackendServer;

import com.briridor.virtuososdk.service.VirtuosoService;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowResultReceiver;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as the system launcher does (the Application from the manifest, the MAIN/LAUNCHER activity,
 * optionally with -Dstart.uri or -Dstart.action as `am start` passes them), with the back-end stand-in on loopback
 * and the device_features settings pointed at it; idles the main looper, prints each activity that shows and
 * writes a PNG of its screen to target/start-N.png. The end-to-end tests start from here and tap as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppStart.DeviceAccountManager.class, AppStart.HandlerResultReceiver.class})
public abstract class AppStart {
    protected static BackendServer backend;
    protected BackendServer outage = backend;
    protected int screens;
    /** The controller of the activity show() showed last. */
    protected ActivityController<? extends Activity> shown;
    /** The download service of this start (the SDK's binds are answered by it). */
    protected VirtuosoService downloadService;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("backend.port", "0");
        backend = BackendServer.start();
    }

    /** A device ends the app's process between starts: the app's pool tasks finish before the next test's app starts. */
    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Starts the launcher as the system does and returns the activity it routes to after the splash. */
    protected Activity start() throws Exception {
        Intent next = waitForNextActivity(launch());
        assertNotNull("the launcher routed nowhere", next);
        return show(next);
    }

    /** Starts the launcher as the system does and returns it, showing its splash. */
    protected Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a device has an Android id (the saved password's key is made from it)
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0d3c9b8f7a61");
        // the download SDK binds its service; Robolectric answers a bind with no component unless told which service answers
        downloadService = Robolectric.buildService(VirtuosoService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(context, VirtuosoService.class),
                downloadService.onBind(null));
        context.getSharedPreferences("device_features", Context.MODE_PRIVATE).edit()
                .putString("back_office_default_url", backend.base() + "/bo")
                .putString("back_office_alternative_url", backend.base() + "/bo")
                .putString("outage_base_url", outage.base() + "/outage")
                .putString("oesp_base_url", backend.base())
                .commit();
        // a link opens as a browser sends it (VIEW), a plain start as the launcher does (MAIN)
        Intent launch = new Intent(System.getProperty("start.action", System.getProperty("start.uri") == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW));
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
        return launcher;
    }


    protected Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shown = controller;
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        System.out.println("showing " + type.getName() + " -> " + draw(activity.getWindow().getDecorView()));
        return activity;
    }

    /** Shows the screen (a window's decor view) once its content has loaded: laid out at its size as the next frame would, drawn into the next target/start-N.png. */
    protected void show(View screen) throws Exception {
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(screen.getLeft(), screen.getTop(), screen.getRight(), screen.getBottom());
        System.out.println("showing " + screen + " -> " + draw(screen));
    }

    private File draw(View screen) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-" + (++screens) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The user types the stand-in's viewer account on the sign-in screen and taps the login button. */
    protected static void signInAsViewer(Activity signIn) {
        ((FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText("viewer");
        ((FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText("viewer-password");
        signIn.findViewById(R.id.login_button).performClick();
    }

    /** The user signs in from the start with the stand-in's account of that name; returns the main screen that opens. */
    protected FragmentActivity signedInMain(String user) throws Exception {
        Activity signIn = start();
        ((FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText(user);
        ((FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText(user + "-password");
        signIn.findViewById(R.id.login_button).performClick();
        Intent next = waitForNextActivity(signIn);
        assertNotNull("the sign-in went nowhere", next);
        return (FragmentActivity) show(next);
    }

    /** The stand-in's viewer signs in from the start; returns the main screen. */
    protected FragmentActivity signedInMain() throws Exception {
        return signedInMain("viewer");
    }

    /** The user opens the drawer and taps the page (or item) of that name. */
    protected static void openPage(FragmentActivity main, String name) {
        main.findViewById(R.id.hamburger).performClick();
        RecyclerView menu = main.findViewById(R.id.list_items);
        // the drawer's list gets no layout pass of its own here; laid out tall enough for all its items
        layOut(menu, 1400);
        java.util.ArrayList<View> items = new java.util.ArrayList<>();
        menu.findViewsWithText(items, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        items.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user opens the drawer and its settings item. */
    protected static void openSettings(FragmentActivity main) {
        openPage(main, main.getString(R.string.NAVIGATION_MENU_SETTINGS));
    }

    /** The user opens settings from the drawer (its last item) and taps the header's log-out button. */
    protected static void logOut(FragmentActivity main) {
        main.findViewById(R.id.hamburger).performClick();
        RecyclerView menu = main.findViewById(R.id.list_items);
        layOut(menu, 1400);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        frames(main);
        main.findViewById(R.id.vpSettingsLoginButton).performClick();
    }

    /** Whether the list (laid out as the screen would, tall enough for its rows) shows the text. */
    protected static boolean shows(View list, String text) {
        if (list == null) {
            return false;
        }
        layOut(list, 1400);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Whether a view under root with the text is drawn on the screen as it is laid out now: of a size, below the app bar
     * (the screen's top on a screen without one), above the screen's bottom.
     */
    protected static boolean drawn(Activity screen, View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View bar = screen.findViewById(R.id.app_bar);
        int[] top = new int[2];
        if (bar != null) {
            bar.getLocationInWindow(top);
            top[1] += bar.getHeight();
        }
        int[] at = new int[2];
        for (View view : found) {
            view.getLocationInWindow(at);
            if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= top[1]
                    && at[1] + view.getHeight() <= screen.getWindow().getDecorView().getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the first text view under root with the text stands out from the ground it is drawn on (the nearest
     * opaque colour behind it, the window's at the last): a contrast ratio of at least 3.
     */
    protected static boolean readable(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        int ground = 0;
        for (View view = found.get(0); android.graphics.Color.alpha(ground) < 255 && view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            android.graphics.drawable.Drawable back = view.getBackground() == null ? null : view.getBackground().getCurrent();
            ground = back instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) back).getColor()
                    : back instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) back).getColor() != null
                    ? ((android.graphics.drawable.GradientDrawable) back).getColor().getDefaultColor() : 0;
        }
        double a = luminance(((android.widget.TextView) found.get(0)).getCurrentTextColor()) + 0.05, b = luminance(ground) + 0.05;
        return Math.max(a, b) / Math.min(a, b) >= 3;
    }

    private static double luminance(int colour) {
        double sum = 0;
        int[] channels = {android.graphics.Color.red(colour), android.graphics.Color.green(colour), android.graphics.Color.blue(colour)};
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /** Taps the picker and, in the popup it opens, the entry with the text. */
    protected static void pick(FragmentActivity main, int picker, String entry) {
        pick(main.getWindow().getDecorView(), picker, entry);
    }

    protected static void pick(View screen, int picker, String entry) {
        screen.findViewById(picker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the picker opens no popup", popup);
        View entries = popup.getContentView();
        layOut(entries, 1400);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        entries.findViewsWithText(found, entry, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the picker shows no " + entry, !found.isEmpty());
        ((View) found.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The adapter position of the list's row that shows the text, -1 if none. */
    protected static int position(RecyclerView list, String text) {
        layOut(list, 1400);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view = found.isEmpty() ? null : found.get(0); view != null && view.getParent() instanceof View; view = (View) view.getParent()) {
            if (view.getParent() == list) {
                return list.getChildAdapterPosition(view);
            }
        }
        return -1;
    }

    /** Lays a list out 320 pixels wide and at most the given height, as the screen would. */
    protected static void layOut(View list, int maxHeight) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, maxHeight);
    }

    /** Idles the main looper (the splash waits on a timer and on the network) until an activity other than this one starts. */
    protected static Intent waitForNextActivity(Activity activity) throws InterruptedException {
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
    /** A device's account store keeps an extra whose value is null; Robolectric's throws on it. */
    @Implements(AccountManager.class)
    public static class DeviceAccountManager extends ShadowAccountManager {
        @Implementation
        @Override
        protected boolean addAccountExplicitly(Account account, String password, Bundle userdata) {
            Bundle kept = new Bundle();
            for (String key : userdata == null ? new java.util.HashSet<String>() : userdata.keySet()) {
                if (userdata.get(key) != null) kept.putString(key, String.valueOf(userdata.get(key)));
            }
            return super.addAccountExplicitly(account, password, kept);
        }
    }

    /** As on a device, a result receiver made with a main-thread handler gets its results on the main thread (Robolectric's calls it at once). */
    @Implements(ResultReceiver.class)
    public static class HandlerResultReceiver extends ShadowResultReceiver {
        @RealObject
        private ResultReceiver receiver;

        @Implementation
        @Override
        protected void send(int resultCode, Bundle resultData) {
            Handler handler = ReflectionHelpers.getField(receiver, "mHandler");
            if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
                super.send(resultCode, resultData);
            } else {
                handler.post(() -> super.send(resultCode, resultData));
            }
        }
    }

    /** Idles the main looper (answers come from pool threads and the stand-in) until done holds: ten seconds of app time, then up to
     * five more seconds of waiting for pool threads on a busy machine. */
    protected static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            if (i < 100) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            else shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Idles the main looper for a second, drawing each frame as the display does (the drawer slides as it is drawn). */
    protected static void frames(Activity activity) {
        frames(activity.getWindow().getDecorView());
    }

    /** Idles the main looper for a second, drawing the window's view (an activity's or a dialog's) each frame. */
    protected static void frames(View window) {
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            window.draw(screen);
        }
    }

    /**
     * Opens the title card of the stand-in's on-demand media group from main, as a tile opens it. Frames come at the
     * display's pace: the card's action buttons' spinner animates without end, and Robolectric's default choreographer
     * runs each next frame at once, so idling would never end.
     */
    protected TitleCardActivity openTitleCard(FragmentActivity main, String mediaGroupId) throws Exception {
        ShadowChoreographer.setPaused(true);
        TitleCardActivity.start(main, RecordingUtils.withMediaGroupType(RecordingUtils.withSecondaryField(new TitleCardArguments(), mediaGroupId), "VOD"));
        return (TitleCardActivity) show(waitForNextActivity(main));
    }

    /** On a list page in edit mode the user selects all and deletes: the confirmation dialog with the given tag. */
    protected static androidx.fragment.app.DialogFragment deleteAllInEditMode(FragmentActivity main, String dialogTag) {
        main.findViewById(R.id.calleFenEditModeButton).performClick();
        frames(main);
        main.findViewById(R.id.editModeSelectAllButton).performClick();
        frames(main);
        main.findViewById(R.id.editModeDeleteButton).performClick();
        frames(main);
        return (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(dialogTag);
    }

    /** Settings from the drawer, log out, and the user signs in on the sign-in screen that opens over the main screen. */
    protected static void logOutAndSignIn(FragmentActivity main, String user) throws InterruptedException {
        logOut(main);
        shadowOf(Looper.getMainLooper()).idle();
        ((FormsInputView) main.findViewById(R.id.userNameEntry)).setText(user);
        ((FormsInputView) main.findViewById(R.id.passwordEntry)).setText(user + "-password");
        main.findViewById(R.id.login_button).performClick();
        // the stand-in holds the user's session first (a loaded machine answers later), then the app goes on from it
        // until the stand-in has had no request for a second
        idleUntil(() -> backend.sessions.values().stream().anyMatch(s -> s.has("userName") && user.equals(s.get("userName").getAsString())));
        idleUntilQuiet(40);
    }

    /** Idles the main looper, at least the given tenths of a second, until the stand-in has had no request for a second. */
    protected static void idleUntilQuiet(int tenths) throws InterruptedException {
        for (int i = 0; i < 200 && (i < tenths || System.nanoTime() - BackendServer.lastAnswer < 1_000_000_000L); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

}
