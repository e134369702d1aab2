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
import android.os.Looper;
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
import country.select.CountrySelectDialog;
import backend.BackendServer;

import com.briridor.virtuososdk.service.VirtuosoService;

import com.ralrevex.orionandroid.R;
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
import org.robolectric.shadows.ShadowAccountManager;

/**
 * The app's start: the launcher shows its splash and routes to sign-in; signing in there opens the main
 * screen; each test goes on with the user's taps.
 */
public class StartTest extends AppStart {

    @Test
    public void launcherShowsSplashThenSignIn() throws Exception {
        assertEquals("com.ralrevex.orionandroid.ui.startup.SignInActivity", start().getClass().getName());
    }

    /** While the outage feed announces an outage, the splash shows the notice and goes no further. */
    @Test
    public void launcherHoldsOnAnOutage() throws Exception {
        Path data = Files.createTempDirectory("outage");
        Files.createDirectories(data.resolve("outage"));
        long now = System.currentTimeMillis() / 1000;
        Files.write(data.resolve("outage/en.json"), ("{\"type\": \"outage\", \"message\": \"Back soon\", \"start\": \"" + (now - 60)
                + "\", \"end\": \"" + (now + 3600) + "\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", data.toString());
        outage = BackendServer.start();
        System.clearProperty("backend.data");
        try {
            FragmentActivity launcher = (FragmentActivity) launch();
            for (int i = 0; i < 200 && launcher.getSupportFragmentManager().findFragmentByTag("OUTAGE") == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
            }
            ModalDialog notice = (ModalDialog) launcher.getSupportFragmentManager().findFragmentByTag("OUTAGE");
            assertNotNull("no outage notice", notice);
            assertEquals(launcher.getString(R.string.DOWN_FOR_MAINTENANCE), notice.titleView.getText().toString());
            assertNull(shadowOf(launcher).getNextStartedActivity());
        } finally {
            outage.stop();
        }
    }

    /** The user types a user name and password on the sign-in screen and taps the button. */
    @Test
    public void signInFromTheStartOpensMain() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        Intent next = waitForNextActivity(signIn);
        assertNotNull("the sign-in went nowhere", next);
        assertEquals("viewer", SessionState.getInstance().getSubscription().getUsername());
        assertEquals("com.ralrevex.orionandroid.ui.activity.MainActivity", show(next).getClass().getName());
    }

    /** On the sign-in screen the user picks another country and confirms it; the app starts again in that country. */
    @Test
    public void countryChoiceRestartsTheAppInTheNewCountry() throws Exception {
        FragmentActivity signIn = (FragmentActivity) start();
        signIn.findViewById(R.id.changeCountry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CountrySelectDialog dialog = (CountrySelectDialog) signIn.getSupportFragmentManager().findFragmentByTag("COUNTRY_SELECT_DIALOG");
        View window = dialog.getDialog().getWindow().getDecorView();
        RecyclerView countries = window.findViewById(R.id.change_country_recycler_view);
        // the dialog's list gets no layout pass of its own here
        layOut(countries, 400);
        countries.getChildAt(1).performClick();
        window.findViewById(R.id.change_country_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        signIn.findViewById(R.id.button_continue).performClick();
        Intent next = waitForNextActivity(signIn);
        assertNotNull("the country change went nowhere", next);
        assertEquals("com.ralrevex.orionandroid.ui.startup.LaunchActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_COUNTRY_CHANGED", false));
        assertEquals(dialog.chosenCountry, signIn.getSharedPreferences("ORION_PREF_NAME1", Context.MODE_PRIVATE).getString(PreferenceKey.countryCode.getCode(), null));
    }

    // Registration
    /**
     * On a device the code counts as supported for in-app registration (PlaybackCapabilities.isDeviceSupported
     * reads the UK from language2, which the app's callers use as the country; the country settings mark the device eligible), the user taps register
     * on the sign-in screen; the in-app web flow opens the country settings' registration page, the page redirects to
     * the in-app flow's redirect URI when the user is done, and the flow closes back onto the sign-in screen.
     */
    @Test
    @Config(qualifiers = "uk")
    public void registerFromSignInReturnsToSignIn() throws Exception {
        webFlowReturnsToSignIn(R.id.login_registration_button, "/web/register", "accountflow://done?flowType=registration&user=newviewer");
    }

    /**
     * Taps the sign-in screen's button; the in-app web flow loads the page at the path, and the page's redirect when the
     * user is done closes the flow back onto sign-in.
     */
    private void webFlowReturnsToSignIn(int buttonId, String path, String redirect) throws Exception {
        Activity signIn = start();
        View button = signIn.findViewById(buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent next = waitForNextActivity(signIn);
        assertNotNull(path + " went nowhere", next);
        Activity flow = show(next);
        android.webkit.WebView page = flow.findViewById(R.id.web_view);
        assertEquals(backend.base() + path, shadowOf(page).getLastLoadedUrl());
        // the page's redirect when the user is done (Robolectric's WebView runs no page, so it goes to the view's client)
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));
        assertTrue(flow.isFinishing());
        assertTrue(!signIn.isFinishing());
    }

    // Opt-in
    /** On the sign-in screen the user taps the terms link; the opt-in dialog shows the terms the back office serves. */
    @Test
    public void termsLinkShowsTheBackOfficeTerms() throws Exception {
        FragmentActivity signIn = (FragmentActivity) start();
        signIn.findViewById(R.id.terms_and_conditions).performClick();
        OptInDialogFragment dialog = null;
        for (int i = 0; i < 100 && (dialog == null || dialog.termsAdapter == null || dialog.termsAdapter.getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            dialog = (OptInDialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("OPT_IN_DIALOG_TERMS");
        }
        assertNotNull("no terms dialog", dialog);
        assertEquals(signIn.getString(R.string.OPT_IN_SETTINGS_LEGAL_TITLE_NOCAPS), dialog.termsDialog.titleView.getText().toString());
        RecyclerView terms = dialog.termsDialog.mRecyclerView;
        layOut(terms, 400);
        assertEquals("the terms list is empty", 1, terms.getChildCount());
        String text = ((android.widget.TextView) terms.getChildAt(0).findViewById(R.id.text_view)).getText().toString();
        assertTrue(text, text.startsWith("Terms of use"));
    }

    // Anonymous, stay signed in

    /** The user skips sign-in; the app opens the main screen on an anonymous session of the stand-in. */
    @Test
    public void skipSignInOpensMainAnonymously() throws Exception {
        Activity signIn = start();
        signIn.findViewById(R.id.skip_button).performClick();
        Intent next = waitForNextActivity(signIn);
        assertNotNull("skipping sign-in went nowhere", next);
        assertEquals("com.ralrevex.orionandroid.ui.activity.MainActivity", next.getComponent().getClassName());
        String token = SessionState.getInstance().getSubscription().getSessionToken();
        assertNull(SessionState.getInstance().getSubscription().getUsername());
        assertTrue(backend.sessions.containsKey(token));
        assertNull(backend.sessions.get(token).get("userName"));
    }

    /** A second start after a sign-in goes past sign-in; the stored account signs in again with the refresh token the stand-in issued. */
    @Test
    public void secondStartStaysSignedIn() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        assertNotNull("the sign-in went nowhere", waitForNextActivity(signIn));
        String first = SessionState.getInstance().getSubscription().getSessionToken();
        String issued = backend.sessions.get(first).get("refreshToken").getAsString();
        Activity again = start();
        Intent next = waitForNextActivity(again);
        assertNotNull("the second start stayed on sign-in", next);
        assertEquals("com.ralrevex.orionandroid.ui.activity.MainActivity", next.getComponent().getClassName());
        String second = SessionState.getInstance().getSubscription().getSessionToken();
        assertTrue(!second.equals(first) && backend.sessions.containsKey(second));
        assertNull("the issued refresh token was not spent", backend.refreshTokens.get(issued));
        assertEquals("viewer", SessionState.getInstance().getSubscription().getUsername());
    }

    // Welcome
    /**
     * A new installation in a country whose back office lists main features (ie): after sign-in the welcome
     * shows them; the user taps "let's go" and the main screen opens.
     */
    @Test
    public void firstSignInShowsTheWelcomeFeatures() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("countryCode", "ie").commit();
        Activity signIn = start();
        signInAsViewer(signIn);
        Intent next = waitForNextActivity(signIn);
        assertNotNull("the sign-in went nowhere", next);
        FragmentActivity welcome = (FragmentActivity) show(next);
        assertEquals("com.ralrevex.orionandroid.ui.startup.welcome.WelcomeActivity", welcome.getClass().getName());
        View page = welcome.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals(welcome.getString(R.string.WELCOME_SCREEN_TITLE), ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
        RecyclerView features = page.findViewById(android.R.id.list);
        layOut(features, 600);
        assertEquals(2, features.getChildCount());
        assertEquals("Replay TV", ((android.widget.TextView) features.getChildAt(0).findViewById(R.id.featureTitle)).getText().toString());
        assertEquals("\u00b7 Save shows to your phone\n\u00b7 Watch them offline",
                ((android.widget.TextView) features.getChildAt(1).findViewById(R.id.featureDescription)).getText().toString());
        page.findViewById(R.id.let_go_button).performClick();
        assertTrue(welcome.isFinishing());
        shadowOf(signIn).receiveResult(next, Activity.RESULT_CANCELED, null);
        Intent main = waitForNextActivity(signIn);
        assertNotNull("the welcome went nowhere", main);
        assertEquals("com.ralrevex.orionandroid.ui.activity.MainActivity", main.getComponent().getClassName());
    }

    // Sign-out
    /**
     * Signed in, the user opens the drawer from the toolbar, picks Settings and taps the log-out button of the
     * settings header; the sign-in screen opens over the main screen, the stand-in ends the session and its refresh
     * token, and a new start shows sign-in again.
     */
    @Test
    public void settingsLogOutOpensSignIn() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        String token = SessionState.getInstance().getSubscription().getSessionToken();
        String refreshToken = backend.sessions.get(token).get("refreshToken").getAsString();
        android.view.ViewGroup toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        frames(main);
        RecyclerView menu = main.findViewById(R.id.list_items);
        View settings = menu.getChildAt(menu.getChildCount() - 1);
        assertEquals(main.getString(R.string.NAVIGATION_MENU_SETTINGS), settings.getContentDescription());
        settings.performClick();
        frames(main);
        android.widget.TextView logOut = main.findViewById(R.id.vpSettingsLoginButton);
        assertEquals(main.getString(R.string.MENU_LOGOUT_BUTTON), logOut.getText().toString());
        logOut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no sign-in screen", main.getSupportFragmentManager().findFragmentByTag(com.ralrevex.orionandroid.ui.startup.LoginFragment.LOGIN_FRAGMENT_TAG));
        assertNotNull(main.findViewById(R.id.login_button));
        idleUntil(() -> !backend.sessions.containsKey(token));
        assertTrue("the session was not ended", !backend.sessions.containsKey(token));
        assertNull("the refresh token was not revoked", backend.refreshTokens.get(refreshToken));
        assertEquals("com.ralrevex.orionandroid.ui.startup.SignInActivity", start().getClass().getName());
    }


    // Language
    /**
     * A viewer who skipped sign-in opens settings from the drawer, then the app language, and picks another language from
     * its menu; the main screen applies it and the language store keeps the pick. The device's zap feature puts the session
     * online (SessionState.isOnline), which the language entry needs for a user without purchase.
     */
    @Test
    public void languageChoiceFromSettingsIsStored() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit().putBoolean("zapEnabled", true).commit();
        Activity signIn = start();
        signIn.findViewById(R.id.skip_button).performClick();
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        RecyclerView menu = main.findViewById(R.id.list_items);
        layOut(menu, 1200);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getWindow().getDecorView().findViewWithTag(app.settings2.ConfigDefinition.LANGUAGE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.languageButtonView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup popup = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView languages = (RecyclerView) popup.getChildAt(0);
        layOut(languages, 400);
        assertEquals("Nederlands", ((android.widget.TextView) languages.getChildAt(1).findViewById(R.id.textMenu)).getText().toString());
        languages.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nl", main.getSharedPreferences("language_store", Context.MODE_PRIVATE).getString("language", null));
        // the user leaves the app: its screens stop listening (LocalBroadcastManager outlives the test); the in-app flow prompt
        // the app shows from a pool thread (FlowDialogPresenter) can only be dismissed there, so the screen is not destroyed
        shown.pause().stop();
    }

    // Opt-in
    /**
     * Signed in, the user opens settings from the drawer menu and taps the terms item; the legal page shows the back
     * office's terms.
     */
    @Test
    public void settingsTermsShowTheBackOfficeTerms() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        openSettings(main);
        main.getWindow().getDecorView().findViewWithTag(app.settings2.ConfigDefinition.TERMS_AND_CONDITIONS).performClick();
        android.widget.TextView terms = null;
        for (int i = 0; i < 100 && (terms == null || terms.getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            terms = main.findViewById(R.id.text);
        }
        assertEquals(main.getString(R.string.OPT_IN_SETTINGS_LEGAL_TITLE), main.getTitle().toString());
        assertTrue(String.valueOf(terms.getText()), terms.getText().toString().startsWith("Terms of use"));
        // back to the home page: settings left open would close in a later test, after its receivers are gone
        ((RecyclerView) main.findViewById(R.id.list_items)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- Welcome ----
    /**
     * The first main screen after sign-in points a coach mark at the toolbar's search; the user taps "got it" and it
     * closes.
     */
    @Test
    public void mainScreenShowsTheSearchCoachMark() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        frames(main);
        java.util.ArrayList<View> tips = new java.util.ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tips, main.getString(R.string.COACHMARK_MENU_SEARCH), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tips.size());
        assertTrue(tips.get(0).isShown());
        main.getWindow().getDecorView().findViewById(R.id.getItButton).performClick();
        frames(main);
        assertTrue(!tips.get(0).isShown());
    }

    // ---- Start after an update ----
    /**
     * The user signed in, then the app was updated (a higher version code than the one stored at sign-in); the next
     * start clears the stored session state before the splash routes on, marked APP_UPDATED, and the stored account signs in again.
     */
    @Test
    public void startAfterAnUpdateClearsTheSessionFirst() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        assertNotNull("the sign-in went nowhere", waitForNextActivity(signIn));
        Context context = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertEquals(1, settings.getInt("pref_last_version", 0));
        settings.edit().putString("profilePin_status", "locked").commit();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        Activity again = start();
        assertTrue(again.getIntent().getBooleanExtra("APP_UPDATED", false));
        assertTrue(!again.getIntent().getBooleanExtra("NEW_INSTALLATION", true));
        assertEquals("", settings.getString("profilePin_status", null));
        Intent next = waitForNextActivity(again);
        assertNotNull("the start after the update stayed on sign-in", next);
        assertEquals("com.ralrevex.orionandroid.ui.activity.MainActivity", next.getComponent().getClassName());
        assertEquals(2, settings.getInt("pref_last_version", 0));
    }

    // ---- Forgot password ----
    /**
     * On the "uk" device of the register test, the user taps "forgot password" on the sign-in screen; the in-app web flow
     * opens the country settings' password page, and its redirect when the user is done closes the flow back onto sign-in.
     */
    @Test
    @Config(qualifiers = "uk")
    public void forgotPasswordFromSignInReturnsToSignIn() throws Exception {
        webFlowReturnsToSignIn(R.id.inAppForgotPassword, "/web/forgot-password", "accountflow://done?flowType=forgot_password&user=viewer");
        // the flow closes (Robolectric only marks it finishing); left open, it stalled a later test's reset
        shown.pause().stop().destroy();
    }

    // ---- SSO sign-in ----
    /**
     * In a country whose settings turn SSO login on (gb: useSSO, OESP version 3), the login button opens the
     * identity provider's page; the user signs in there, the page's redirect hands the code back, and on return
     * the app signs in with it and opens the main screen.
     */
    @Test
    public void ssoSignInOpensMain() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("countryCode", "gb").commit();
        Activity signIn = start();
        ActivityController<? extends Activity> signInScreen = shown;
        signIn.findViewById(R.id.login_button).performClick();
        Intent next = waitForNextActivity(signIn);
        assertNotNull("the login button went nowhere", next);
        Activity sso = show(next);
        android.webkit.WebView page = sso.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.base() + "/web/sso-login"));
        // the user types on the page for a while (the page's locale check signs the stored credentials in again meanwhile),
        // then signs in (Robolectric's WebView runs no page: its form is posted as the page does)
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        java.net.HttpURLConnection form = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.getOutputStream().write("username=viewer&password=viewer-password".getBytes(StandardCharsets.UTF_8));
        assertEquals(302, form.getResponseCode());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, form.getHeaderField("Location")));
        assertTrue(sso.isFinishing());
        signInScreen.pause().resume();
        Intent main = waitForNextActivity(signIn);
        assertNotNull("the SSO sign-in went nowhere", main);
        assertEquals("com.ralrevex.orionandroid.ui.activity.MainActivity", main.getComponent().getClassName());
        assertEquals("viewer", SessionState.getInstance().getSubscription().getUsername());
        // the country stays in the app's settings store past this test (app statics persist between tests)
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("countryCode").commit();
    }

    // ---- Opt-in at sign-in ----
    /**
     * A user whose terms are not yet accepted in the stand-in signs in; the opt-in step opens the terms dialog, the
     * user agrees, the stand-in records the accepted terms and the sign-in goes on to the main screen.
     */
    @Test
    public void signInAsksForTheTermsThenOpensMain() throws Exception {
        // a new process: the app's service registry (and the SessionState in it) starts empty
        app.theme2.CursorUtils.appModule = null;
        Activity signIn = start();
        ((FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText("newviewer");
        ((FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText("newviewer-password");
        signIn.findViewById(R.id.login_button).performClick();
        acceptOptIns(signIn);
        Intent next = waitForNextActivity(signIn);
        assertNotNull("the sign-in went nowhere", next);
        assertEquals("com.ralrevex.orionandroid.ui.activity.MainActivity", show(next).getClass().getName());
        com.google.gson.JsonObject terms = backend.profiles.get("newviewer").getAsJsonObject("profileSettings").getAsJsonObject("termsSettings");
        assertTrue(terms.toString(), terms.get("isOptedIn").getAsBoolean());
        assertEquals("1", terms.get("version").getAsString());
    }

    /** The user agrees to each opt-in dialog the sign-in opens; the dialog's result goes back to the sign-in screen. */
    private void acceptOptIns(Activity signIn) throws Exception {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(signIn).peekNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().endsWith(".DialogActivity")) return;
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
                continue;
            }
            shadowOf(signIn).getNextStartedActivity();
            Activity dialog = show(next);
            View agree = null;
            androidx.fragment.app.Fragment step = null;
            for (int j = 0; j < 100 && (agree == null || !agree.isShown()); j++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
                androidx.fragment.app.FragmentManager fragments = ((FragmentActivity) dialog).getSupportFragmentManager();
                step = fragments.findFragmentByTag(next.getStringExtra("keyDialogType"));
                step = step != null ? step : fragments.findFragmentById(R.id.aDialogContainer);
                // the recommendations step asks in a dialog of its own; replay's agree is its activate button
                agree = step instanceof OptInDialogFragment ? ((OptInDialogFragment) step).termsDialog.agreeButton
                        : step instanceof OptInDialogFragment2 ? ((OptInDialogFragment2) step).dialog.findViewById(R.id.agree)
                        : step instanceof ReplayOptInFragment ? ((ReplayOptInFragment) step).activateButton : dialog.findViewById(R.id.agree);
            }
            if (readReplayTerms && step instanceof ReplayOptInFragment) readReplayTerms((ReplayOptInFragment) step);
            agree.performClick();
            for (int j = 0; j < 100 && !dialog.isFinishing(); j++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
                // replay shows its activated state; the same button closes it
                if (step instanceof ReplayOptInFragment && !((ReplayOptInFragment) step).laterButton.isShown()) agree.performClick();
            }
            assertTrue("the opt-in dialog stayed open", dialog.isFinishing());
            shadowOf(signIn).receiveResult(next, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        }
    }

    private boolean readReplayTerms;

    /** Before agreeing to replay the user taps its terms link: a screen shows the back office's replay terms; the user closes it. */
    private void readReplayTerms(ReplayOptInFragment replay) throws Exception {
        // Robolectric keeps request codes by intent filter: the terms screen's DialogActivity intent takes the replay step's; put back below
        java.util.Map<Object, Object> codes = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()), "intentRequestCodeMap");
        java.util.Map<Object, Object> kept = new java.util.HashMap<>(codes);
        replay.termsButton.performClick();
        Intent next = shadowOf(replay.getActivity()).getNextStartedActivity();
        assertEquals("replay_terms", next.getStringExtra("keyDialogType"));
        Activity terms = show(next);
        androidx.recyclerview.widget.RecyclerView list = terms.findViewById(R.id.size_limit_scrollable_view);
        String text = "";
        for (int j = 0; j < 100 && text.isEmpty(); j++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            layOut(list, 600);
            text = list.getChildCount() == 0 ? "" : ((android.widget.TextView) list.getChildAt(0)).getText().toString();
        }
        assertTrue(text, text.startsWith("Replay TV terms."));
        terms.findViewById(R.id.close_button).performClick();
        assertTrue(terms.isFinishing());
        codes.putAll(kept);
    }

    // ---- Consents ----
    /**
     * Signed in, the user opens settings from the drawer, then the consents page, and switches personal
     * recommendations; the stand-in records the recommendations activation. In NL the viewer (opted out of ads at
     * sign-in) then switches the ads consent on; the stand-in records the sko activation.
     */
    @Test
    public void consentsSwitchActivatesRecommendations() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("countryCode", "nl").commit();
        Activity signIn = start();
        signInAsViewer(signIn);
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        openSettings(main);
        main.getWindow().getDecorView().findViewWithTag(app.settings2.ConfigDefinition.RECOMMENDATIONS_SETTINGS).performClick();
        android.widget.CompoundButton toggle = null;
        for (int i = 0; i < 100 && (toggle == null || !toggle.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            toggle = main.findViewById(R.id.recommendation_switcher);
        }
        boolean on = !toggle.isChecked();
        toggle.performClick();
        com.google.gson.JsonObject activations = backend.profiles.get("viewer").getAsJsonObject("activations");
        idleUntil(() -> activations.has("recommendations"));
        assertEquals(on, activations.get("recommendations").getAsBoolean());
        android.widget.CompoundButton sko = main.findViewById(R.id.recommendation_sko_opt_in_switcher);
        assertTrue("no ads consent switch", sko.isShown());
        sko.performClick();
        idleUntil(() -> activations.has("sko"));
        assertTrue(activations.get("sko").getAsBoolean());
        ((RecyclerView) main.findViewById(R.id.list_items)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("countryCode").commit();
    }

    // ---- Welcome video ----
    /**
     * A new installation in a country whose back office names a welcome video (at): after sign-in the welcome lists
     * the video first; the user taps it and the video screen opens on the back office's clip.
     */
    @Test
    public void welcomeVideoOpensFromTheWelcome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("countryCode", "at").commit();
        Activity signIn = start();
        signInAsViewer(signIn);
        FragmentActivity welcome = (FragmentActivity) show(waitForNextActivity(signIn));
        RecyclerView features = welcome.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(android.R.id.list);
        layOut(features, 600);
        assertEquals(3, features.getChildCount());
        features.getChildAt(0).performClick();
        Intent video = waitForNextActivity(welcome);
        assertNotNull("the video row opened nothing", video);
        assertEquals("com.ralrevex.orionandroid.ui.startup.welcome.WelcomeVideoActivity", video.getComponent().getClassName());
        assertEquals(backend.base() + "/media/welcome.mp4", video.getStringExtra("ARG_VIDEO_URL"));
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("countryCode").commit();
    }

    /**
     * The back office announces the EOS migration (messages.json). Customer 1001 signs in (ie), then again over the main
     * screen (no box: EOS state 2), then over the main screen with the household's Selene-box login (state 1); the main
     * screen opens the EOS welcome, whose next step lists the country's main features (full mode: the login is OBO-eligible
     * with virtual profiles); next shows the profile-creation step, whose next hands SETUP_PROFILES back and the main screen
     * opens the account-and-profiles settings.
     */
    @Test
    public void boxMigrationOpensTheEosWelcome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("countryCode", "ie").commit();
        Activity signIn = start();
        signInAsViewer(signIn);
        Intent first = waitForNextActivity(signIn);
        show(first).findViewById(R.id.let_go_button).performClick();
        shadowOf(signIn).receiveResult(first, Activity.RESULT_CANCELED, null);
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        logOutAndSignIn(main, "viewer");
        logOutAndSignIn(main, "selene");
        Intent eos = waitForNextActivity(main);
        assertNotNull("no EOS welcome", eos);
        FragmentActivity welcome = (FragmentActivity) show(eos);
        assertEquals("com.ralrevex.orionandroid.ui.startup.welcome.eos.EosWelcomeActivity", welcome.getClass().getName());
        welcome.findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.ralrevex.orionandroid.ui.startup.welcome.eos.EosNewFeaturesFullModeFragment",
                welcome.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getName());
        RecyclerView features = welcome.findViewById(R.id.eosWelcomeScreenFeaturesList);
        layOut(features, 600);
        assertEquals(2, features.getChildCount());
        welcome.findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.ralrevex.orionandroid.ui.startup.welcome.eos.EosCreateProfileFragment",
                welcome.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getName());
        welcome.findViewById(R.id.nextButton).performClick();
        assertTrue(welcome.isFinishing());
        shadowOf(main).receiveResult(eos, shadowOf(welcome).getResultCode(), shadowOf(welcome).getResultIntent());
        frames(main);
        androidx.fragment.app.Fragment settings = main.getSupportFragmentManager().findFragmentById(R.id.content);
        androidx.fragment.app.Fragment page = settings.getChildFragmentManager().findFragmentById(R.id.root_settings_container)
                .getChildFragmentManager().findFragmentById(R.id.content);
        assertTrue("no account and profiles page", page != null && page.isVisible());
        assertEquals(app.settings2.ConfigDefinition.ACCOUNT_AND_PROFILES, page.getArguments().getSerializable("DEFAULT_SETTINGS_ITEM"));
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("countryCode").commit();
    }

    // ---- Smart Lock ----
    /**
     * A sign-in saves the user name and password to Smart Lock; after the settings log-out the sign-in screen asks
     * Smart Lock, and its answer reaches the sign-in (kept by the credential store for a later delete) while the fields
     * show the account. The app's own saved credentials fill the same values first; only the Smart Lock answer is kept.
     */
    @Test
    public void smartLockAnswersTheSignInAfterLogOut() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        logOut(main);
        frames(main);
        com.ralrevex.orionandroid.ui.startup.LoginFragment login = (com.ralrevex.orionandroid.ui.startup.LoginFragment)
                main.getSupportFragmentManager().findFragmentByTag(com.ralrevex.orionandroid.ui.startup.LoginFragment.LOGIN_FRAGMENT_TAG);
        functional.BroadcastSlot<String, String> answer = ((credentials.SmartLockCredentialStore) login.mLoginViewModel.userSettingsProvider.getValue()).pendingCredential;
        assertNotNull("Smart Lock answered nothing", answer);
        assertEquals("viewer", answer.component1);
        assertEquals("viewer-password", answer.component2);
        assertEquals("viewer", ((FormsInputView) main.findViewById(R.id.userNameEntry)).getText().toString());
        assertEquals("viewer-password", ((FormsInputView) main.findViewById(R.id.passwordEntry)).getText().toString());
    }

    // ---- Opt-in steps ----
    /**
     * In NL a user with no recommendations or ads answer yet and replay not opted in signs in and agrees to each
     * opt-in step: recommendations and replay (first reading replay's terms from its link), then main shows. The recommendations answer is also the session's
     * opt-in status, so the ads step comes at the next sign-in (with replay, now shown as activated). The stand-in
     * records each activation.
     */
    @Test
    public void signInOptsInToRecommendationsAdsAndReplay() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("countryCode", "nl").commit();
        Activity signIn = start();
        ((FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText("optinviewer");
        ((FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText("optinviewer-password");
        signIn.findViewById(R.id.login_button).performClick();
        readReplayTerms = true;
        acceptOptIns(signIn);
        readReplayTerms = false;
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        assertEquals("com.ralrevex.orionandroid.ui.activity.MainActivity", main.getClass().getName());
        com.google.gson.JsonObject activations = backend.profiles.get("optinviewer").getAsJsonObject("activations");
        assertTrue(activations.toString(), activations.get("recommendations").getAsBoolean() && activations.get("replay").getAsBoolean());
        logOutAndSignIn(main, "optinviewer");
        acceptOptIns(main);
        assertTrue(activations.toString(), activations.get("sko").getAsBoolean());
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("countryCode").commit();
    }

    // ---- Smart Lock choice ----
    /**
     * The accounts viewer and then selene sign in (selene agrees to its opt-in step), so Smart Lock holds two accounts; after the log-out a new start's sign-in screen
     * asks Smart Lock, which needs the user's choice: the screen starts the chooser (request 13), the user picks viewer and
     * the fields show viewer (the app's own saved pair showed selene).
     */
    @Test
    public void smartLockChoiceFillsTheSignIn() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        logOutAndSignIn(main, "selene");
        acceptOptIns(main);
        logOut(main);
        // the sign-in over the main screen gets the same chooser; the user leaves it and the app and starts the app again
        assertEquals(13, smartLockChooser(main).requestCode);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        signIn = start();
        org.robolectric.shadows.ShadowActivity.IntentSenderRequest chooser = smartLockChooser(signIn);
        assertNotNull("no Smart Lock chooser", chooser);
        assertEquals(13, chooser.requestCode);
        Intent offered = shadowOf(((org.robolectric.fakes.RoboIntentSender) chooser.intentSender).getPendingIntent()).getSavedIntent();
        java.util.ArrayList<com.google.android.gms.auth.api.credentials.Credential> accounts = offered.getParcelableArrayListExtra(offered.getAction());
        assertEquals("viewer", accounts.get(0).getId());
        assertEquals("selene", accounts.get(1).getId());
        // a user picks seconds later, once the screen's start-up sign-in with the saved pair has answered and filled the form with it
        idleUntilQuiet(10);
        shadowOf(signIn).callOnActivityResult(13, Activity.RESULT_OK,
                new Intent().putExtra(com.google.android.gms.auth.api.credentials.Credential.EXTRA_KEY, accounts.get(0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("viewer", ((FormsInputView) signIn.findViewById(R.id.userNameEntry)).getText().toString());
        assertEquals("viewer-password", ((FormsInputView) signIn.findViewById(R.id.passwordEntry)).getText().toString());
    }

    /** Idles the main looper (the Smart Lock answer comes from a pool thread) until the activity starts a resolution. */
    private static org.robolectric.shadows.ShadowActivity.IntentSenderRequest smartLockChooser(Activity activity) throws InterruptedException {
        idleUntil(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        return shadowOf(activity).getLastIntentSenderRequest();
    }
}
