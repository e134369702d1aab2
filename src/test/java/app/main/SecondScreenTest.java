package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.pm.PackageInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.PullFromDeviceButton;
import app.box.RemoteBoxService;
import app.companion.model.CompanionActionsDetails;
import app.companion.model.CompanionCallback;
import app.companion.model.CompanionController;
import app.companion.player.CastPlayerAppsStateModel;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.PlaybackTiming;
import app.companion.player.PlayerState;
import app.companion.player.PlayerState2;
import castdevice.Chromecast;
import app.remote4.RemoteKey;
import app.optin2.OptInDialogFragment2;
import app.settings2.ConfigDefinition;

import com.google.android.gms.cast.framework.CastContext;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastCafControllerService;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardActivity;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Collections;

import offline3.OfflinePrefs;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.koin.java.KoinJavaComponent;

import settopbox.SetTopBox;
import ssdp2.SsdpClient;
import vnc.VncKeys;

/** The second screen, from the app's start, against the stand-ins' broker and box. */
public class SecondScreenTest extends AppStart {

    /** A country whose settings name the stand-in's broker (ch, pl), on a device with zapping on (online features), with the MQTT service bound as the system binds it. */
    private static void inBrokerCountry(String country) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("countryCode", country).commit();
        context.getSharedPreferences("device_features", Context.MODE_PRIVATE).edit().putBoolean("zapEnabled", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(context, MqttService.class.getName()),
                new ComponentName(context, MqttService.class), Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
    }

    @After
    public void leaveBrokerCountry() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("countryCode").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit().remove("zapEnabled").commit();
    }

    /** The user signs in; the recommendations opt-in a box customer gets first is agreed to; returns the main screen. */
    private Activity signedInMainAfterOptIn(String user) throws Exception {
        Activity signIn = start();
        ((FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText(user);
        ((FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText(user + "-password");
        signIn.findViewById(R.id.login_button).performClick();
        Intent next = waitForNextActivity(signIn);
        assertEquals("recomendations", next.getStringExtra("keyDialogType"));
        FragmentActivity dialog = (FragmentActivity) show(next);
        idleUntil(() -> dialog.getSupportFragmentManager().findFragmentById(R.id.aDialogContainer) instanceof OptInDialogFragment2
                && ((OptInDialogFragment2) dialog.getSupportFragmentManager().findFragmentById(R.id.aDialogContainer)).dialog != null);
        ((OptInDialogFragment2) dialog.getSupportFragmentManager().findFragmentById(R.id.aDialogContainer)).dialog.findViewById(R.id.agree).performClick();
        idleUntil(dialog::isFinishing);
        shadowOf(signIn).receiveResult(next, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        next = waitForNextActivity(signIn);
        assertEquals("com.ralrevex.orionandroid.ui.activity.MainActivity", next.getComponent().getClassName());
        return show(next);
    }

    /**
     * After sign-in the main screen connects to the country settings' broker with the household and a JWT the
     * back end issued, leaving its OFFLINE status as last will on <household>/<client id>/status, and subscribes to the
     * household's watchlist and purchase topics. Log out on Settings, Account and profiles leaves the broker.
     */
    @Test
    public void signedInAppConnectsToTheBroker() throws Exception {
        inBrokerCountry("ch");
        FragmentActivity main = (FragmentActivity) signedInMainAfterOptIn("boxowner");
        idleUntil(() -> backend.broker.subscriptions.size() >= 2);
        assertEquals(1, backend.broker.clients.size());
        String clientId = backend.broker.clients.keySet().iterator().next();
        assertEquals("NL/" + clientId + "/status", backend.broker.clients.get(clientId));
        // the watchlist and purchases stay in sync through the household's topics
        assertTrue(backend.broker.subscriptions.toString(), backend.broker.subscriptions.contains(clientId + " NL/watchlistService"));
        assertTrue(backend.broker.subscriptions.toString(), backend.broker.subscriptions.contains(clientId + " NL/purchaseService"));
        openSettings(main);
        main.getWindow().getDecorView().findViewWithTag(ConfigDefinition.ACCOUNT_AND_PROFILES).performClick();
        frames(main);
        main.findViewById(R.id.logOutButton).performClick();
        idleUntil(() -> backend.broker.clients.isEmpty());
        assertTrue(backend.broker.clients.toString(), backend.broker.clients.isEmpty());
    }

    /**
     * The HZN box customer signs in and opens Settings, My media boxes: after sign-in the app fetched the
     * account's boxes from settopboxes/profile, and the screen lists the box by the name the customer gave it.
     */
    @Test
    public void myMediaBoxesListsTheAccountsBox() throws Exception {
        FragmentActivity main = (FragmentActivity) signedInMainAfterOptIn("hznowner");
        openSettings(main);
        main.getWindow().getDecorView().findViewWithTag(ConfigDefinition.MY_MEDIABOXES).performClick();
        frames(main);
        RecyclerView boxes = main.findViewById(R.id.listView);
        idleUntil(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 0);
        frames(main);
        show(main.getWindow().getDecorView());
        assertEquals("the list does not take the screen's width", main.getWindow().getDecorView().getWidth(), boxes.getWidth());
        layOut(boxes, 600);
        assertEquals(1, boxes.getAdapter().getItemCount());
        assertEquals("Living room", ((TextView) boxes.getChildAt(0).findViewById(R.id.dvrName)).getText().toString());
        // back to the home page: settings left open would close in a later test, after its receivers are gone
        ((RecyclerView) main.findViewById(R.id.list_items)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With the customer's HZN box on the home network (the SetTopBox stand-in, found by SSDP), the toolbar's
     * remote control item lists the box; its tap opens the remote control for the box, and the channel up key reaches
     * the box's remote-control port.
     */
    @Test
    public void remoteControlKeyReachesTheBox() throws Exception {
        try (SetTopBox box = new SetTopBox("0123456789")) {
            Activity remote = remoteControlOfTheBox(box);
            show(remote.getWindow().getDecorView());
            // the keys show on the screen with their words, from the channel keys at the top to the colour keys
            assertShown(remote, R.id.rcChannelUp, "CH+");
            assertShown(remote, R.id.rcBlue, "Blue");
            remote.findViewById(R.id.rcChannelUp).performClick();
            idleUntil(() -> !box.keys.isEmpty());
            assertEquals(Collections.singletonList(VncKeys.KEY_CHAN_UP.getCode()), box.keys);
        } finally {
            System.clearProperty(SsdpClient.GROUP_SETTING);
        }
    }

    /** The key has a size and lies within the screen, with its word. */
    private static void assertShown(Activity screen, int key, String word) {
        TextView view = screen.findViewById(key);
        assertEquals(word, view.getText().toString());
        assertTrue(word + " is not on the screen", drawn(screen, view, word));
    }

    /**
     * The keyboard: the remote control's keyboard key opens the remote keyboard for the box; letters typed there
     * reach the box's remote-control port as their characters, and deleting the last one as the backspace key.
     */
    @Test
    public void remoteKeyboardTypesIntoTheBox() throws Exception {
        try (SetTopBox box = new SetTopBox("0123456789")) {
            Activity remote = remoteControlOfTheBox(box);
            remote.findViewById(R.id.rcKeyboard).performClick();
            RemoteKeyboardActivity keyboard = (RemoteKeyboardActivity) show(shadowOf(remote).getNextStartedActivity());
            frames(keyboard);
            keyboard.getFakeEditText().getText().append("a");
            // the first key also opens the connection to the box; the next one is typed once it is through
            idleUntil(() -> !box.keys.isEmpty());
            keyboard.getFakeEditText().getText().append("b");
            idleUntil(() -> box.keys.size() > 1);
            assertEquals(java.util.Arrays.asList((int) 'a', (int) 'b'), box.keys);
            keyboard.getFakeEditText().getText().delete(2, 3);
            idleUntil(() -> box.keys.size() > 2);
            assertEquals(java.util.Arrays.asList((int) 'a', (int) 'b', RemoteKey.EK_BACKSPACE.getActionCode()), box.keys);
        } finally {
            System.clearProperty(SsdpClient.GROUP_SETTING);
        }
    }

    /**
     * With the customer's HZN box (the SetTopBox stand-in, found by SSDP) on the home network, the toolbar's remote
     * control item lists the box; its row opens the remote control for the box.
     */
    private Activity remoteControlOfTheBox(SetTopBox box) throws Exception {
        System.setProperty(SsdpClient.GROUP_SETTING, box.group());
        // an installation with the multi-screen features
        RuntimeEnvironment.getApplication().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit().putBoolean("multiScreenEnabled", true).commit();
        // a new device holds no one's downloads: OfflinePrefs opens its file once per JVM and can still hold an earlier
        // test's download user, for whom a multi-screen sign-in of another user asks to switch accounts first
        OfflinePrefs.preferences.edit().clear().commit();
        FragmentActivity main = (FragmentActivity) signedInMainAfterOptIn("hznowner");
        RemoteBoxService devices = KoinJavaComponent.get(RemoteBoxService.class);
        // the box sync, the SSDP search (repeated every 3 s) and the box's description take a while on a loaded machine (up to 30 s)
        for (int i = 0; i < 6 && devices.getDevicesFiltered(1, 0, Collections.singletonList("HZN"), 0).isEmpty(); i++) {
            idleUntil(() -> !devices.getDevicesFiltered(1, 0, Collections.singletonList("HZN"), 0).isEmpty());
        }
        // the toolbar's remote control item lists the box; its row opens the remote
        main.invalidateOptionsMenu();
        frames(main);
        ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.remote_control_menu_item).getActionView().performClick();
        RecyclerView boxes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_popup_recycler_view);
        layOut(boxes, 400);
        boxes.getChildAt(0).performClick();
        return show(shadowOf(main).getNextStartedActivity());
    }

    /**
     * With the customer's HZN box found on the home network, the on-demand show's title card offers watch on TV;
     * its tap pushes the episode to the box through the back end (settopboxes/play), and the box then gets the push
     * key on its remote-control port.
     */
    @Test
    public void watchOnTvPushesTheEpisodeToTheBox() throws Exception {
        try (SetTopBox box = new SetTopBox("0123456789")) {
            System.setProperty(SsdpClient.GROUP_SETTING, box.group());
            RuntimeEnvironment.getApplication().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit().putBoolean("multiScreenEnabled", true).commit();
            OfflinePrefs.preferences.edit().clear().commit();
            FragmentActivity main = (FragmentActivity) signedInMainAfterOptIn("hznowner");
            RemoteBoxService devices = KoinJavaComponent.get(RemoteBoxService.class);
            for (int i = 0; i < 6 && devices.getDevicesFiltered(1, 0, Collections.singletonList("HZN"), 0).isEmpty(); i++) {
                idleUntil(() -> !devices.getDevicesFiltered(1, 0, Collections.singletonList("HZN"), 0).isEmpty());
            }
            watchOnTvOfTheShow(main).performClick();
            idleUntil(() -> !backend.pushes.isEmpty());
            assertEquals(Collections.singletonList("play vod standin-ep-101 0123456789"), backend.pushes);
            idleUntil(() -> !box.keys.isEmpty());
            assertEquals(Collections.singletonList(RemoteKey.EK_PUSH_VOD.getActionCode()), box.keys);
        } finally {
            System.clearProperty(SsdpClient.GROUP_SETTING);
        }
    }

    /** The show's title card (as TitleCardTest opens it) and its watch on TV action. */
    private View watchOnTvOfTheShow(FragmentActivity main) throws Exception {
        TitleCardActivity card = openTitleCard(main, "standin-show-1");
        idleUntil(() -> card.findViewById(R.id.title_card_info_main_progress).getVisibility() != View.VISIBLE);
        return cardAction(card, R.string.MULTIPLE_AREA_MEDIUM_BUTTON_WATCH_ON_TV);
    }

    /** The card's action of that label, once the card shows it. */
    private static View cardAction(TitleCardActivity card, int label) throws Exception {
        ViewGroup actions = card.findViewById(R.id.title_card_info_actions);
        java.util.concurrent.atomic.AtomicReference<View> found = new java.util.concurrent.atomic.AtomicReference<>();
        StringBuilder labels = new StringBuilder();
        idleUntil(() -> {
            labels.setLength(0);
            for (int i = 0; i < actions.getChildCount(); i++) {
                View button = actions.getChildAt(i).findViewById(R.id.title_card_action_button);
                View action = button == null ? actions.getChildAt(i) : button;
                labels.append(action.getContentDescription()).append('|');
                if (card.getString(label).contentEquals(String.valueOf(action.getContentDescription()))) {
                    found.set(action);
                }
            }
            return found.get() != null;
        });
        if (found.get() == null) {
            throw new AssertionError("no " + card.getString(label) + " action: " + labels);
        }
        return found.get();
    }

    /** The first message of that type the broker has sent the box since the given count, once there is one. */
    private String boxMessage(String box, String type, int earlier) throws Exception {
        java.util.function.Supplier<String> first = () -> backend.broker.published.stream().skip(earlier)
                .filter(message -> message.startsWith("NL/" + box + " ") && message.contains(type)).findFirst().orElse(null);
        idleUntil(() -> first.get() != null);
        String message = first.get();
        assertNotNull(backend.broker.published.toString(), message);
        return message;
    }

    /**
     * On a phone with Google Play services and a Chromecast on the home network, the show's title card offers watch
     * on TV; its tap (the only device, so no picker) selects the Chromecast's route, a Cast session starts on it, and
     * the Cast player hands the episode to its controller job (ChromeCastCafControllerService, the CAF path the
     * settings choose by default): init the player with the media item, VOD; the job sends the device the load. Then a
     * channel tapped in Watch TV goes to the busy Chromecast (PlaybackStarter) instead of the phone's player: the device
     * is sent the station's live load.
     */
    @Test
    public void watchOnTvCastsTheEpisodeAndATappedChannelFollowsOnTheChromecast() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        // the system's media router runs on a device (Robolectric resets it between tests; the app's MediaRouter syncs with it)
        RuntimeEnvironment.getApplication().getSystemService(android.media.MediaRouter.class);
        try (Chromecast tv = new Chromecast("chromecast-1", "Living room TV")) {
            FragmentActivity main = signedInMain("viewer");
            watchOnTvOfTheShow(main).performClick();
            JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
            idleUntil(() -> jobs.getPendingJob(1) != null);
            assertEquals(tv.deviceId, CastContext.getSharedInstance(main).getSessionManager().getCurrentCastSession().getCastDevice().getDeviceId());
            JobInfo init = jobs.getPendingJob(1);
            assertEquals(ChromeCastCafControllerService.class.getName(), init.getService().getClassName());
            assertEquals("com.ralrevex.orionandroid.chromecast.ACTION_INIT_PLAYER", init.getExtras().getString("ACTION_EXTRA_KEY"));
            assertEquals("standin-ep-101", init.getExtras().getString("CHROMECAST_PLAYBACK_ID"));
            assertEquals(4, init.getExtras().getInt("CHROMECAST_PLAYBACK_TYPE"));
            // the job runs: the episode's details are loaded and the device is sent the load
            ChromeCastCafControllerService service = Robolectric.buildService(ChromeCastCafControllerService.class).create().get();
            runJob(service, init);
            idleUntil(() -> !tv.loads.isEmpty());
            assertEquals("standin-ep-101", tv.loads.get(0).getContentId());
            assertEquals("vod", tv.loads.get(0).getCustomData().getString("assetType"));
            // back on the main screen, the viewer taps channel One in Watch TV: it goes to the Chromecast, not the phone's player
            shown.get().onBackPressed();
            shown.pause().stop().destroy();
            openPage(main, "Watch TV");
            idleUntil(() -> shows(main.findViewById(android.R.id.list), "One"));
            RecyclerView list = main.findViewById(android.R.id.list);
            ArrayList<View> rows = new ArrayList<>();
            list.findViewsWithText(rows, "One", View.FIND_VIEWS_WITH_TEXT);
            View row = rows.get(0);
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            row.performClick();
            idleUntil(() -> "st-1".equals(jobs.getPendingJob(1).getExtras().getString("CHROMECAST_PLAYBACK_ID")));
            JobInfo live = jobs.getPendingJob(1);
            assertEquals("st-1", live.getExtras().getString("CHROMECAST_PLAYBACK_ID"));
            assertEquals(0, live.getExtras().getInt("CHROMECAST_PLAYBACK_TYPE"));
            runJob(service, live);
            idleUntil(() -> tv.loads.size() > 1);
            assertEquals("st-1", tv.loads.get(1).getContentId());
            assertEquals("live", tv.loads.get(1).getCustomData().getString("assetType"));
        } finally {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        }
    }

    private static void runJob(ChromeCastCafControllerService service, JobInfo job) {
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null)));
    }

    /**
     * An EOS box: in a country with the message broker, the EOS box customer signs in; the app subscribes to the
     * household's device status topics, and the box (as it does on the home network) reports itself running there; the
     * show's title card offers watch on TV, and its tap sends the box CPE.pushToTV with the episode over the broker.
     */
    @Test
    public void watchOnTvPushesTheEpisodeToTheEosBoxOverTheBroker() throws Exception {
        String eosBox = "3C36E4-EOSSTB-003398520902";
        FragmentActivity main = signedInWithTheEosBoxRunning(eosBox);
        int earlier = backend.broker.published.size();
        watchOnTvOfTheShow(main).performClick();
        String push = boxMessage(eosBox, "CPE.pushToTV", earlier);
        JsonObject status = JsonParser.parseString(push.substring(push.indexOf(' ') + 1)).getAsJsonObject().getAsJsonObject("status");
        assertEquals("VOD", status.get("sourceType").getAsString());
        assertEquals("standin-ep-101", status.getAsJsonObject("source").get("mediaItemId").getAsString());
    }

    /**
     * Rent on TV: the EOS box customer (whose household's city the personalization service names) opens the card
     * of a film sold by a store the account has not bought; the card offers rent on TV, and its tap hands the film and
     * its store to the box over the broker (CPE.pushToTV), where the rental is made: nothing is bought here.
     */
    @Test
    public void rentOnTvOffersTheStoreFilmOnTheEosBox() throws Exception {
        String eosBox = "3C36E4-EOSSTB-003398520902";
        FragmentActivity main = signedInWithTheEosBoxRunning(eosBox);
        int earlier = backend.broker.published.size();
        cardAction(openTitleCard(main, "standin-movie-2"), R.string.TITLE_CARD_ACTION_RENT_ON_TV).performClick();
        String push = boxMessage(eosBox, "CPE.pushToTV", earlier);
        JsonObject status = JsonParser.parseString(push.substring(push.indexOf(' ') + 1)).getAsJsonObject().getAsJsonObject("status");
        assertEquals("standin-movie-2-item", status.getAsJsonObject("source").get("mediaItemId").getAsString());
        assertEquals("standin-store", status.get("brandingProviderId").getAsString());
    }

    /**
     * In a country with the message broker (whose settings name it: DvrBoxManager follows EOS boxes only then), the EOS
     * box customer signs in on a multi-screen installation; once this run's client follows the household's device
     * status topics (the broker keeps the subscriptions of earlier tests), the box reports itself running there, as it
     * does on the home network, and the app lists it.
     */
    private FragmentActivity signedInWithTheEosBoxRunning(String eosBox) throws Exception {
        inBrokerCountry("pl");
        RuntimeEnvironment.getApplication().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit().putBoolean("multiScreenEnabled", true).commit();
        OfflinePrefs.preferences.edit().clear().commit();
        FragmentActivity main = (FragmentActivity) signedInMainAfterOptIn("eosowner");
        session.MqttSession mqtt = KoinJavaComponent.get(session.MqttSession.class);
        idleUntil(() -> mqtt.isConnected() && backend.broker.subscriptions.contains(mqtt.getClientId() + " NL/+/status"));
        backend.broker.publish("NL/" + eosBox + "/status", "{\"source\":\"" + eosBox + "\",\"state\":\"ONLINE_RUNNING\",\"deviceType\":\"STB\",\"mac\":\"\",\"ipAddress\":\"\"}");
        RemoteBoxService devices = KoinJavaComponent.get(RemoteBoxService.class);
        idleUntil(() -> !devices.getDevicesFiltered(1, 0, Collections.singletonList("EOS"), 0).isEmpty());
        return main;
    }

    /**
     * Pick up from TV: the EOS box customer pushes the episode to the box over the broker, and the box reports on
     * the app's topic that it plays the episode 10 minutes in; the companion learns the item's details. Watch on this
     * device (the companion's pull-from-device action, app.actions.PullFromDeviceButton: the companion screen that shows
     * it is in no file) sends the box CPE.pullFromTV and plays the episode on the phone from where the box is.
     */
    @Test
    public void watchOnThisDevicePicksTheEpisodeUpFromTheEosBox() throws Exception {
        String eosBox = "3C36E4-EOSSTB-003398520902";
        FragmentActivity main = signedInWithTheEosBoxRunning(eosBox);
        String clientId = KoinJavaComponent.get(session.MqttSession.class).getClientId();
        int earlier = backend.broker.published.size();
        watchOnTvOfTheShow(main).performClick();
        boxMessage(eosBox, "CPE.pushToTV", earlier);
        CompanionController companion = KoinJavaComponent.get(CompanionController.class);
        // the companion screen shows its actions once the box's item is known: its callback gets the item's details
        java.util.concurrent.atomic.AtomicReference<CompanionActionsDetails> shownItem = new java.util.concurrent.atomic.AtomicReference<>();
        companion.addCallback(new CompanionCallback() {
            @Override public void onDetailsChanged(CompanionActionsDetails details) { shownItem.set(details); }
            @Override public void onPlaybackStateChanged(CompanionDeviceModel state) { }
            @Override public void onPlaybackStarted() { }
            @Override public void onStateChanged(PlaybackTiming timing) { }
            @Override public void onMessage(String message) { }
            @Override public void onDisconnected() { }
            @Override public void onVolumeChanged(int volume) { }
            @Override public void onAction(CastPlayerAppsStateModel appsState) { }
            @Override public void onConnected() { }
            @Override public void onError(PlayerState error) { }
            @Override public void onConnecting() { }
            @Override public void onPlaybackEvent(PlayerState2 event) { }
            @Override public void onMediaChanged(CompanionPlayerControlsModel controls) { }
        });
        backend.broker.publish("NL/" + clientId, "{\"type\":\"CPE.uiStatus\",\"source\":\"" + eosBox + "\",\"id\":\"ui-1\",\"status\":{\"uiStatus\":\"mainUI\","
                + "\"playerState\":{\"sourceType\":\"VOD\",\"speed\":1.0,\"relativePosition\":600000,\"source\":{\"mediaItemId\":\"standin-ep-101\"}}}}");
        idleUntil(() -> shownItem.get() != null);
        assertTrue(companion.isDeviceSupported(CompanionDeviceType.MEDIABOX));
        new PullFromDeviceButton(companion, null).getClickListener().onClick(new View(main));
        String pull = boxMessage(eosBox, "CPE.pullFromTV", earlier);
        JsonObject pullMessage = JsonParser.parseString(pull.substring(pull.indexOf(' ') + 1)).getAsJsonObject();
        assertEquals("CPE.pullFromTV", pullMessage.get("type").getAsString());
        assertEquals(clientId, pullMessage.get("source").getAsString());
        Intent player = waitForNextActivity(main);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        playback.PlayerParams params = (playback.PlayerParams) player.getSerializableExtra("PLAYER_PARAMS");
        assertEquals("standin-ep-101", params.itemDescription.getMediaItemDescription().getMediaItemId());
        assertEquals("companion device", params.openedFrom);
        // from where the box is (10 minutes in; the box's position advances a second a second)
        assertTrue(String.valueOf(params.offset), params.offset >= 600000L && params.offset < 660000L);
    }

    /**
     * The EOS box customer signs in where the broker runs; the booking job hands the box action controller a
     * recording for the box (an online request), and the box gets CPE.newRemote with the event on its
     * localRecordings topic; the event stays in progress until the box answers.
     */
    @Test
    public void boxRecordingIsBookedOnTheEosBoxOverTheBroker() throws Exception {
        String eosBox = "3C36E4-EOSSTB-003398520902";
        inBrokerCountry("pl");
        RuntimeEnvironment.getApplication().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit().putBoolean("multiScreenEnabled", true).commit();
        OfflinePrefs.preferences.edit().clear().commit();
        signedInMainAfterOptIn("eosowner");
        // this run's client is connected (the broker keeps the subscriptions of earlier tests)
        idleUntil(() -> KoinJavaComponent.get(session.MqttSession.class).isConnected());
        recording2.LdvrActionController actions = KoinJavaComponent.get(recording2.LdvrActionController.class);
        com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrBookingDetails booking = new com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrBookingDetails(
                "single", "crid-news-1", "channel-1", null, System.currentTimeMillis() + 3_600_000L, 0, 0, false, null, null, null, null, null, false);
        actions.performAction(new com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineBookingActionRequest(eosBox,
                com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource.KEBUB_BUTTON, false, new com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo(),
                new com.ralrevex.orionandroid.model.recordings.ldvr.LdvrBookingActionDetails(com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionType.BOOK,
                        "crid-news-1", "single", booking, true)));
        idleUntil(() -> backend.broker.published.stream().anyMatch(message -> message.startsWith("NL/" + eosBox + "/localRecordings ")));
        String sent = backend.broker.published.stream().filter(message -> message.startsWith("NL/" + eosBox + "/localRecordings ")).findFirst().orElse(null);
        JsonObject message = JsonParser.parseString(sent.substring(sent.indexOf(' ') + 1)).getAsJsonObject();
        assertEquals("CPE.newRemote", message.get("messageType").getAsString());
        assertEquals("crid-news-1", message.getAsJsonObject("data").get("eventId").getAsString());
        assertTrue(actions.isScheduled("crid-news-1"));
    }
}
