/*
 * Collects the buttons shown on a title card, each keyed by a TitleCardAction id, and hands them
 * to an IActionsUpdate callback. Each setter builds a TitleCardActionButtonIml from the label
 * table and icon arrays the constructor fills, then updateAction adds, replaces or drops it in a
 * TreeSet according to its visibility; some setters also file the button under a
 * TitleCardAutoActionType string for getButtonByType. Setters return the builder for chaining, and
 * nothing reaches the callback until build() reassigns primary and secondary action types and
 * sends a copy of the ordered list with the separate major action. deleteAction, the
 * IActionAvailabilityUpdater callback, removes one action and rebuilds in one step.
 */
package com.ralrevex.horizon.ui.action;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.collection.SparseArrayCompat;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.horizon.ui.titlecard.action.IActionButton;
import com.ralrevex.horizon.ui.titlecard.action.IButtonController;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * State persists between builds and is reset only by clear(); a setter called after build()
 * changes nothing the callback sees until build() runs again.
 */
public class TitleCardActionsBuilder implements BaseButtonController.IActionAvailabilityUpdater {

    /**
     * Label per action id, filled once in the constructor. Besides the TitleCardAction constants
     * it uses keys -1 and -2 for recording variants; these lie outside every action constant (0 to
     * 21 and Integer.MIN_VALUE), so a new constant must not take either value or it would share a
     * label entry.
     */
    private final SparseArrayCompat<ITitleCardLabelData> labelData = new SparseArrayCompat<>();
    /**
     * Current buttons, kept in the elements' own compareTo order. A TreeSet also uses that
     * comparison for contains and remove, which is what lets removeAction and isContainsAction
     * find a button by building a probe that holds only context and action id; this works only
     * while the ordering treats two buttons with the same action id as equal.
     */
    private final Set<ITitleCardActionButton> actionButtons = new TreeSet<>();
    private final Context context;
    /**
     * Receives each result of build(); when null, build() still reassigns action types but
     * delivers nothing.
     */
    private final IActionsUpdate actionsUpdater;
    /**
     * Kept outside actionButtons, so it takes no part in the primary/secondary pass in build() and
     * is passed to the callback separately; only setMajorAction sets it and clear() nulls it.
     */
    private ITitleCardActionButton majorAction;
    /**
     * Drawable ids per button kind, filled in the constructor. Most arrays hold one drawable; the
     * info, planned-moonlight record and watch-on-TV arrays hold two.
     */
    private int[] infoIconIds;
    private int[] backToLiveIconIds;
    private int[] replayIconIds;
    private int[] recordPartialIconIds;
    private int[] recordFailedIconIds;
    private int[] recordPlannedIconIds;
    private int[] recordIconIds;
    private int[] recordPlannedMoonlightIconIds;
    private int[] recordDefaultIconIds;
    private int[] pushIconIds;
    private int[] watchOnTvIconIds;
    private int[] playIconIds;
    private int[] shareIconIds;
    private int[] disconnectIconIds;
    private int[] audioSubtitlesIconIds;
    private int[] pullFromTvIconIds;
    /**
     * Buttons filed under a TitleCardAutoActionType string. WATCH is written by both
     * setActionWatch and setActionWatchOnTv, RECORD by every setActionRecord overload and
     * ADD_TO_WATCHLIST by setActionWatchList, so for each key the last such call wins.
     */
    private final Map<String, ITitleCardActionButton> buttonsByType;
    private int[] thirdPartyIconIds;
    private int[] downloadIconIds;
    private int[] keyboardIconIds;
    private int[] screenlockIconIds;

    /**
     * Action ids that may be given action type 0 when their button comes first in build(); build()
     * only tests membership, so the order of this list has no effect.
     */
    private final Collection<Integer> primaryActionIds;

    /**
     * Called by build() with the major action and the ordered button list.
     */
    public interface IActionsUpdate {
        void onActionsUpdate(ITitleCardActionsData data);
    }

    /**
     * Rebuilds straight after removing, so the callback sees the shorter list without the caller
     * running build(). If the action is absent the set is unchanged but the callback is still
     * notified.
     */
    @Override
    public void deleteAction(int action) {
        removeAction(action);
        build();
    }

    /**
     * Source-only int ids for each action; they key labelData, primaryActionIds and the identity
     * of buttons in actionButtons.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TitleCardAction.ACTION_AUDIO_AND_SUBTITLES,
            TitleCardAction.ACTION_ACTIVATE_REPLAY,
            TitleCardAction.ACTION_BACK_TO_LIVE,
            TitleCardAction.ACTION_BOX_DISCONNECT,
            TitleCardAction.ACTION_CAST_DISCONNECT,
            TitleCardAction.ACTION_DOWNLOAD,
            TitleCardAction.ACTION_DOWNLOAD_PROMO,
            TitleCardAction.ACTION_LOGIN,
            TitleCardAction.ACTION_PULL_FROM_TV,
            TitleCardAction.ACTION_RECORD,
            TitleCardAction.ACTION_RENT_ON_TV,
            TitleCardAction.ACTION_REMINDER,
            TitleCardAction.ACTION_SHARE,
            TitleCardAction.ACTION_STARTOVER,
            TitleCardAction.ACTION_THIRD_PARTY,
            TitleCardAction.ACTION_WATCH,
            TitleCardAction.ACTION_WATCHLIST,
            TitleCardAction.ACTION_WATCH_MOVIE,
            TitleCardAction.ACTION_WATCH_ON_TV,
            TitleCardAction.ACTION_MORE_INFORMATION,
            TitleCardAction.ACTION_SCREENLOCK,
            TitleCardAction.ACTION_WATCH_ON_EXTERNAL_TV_APP,
            TitleCardAction.ACTION_KEYBOARD})
    public @interface TitleCardAction {
        // Used only for the major action built in setMajorAction, never for a button in
        // actionButtons.
        int ACTION_MORE_INFORMATION = Integer.MIN_VALUE;
        int ACTION_BOX_DISCONNECT = 14;
        int ACTION_CAST_DISCONNECT = 13;
        int ACTION_BACK_TO_LIVE = 0;
        int ACTION_STARTOVER = 1;
        int ACTION_LOGIN = 2;
        int ACTION_ACTIVATE_REPLAY = 3;
        int ACTION_WATCH = 4;
        int ACTION_WATCH_ON_EXTERNAL_TV_APP = 5;
        int ACTION_WATCH_ON_TV = 6;
        int ACTION_RENT_ON_TV = 7;
        int ACTION_RECORD = 8;
        int ACTION_DOWNLOAD = 9;
        int ACTION_DOWNLOAD_PROMO = 10;
        int ACTION_REMINDER = 11;
        int ACTION_WATCHLIST = 12;
        int ACTION_SHARE = 15;
        int ACTION_AUDIO_AND_SUBTITLES = 16;
        int ACTION_PULL_FROM_TV = 17;
        int ACTION_THIRD_PARTY = 18;
        int ACTION_WATCH_MOVIE = 19;
        int ACTION_KEYBOARD = 20;
        int ACTION_SCREENLOCK = 21;
    }

    /**
     * Choices for setMajorAction; that method ignores any other value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            MajorActionType.MORE_INFORMATION
    })
    public @interface MajorActionType {
        int MORE_INFORMATION = 0;
    }

    /**
     * Input for the deprecated setActionRecord; statuses with no case in its switch leave the
     * button with no label and an empty icon array.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RecordStatus.STATUS_RECORD_FAILED,
            RecordStatus.STATUS_RECORD_SCHEDULED,
            RecordStatus.STATUS_RECORD_UNSCHEDULED,
            RecordStatus.STATUS_RECORD_UNDEFINED,
            RecordStatus.STATUS_RECORD_RECORDING,
            RecordStatus.STATUS_RECORD_PARTIALLY,
            RecordStatus.STATUS_RECORD_RECORDED,
            RecordStatus.STATUS_BOX_CONNECTING,
            RecordStatus.STATUS_BOX_CONNECTED})
    public @interface RecordStatus {
        // A failed status selects label key -2 in setActionRecord, not key -1, although it shares
        // the number -1 with that key.
        int STATUS_RECORD_FAILED = -1;
        int STATUS_RECORD_UNSCHEDULED = 0;
        int STATUS_RECORD_UNDEFINED = Integer.MIN_VALUE;
        int STATUS_RECORD_SCHEDULED = 1;
        int STATUS_RECORD_RECORDING = 2;
        int STATUS_RECORD_PARTIALLY = 3;
        int STATUS_RECORD_RECORDED = 4;
        int STATUS_BOX_CONNECTING = 5;
        int STATUS_BOX_CONNECTED = 6;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RecordingType.NDVR_RECORDING, RecordingType.LEGACY_RECORDING})
    public @interface RecordingType {
        int NDVR_RECORDING = 0;
        int LEGACY_RECORDING = 1;
    }

    /**
     * String keys for buttonsByType, read back through getButtonByType.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TitleCardAutoActionType.RECORD,
            TitleCardAutoActionType.ADD_TO_WATCHLIST,
            TitleCardAutoActionType.WATCH,
            TitleCardAutoActionType.WATCH_TRAILER})
    public @interface TitleCardAutoActionType {
        String RECORD = "record";
        String ADD_TO_WATCHLIST = "add-to-watchlist";
        String WATCH = "watch";
        String WATCH_TRAILER = "watch-trailer";
    }

    /**
     * Must finish before any setter runs, since each setter reads the label table or an icon array
     * filled here; the builder starts with no buttons and no major action.
     */
    public TitleCardActionsBuilder(final Context context, final IActionsUpdate actionsUpdater) {
        this.context = context;
        this.actionsUpdater = actionsUpdater;
        buttonsByType = new HashMap<>();

        infoIconIds = new int[]{R.drawable.ic_information, R.drawable.ic_information_interaction};

        backToLiveIconIds = new int[]{R.drawable.ic_player_back_to_live};
        replayIconIds = new int[]{R.drawable.ic_player_replay_primary_metadata_gloom};

        recordPartialIconIds = new int[]{R.drawable.ic_general_record_partially};
        recordFailedIconIds = new int[]{R.drawable.ic_general_record_failed};
        recordPlannedIconIds = new int[]{R.drawable.ic_general_record_planned};
        recordIconIds = new int[]{R.drawable.ic_general_record};
        recordPlannedMoonlightIconIds = new int[]{R.drawable.ic_general_record_planned_moonlight,
                R.drawable.ic_general_record_planned_interaction};
        recordDefaultIconIds = new int[]{R.drawable.ic_general_record_default};

        pushIconIds = new int[]{R.drawable.ic_general_push_with_tint};
        watchOnTvIconIds = new int[]{R.drawable.ic_general_push_with_tint,
                R.drawable.ic_general_push_interaction};
        playIconIds = new int[]{R.drawable.ic_player_play};

        shareIconIds = new int[]{R.drawable.ic_general_share};

        disconnectIconIds = new int[]{R.drawable.ic_general_close};

        audioSubtitlesIconIds = new int[]{R.drawable.ic_player_subtitles};

        pullFromTvIconIds = new int[]{R.drawable.ic_general_push_select};

        thirdPartyIconIds = new int[]{R.drawable.ic_general_leave_app};

        downloadIconIds = new int[]{R.drawable.ic_general_download};

        keyboardIconIds = new int[]{R.drawable.ic_player_keyboard_with_tint};

        screenlockIconIds = new int[]{R.drawable.ic_general_lock_32dp};


        // Each label holds two string resources; several actions, such as back to live and start
        // over, reuse one resource for both.
        labelData.put(TitleCardAction.ACTION_MORE_INFORMATION,
                new ITitleCardLabelData.StringResImpl(R.string.ACTION_MENU_MORE_INFORMATION,
                        R.string.ACTION_MENU_MORE_INFORMATION));

        labelData.put(TitleCardAction.ACTION_LOGIN, new ITitleCardLabelData.StringResImpl(R.string.TITLE_CARD_ACTION_LOGIN,
                R.string.ACTION_MENU_LOGIN));

        labelData.put(TitleCardAction.ACTION_ACTIVATE_REPLAY,
                new ITitleCardLabelData.StringResImpl(R.string.TITLE_CARD_ACTION_ACTIVATE_REPLAY,
                        R.string.TITLE_CARD_ACTION_ACTIVATE_REPLAY));

        int watchActionId = R.string.WATCHACTIONTEXT;
        labelData.put(TitleCardAction.ACTION_WATCH,
                new ITitleCardLabelData.StringResImpl(R.string.TITLE_CARD_ACTION_WATCH, watchActionId));

        labelData.put(TitleCardAction.ACTION_DOWNLOAD_PROMO, new ITitleCardLabelData.StringResImpl(R.string.TITLE_CARD_ACTION_DOWNLOAD,
                R.string.ACTION_MENU_DOWNLOAD));

        labelData.put(TitleCardAction.ACTION_BACK_TO_LIVE, new ITitleCardLabelData
                .StringResImpl(R.string.PLAYER_ACTION_BACK_TO_LIVE, R.string.PLAYER_ACTION_BACK_TO_LIVE));

        labelData.put(TitleCardAction.ACTION_STARTOVER, new ITitleCardLabelData
                .StringResImpl(R.string.PLAYER_ACTION_STARTOVER, R.string.PLAYER_ACTION_STARTOVER));

        labelData.put(TitleCardAction.ACTION_WATCH_ON_EXTERNAL_TV_APP, new ITitleCardLabelData
                .StringResImpl(R.string.PUSH_TV_EXTERNAL_APP_BUTTON, R.string.PUSH_TV_EXTERNAL_APP_BUTTON));

        labelData.put(TitleCardAction.ACTION_WATCH_ON_TV, new ITitleCardLabelData
                .StringResImpl(R.string.TITLE_CARD_ACTION_WATCH_ON_TV, R.string.ACTION_MENU_WATCH_ON_TV));

        labelData.put(TitleCardAction.ACTION_RENT_ON_TV, new ITitleCardLabelData
                .StringResImpl(R.string.TITLE_CARD_ACTION_RENT_ON_TV, R.string.ACTION_MENU_RENT_ON_TV));

        labelData.put(TitleCardAction.ACTION_RECORD, new ITitleCardLabelData
                .StringResImpl(R.string.TITLE_CARD_ACTION_RECORD, R.string.ACTION_MENU_RECORD));

        // -1: label of an existing recording
        labelData.put(-1, new ITitleCardLabelData
                .StringResImpl(R.string.TITLE_CARD_ACTION_EDIT_RECORDING, R.string.ACTION_MENU_EDIT_RECORDING));

        labelData.put(TitleCardAction.ACTION_REMINDER, new ITitleCardLabelData
                .StringResImpl(R.string.TITLE_CARD_ACTION_REMINDER, R.string.ACTION_MENU_REMINDER));

        labelData.put(TitleCardAction.ACTION_WATCHLIST, new ITitleCardLabelData
                .StringResImpl(R.string.TITLE_CARD_ACTION_WATCHLIST, R.string.ACTION_MENU_WATCHLIST));

        // -2: label of a failed recording
        labelData.put(-2, new ITitleCardLabelData
                .StringResImpl(R.string.TITLE_CARD_ACTION_ERROR_RECORD, R.string.ACTION_MENU_RECORD));

        labelData.put(TitleCardAction.ACTION_BOX_DISCONNECT, new ITitleCardLabelData
                .StringResImpl(R.string.COMPANION_DEVICE_BOX_DISCONNECT,R.string.COMPANION_DEVICE_BOX_DISCONNECT));

        labelData.put(TitleCardAction.ACTION_CAST_DISCONNECT, new ITitleCardLabelData
                .StringResImpl(R.string.COMPANION_DEVICE_CHROMECAST_DISCONNECT, R.string.COMPANION_DEVICE_CHROMECAST_DISCONNECT));

        labelData.put(TitleCardAction.ACTION_SHARE, new ITitleCardLabelData
                .StringResImpl(R.string.A11Y_SHARE, R.string.A11Y_SHARE));

        labelData.put(TitleCardAction.ACTION_AUDIO_AND_SUBTITLES, new ITitleCardLabelData
                .StringResImpl(R.string.AUDIO_AND_SUBTITLES, R.string.AUDIO_AND_SUBTITLES));

        labelData.put(TitleCardAction.ACTION_WATCH_MOVIE, new ITitleCardLabelData
                .StringResImpl(R.string.PLAYER_ACTION_WATCH_MOVIE, R.string.PLAYER_ACTION_WATCH_MOVIE));

        labelData.put(TitleCardAction.ACTION_PULL_FROM_TV, new ITitleCardLabelData
                .StringResImpl(R.string.COMPANION_DEVICE_PULL_TEXT, R.string.COMPANION_DEVICE_PULL_TEXT));

        labelData.put(TitleCardAction.ACTION_KEYBOARD, new ITitleCardLabelData
                .StringResImpl(R.string.COMPANION_DEVICE_KEYBOARD, R.string.COMPANION_DEVICE_KEYBOARD));

        labelData.put(TitleCardAction.ACTION_SCREENLOCK, new ITitleCardLabelData
                .StringResImpl(R.string.PLAYER_ACTION_SCREEN_LOCK, R.string.PLAYER_ACTION_SCREEN_LOCK));

        // Login, watch, rent-on-TV, activate replay, third party and external TV app are always
        // eligible for primary; watch-on-TV is added below only for isOboUser.
        primaryActionIds = new ArrayList<>();
        primaryActionIds.add(TitleCardAction.ACTION_LOGIN);
        primaryActionIds.add(TitleCardAction.ACTION_WATCH);
        primaryActionIds.add(TitleCardAction.ACTION_RENT_ON_TV);

        primaryActionIds.add(TitleCardAction.ACTION_ACTIVATE_REPLAY);
        primaryActionIds.add(TitleCardAction.ACTION_THIRD_PARTY);
        primaryActionIds.add(TitleCardAction.ACTION_WATCH_ON_EXTERNAL_TV_APP);
        // Read once at construction, so a later change to this flag does not alter which ids may
        // be primary for this builder.
        if (HorizonConfig.getInstance().isOboUser()) {
            primaryActionIds.add(TitleCardAction.ACTION_WATCH_ON_TV);
        }
    }

    /**
     * Passes null for the icon ids. As in every setter, View.GONE removes an existing login button
     * and otherwise the new one is added or replaces the old.
     */
    public TitleCardActionsBuilder setActionLogin(final int visibility,
                                                  @NonNull final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_LOGIN,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_LOGIN),
                        buttonController,
                        null);

        updateAction(TitleCardAction.ACTION_LOGIN, action);
        return this;
    }

    public TitleCardActionsBuilder setActionActivateReplay(final int visibility,
                                                           @NonNull final IButtonController<IActionButton> buttonController) {
        // The extra integer argument 1 is one of the two values, 0 and 1, that build() assigns
        // through setActionType.
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_ACTIVATE_REPLAY,
                        1,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_ACTIVATE_REPLAY),
                        buttonController,
                        replayIconIds);

        updateAction(TitleCardAction.ACTION_ACTIVATE_REPLAY, action);
        return this;
    }

    /**
     * Writes the same ACTION_STARTOVER id as setActionStartOver, so whichever overload runs last
     * leaves its button in the set.
     */
    public TitleCardActionsBuilder setActionStartover(final int visibility,
                                                      final View.OnClickListener listener) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_STARTOVER,
                        1,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_STARTOVER),
                        listener,
                        replayIconIds);

        updateAction(TitleCardAction.ACTION_STARTOVER, action);
        return this;
    }

    /**
     * Passes 0, the value of View.VISIBLE, where the listener overload passes visibility, so this
     * call always adds or replaces the start-over button and never removes it.
     */
    public TitleCardActionsBuilder setActionStartOver(@NonNull IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_STARTOVER,
                        1,
                        0,
                        getLabelData(TitleCardAction.ACTION_STARTOVER),
                        buttonController,
                        replayIconIds);

        updateAction(TitleCardAction.ACTION_STARTOVER, action);
        return this;
    }

    /**
     * Passes 0, equal to View.VISIBLE, in the slot where setActionLogin passes visibility, so the
     * button is always added or replaced. Filing it as the WATCH auto action overwrites any
     * watch-on-TV button filed there.
     */
    public TitleCardActionsBuilder setActionWatch(
            @NonNull final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_WATCH,
                        0,
                        getLabelData(TitleCardAction.ACTION_WATCH),
                        buttonController,
                        playIconIds);

        updateAction(TitleCardAction.ACTION_WATCH, action);
        buttonsByType.put(TitleCardAutoActionType.WATCH, action);
        return this;
    }


    public TitleCardActionsBuilder setActionWatchMovie(final int visibility,
                                                       @NonNull final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_WATCH_MOVIE,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_WATCH_MOVIE),
                        buttonController,
                        playIconIds);
        updateAction(TitleCardAction.ACTION_WATCH_MOVIE, action);
        return this;
    }

    /**
     * Returns null for a type no setter has filed. The map is separate from actionButtons, so a
     * returned button may be absent from the built list, for instance after a GONE update or
     * deleteAction.
     */
    public ITitleCardActionButton getButtonByType(final String buttonType) {
        return buttonsByType.get(buttonType);
    }

    /**
     * The label comes from text rather than the table: upper-cased in the default locale for the
     * first slot and left as given for the second, so "Open app" gives "OPEN APP" and "Open app".
     * text must be non-null because toUpperCase is called on it.
     */
    public TitleCardActionsBuilder setActionThirdParty(final int visibility,
                                                       @NonNull final IButtonController<IActionButton> buttonController,
                                                       @NonNull final String text) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_THIRD_PARTY,
                        visibility,
                        new ITitleCardLabelData.StringImpl(text.toUpperCase(Locale.getDefault()), text),
                        buttonController,
                        thirdPartyIconIds);
        updateAction(TitleCardAction.ACTION_THIRD_PARTY, action);
        return this;
    }

    /**
     * Uses the single push icon; ACTION_RENT_ON_TV is always in primaryActionIds, so this button
     * becomes primary whenever it sorts first.
     */
    public TitleCardActionsBuilder setActionRentOnTv(final int visibility,
                                                     @NonNull final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_RENT_ON_TV,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_RENT_ON_TV),
                        buttonController,
                        pushIconIds);
        updateAction(TitleCardAction.ACTION_RENT_ON_TV, action);
        return this;
    }


    /**
     * Same as the three-argument overload with oboOnDr false, giving 1 as the first integer
     * argument.
     */
    public TitleCardActionsBuilder setActionWatchOnTv(final int visibility,
                                                      final IButtonController<IActionButton> buttonController) {
        return setActionWatchOnTv(visibility, buttonController, false);
    }

    /**
     * oboOnDr picks 0 instead of 1 for the first integer argument, the same two values build()
     * assigns through setActionType. Filing the button as the WATCH auto action replaces any
     * button setActionWatch filed there.
     */
    public TitleCardActionsBuilder setActionWatchOnTv(final int visibility,
                                                      final IButtonController<IActionButton> buttonController,
                                                      final boolean oboOnDr) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_WATCH_ON_TV,
                        oboOnDr ? 0 : 1,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_WATCH_ON_TV),
                        buttonController,
                        watchOnTvIconIds);
        updateAction(TitleCardAction.ACTION_WATCH_ON_TV, action);
        buttonsByType.put(TitleCardAutoActionType.WATCH, action);
        return this;
    }

    /**
     * Reuses thirdPartyIconIds and passes 0 in the slot where most seven-argument setters pass 1.
     */
    public TitleCardActionsBuilder setActionWatchOnExternalTvApp(final int visibility,
                                                                 final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_WATCH_ON_EXTERNAL_TV_APP,
                        0,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_WATCH_ON_EXTERNAL_TV_APP),
                        buttonController,
                        thirdPartyIconIds);
        updateAction(TitleCardAction.ACTION_WATCH_ON_EXTERNAL_TV_APP, action);
        return this;
    }

    /**
     * Starts the button with no label and an empty icon array, then the status switch fills both.
     * The button is enabled only for failed or unscheduled status and then only while
     * isProgressNeeded is false; the other handled statuses disable it. Undefined, box connecting
     * and box connected have no case, so the null label and empty icons remain.
     */
    @Deprecated
    public TitleCardActionsBuilder setActionRecord(@RecordStatus final int status,
                                                   final int visibility,
                                                   final boolean isProgressNeeded,
                                                   final View.OnClickListener listener) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_RECORD,
                        1,
                        visibility,
                        null, listener,
                        new int[0]);
        action.setProgress(isProgressNeeded);
        // All three record setters paint the icon with recording_red.
        action.setIconColor(R.color.recording_red);

        // Example: STATUS_RECORD_PARTIALLY selects label key -1, recordPartialIconIds and a
        // disabled button; STATUS_RECORD_UNSCHEDULED with isProgressNeeded false selects the
        // record label, the two-drawable planned-moonlight icons and an enabled button.
        switch (status) {
            case RecordStatus.STATUS_RECORD_FAILED:
                action.setLabelData(getLabelData(-2));
                action.setIconIds(recordFailedIconIds);
                action.setIsEnabled(!isProgressNeeded);
                break;
            case RecordStatus.STATUS_RECORD_UNSCHEDULED:
                action.setLabelData(getLabelData(TitleCardAction.ACTION_RECORD));
                action.setIconIds(recordPlannedMoonlightIconIds);
                action.setIsEnabled(!isProgressNeeded);
                break;
            case RecordStatus.STATUS_RECORD_SCHEDULED:
                action.setLabelData(getLabelData(TitleCardAction.ACTION_RECORD));
                action.setIconIds(recordPlannedMoonlightIconIds);
                action.setIsEnabled(false);
                break;
            case RecordStatus.STATUS_RECORD_RECORDING:
                action.setLabelData(getLabelData(-1));
                action.setIconIds(recordIconIds);
                action.setIsEnabled(false);
                break;
            case RecordStatus.STATUS_RECORD_PARTIALLY:
                action.setLabelData(getLabelData(-1));
                action.setIconIds(recordPartialIconIds);
                action.setIsEnabled(false);
                break;
            case RecordStatus.STATUS_RECORD_RECORDED:
                action.setLabelData(getLabelData(TitleCardAction.ACTION_RECORD));
                action.setIconIds(recordPlannedIconIds);
                action.setIsEnabled(false);
                break;
            default:
                break;
        }
        updateAction(TitleCardAction.ACTION_RECORD, action);
        buttonsByType.put(TitleCardAutoActionType.RECORD, action);
        return this;
    }

    /**
     * Passes 0, equal to View.VISIBLE, where the next overload passes visibility, so the record
     * button is always added or replaced; no icon array is passed.
     */
    public TitleCardActionsBuilder setActionRecord(final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_RECORD,
                        0,
                        getLabelData(TitleCardAction.ACTION_RECORD),
                        buttonController);
        action.setIconColor(R.color.recording_red);
        updateAction(TitleCardAction.ACTION_RECORD, action);
        buttonsByType.put(TitleCardAutoActionType.RECORD, action);
        return this;
    }

    public TitleCardActionsBuilder setActionRecord(final int visibility,
                                                   final RecordingState recordStatus,
                                                   final IButtonController<IActionButton> buttonController) {
        // Only RecordingState.UNDEFINED keeps the record label; any other state uses the label at
        // key -1.
        final ITitleCardLabelData iTitleCardLabelData = recordStatus == RecordingState.UNDEFINED ? getLabelData(TitleCardAction.ACTION_RECORD) : getLabelData(-1);

        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_RECORD,
                        visibility,
                        iTitleCardLabelData,
                        buttonController);
        action.setIconColor(R.color.recording_red);
        updateAction(TitleCardAction.ACTION_RECORD, action);
        buttonsByType.put(TitleCardAutoActionType.RECORD, action);
        return this;
    }

    /**
     * Passes a null label and an empty icon array, whereas setActionDownloadPromo uses the
     * download promo label and downloadIconIds.
     */
    public TitleCardActionsBuilder setActionDownload(final int visibility, final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_DOWNLOAD,
                        1,
                        visibility,
                        null,
                        buttonController,
                        new int[0]);
        updateAction(TitleCardAction.ACTION_DOWNLOAD, action);
        return this;
    }

    public TitleCardActionsBuilder setActionDownloadPromo(final int visibility,
                                                          final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_DOWNLOAD_PROMO,
                        1,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_DOWNLOAD_PROMO),
                        buttonController,
                        downloadIconIds);
        updateAction(TitleCardAction.ACTION_DOWNLOAD_PROMO, action);
        return this;
    }

    /**
     * Takes the label from the table and passes no icon array.
     */
    public TitleCardActionsBuilder setActionReminder(final int visibility,
                                                     final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_REMINDER,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_REMINDER),
                        buttonController);
        updateAction(TitleCardAction.ACTION_REMINDER, action);
        return this;
    }

    /**
     * Filing under ADD_TO_WATCHLIST makes this button reachable through getButtonByType.
     */
    public TitleCardActionsBuilder setActionWatchList(final int visibility,
                                                      final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_WATCHLIST,
                        1,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_WATCHLIST),
                        buttonController);
        updateAction(TitleCardAction.ACTION_WATCHLIST, action);
        buttonsByType.put(TitleCardAutoActionType.ADD_TO_WATCHLIST, action);
        return this;
    }

    public TitleCardActionsBuilder setActionBackToLive(final int visibility,
                                                       final View.OnClickListener listener) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_BACK_TO_LIVE,
                        1,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_BACK_TO_LIVE),
                        listener,
                        backToLiveIconIds);

        updateAction(TitleCardAction.ACTION_BACK_TO_LIVE, action);
        return this;
    }

    /**
     * type must be non-null because equals is called on it. Only the exact, case-sensitive string
     * "Mediabox" selects the box variant; any other value gives the cast variant. Each branch
     * removes the other disconnect id before adding its own, so at most one disconnect button is
     * ever in the set, and both pass 0 in the visibility slot.
     */
    public TitleCardActionsBuilder setActionDisconnect(final String type,
                                                       final View.OnClickListener listener) {

        TitleCardActionButtonIml action;

        if (type.equals("Mediabox")) {
            action = new TitleCardActionButtonIml(context,
                    TitleCardAction.ACTION_BOX_DISCONNECT,
                    1,
                    0,
                    getLabelData(TitleCardAction.ACTION_BOX_DISCONNECT),
                    listener,
                    disconnectIconIds);
            removeAction(TitleCardAction.ACTION_CAST_DISCONNECT);
            updateAction(TitleCardAction.ACTION_BOX_DISCONNECT, action);
        } else {
            action = new TitleCardActionButtonIml(context,
                    TitleCardAction.ACTION_CAST_DISCONNECT,
                    1,
                    0,
                    getLabelData(TitleCardAction.ACTION_CAST_DISCONNECT),
                    listener,
                    disconnectIconIds);
            removeAction(TitleCardAction.ACTION_BOX_DISCONNECT);
            updateAction(TitleCardAction.ACTION_CAST_DISCONNECT, action);
        }
        return this;
    }

    /**
     * Visibility decides add, replace or remove exactly as in updateAction.
     */
    public TitleCardActionsBuilder setActionShare(final int visibility,
                                                  final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_SHARE,
                        1,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_SHARE),
                        buttonController,
                        shareIconIds);
        updateAction(TitleCardAction.ACTION_SHARE, action);
        return this;
    }


    public TitleCardActionsBuilder setActionAudioAndSubtitles(final int visibility,
                                                              final View.OnClickListener listener) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_AUDIO_AND_SUBTITLES,
                        1,
                        visibility,
                        getLabelData(TitleCardAction.ACTION_AUDIO_AND_SUBTITLES),
                        listener,
                        audioSubtitlesIconIds);
        updateAction(TitleCardAction.ACTION_AUDIO_AND_SUBTITLES, action);
        return this;
    }

    /**
     * Passes 0 in the visibility slot, so the pull button is always added or replaced, never
     * removed by this call.
     */
    public TitleCardActionsBuilder setActionPullFromTv(final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_PULL_FROM_TV,
                        1,
                        0,
                        getLabelData(TitleCardAction.ACTION_PULL_FROM_TV),
                        buttonController,
                        pullFromTvIconIds);

        updateAction(TitleCardAction.ACTION_PULL_FROM_TV, action);
        return this;
    }

    /**
     * Passes 0 in the visibility slot, so the keyboard button is always added or replaced.
     */
    public TitleCardActionsBuilder setActionKeyboard(final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_KEYBOARD,
                        1,
                        0,
                        getLabelData(TitleCardAction.ACTION_KEYBOARD),
                        buttonController,
                        keyboardIconIds);

        updateAction(TitleCardAction.ACTION_KEYBOARD, action);
        return this;
    }

    /**
     * Uses the six-argument form with 0 in the visibility slot, so the screen lock button is
     * always added or replaced.
     */
    public TitleCardActionsBuilder setScreenlockAction(final IButtonController<IActionButton> buttonController) {
        final TitleCardActionButtonIml action =
                new TitleCardActionButtonIml(context,
                        TitleCardAction.ACTION_SCREENLOCK,
                        0,
                        getLabelData(TitleCardAction.ACTION_SCREENLOCK),
                        buttonController,
                        screenlockIconIds);

        updateAction(TitleCardAction.ACTION_SCREENLOCK, action);
        return this;
    }

    /**
     * Any majorActionType other than MORE_INFORMATION leaves majorAction as it was. The built
     * button is not placed in actionButtons, so it needs no updateAction call.
     */
    public TitleCardActionsBuilder setMajorAction(@MajorActionType final int majorActionType,
                                                  final View.OnClickListener listener) {
        if (majorActionType == MajorActionType.MORE_INFORMATION) {
            majorAction = new TitleCardActionButtonIml(context,
                    TitleCardAction.ACTION_MORE_INFORMATION,
                    1,
                    0,
                    getLabelData(TitleCardAction.ACTION_MORE_INFORMATION),
                    listener,
                    infoIconIds);
            majorAction.setToneTheme(2);
        }

        return this;
    }

    /**
     * Plain lookup in the table filled by the constructor; keys -1 and -2 reach the recording
     * labels.
     */
    @NonNull
    private ITitleCardLabelData getLabelData(final int action) {
        return labelData.get(action);
    }

    /**
     * Four outcomes: absent and not GONE adds; present and GONE removes; present and not GONE
     * replaces; absent and GONE does nothing. View.INVISIBLE is not GONE, so it still adds.
     * Example: setActionShare(View.GONE, c) after a visible share removes it, while a first call
     * with View.GONE adds nothing.
     */
    private void updateAction(@TitleCardAction final int actionType,
                              final ITitleCardActionButton action) {
        final boolean containsAction = isContainsAction(actionType);

        if (!containsAction && action.getVisibility() != View.GONE) {
            addButton(action);
        } else if (containsAction && action.getVisibility() == View.GONE) {
            removeAction(action.getTitleCardAction());
        } else if (containsAction) {
            replaceButton(action);
        }
    }

    private void addButton(ITitleCardActionButton action) {
            actionButtons.add(action);
    }

    /**
     * Removal comes first because TreeSet.add keeps the existing element when an equal one is
     * present; without it the old button with its old controller would stay.
     */
    private void replaceButton(ITitleCardActionButton action) {
        actionButtons.remove(action);
        actionButtons.add(action);
    }

    /**
     * Does nothing when no button with this id is present.
     */
    private void removeAction(@TitleCardAction final int actionType) {
        actionButtons.remove(new TitleCardActionButtonIml(context, actionType));
    }

    public boolean isContainsAction(@TitleCardAction final int actionType) {
        return actionButtons.contains(new TitleCardActionButtonIml(context, actionType));
    }

    /**
     * Keeps the label table and icon arrays, and does not call build(), so the callback holds its
     * last list until the next build.
     */
    public void clear() {
        majorAction = null;
        actionButtons.clear();
    }

    /**
     * Walks the set in its sort order. Example: if ACTION_WATCH sorts first it gets 0, being in
     * primaryActionIds, and a later watch-on-TV button built with 0 is set to 1; if ACTION_SHARE
     * sorts first it gets 1, and no button ends with 0. An empty set skips the loop and sends an
     * empty list.
     */
    public void build() {
        // Only the first button may be primary (0); all others are demoted to secondary (1).
        boolean isFirstButton = true;
        for (ITitleCardActionButton button : actionButtons) {
            if (isFirstButton) {
                if (primaryActionIds.contains(button.getTitleCardAction())) {
                    button.setActionType(0);
                } else {
                    button.setActionType(1);
                }
                isFirstButton = false;
            } else {
                // Only a button still at 0 is changed; any other value set at construction
                // survives.
                if (button.getActionType() == 0) {
                    button.setActionType(1);
                }
            }
        }
        if (actionsUpdater != null) {
            // A new ArrayList, so later changes to the set do not alter a list already delivered,
            // though the button objects themselves are shared; majorAction may be null here.
            actionsUpdater.onActionsUpdate(new ITitleCardActionsData.Impl(majorAction, new ArrayList<>(actionButtons)));
        }
    }
}
