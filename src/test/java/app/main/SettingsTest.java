package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ModalDialog;
import app.settings2.ConfigDefinition;
import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrevex.horizon.ui.settings.ralritec.AccountAndProfilesView;
import com.ralrevex.horizon.ui.settings.ralritec.TeltaRelUserEditPageView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Settings: signed in from the start, the user opens settings from the drawer and goes on with
 * each test's taps; the screen and the back-end stand-in's state show the result.
 */
public class SettingsTest extends AppStart {

    /**
     * The family account (a household with profiles, PIN 4321, one registered device) signs in from the start; the
     * app asks for its recommendations opt-in first, which the user leaves, and the main screen opens.
     */
    private FragmentActivity startAsFamily() throws Exception {
        Activity signIn = start();
        ((FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText("family");
        ((FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText("family-password");
        signIn.findViewById(R.id.login_button).performClick();
        Intent optIn = waitForNextActivity(signIn);
        show(optIn);
        shadowOf(signIn).receiveResult(optIn, Activity.RESULT_CANCELED, null);
        return (FragmentActivity) show(waitForNextActivity(signIn));
    }

    /** Opens settings from the drawer and taps the item. */
    private static void openItem(FragmentActivity main, ConfigDefinition item) {
        openSettings(main);
        main.getWindow().getDecorView().findViewWithTag(item).performClick();
        frames(main);
    }

    /** Back to the home page: settings left open would close in a later test, after its receivers are gone. */
    private static void leaveSettings(FragmentActivity main) {
        ((RecyclerView) main.findViewById(R.id.list_items)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typePin(FragmentActivity main, int... digits) {
        typePin(main.getWindow().getDecorView(), digits);
    }

    private static void typePin(View main, int... digits) {
        int[] keys = {R.id.pin_0, R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4, R.id.pin_5, R.id.pin_6, R.id.pin_7, R.id.pin_8, R.id.pin_9};
        for (int digit : digits) {
            main.findViewById(keys[digit]).performClick();
        }
    }

    /**
     * Account and profiles lists the household's shared profile; the user taps add profile, picks a colour, types
     * a name and goes on; the personalization stand-in holds the new profile with that name and colour.
     */
    @Test
    public void newProfileIsCreated() throws Exception {
        FragmentActivity main = startAsFamily();
        openItem(main, ConfigDefinition.ACCOUNT_AND_PROFILES);
        AccountAndProfilesView page = main.findViewById(R.id.accountAndProfilesView);
        idleUntil(() -> page.getProfilesList().getAdapter().getItemCount() > 0);
        assertEquals(1, page.getProfilesList().getAdapter().getItemCount());
        page.getAddNewProfileButton().performClick();
        frames(main);
        Fragment create = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.profile.delete.RalriTecDialogFragment) {
                create = fragment.getChildFragmentManager().getFragments().get(0);
            }
        }
        assertNotNull("no profile creation dialog", create);
        TeltaRelUserEditPageView edit = create.getView().findViewById(R.id.virtual_profile_user_edit_view);
        idleUntil(() -> edit.profileSelector.avatarContainer.getChildCount() > 1);
        edit.profileSelector.avatarContainer.getChildAt(1).performClick();
        frames(main);
        edit.nameInput.setText("Kids");
        create.getView().findViewById(R.id.view_profile_create_choose_genre_button).performClick();
        JsonArray held = backend.profileService.profiles.get("NL");
        idleUntil(() -> held.size() > 1);
        JsonObject created = held.get(1).getAsJsonObject();
        assertEquals("Kids", created.get("name").getAsString());
        assertEquals("purple", created.get("colour").getAsString());
        assertFalse(created.get("shared").getAsBoolean());
    }

    /**
     * Parental control asks for the PIN; a wrong one is refused (the stand-in counts it) and the PIN stays on
     * screen; the account's PIN opens the parental settings.
     */
    @Test
    public void parentalControlOpensWithTheRightPinOnly() throws Exception {
        FragmentActivity main = startAsFamily();
        openItem(main, ConfigDefinition.PARENTAL_CONTROL);
        typePin(main, 1, 1, 1, 1);
        com.ralrevex.horizon.ui.pin.PinView pin = main.findViewById(R.id.pin_view);
        idleUntil(() -> pin.errorView.getVisibility() == View.VISIBLE && pin.enteredPin.isEmpty() && pin.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(Integer.valueOf(1), backend.profileService.wrongPins.get("family"));
        assertEquals(View.VISIBLE, pin.errorView.getVisibility());
        frames(main);
        typePin(main, 4, 3, 2, 1);
        ArrayList<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            collect(main.getSupportFragmentManager().findFragmentById(R.id.content), shown);
            return shown.contains("app.parentalcontrol.ParentalControlFragment2");
        });
        assertTrue(shown.toString(), shown.contains("app.parentalcontrol.ParentalControlFragment2"));
        assertFalse(backend.profileService.wrongPins.containsKey("family"));
        leaveSettings(main);
    }

    /**
     * The rating gate: an adult programme the recorder holds stands in the recordings page as one locked adult
     * folder; a tap asks for the adult PIN and opens nothing; the account's PIN opens the adult recordings.
     */
    @Test
    public void adultRecordingsOpenWithThePin() throws Exception {
        FragmentActivity main = signedInMain("recorder");
        Thread booking = new Thread(() -> new app.dvr.ndvr.RecordingActionJob(new dvr.recording.NdvrRecordingActionParams(2, 2, "listing-late-1", "",
                "show-late", "station-2", "channel-2", false, false, "Two", "Late night")).execute());
        booking.start();
        idleUntil(() -> !booking.isAlive());
        app.recording.RecordingNavigator.openRecordings(main);
        idleUntil(() -> recordings(main) != null && recordings(main).recyclerView.getAdapter() != null && recordings(main).recyclerView.getAdapter().getItemCount() > 0);
        RecyclerView list = recordings(main).recyclerView;
        assertEquals("the adult folder alone", 1, list.getAdapter().getItemCount());
        layOut(list, 1400);
        ((tiles.TileAdapter.TileViewHolder<?, ?>) list.findViewHolderForAdapterPosition(0)).getSelectableView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no PIN asked", main.findViewById(R.id.pin_view));
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        typePin(main, 1, 2, 3, 4);
        Intent next = waitForNextActivity(main);
        assertNotNull("the right PIN opened nothing", next);
        assertEquals(com.ralrevex.orionandroid.ui.myvideos.DvrRecordingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(com.ralrevex.orionandroid.ui.myvideos.DvrRecordingsActivity.ActivityType.ADULT_NDVR_SECTION, next.getSerializableExtra("activity_type"));
    }

    /** The recordings page the main screen shows, null while none shows. */
    private static app.recordings.ui.DvrRecordingFragment recordings(FragmentActivity main) {
        java.util.List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof app.recordings.ui.DvrRecordingFragment && fragments.get(i).getView() != null) {
                return (app.recordings.ui.DvrRecordingFragment) fragments.get(i);
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /**
     * The account's PIN opens the parental settings; there the user taps change PIN and enters a new one twice;
     * the stand-in holds the new PIN.
     */
    @Test
    public void parentalPinIsChanged() throws Exception {
        FragmentActivity main = startAsFamily();
        openItem(main, ConfigDefinition.PARENTAL_CONTROL);
        typePin(main, 4, 3, 2, 1);
        idleUntil(() -> main.findViewById(R.id.parental_control_settings_change_pin_button) != null);
        main.findViewById(R.id.parental_control_settings_change_pin_button).performClick();
        frames(main);
        app.norvaren.ParentalControlPinFragment change = (app.norvaren.ParentalControlPinFragment) main.getSupportFragmentManager().findFragmentByTag(app.pin.PinFragment.TAG);
        assertNotNull("no change PIN screen", change);
        typePin(change.getView(), 5, 6, 7, 8);
        frames(main);
        typePin(change.getView(), 5, 6, 7, 8);
        idleUntil(() -> "5678".equals(backend.profileService.pins.get("family")));
        assertEquals("5678", backend.profileService.pins.get("family"));
        backend.profileService.pins.remove("family");
        leaveSettings(main);
    }

    /**
     * The account's PIN opens the parental settings, whose age rating shows the account's restriction (ratings 0
     * and 12 free: 16+ restricted); the user picks 18+ in its popup; the stand-in holds 0, 12 and 16 as unrestricted.
     */
    @Test
    public void ageRatingIsSet() throws Exception {
        FragmentActivity main = startAsFamily();
        openItem(main, ConfigDefinition.PARENTAL_CONTROL);
        typePin(main, 4, 3, 2, 1);
        idleUntil(() -> main.findViewById(R.id.parental_control_settings_age_rating_layout) != null
                && main.findViewById(R.id.parental_control_settings_age_rating_layout).getVisibility() == View.VISIBLE);
        app.parentalcontrol.ParentalControlFragment2 page = parentalSettings(main.getSupportFragmentManager().findFragmentById(R.id.content));
        assertNotNull("no parental settings", page);
        TextView shown = page.ageRatingText;
        idleUntil(() -> shown.getText().toString().contains("16+"));
        assertTrue("the age rating shows " + shown.getText(), shown.getText().toString().contains("16+"));
        show(main.getWindow().getDecorView());
        assertTrue("the age rating is not drawn", drawn(main, page.getView(), "16+"));
        main.findViewById(R.id.parental_control_settings_age_rating_layout).performClick();
        frames(main);
        assertNotNull("no age rating popup", page.ageRatingPopup);
        RecyclerView items = ((popup4.BasePopupMenu) page.ageRatingPopup.popupWindow.getContentView()).recyclerView;
        layOut(items, 1400);
        View row = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i).findViewById(R.id.item_popup_menu_title_text_view)).getText().toString().contains("18+")) {
                row = items.getChildAt(i);
            }
        }
        assertNotNull("the popup does not list 18+", row);
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        idleUntil(() -> backend.profileService.parentalSettings.containsKey("family"));
        try {
            assertEquals("[\"0\",\"12\",\"16\"]", String.valueOf(backend.profileService.parentalSettings.get("family").get("unrestrictedContentRatingCodes")));
        } finally {
            backend.profileService.parentalSettings.remove("family");
        }
        leaveSettings(main);
    }

    /**
     * Device management (shown for a country with device registration) lists the devices the stand-in holds for
     * the account.
     */
    @Test
    public void deviceListShowsTheRegisteredDevices() throws Exception {
        FragmentActivity main = startAsFamily();
        openItem(main, ConfigDefinition.DEVICE_MANAGMENT);
        RecyclerView list = main.findViewById(R.id.dev_man_registered_device_list);
        idleUntil(() -> list.getAdapter() != null);
        layOut(list, 600);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Living room tablet", ((TextView) list.getChildAt(0).findViewById(R.id.ad_dev_man_device_name)).getText().toString());
        list.requestLayout(); // laid out again in its place on the screen
        show(main.getWindow().getDecorView());
        assertTrue("no registered count (1 of 2)", drawn(main, main.findViewById(R.id.dev_man_registered_device_count_title), "1/2"));
        leaveSettings(main);
    }

    /**
     * The device limit: where playing or downloading needs this device registered and the account is at its limit,
     * the app asks its device manager (as the player's and the download PIN's controllers do); it reads the account's
     * device status from the stand-in through the app's database provider and shows the replace dialog with the limit
     * message. The lodger's household is at its limit (two devices of two): the status allows a replace, so the dialog
     * offers it; its replace opens the replace screen, which lists the household's devices, and a tap on one asks to
     * replace that device.
     */
    @Test
    public void deviceLimitShowsTheReplaceDialog() throws Exception {
        FragmentActivity main = signedInMain("lodger");
        org.koin.java.KoinJavaComponent.get(app.devices.MyDevicesManager.class).refreshDevice(main, result -> { }, false);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED") != null);
        ModalDialog dialog = (ModalDialog) main.getSupportFragmentManager().findFragmentByTag("DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED");
        assertNotNull("no device-limit dialog", dialog);
        assertTrue(dialog instanceof app.devicemanagement.DeviceReplaceFragment);
        assertEquals(main.getString(R.string.MY_DEVICES_MAXIMUM_AMOUNT_MESSAGE), dialog.messageView.getText().toString());
        TextView replace = dialog.getDialog().findViewById(R.id.modalDialogPrimaryButton);
        assertEquals(main.getString(R.string.MY_DEVICES_REPLACE_DIALOG_CONFIRM), replace.getText().toString());
        assertNotNull("the replace button opens nothing", dialog.primaryListener);
        show(dialog.getDialog().getWindow().getDecorView());
        replace.performClick();
        frames(main);
        Fragment replaceScreen = main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue("replace opens no replace screen", replaceScreen instanceof app.devicemanagement.MyDevicesRegistrationFragment);
        android.view.ViewGroup devices = replaceScreen.getView().findViewById(android.R.id.list);
        idleUntil(() -> devices.getChildCount() == 2);
        View tip = main.getWindow().getDecorView().findViewById(R.id.getItButton);
        if (tip != null) tip.performClick(); // the main screen's search tip, shown once
        frames(main);
        show(main.getWindow().getDecorView());
        assertTrue("the replace screen does not list Hall phone", shows(devices, "Hall phone"));
        assertTrue("the replace screen does not list Attic laptop", shows(devices, "Attic laptop"));
        ArrayList<View> found = new ArrayList<>();
        devices.findViewsWithText(found, "Hall phone", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        frames(main);
        app.dialog.BaseDialogFragment confirm = (app.dialog.BaseDialogFragment) main.getSupportFragmentManager().findFragmentByTag("REPLACE_DIALOG");
        show(confirm.getDialog().getWindow().getDecorView());
        assertTrue("the confirm does not name Hall phone", confirm.messageView.getText().toString().endsWith("Hall phone"));
    }

    /** The family household holds a personal profile, Kids, beside its shared one. */
    private static void holdKidsProfile() {
        JsonArray held = new JsonArray();
        held.add(com.google.gson.JsonParser.parseString("{\"profileId\": \"shared\", \"customerId\": \"NL\", \"name\": \"family\", \"colour\": \"navy\", \"shared\": true, \"favoriteChannels\": []}"));
        held.add(com.google.gson.JsonParser.parseString("{\"profileId\": \"kids\", \"customerId\": \"NL\", \"name\": \"Kids\", \"colour\": \"purple\", \"shared\": false, \"favoriteChannels\": []}"));
        backend.profileService.profiles.put("NL", held);
    }

    /** The user taps the toolbar's profile button and, in its popup, the profile of that name; returns the button. */
    private static View switchProfile(FragmentActivity main, String name) throws InterruptedException {
        main.invalidateOptionsMenu();
        frames(main);
        View button = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.vp_selector_menu_item).getActionView();
        button.performClick();
        frames(main);
        View popup = ((app.home.BaseMenuActivity) main).teltaRelController.popupPresenter.popupWindow.getContentView();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) ((android.view.ViewGroup) popup).getChildAt(0)).getChildAt(0);
        idleUntil(() -> {
            layOut(list, 1400);
            ArrayList<View> found = new ArrayList<>();
            list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        frames(main);
        return button;
    }

    /**
     * The household holds a Kids profile beside the shared one; the user picks Kids from the toolbar's profile
     * popup; it becomes the active profile and the toolbar's profile button shows its name.
     */
    @Test
    public void profileSwitchShowsTheChosenProfile() throws Exception {
        holdKidsProfile();
        try {
            FragmentActivity main = startAsFamily();
            View button = switchProfile(main, "Kids");
            idleUntil(() -> "kids".equals(org.koin.java.KoinJavaComponent.get(app.profiles2.ProfileManager.class).getActiveProfileId()));
            frames(main);
            assertTrue("the profile button does not show Kids", shows(button, "Kids"));
        } finally {
            backend.profileService.profiles.remove("NL");
        }
    }

    /**
     * With the Kids profile active, My TV channels offers to personalise the channels; the user marks "Three",
     * "Four" and "Five" in the channel picker (its save takes three or more) and saves, then through the page's edit
     * also "One": the personalization stand-in holds them as the profile's favourites and the page lists them in that
     * order, again when opened anew; its reset puts them in the line-up's order.
     */
    @Test
    public void favouriteChannelIsSavedForTheProfile() throws Exception {
        holdKidsProfile();
        try {
            FragmentActivity main = startAsFamily();
            switchProfile(main, "Kids");
            // with profiles a channel can be marked once its entitlement is held: the stand-in's answers, as the player asks them
            for (String station : new String[] {"st-1", "st-3", "st-4", "st-5"}) {
                org.koin.java.KoinJavaComponent.get(entitlements.EntitlementsApi.class).getStationEntitlements(new com.ralrevex.orionandroid.model.base.StationDescription(station), true);
            }
            openItem(main, ConfigDefinition.MY_TV_CHANNELS);
            View empty = main.findViewById(android.R.id.empty);
            idleUntil(() -> main.getString(R.string.VP_MANAGE_CHANNELS_HERE).equals(((TextView) empty.findViewById(R.id.favorite_channel_empty_section_body)).getText().toString()));
            JsonObject kids = backend.profileService.profiles.get("NL").get(1).getAsJsonObject();
            markInPicker(main, empty.findViewById(R.id.favorite_channel_empty_state_action_button), "Three", "Four", "Five");
            idleUntil(() -> "[Three, Four, Five]".equals(favouritesListed(main)));
            assertEquals("[\"three\",\"four\",\"five\"]", kids.getAsJsonArray("favoriteChannels").toString());
            assertEquals("[Three, Four, Five]", favouritesListed(main));
            markInPicker(main, main.findViewById(R.id.settings_favorite_channels_edit_button), "One");
            idleUntil(() -> "[Three, Four, Five, One]".equals(favouritesListed(main)));
            show(main.getWindow().getDecorView());
            assertEquals("[\"three\",\"four\",\"five\",\"one\"]", kids.getAsJsonArray("favoriteChannels").toString());
            leaveSettings(main);
            openItem(main, ConfigDefinition.MY_TV_CHANNELS);
            idleUntil(() -> "[Three, Four, Five, One]".equals(favouritesListed(main)));
            show(main.getWindow().getDecorView());
            assertEquals("[Three, Four, Five, One]", favouritesListed(main));
            View reset = main.findViewById(R.id.settings_favorite_channels_reset_button);
            reset.performClick();
            frames(main);
            ModalDialog confirm = (ModalDialog) androidx.fragment.app.FragmentManager.findFragment(reset).getParentFragmentManager().findFragmentByTag("SETTINGS_SORT_CHANNELS_RESET_DIALOG");
            confirm.getDialog().findViewById(R.id.modalDialogPrimaryButton).performClick();
            idleUntil(() -> kids.getAsJsonArray("favoriteChannels").toString().equals("[\"one\",\"three\",\"four\",\"five\"]"));
            frames(main);
            assertEquals("[\"one\",\"three\",\"four\",\"five\"]", kids.getAsJsonArray("favoriteChannels").toString());
            assertEquals("[One, Three, Four, Five]", favouritesListed(main));
            leaveSettings(main);
        } finally {
            backend.profileService.profiles.remove("NL");
        }
    }

    /** The user opens the channel picker with the button, marks the channels of those names and saves (enabled by then). */
    private void markInPicker(FragmentActivity main, View button, String... names) throws Exception {
        button.performClick();
        frames(main);
        app.favorites.EditFavoriteChannelsDialog dialog = (app.favorites.EditFavoriteChannelsDialog) main.getSupportFragmentManager().findFragmentByTag("EDIT_FAVORITE_CHANNELS_DIALOG");
        assertNotNull("no channel picker", dialog);
        View picker = dialog.getDialog().getWindow().getDecorView();
        for (String name : names) {
            idleUntil(() -> shows(picker, name));
            ArrayList<View> found = new ArrayList<>();
            picker.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            assertTrue("the channel's name has no room in its row", found.get(0).getWidth() > 0);
            android.view.ViewGroup row = (android.view.ViewGroup) found.get(0).getParent().getParent();
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof com.ralrevex.horizon.ui.base.HznToggleButton && row.getChildAt(i).isShown()) {
                    row.getChildAt(i).performClick();
                }
            }
        }
        frames(main);
        show(picker);
        assertTrue("Save is disabled with " + java.util.Arrays.toString(names) + " marked", picker.findViewById(R.id.agree).isEnabled());
        picker.findViewById(R.id.agree).performClick();
        frames(main);
    }

    /** The channel names My TV channels lists, in its order. */
    private static String favouritesListed(FragmentActivity main) {
        RecyclerView list = main.findViewById(R.id.favorite_channels_recycler_view);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.channel_item_title_view)).getText().toString());
        }
        return names.toString();
    }

    /**
     * Account and profiles lists the Kids profile beside the shared one; its edit button opens the edit page,
     * the user types a new name and saves, and the stand-in holds the new name; the edit page's delete, confirmed,
     * removes the profile from the stand-in.
     */
    @Test
    public void profileIsRenamedThenDeleted() throws Exception {
        holdKidsProfile();
        try {
            FragmentActivity main = startAsFamily();
            openItem(main, ConfigDefinition.ACCOUNT_AND_PROFILES);
            AccountAndProfilesView page = main.findViewById(R.id.accountAndProfilesView);
            idleUntil(() -> page.getProfilesList().getAdapter().getItemCount() > 1);
            layOut(page.getProfilesList(), 1400);
            page.getProfilesList().getChildAt(1).findViewById(R.id.editProfileButton).performClick();
            frames(main);
            Fragment edit = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof app.profile.delete.RalriTecDialogFragment) {
                    edit = fragment.getChildFragmentManager().getFragments().get(0);
                }
            }
            assertNotNull("no profile edit dialog", edit);
            TeltaRelUserEditPageView view = edit.getView().findViewById(R.id.virtual_profile_user_edit_view);
            idleUntil(() -> "Kids".equals(view.getUsernameInputText()));
            view.nameInput.setText("Teens");
            edit.getView().findViewById(R.id.view_profile_edit_save_button).performClick();
            JsonObject kids = backend.profileService.profiles.get("NL").get(1).getAsJsonObject();
            idleUntil(() -> "Teens".equals(kids.get("name").getAsString()));
            assertEquals("Teens", kids.get("name").getAsString());
            frames(main);
            edit.getView().findViewById(R.id.view_profile_edit_delete_button).performClick();
            frames(main);
            Fragment delete = edit.getChildFragmentManager().findFragmentByTag("VIRTUAL_PROFILES_DELETE_DIALOG");
            assertNotNull("no delete dialog", delete);
            ((app.profile.delete.TeltaRelDeleteDialog) delete).deleteButton.performClick();
            JsonArray held = backend.profileService.profiles.get("NL");
            idleUntil(() -> held.size() == 1);
            assertEquals(1, held.size());
            assertEquals("shared", held.get(0).getAsJsonObject().get("profileId").getAsString());
        } finally {
            backend.profileService.profiles.remove("NL");
        }
    }

    /**
     * In app preferences the user turns streaming over mobile data on; the setting the player's start reads
     * (PlaybackStarter, on a mobile network) holds it, and turning it off again clears it.
     */
    @Test
    public void mobileStreamingSettingIsStored() throws Exception {
        FragmentActivity main = signedInMain();
        openItem(main, ConfigDefinition.STREAM_SETTINGS);
        androidx.appcompat.widget.SwitchCompat mobile = main.findViewById(R.id.mobile_streaming_switcher);
        assertNotNull("no mobile streaming switch", mobile);
        app.settings.SettingsStore settings = org.koin.java.KoinJavaComponent.get(app.settings.SettingsStore.class);
        boolean was = settings.isOnline();
        mobile.performClick();
        assertEquals(!was, settings.isOnline());
        mobile.performClick();
        assertEquals(was, settings.isOnline());
        leaveSettings(main);
    }

    /**
     * In a country whose settings ask for a rating after one launch (be), the main screen after the first launch
     * asks the user to rate the app.
     */
    @Test
    public void ratingPromptShowsAfterTheLaunchesSet() throws Exception {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("settings", android.content.Context.MODE_PRIVATE).edit().putString("countryCode", "be").commit();
        FragmentActivity main = signedInMain();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("NOTIFICATION_RATING_DIALOG") != null);
        ModalDialog dialog = (ModalDialog) main.getSupportFragmentManager().findFragmentByTag("NOTIFICATION_RATING_DIALOG");
        assertNotNull("no rating prompt", dialog);
        assertEquals(main.getString(R.string.NOTIFICATION_RATING_BODY), dialog.messageView.getText().toString());
    }

    /**
     * In a country whose settings need a newer version of the app (lu), the sign-in screen asks for the update
     * before anything else.
     */
    @Test
    public void outdatedAppIsAskedToUpdate() throws Exception {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("settings", android.content.Context.MODE_PRIVATE).edit().putString("countryCode", "lu").commit();
        FragmentActivity signIn = (FragmentActivity) start();
        idleUntil(() -> signIn.getSupportFragmentManager().findFragmentByTag("GEO_SEGMENT_MESSAGE_DIALOG") != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("GEO_SEGMENT_MESSAGE_DIALOG");
        assertNotNull("no update prompt", dialog);
        frames(signIn);
        View shown = dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
        assertTrue("no forced update text", shows(shown, signIn.getString(R.string.NOTIFICATION_FORCED_UPDATE_BODY)));
    }

    /**
     * An outage while signed in: the outage feed announces an outage only after the viewer has signed in. When the
     * main screen comes back (onResume runs the app's outage check), the check passes a signed-in session on without
     * asking the feed, and no maintenance notice covers the main screen.
     */
    @Test
    public void outageAfterSignInHoldsNothing() throws Exception {
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("outage");
        java.nio.file.Files.createDirectories(data.resolve("outage"));
        System.setProperty("backend.data", data.toString());
        outage = BackendServer.start();
        System.clearProperty("backend.data");
        try {
            FragmentActivity main = signedInMain();
            long now = System.currentTimeMillis() / 1000;
            java.nio.file.Files.write(data.resolve("outage/en.json"), ("{\"type\": \"outage\", \"message\": \"Back soon\", \"start\": \""
                    + (now - 60) + "\", \"end\": \"" + (now + 3600) + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            shown.pause().resume();
            idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("OUTAGE") != null);
            assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("OUTAGE"));
            assertFalse(main.isFinishing());
        } finally {
            outage.stop();
        }
    }

    /**
     * On a show's title card the user taps the share action; the app's share manager starts the system chooser
     * with the show's link.
     */
    @Test
    public void shareStartsTheChooser() throws Exception {
        Activity card = tapCardAction(signedInMain(), R.string.A11Y_SHARE);
        idleUntil(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertNotNull("no chooser", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
    }

    /** The support section's FAQ lists the back office's questions; its diagnostics page lists this device's details. */
    @Test
    public void faqAndDiagnosticsShow() throws Exception {
        FragmentActivity main = signedInMain();
        openItem(main, ConfigDefinition.FAQ);
        RecyclerView faq = main.findViewById(R.id.faq_settings_recycler_view);
        idleUntil(() -> faq.getAdapter() != null && faq.getAdapter().getItemCount() > 1);
        frames(main);
        show(main.getWindow().getDecorView());
        ArrayList<View> question = new ArrayList<>();
        faq.findViewsWithText(question, "How do I create a profile?", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, question.size());
        main.getWindow().getDecorView().findViewWithTag(ConfigDefinition.DIAGNOSTICS).performClick();
        frames(main);
        RecyclerView details = main.findViewById(R.id.diagnosticsInfoView).findViewById(R.id.recyclerView);
        assertTrue("no diagnostics details", details.getAdapter().getItemCount() > 0);
        leaveSettings(main);
    }

    /**
     * On a show's title card the family account (virtual profiles on, recommendations in its country's permissions)
     * adds the show to its watchlist; the app reports the learn action "added to the watchlist" (5) for the card's media
     * item to the back end's learn-actions, which the stand-in holds.
     */
    @Test
    public void watchlistAddReportsALearnAction() throws Exception {
        tapCardAction(startAsFamily(), R.string.ACCESSIBILITY_WATCHLIST_ADD);
        try {
            idleUntil(() -> backend.profileService.learnActions.containsKey("family"));
            JsonArray reported = backend.profileService.learnActions.get("family");
            assertNotNull("no learn action reached the back end", reported);
            assertEquals(reported.toString(), 1, reported.size());
            assertEquals(reported.toString(), 5, reported.get(0).getAsJsonObject().get("actionId").getAsInt());
            // the card's item is the show's first episode, a media item
            assertEquals(reported.toString(), "standin-ep-101", reported.get(0).getAsJsonObject().getAsJsonObject("resourceId").get("mediaItemId").getAsString());
        } finally {
            backend.profileService.learnActions.remove("family");
        }
    }

    /**
     * Title card visit: a series opened as search opens one (MostRelevantParams with its series id) gets its most
     * relevant episode, the replay programme's latest airing, and its content source (1) from the picker service; the
     * card's visit reports learn action 12 with that source for the listing to the stand-in's learn-actions.
     */
    @Test
    public void titleCardVisitReportsALearnAction() throws Exception {
        FragmentActivity main = startAsFamily();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        com.ralrevex.orionandroid.ui.activity.TitleCardActivity.start(main, app.recording2.RecordingUtils.withMostRelevantParams(new app.media.model.TitleCardArguments(),
                new com.ralrevex.orionandroid.model.drateren.MostRelevantParams(null, "rp-1", null)));
        show(waitForNextActivity(main));
        try {
            idleUntil(() -> backend.profileService.learnActions.containsKey("family"));
            JsonArray reported = backend.profileService.learnActions.get("family");
            assertNotNull("no learn action reached the back end", reported);
            assertEquals(reported.toString(), 12, reported.get(0).getAsJsonObject().get("actionId").getAsInt());
            assertEquals(reported.toString(), "1", reported.get(0).getAsJsonObject().get("contentSourceId").getAsString());
            // the card's item is the programme's latest airing, a listing
            assertTrue(reported.toString(), reported.get(0).getAsJsonObject().getAsJsonObject("resourceId").get("listingId").getAsString().startsWith("rp-1-"));
        } finally {
            backend.profileService.learnActions.remove("family");
        }
    }

    /** The watchlist add on the title card shows the "added" message, naming the card's title, in an overlay window over the card. */
    @Test
    public void watchlistAddShowsTheAddedMessage() throws Exception {
        Activity card = tapCardAction(startAsFamily(), R.string.ACCESSIBILITY_WATCHLIST_ADD);
        String added = card.getString(R.string.ADDED_TO_PLAYLIST, "The Keeper");
        idleUntil(() -> overlayShows(card, added));
        assertTrue("no overlay says " + added, overlayShows(card, added));
    }

    /**
     * A box customer in a country with the operator's message broker (ch) signs in; the app subscribes to the
     * household's purchase-service topic. The customer rents a film on the box; the purchase service's push on that
     * topic makes the app fetch its entitlements (purchases/entitlements) again, and the drawer's Rented page lists the
     * film.
     */
    @Test
    public void purchasePushRefreshesTheEntitlements() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE).edit().putString("countryCode", "ch").commit();
        context.getSharedPreferences("device_features", android.content.Context.MODE_PRIVATE).edit().putBoolean("zapEnabled", true).commit();
        // the MQTT service bound as the system binds it
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setClassName(context, org.eclipse.paho.android.service.MqttService.class.getName()),
                new android.content.ComponentName(context, org.eclipse.paho.android.service.MqttService.class),
                org.robolectric.Robolectric.buildService(org.eclipse.paho.android.service.MqttService.class).create().get().onBind(new Intent()));
        Activity signIn = start();
        ((FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText("boxowner");
        ((FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText("boxowner-password");
        signIn.findViewById(R.id.login_button).performClick();
        Intent optIn = waitForNextActivity(signIn);
        show(optIn);
        shadowOf(signIn).receiveResult(optIn, Activity.RESULT_CANCELED, null);
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        idleUntil(() -> backend.broker.subscriptions.stream().anyMatch(s -> s.endsWith(" NL/purchaseService")));
        backend.rented.put("boxowner", com.google.gson.JsonParser.parseString("[{\"id\": \"rental-2\", \"entitlementEnd\": \"2099-01-01T00:00:00.000Z\", \"mediaItems\": "
                + "[{\"id\": \"crid:mi-night-train\", \"rootId\": \"crid:mi-night-train\", \"title\": \"Night Train\", \"mediaType\": \"FeatureFilm\", \"isAdult\": false, \"duration\": 5400}]}]").getAsJsonArray());
        try {
            backend.asked.clear();
            backend.broker.publish("NL/purchaseService", "{\"action\": \"PS.getEntitlements\"}");
            idleUntil(() -> backend.asked.stream().anyMatch(p -> p.endsWith("/purchases/entitlements")));
            assertTrue(backend.asked.toString(), backend.asked.stream().anyMatch(p -> p.endsWith("/purchases/entitlements")));
            openPage(main, "Rented");
            idleUntil(() -> shows(main.findViewById(R.id.list), "Night Train"));
            assertTrue("the rented film is not listed", shows(main.findViewById(R.id.list), "Night Train"));
        } finally {
            backend.rented.remove("boxowner");
        }
    }

    /** Whether a window on screen other than the activity's own shows the text. */
    @SuppressWarnings("unchecked")
    private static boolean overlayShows(Activity activity, String text) {
        for (View root : (java.util.List<View>) org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews")) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (root != activity.getWindow().getDecorView() && !found.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Opens the stand-in show's title card from main and taps its action button whose description is the given text. */
    private Activity tapCardAction(FragmentActivity main, int description) throws Exception {
        Activity card = openTitleCard(main, "standin-show-1");
        idleUntil(() -> cardAction(card, description) != null);
        View action = cardAction(card, description);
        assertNotNull("no action " + card.getString(description), action);
        View button = action;
        idleUntil(button::isEnabled);
        button.performClick();
        return card;
    }

    /** The card's action button with that description, once the card shows it. */
    private static View cardAction(Activity card, int description) {
        android.view.ViewGroup actions = card.findViewById(R.id.title_card_info_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            View button = actions.getChildAt(i).findViewById(R.id.title_card_action_button);
            if (button != null && card.getString(description).equals(String.valueOf(button.getContentDescription()))) {
                return button;
            }
        }
        return null;
    }

    private static app.parentalcontrol.ParentalControlFragment2 parentalSettings(Fragment fragment) {
        if (fragment instanceof app.parentalcontrol.ParentalControlFragment2) {
            return (app.parentalcontrol.ParentalControlFragment2) fragment;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (parentalSettings(child) != null) {
                return parentalSettings(child);
            }
        }
        return null;
    }

    private static void collect(Fragment fragment, ArrayList<String> shown) {
        if (fragment.isVisible()) {
            shown.add(fragment.getClass().getName());
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            collect(child, shown);
        }
    }
}
