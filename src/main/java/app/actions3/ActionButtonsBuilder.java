/*
 * Builds and maintains the action buttons of one screen, each an ActionItemModel keyed by an
 * integer id, and reports the result to a ButtonsChangeListener. The constructor fills a label
 * table and icon arrays that the fluent add methods read when they build a model, and each add
 * method passes its model to putButton, which adds, replaces or drops it by visibility. Callers
 * chain add calls and then call refreshButtons, which marks at most the first button as action
 * type 0 and hands the listener a copy of the set together with the separately held
 * selectedButton. A visibility callback removes the reported id and refreshes again; reset empties
 * the buttons between builds, while clear only drops the tag map.
 */
package app.actions3;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.ralrevex.orionandroid.R;

import app.actions3.ActionLabel.ResourceActionLabel;
import app.actions3.ActionLabel.StringActionLabel;
import app.metrics.ConfigProvider;
import app.metrics.ConfigProvider.ConfigCounts;
import app.session5.AccountCapabilities;
import androidx.collection.SparseArrayCompat;
import functional.Lazy;
import di.inject.DependencyResolver;
import ui.button.AbstractButtonController;
import ui.button.ButtonController;
import ui.button.ButtonView;
import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ActionButtonsBuilder implements AbstractButtonController.VisibilityListener {
    /**
     * A TreeSet with no comparator, so elements must be Comparable; iteration order, add and
     * remove all follow ActionItem's compareTo rather than the id, which decides the button
     * refreshButtons treats as first.
     */
    public final Set<ActionItem> buttons;
    /**
     * Maps the tags "record", "watch" and "add-to-watchlist" to the latest model built for them;
     * it is written even when putButton drops a GONE model, and reset leaves it intact.
     */
    public final Map<String, ActionItem> buttonsByTag;
    /**
     * Ids allowed to get action type 0 when they come first in refreshButtons; being an ArrayList,
     * contains is a linear scan and duplicates would be harmless.
     */
    public final Collection<Integer> visibleIds;

    /**
     * Resolved lazily; only the constructor reads it, so a later change of the trailer flag does
     * not alter visibleIds of an existing builder.
     */
    public final Lazy<AccountCapabilities> featureFlags = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);

    public interface ButtonsChangeListener {
        void onButtonsChanged(ActionGroup group);
    }

    public interface Refreshable {
        void update();
    }

    /**
     * Field initializers run before the constructor body, so this Lazy already exists when the
     * constructor asks it for the counts.
     */
    public final Lazy<ConfigProvider> appConfig = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    /**
     * Button id to label; each ResourceActionLabel carries three string resources, and getLabel
     * yields null for ids never stored, such as 5 and 7, whose builders create a StringActionLabel
     * instead.
     */
    public final SparseArrayCompat<ActionLabel> labels = new SparseArrayCompat<>(10);
    public final ButtonsChangeListener listener;
    public final Context context;
    /**
     * Kept out of buttons: only addMoreInfoButton sets it, reset nulls it, and refreshButtons
     * passes it to the listener next to the list.
     */
    public ActionItem selectedButton;

    /**
     * Each icon array holds one or two drawable ids and is handed unchanged as the last
     * ActionItemModel argument by the matching add method.
     */
    public int[] primaryIcons;
    public int[] secondaryIcons;
    public int[] recordIcons;
    public int[] pushInteractionIcons;
    public int[] pullIcons;
    public int[] downloadIcons;
    public int[] profileIcons;
    public int[] lockIcons;
    public int[] shareIcons;
    public int[] infoIcons;
    public int[] playIcons;
    public int[] closeIcons;
    public int[] pushIcons;
    public int[] recordPartialIcons;
    public int[] recordPlannedIcons;
    public int[] recordPlannedMoonIcons;
    public int[] leaveAppIcons;
    public int[] backIcons;
    public int[] subtitlesIcons;
    public int[] homeIcons;
    public int[] keyboardIcons;

    public ActionButtonsBuilder(Context context, ButtonsChangeListener listener) {
        this.context = context;
        this.listener = listener;
        buttons = new TreeSet<>();
        buttonsByTag = new HashMap<>();

        // Read once per builder; primaryIcons and secondaryIcons take their single value from
        // these counts instead of a fixed drawable.
        ConfigCounts counts = appConfig.getValue().getCounts();

        infoIcons = new int[]{R.drawable.ic_information, R.drawable.ic_information_interaction};
        primaryIcons = new int[]{counts.getBackToLive()};
        secondaryIcons = new int[]{counts.getPlayerReplay()};

        recordPartialIcons = new int[]{R.drawable.ic_general_record_partially};
        recordPlannedIcons = new int[]{R.drawable.ic_general_record_planned};
        recordIcons = new int[]{R.drawable.ic_general_record};
        recordPlannedMoonIcons = new int[]{R.drawable.ic_general_record_planned_moonlight, R.drawable.ic_general_record_planned_interaction};

        pushIcons = new int[]{R.drawable.ic_general_push_with_tint};
        pushInteractionIcons = new int[]{R.drawable.ic_general_push_with_tint, R.drawable.ic_general_push_interaction};
        playIcons = new int[]{R.drawable.ic_player_play};
        shareIcons = new int[]{R.drawable.ic_general_share};
        closeIcons = new int[]{R.drawable.ic_general_close};
        subtitlesIcons = new int[]{R.drawable.ic_player_subtitles};
        pullIcons = new int[]{R.drawable.ic_general_pull};
        leaveAppIcons = new int[]{R.drawable.ic_general_leave_app};
        downloadIcons = new int[]{R.drawable.ic_general_download};
        homeIcons = new int[]{R.drawable.ic_navigation_home_default};
        backIcons = new int[]{R.drawable.ic_general_back};
        keyboardIcons = new int[]{R.drawable.ic_player_keyboard_with_tint};
        lockIcons = new int[]{R.drawable.ic_general_lock_32dp};
        profileIcons = new int[]{R.drawable.ic_general_profile_gloom};

        // Each key is the id that the matching add method passes to getLabel, for example 11 for
        // addPushButton and 0 for both live variants.
        labels.put(11, new ResourceActionLabel(R.string.PUSH_TV_EXTERNAL_APP_BUTTON,
                R.string.PUSH_TV_EXTERNAL_APP_BUTTON,
                R.string.MULTIPLE_AREA_MEDIUM_BUTTON_WATCH_ON_TV_APP));
        labels.put(Integer.MIN_VALUE, new ResourceActionLabel(R.string.ACTION_MENU_MORE_INFORMATION,
                R.string.ACTION_MENU_MORE_INFORMATION,
                R.string.ACTION_MENU_MORE_INFORMATION));
        labels.put(2, new ResourceActionLabel(R.string.TITLE_CARD_ACTION_LOGIN,
                R.string.ACTION_MENU_LOGIN,
                R.string.ACTION_MENU_LOGIN));
        labels.put(3, new ResourceActionLabel(R.string.TITLE_CARD_ACTION_ACTIVATE_REPLAY,
                R.string.TITLE_CARD_ACTION_ACTIVATE_REPLAY,
                R.string.TITLE_CARD_ACTION_ACTIVATE_REPLAY));
        labels.put(4, new ResourceActionLabel(R.string.TITLE_CARD_ACTION_WATCH,
                R.string.WATCHACTIONTEXT,
                R.string.MULTIPLE_AREA_MEDIUM_BUTTON_WATCH));
        // Ids 13 and 14 carry the same three strings, so the plain and iconed download buttons
        // read alike.
        labels.put(13, new ResourceActionLabel(R.string.TITLE_CARD_ACTION_DOWNLOAD,
                R.string.ACTION_MENU_DOWNLOAD,
                R.string.MULTIPLE_AREA_MEDIUM_BUTTON_DOWNLOAD));
        labels.put(14, new ResourceActionLabel(R.string.TITLE_CARD_ACTION_DOWNLOAD,
                R.string.ACTION_MENU_DOWNLOAD,
                R.string.MULTIPLE_AREA_MEDIUM_BUTTON_DOWNLOAD));
        labels.put(0, new ResourceActionLabel(R.string.PLAYER_ACTION_BACK_TO_LIVE,
                R.string.PLAYER_ACTION_BACK_TO_LIVE,
                R.string.PLAYER_ACTION_BACK_TO_LIVE));
        labels.put(1, new ResourceActionLabel(R.string.PLAYER_ACTION_STARTOVER,
                R.string.PLAYER_ACTION_STARTOVER,
                R.string.PLAYER_ACTION_STARTOVER));
        labels.put(8, new ResourceActionLabel(R.string.TITLE_CARD_ACTION_WATCH_ON_TV,
                R.string.ACTION_MENU_WATCH_ON_TV,
                R.string.MULTIPLE_AREA_MEDIUM_BUTTON_WATCH_ON_TV));
        labels.put(9, new ResourceActionLabel(R.string.TITLE_CARD_ACTION_RENT_ON_TV,
                R.string.ACTION_MENU_RENT_ON_TV,
                R.string.ACTION_MENU_RENT_ON_TV));
        labels.put(10, new ResourceActionLabel(R.string.EST_BUY_ON_TV_BUTTON,
                R.string.EST_BUY_ON_TV_BUTTON,
                R.string.EST_BUY_ON_TV_BUTTON));
        labels.put(12, new ResourceActionLabel(R.string.TITLE_CARD_ACTION_RECORD,
                R.string.ACTION_MENU_RECORD,
                R.string.MULTIPLE_AREA_MEDIUM_BUTTON_RECORD));
        labels.put(-1, new ResourceActionLabel(R.string.TITLE_CARD_ACTION_EDIT_RECORDING,
                R.string.ACTION_MENU_EDIT_RECORDING,
                R.string.MULTIPLE_AREA_MEDIUM_BUTTON_EDIT_RECORDING));
        labels.put(-2, new ResourceActionLabel(R.string.TITLE_CARD_ACTION_ERROR_RECORD,
                R.string.ACTION_MENU_RECORD,
                R.string.ACTION_MENU_RECORD));
        // These calls receive the labels table and the key that later getLabel lookups use:
        // reminder reads 15, watchlist 16, share 19 and the screen lock Integer.MAX_VALUE.
        StringHelper.postDialogAction(R.string.TITLE_CARD_ACTION_REMINDER,
                R.string.ACTION_MENU_REMINDER,
                R.string.MULTIPLE_AREA_MEDIUM_BUTTON_REMINDER, labels, 15);
        StringHelper.postDialogAction(R.string.TITLE_CARD_ACTION_WATCHLIST,
                R.string.ACTION_MENU_WATCHLIST,
                R.string.MULTIPLE_AREA_MEDIUM_BUTTON_WATCH_LIST, labels, 16);

        StringHelper.postDialogAction(R.string.COMPANION_DEVICE_BOX_DISCONNECT,
                R.string.COMPANION_DEVICE_BOX_DISCONNECT,
                R.string.COMPANION_DEVICE_BOX_DISCONNECT, labels, 18);

        StringHelper.postDialogAction(R.string.COMPANION_DEVICE_CHROMECAST_DISCONNECT,
                R.string.COMPANION_DEVICE_CHROMECAST_DISCONNECT,
                R.string.COMPANION_DEVICE_CHROMECAST_DISCONNECT, labels, 17);

        StringHelper.postDialogAction(R.string.A11Y_SHARE,
                R.string.A11Y_SHARE,
                R.string.A11Y_SHARE, labels, 19);

        StringHelper.postDialogAction(R.string.AUDIO_AND_SUBTITLES,
                R.string.AUDIO_AND_SUBTITLES,
                R.string.COMPANION_DEVICE_MEDIUM_BUTTON_AUDIO_AND_SUBTITLES, labels, 20);

        StringHelper.postDialogAction(R.string.PLAYER_ACTION_WATCH_MOVIE,
                R.string.PLAYER_ACTION_WATCH_MOVIE,
                R.string.PLAYER_ACTION_WATCH_MOVIE, labels, 22);

        StringHelper.postDialogAction(R.string.COMPANION_DEVICE_PULL_TEXT,
                R.string.COMPANION_DEVICE_PULL_TEXT,
                R.string.COMPANION_DEVICE_MEDIUM_BUTTON_WATCH_ON_DEVICE, labels, 21);
        StringHelper.postDialogAction(R.string.COMPANION_DEVICE_MEDIUM_BUTTON_MENU,
                R.string.COMPANION_DEVICE_MEDIUM_BUTTON_MENU,
                R.string.COMPANION_DEVICE_MEDIUM_BUTTON_MENU, labels, 23);
        StringHelper.postDialogAction(R.string.COMPANION_DEVICE_MEDIUM_BUTTON_BACK,
                R.string.COMPANION_DEVICE_MEDIUM_BUTTON_BACK,
                R.string.COMPANION_DEVICE_MEDIUM_BUTTON_BACK, labels, 24);
        StringHelper.postDialogAction(R.string.COMPANION_DEVICE_KEYBOARD,
                R.string.COMPANION_DEVICE_KEYBOARD,
                R.string.COMPANION_DEVICE_MEDIUM_BUTTON_KEYBOARD, labels, 25);

        StringHelper.postDialogAction(R.string.PLAYER_ACTION_SCREEN_LOCK,
                R.string.PLAYER_ACTION_SCREEN_LOCK,
                R.string.PLAYER_ACTION_SCREEN_LOCK, labels, Integer.MAX_VALUE);
        // Read by addShareFragmentButton, which reuses shareIcons.
        labels.put(26, new ResourceActionLabel(R.string.ACTION_MENU_SHARE_FRAGMENT,
                R.string.ACTION_MENU_SHARE_FRAGMENT,
                R.string.ACTION_MENU_SHARE_FRAGMENT));
        // Example: with the trailer flag off the list is [2, 4, 9, 3, 5, 10]; with it on, 8 and 11
        // follow, so watch-on-TV and push buttons can also become type 0.
        visibleIds = new ArrayList<>();
        visibleIds.add(2);
        visibleIds.add(4);
        visibleIds.add(9);
        visibleIds.add(3);
        visibleIds.add(5);
        visibleIds.add(10);
        if (featureFlags.getValue().isTrailer()) {
            visibleIds.add(8);
            visibleIds.add(11);
        }
    }

    /**
     * Forgets the tagged models of earlier builds (reset keeps them).
     */
    public void clear() {
        buttonsByTag.clear();
    }

    /**
     * Clears the selection and all buttons but keeps buttonsByTag and labels; the listener hears
     * nothing until refreshButtons runs.
     */
    public void reset() {
        selectedButton = null;
        buttons.clear();
    }

    /**
     * Linear scan in set order; returns the first model with this id, or null when none matches.
     */
    public ActionItem findButton(int id) {
        for (ActionItem button : buttons) {
            if (button.getId() == id) {
                return button;
            }
        }
        return null;
    }

    /**
     * Finds the element by id first because TreeSet.remove locates it through compareTo; only the
     * first match goes, and an absent id changes nothing.
     */
    public final void removeButton(int id) {
        ActionItem toRemove = null;
        for (ActionItem button : buttons) {
            if (button.getId() == id) {
                toRemove = button;
                break;
            }
        }
        if (toRemove != null) {
            buttons.remove(toRemove);
        }
    }

    public boolean hasButton(int id) {
        return findButton(id) != null;
    }

    // Adds a new visible button, replaces an existing one, or removes it when it became GONE.
    public final void putButton(int id, ActionItem button) {
        // The cast requires an ActionItemModel, otherwise a ClassCastException is thrown. Cases:
        // absent and visible is added; absent and GONE is dropped without a trace; present and
        // GONE removes the stored one; present and visible replaces it. Example: calling with id
        // 12 and a GONE model while 12 is stored leaves no id 12.
        boolean hasButton = findButton(id) != null;
        if (!hasButton && ((ActionItemModel) button).visibility != View.GONE) {
            buttons.add(button);
        } else {
            if (hasButton && ((ActionItemModel) button).visibility == View.GONE) {
                // Removal goes by the model's own id field, while the presence check above used
                // the id argument.
                removeButton(((ActionItemModel) button).id);
                return;
            }
            if (hasButton) {
                // Removing first matters: TreeSet.add keeps the old element when compareTo says
                // they are equal, so the new model would otherwise be lost.
                removeButton(((ActionItemModel) button).id);
                buttons.add(button);
            }
        }
    }

    public ActionButtonsBuilder addReplayButton(int layoutType, int buttonTheme, ButtonController<ButtonView> controller) {
        // Uses secondaryIcons, the same icons as the start-over button.
        putButton(3, new ActionItemModel(context, 3, layoutType, 1,
                buttonTheme, getLabel(3), controller, secondaryIcons));
        return this;
    }

    public final ActionLabel getLabel(int key) {
        // Null when no label was registered for the key; the model then receives a null label.
        return labels.get(key, null);
    }

    @Override
    public void onVisibilityChanged(int code) {
        // The code is treated as a button id; the listener is notified even when no button had
        // that id.
        removeButton(code);
        refreshButtons();
    }

    public void refreshButtons() {
        boolean isPrimaryButtonSet = false;

        for (ActionItem button : buttons) {
            // Only the first button in iteration order can get type 0. Example: if the set
            // iterates 4 then 12, button 4 gets 0 and 12 gets 1; if 12 comes first, both get 1
            // since 12 is not in visibleIds.
            if (!isPrimaryButtonSet) {
                if (visibleIds.contains(button.getId())) {
                    button.setActionType(0);
                } else {
                    button.setActionType(1);
                }
                isPrimaryButtonSet = true;
            } else {
                button.setActionType(1);
            }
        }
        // Without a listener the action types are still updated, but no group is published.
        if (listener != null) {
            // A copy, so later changes to the TreeSet do not reach a group the listener already
            // holds.
            List<ActionItem> buttonsCopy = new ArrayList<>(buttons);
            listener.onButtonsChanged(new ActionGroup.ActionGroupImpl(selectedButton, buttonsCopy));
        }
    }

    @Deprecated
    public ActionButtonsBuilder addLiveButtonLegacy(int layout, int buttonTheme, View.OnClickListener listener) {
        putButton(0, new ActionItemModel(context, 0, layout, 1,
                buttonTheme, getLabel(0), listener, primaryIcons));
        return this;
    }

    public ActionButtonsBuilder addLiveButton(int layout, int buttonTheme, ButtonController<ButtonView> controller) {
        putButton(0, new ActionItemModel(context, 0, layout, 1,
                buttonTheme, getLabel(0), controller, primaryIcons));
        return this;
    }

    public ActionButtonsBuilder addDownloadButton(int layout, int buttonTheme,
                                                  ButtonController<ButtonView> controller) {
        // Unlike addDownloadButtonWithIcon (id 14), this model gets no icon array.
        putButton(13, new ActionItemModel(context, 13, layout, 1, buttonTheme,
                getLabel(13), controller));
        return this;
    }

    public ActionButtonsBuilder addDownloadButtonWithIcon(int layout, int buttonTheme,
                                                          ButtonController<ButtonView> clickListener) {
        putButton(14, new ActionItemModel(context, 14, layout, 1, buttonTheme,
                getLabel(14), clickListener, downloadIcons));
        return this;
    }

    public ActionButtonsBuilder addLoginButton(int layoutType, int buttonTheme,
                                               ButtonController<ButtonView> controller) {
        putButton(2, new ActionItemModel(context, 2, layoutType,
                buttonTheme, getLabel(2), controller, profileIcons));
        return this;
    }

    public ActionButtonsBuilder addRecordButton(int layoutType, ButtonController<ButtonView> controller) {
        // No theme argument; 0 goes in the slot where most builders pass 1.
        ActionItemModel modelRecord = new ActionItemModel(context, 12, layoutType, 0,
                getLabel(12), controller);
        // The badge is a color resource id.
        modelRecord.badge = R.color.recording_red;
        putButton(12, modelRecord);
        // Tagged even if putButton dropped the model as GONE.
        buttonsByTag.put("record", modelRecord);
        return this;
    }

    public ActionButtonsBuilder addReminderButton(int layoutType, int buttonTheme,
                                                  ButtonController<ButtonView> controller) {
        putButton(15, new ActionItemModel(context, 15, layoutType,
                buttonTheme, getLabel(15), controller));
        return this;
    }

    public ActionButtonsBuilder addRentOnTvButton(int layoutType, int buttonTheme,
                                                  ButtonController<ButtonView> controller) {
        putButton(9, new ActionItemModel(context, 9, layoutType,
                buttonTheme, getLabel(9), controller, pushIcons));
        return this;
    }

    public ActionButtonsBuilder addWatchExternalAppButton(int layoutType, int buttonTheme,
                                                          ButtonController<ButtonView> controller, final String appName) {
        final Resources resources = context.getResources();
        // The text is the format string filled with appName; this id 7 is not in visibleIds, so
        // unlike addExternalAppButton (id 5) it never gets type 0.
        final String buttonText = resources.getString(R.string.MULTIPLE_AREA_MEDIUM_BUTTON_WATCH_ON_EXTERNAL_APP_TITLE,
                appName);
        putButton(7, new ActionItemModel(
                context, 7, layoutType, buttonTheme, new StringActionLabel(buttonText.toUpperCase(Locale.getDefault()), buttonText, buttonText), controller, leaveAppIcons));
        return this;
    }

    public ActionButtonsBuilder addScreenLockButton(int layoutType, ButtonController<ButtonView> controller) {
        // Its label comes from the Integer.MAX_VALUE entry set up through postDialogAction.
        putButton(Integer.MAX_VALUE, new ActionItemModel(context, Integer.MAX_VALUE, layoutType, 0,
                getLabel(Integer.MAX_VALUE), controller, lockIcons));
        return this;
    }

    public ActionButtonsBuilder addShareButton(int layoutType, int buttonTheme, ButtonController<ButtonView> controller) {
        putButton(19, new ActionItemModel(context, 19, layoutType, 1,
                buttonTheme, getLabel(19), controller, shareIcons));
        return this;
    }

    public ActionButtonsBuilder addStartOverButton(int layoutType, int buttonTheme,
                                                   ButtonController<ButtonView> controller) {
        final ActionItemModel button = new ActionItemModel(context, 1, layoutType,
                1, buttonTheme, getLabel(1), controller, secondaryIcons);
        putButton(1, button);
        return this;
    }

    public ActionButtonsBuilder addExternalAppButton(int layoutType, int buttonTheme,
                                                     ButtonController<ButtonView> controller, final String appName) {
        final Resources resources = context.getResources();
        final String buttonText = resources.getString(R.string.MULTIPLE_AREA_MEDIUM_BUTTON_WATCH_ON_EXTERNAL_APP_TITLE,
                appName);
        putButton(5, new ActionItemModel(
                context, 5, layoutType, buttonTheme, new StringActionLabel(buttonText.toUpperCase(Locale.getDefault()), buttonText, buttonText), controller, leaveAppIcons));
        return this;
    }

    public ActionButtonsBuilder addShareFragmentButton(int layoutType, int buttonTheme, ButtonController<ButtonView> controller) {
        putButton(26, new ActionItemModel(context, 26, layoutType, 1,
                buttonTheme, getLabel(26), controller, shareIcons));
        return this;
    }

    public ActionButtonsBuilder addWatchButton(int layoutType, int buttonTheme,
                                               ButtonController<ButtonView> controller, kotlin.Pair<String, String> tcDates) {

        ActionLabel actionLabel = null;
        // With tcDates present, its two values fill SHOW_TC_WATCH_BUTTON and that text overrides
        // the stored label for id 4; with null, getLabel(4) is used.
        if (tcDates != null) {
            final Resources resources = context.getResources();
            final String buttonText = resources.getString(R.string.SHOW_TC_WATCH_BUTTON, tcDates.getFirst(), tcDates.getSecond());
            actionLabel = new StringActionLabel(buttonText, buttonText, buttonText);
        }
        final ActionItemModel button =
                new ActionItemModel(context, 4, layoutType, buttonTheme,
                        actionLabel != null ? actionLabel : getLabel(4),
                        controller, playIcons);
        putButton(4, button);
        // addWatchOnTvButton writes the same "watch" tag, so whichever runs last wins.
        buttonsByTag.put("watch", button);
        return this;
    }

    public ActionButtonsBuilder addDefaultWatchButton(int layoutType,
                                                      ButtonController<ButtonView> controller) {
        // Theme 0 and no dates, so the label always comes from getLabel(4).
        addWatchButton(layoutType, 0, controller, null);
        return this;
    }

    public ActionButtonsBuilder addWatchlistButton(int layoutType, int buttonTheme,
                                                   ButtonController<ButtonView> controller) {
        final ActionItemModel button = new ActionItemModel(context, 16, layoutType,
                1, buttonTheme, getLabel(16), controller);
        putButton(16, button);
        // Tagged whether or not putButton kept the model.
        buttonsByTag.put("add-to-watchlist", button);
        return this;
    }

    public ActionButtonsBuilder addPushButton(int layoutType, int buttonTheme,
                                              ButtonController<ButtonView> controller) {
        // pushInteractionIcons has two entries, and 0 fills the slot where most builders pass 1.
        putButton(11, new ActionItemModel(context, 11, layoutType, 0,
                buttonTheme, getLabel(11), controller, pushInteractionIcons));
        return this;
    }

    public ActionButtonsBuilder addWatchOnTvButton(int layoutType, int buttonTheme,
                                                   ButtonController<ButtonView> controller, boolean showAsSecondaryAction) {
        ActionItemModel button = new ActionItemModel(context, 8, layoutType,
                showAsSecondaryAction ? 0 : 1, buttonTheme, getLabel(8), controller, pushIcons);
        putButton(8, button);
        buttonsByTag.put("watch", button);
        return this;
    }

    public ActionButtonsBuilder addMoreInfoButton(int layoutType, int buttonTheme, View.OnClickListener listener) {
        // Any theme other than 0 makes this a no-op. The model never enters buttons, so putButton,
        // removeButton and refreshButtons' type assignment leave it alone; only refreshButtons
        // passes it on as the selected item.
        if (buttonTheme == 0) {
            selectedButton = new ActionItemModel(context, Integer.MIN_VALUE, layoutType, 1,
                    0, getLabel(Integer.MIN_VALUE), listener, infoIcons);
            ((ActionItemModel) selectedButton).toneTheme = 2;
        }
        return this;
    }
}
