/*
 * Shows parental-control settings: a change-PIN entry with a lockout notice, a recordings-PIN
 * switch, and an age-rating row whose popup lists the visible rating groups. When the view is
 * created, layout sections are bound according to account state and feature flags. Group and PIN
 * data then come from saved state (this fragment's Bundle or the parent fragment's arguments) or
 * from a playback-config request, whose SettingsLoadCallback feeds restoreSavedState and
 * applyIncorrectAttempts. The shared state is groupModels, norvaRenModel and restrictedGroupCount:
 * restoreSavedState fills them, findRestrictedGroupIndex and showAgeRatingPopup read the groups,
 * and onSaveInstanceState writes them back.
 */
package app.parentalcontrol;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.account.ApiUrls;
import app.activity.ActivityAccess;
import app.accessibility3.ButtonRoleDelegate;
import app.cq5.ConfigProvider;
import app.data.repository.ContentRepository;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.metrics.StringCatalog;
import app.parentalcontrol2.GroupModel;
import app.parentalcontrol2.RatingModel;
import app.parentalcontrol2.WatershedNorvaRenModel;
import app.norvaren.PinCache;
import app.norvaren.PinMarker;
import app.permission.PermissionChecker;
import app.playback.StringMapper;
import app.ratings.RatingsLoader;
import app.remote3.TvPushCallback;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings2.ParentalControlFragment;
import app.task.DefaultActiveSubscriber;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import async2.BackgroundTask;
import com.ralrevex.horizon.ui.error.PinErrorView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.gson.websession.ParentalSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import popup2.AnchoredPopup;
import functional.BroadcastSlot;
import popup4.TypedPopupMenu;
import provider2.Provider2;

import java.util.ArrayList;
import java.util.List;

public class ParentalControlFragment2 extends ParentalControlFragment implements View.OnClickListener {
    public View progressBar;
    public TextView ageRatingHeader;
    public TextView ageRatingText;
    public AnchoredPopup ageRatingPopup;
    public View ageRatingLayout;
    /**
     * Set in restoreSavedState to the order of the restricted group. loadContentRatingCodes treats
     * it as the number of leading groups whose codes it gathers, so the starting value
     * NO_SELECTION (0) gathers none.
     */
    public int restrictedGroupCount = NO_SELECTION;
    public View changePinButton;
    public SwitchCompat recordingsPinSwitch;
    /**
     * Rating codes gathered by loadContentRatingCodes and passed as the only parameter to
     * RatingsLoader.
     */
    public List<String> contentRatingCodes;
    public List<GroupModel> groupModels;
    public WatershedNorvaRenModel norvaRenModel;
    /**
     * Created as a PinCache in onViewCreated. loadContentRatingCodes casts it back to PinCache, so
     * it must be set before that call.
     */
    public PinMarker presenter;
    public PinErrorView pinErrorView;
    public static final int NO_SELECTION = 0;
    private static final String PARENTAL_CONTROL_SAVE_STATE_KEY = "PARENTAL_CONTROL_SAVE_STATE_KEY";
    /**
     * Each of these fields is resolved by its generic type and read through getValue() at the
     * point of use.
     */
    public final ff0.c_2<StringMapper> ratingTranslator = lh0.b_2.B(StringMapper.class, null, null, 6);

    public final ff0.c_2<AccountCapabilities> parentalSettingsProvider = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> featureToggles = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<ActivityAccess> sessionManager = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<Provider2> accountRepository = lh0.b_2.B(Provider2.class, null, null, 6);
    public final ff0.c_2<TvPushCallback> ratingRepository = lh0.b_2.B(TvPushCallback.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> pinLockState = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<StringCatalog> localizer = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final ff0.c_2<ContentRepository> navigationController = lh0.b_2.B(ContentRepository.class, null, null, 6);
    public final ff0.c_2<ApiUrls> pinSettingsProvider = lh0.b_2.B(ApiUrls.class, null, null, 6);

    public ParentalControlFragment2() {
        super(R.layout.fragment_parental_control_settings);
    }

    @Override
    public boolean hasNextFragment() {
        return false;
    }

    @Override
    public String getPreferenceKey(ParamKey key) {
        switch (key) {
            case END_TIME:
                return "norvaRen_time";
            case STATUS:
                return "norvaRen_status";
            case INCORRECT_STATUS:
                return "incorrectParentalStatus";
            case LAST_INCORRECT_TIME:
                return "lastIncorrectTimeParental";
            default:
                return null;
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return (ProgressBar) progressBar;
    }

    @Override
    public void applyIncorrectAttempts(int incorrectAttempts, boolean showError) {
        // When the fragment is not resumed its views may be gone or stale, so the update is
        // skipped.
        if (!isResumed()) {
            return;
        }
        // Rebinding makes the change-PIN button visible, so counts other than 0 and 3 leave the
        // button shown and the error view unchanged.
        bindPinViews(getView());
        if (incorrectAttempts == 0) {
            changePinButton.setVisibility(View.VISIBLE);
            pinErrorView.setVisibility(View.GONE);
        } else if (incorrectAttempts == 3) {
            changePinButton.setVisibility(View.GONE);
            pinErrorView.setVisibility(View.VISIBLE);
            // Fills the lockout caption with the remaining minutes from getRemainingMinutes.
            pinErrorView.setMessage(String.format(getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_BODY), getRemainingMinutes()));

            // Focus moves only when the caller asks, so the initial load (showError false) leaves
            // accessibility focus where it is.
            if (showError) {
                AppUtilsKt.focusFirstAccessible(pinErrorView);
            }
        }
    }

    /**
     * Gathers the rating codes of the first restrictedGroupCount groups and starts a RatingsLoader
     * with them on the background executor, then re-saves the presenter's initial verification
     * PIN. Example: restrictedGroupCount 2 with groups A{G, PG}, B{12}, C{18} gives [G, PG, 12]. A
     * zero count, or null or empty groups, gives an empty list, which is still sent to the loader.
     */
    public final void loadContentRatingCodes() {
        androidx.fragment.app.FragmentActivity activity = getActivity();

        List<GroupModel> groups = groupModels;
        int contentRatingPosition = restrictedGroupCount;

        // collect the rating codes of all groups before the restricted one
        ArrayList<String> ratingCodes = new ArrayList<>();
        boolean isInvalidData = groups == null || groups.isEmpty();
        if (!isInvalidData && 0 < contentRatingPosition) {
            for (int groupIndex = 0; groupIndex < contentRatingPosition; groupIndex++) {
                GroupModel group = groups.get(groupIndex);
                for (RatingModel rating : group.ratings) {
                    ratingCodes.add(rating.rating);
                }
            }
        }
        contentRatingCodes = ratingCodes;

        AgeRatingCallback ratingCallback = new AgeRatingCallback();
        RatingsLoader ratingsLoader = new RatingsLoader(activity, ratingRepository.getValue());
        ratingsLoader.callback = ratingCallback;
        // The loader takes an array of parameters; only the code list is passed in it.
        ratingsLoader.params = new List[]{contentRatingCodes};
        BackgroundTask.EXECUTOR.execute(ratingsLoader);

        ((PinCache) presenter).saveVerificationPin(((PinCache) presenter).getInitialPin());
    }

    /**
     * Returns the index of the group that restriction starts at, or -1 when there are no settings
     * or no groups. It scans the visible groups and picks the first visible group after the last
     * one that holds an unrestricted rating code.
     */
    public final int findRestrictedGroupIndex() {
        ProfileSettings profileSettings = SessionState.getInstance().getSubscription().profileSettings;
        // Returns -1 when the subscription has no profile settings or no parental settings;
        // callers then show nothing.
        if (profileSettings == null) {
            return -1;
        }
        ParentalSettings parentalSettings = profileSettings.getParentalSettings();
        if (parentalSettings == null) {
            return -1;
        }
        List<String> unrestrictedContentAgeRatingCodes = parentalSettings.getUnrestrictedContentRatingCodes();

        // After the loop, restrictedIndex is the last visible group holding any unrestricted code
        // and enabledIndex is the last visible group; both start at 0.
        int restrictedIndex = 0;
        int enabledIndex = 0;
        List<GroupModel> groups = this.groupModels;
        if (groups != null && !groups.isEmpty()) {
            int groupsCount = groups.size();
            for (int i = 0; i < groupsCount; ++i) {
                GroupModel group = groups.get(i);
                if (group.visible) {
                    enabledIndex = i;
                    for (RatingModel rating : group.ratings) {
                        String ratingCode = rating.rating;
                        if (kotlin.collections.CollectionsKt.contains(unrestrictedContentAgeRatingCodes, ratingCode)) {
                            restrictedIndex = i;
                        }
                    }
                }
            }

            // a visible group lies after the last unrestricted one: pick the first visible group from there
            if (enabledIndex > restrictedIndex) {
                int proposedRestrictionIndex = 0;
                // With no unrestricted codes the search starts at group 0; otherwise it starts
                // just past the last unrestricted group. Example: three visible groups with
                // unrestricted codes only in group 0 give restrictedIndex 0, enabledIndex 2, start
                // 1, result 1.
                if (!unrestrictedContentAgeRatingCodes.isEmpty()) {
                    proposedRestrictionIndex = restrictedIndex + 1;
                }

                for (int i = proposedRestrictionIndex; i < enabledIndex + 1; ++i) {
                    if (groups.get(i).visible) {
                        return i;
                    }
                }
                return restrictedIndex;
            }

            // The last visible group is itself unrestricted, or no group is visible and both
            // indexes are 0; that index is returned.
            restrictedIndex = enabledIndex;
        } else {
            // Null or empty groups give -1.
            restrictedIndex = -1;
        }
        return restrictedIndex;
    }

    /**
     * Finds the PIN header, error view and change-PIN button in rootView, gives the header a
     * heading description, and makes this fragment the button's click handler. It runs from
     * onViewCreated and on every applyIncorrectAttempts, and each time leaves the button visible.
     */
    public final void bindPinViews(View rootView) {
        TextView pinHeader = (TextView) rootView.findViewById(R.id.parentalSettingPinHeader);
        String pinHeaderText = pinHeader.getText().toString();
        String accessiblePinHeaderText = localizer.getValue().getAccessibilityStrings().getHeadingText(pinHeaderText);
        pinHeader.setContentDescription(accessiblePinHeaderText);
        pinErrorView = rootView.findViewById(R.id.parental_control_settings_pin_error_view);
        changePinButton = rootView.findViewById(R.id.parental_control_settings_change_pin_button);
        changePinButton.setOnClickListener(this);
        changePinButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a popup menu of visible rating groups, preselects the restricted one, and anchors it
     * to the age-rating row. A choice is handled by PopupItemClickListener.
     */
    public final void showAgeRatingPopup() {
        int pinGroupIndex = findRestrictedGroupIndex();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // Nothing is shown when no restricted group is found or isActivityAlive rejects the
        // activity.
        if (pinGroupIndex != -1 && CommonExtensionsKt.isActivityAlive(activity)) {
            TypedPopupMenu popupMenu = new TypedPopupMenu<>(getContext());
            StringMapper translator = this.ratingTranslator.getValue();
            ArrayList<BroadcastSlot<String, String>> popupItems = new ArrayList<>();
            // Each visible group with a non-null name becomes an item keyed by its order. The
            // label is the translated name, or the raw name when there is no translator or no
            // translation.
            for (GroupModel group : this.groupModels) {
                String groupOrder = String.valueOf(group.order);
                String groupName = group.name;
                String translatedName;
                if (translator == null || (translatedName = translator.resolve(groupName)) == null) {
                    translatedName = groupName;
                }
                if (group.visible && groupName != null && translatedName != null) {
                    popupItems.add(new BroadcastSlot<>(groupOrder, translatedName));
                }
            }
            popupMenu.populate(popupItems, 1);
            // position of the restricted group among the visible ones
            int selectedPosition = 0;
            // Hidden groups have no row, so only visible groups before pinGroupIndex are counted.
            // Example: visibility [yes, no, yes, yes] with pinGroupIndex 3 selects row 2.
            for (int i = 0; i < pinGroupIndex; i++) {
                if (this.groupModels.get(i).visible) {
                    selectedPosition++;
                }
            }
            popupMenu.setSelected(selectedPosition);
            // Kept in a field so that onPause and onDestroy can dismiss it.
            this.ageRatingPopup = new AnchoredPopup(activity, popupMenu);
            popupMenu.setOnItemClickListener(new PopupItemClickListener(this, activity));
            AnchoredPopup anchoredPopup = this.ageRatingPopup;
            View view = this.ageRatingLayout;
            // Anchors the popup to the age-rating row, offset by the settings side margin.
            AnchoredPopup.showAlignedDefault$default(
                anchoredPopup,
                view,
                getResources().getDimensionPixelSize(R.dimen.settings_content_side_margin),
                0, null, 8
            );
        }
    }

    /**
     * Shows the progress bar and requests the playback config; SettingsLoadCallback hides the bar
     * and applies the result. Does nothing once the fragment is detached from its activity.
     */
    public final void loadPinStatus() {
        if (getActivity() == null) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        ContentRepository navController = this.navigationController.getValue();
        navController.getPlaybackConfig().start(new SettingsLoadCallback(this));
    }

    /**
     * Joins the age-rating header and the chosen value into one content description for the row,
     * so a screen reader announces both together. Needs the age-rating views that onViewCreated
     * binds.
     */
    public final void updateAgeRatingDescription() {
        final StringCatalog stringCatalog = localizer.getValue();
        final StringCatalog.CatalogText accessibilityHelper = stringCatalog.getAccessibilityStrings();
        final String ageRatingLabel = ageRatingHeader.getText().toString();
        final String ageRatingValue = ageRatingText.getText().toString();
        final String ageRatingDescription = accessibilityHelper.getHeadingWithDescription(ageRatingLabel, ageRatingValue);
        ageRatingLayout.setContentDescription(ageRatingDescription);
    }

    /**
     * Applies group and PIN-switch data, either from saved state or from a fresh load. A null
     * argument leaves its part untouched. The group part uses ageRatingLayout and the other
     * age-rating views, which onViewCreated binds only in its parental-settings branch.
     */
    public final void restoreSavedState(@Nullable List<GroupModel> groupModels, @Nullable WatershedNorvaRenModel norvaRenModel) {
        if (groupModels != null) {
            // Copied so that later changes to the caller's list do not change this fragment's
            // groups.
            this.groupModels = new ArrayList<>(groupModels);

            // update age rating info
            ageRatingLayout.setVisibility(View.VISIBLE);
            String simpleParentalName;
            int pinGroupIndex = findRestrictedGroupIndex();
            Context activity = getActivity();
            if (pinGroupIndex != -1 && CommonExtensionsKt.isActivityAlive(activity)) {
                simpleParentalName = this.groupModels.get(pinGroupIndex).name;
                // The group's order becomes the count that loadContentRatingCodes uses.
                restrictedGroupCount = this.groupModels.get(pinGroupIndex).order;
                String translatedAgeRating = ratingTranslator.getValue().resolve((simpleParentalName));
                // A null translation clears the text; "off" in any letter case shows the
                // no-restriction string; any other value fills the restrict-content pattern.
                ageRatingText.setText(translatedAgeRating == null ? null
                    : "off".equalsIgnoreCase(translatedAgeRating) ? activity.getString(R.string.PARENTAL_CONTROL_NO_RESTRICTION) : String.format(activity.getString(R.string.PARENTAL_CONTROL_RESTRICT_CONTENT_PATTERN), translatedAgeRating));
                updateAgeRatingDescription();
            }
        }
        if (norvaRenModel != null) {

            // update status switches
            boolean isNorvaRenDisabled = norvaRenModel.isNorvaRenDisabled;
            if (recordingsPinSwitch != null) {
                // Removing the listener first stops this programmatic setChecked from firing
                // RecordingsPinSwitchListener.
                recordingsPinSwitch.setOnCheckedChangeListener(null);
                // Checked means the PIN is not disabled.
                recordingsPinSwitch.setChecked(!isNorvaRenDisabled);
                recordingsPinSwitch.setOnCheckedChangeListener(new RecordingsPinSwitchListener(this));
            }

            this.norvaRenModel = norvaRenModel;

        }
    }

    @Override
    public void onClick(View view) {
        // The age-rating row opens the group popup; the change-PIN button asks the hosting
        // PinChangeNavigator to open PIN change.
        switch (view.getId()) {
            case R.id.parental_control_settings_age_rating_layout:
                showAgeRatingPopup();
                break;
            case R.id.parental_control_settings_change_pin_button:
                // When findListener yields no PinChangeNavigator, the click is ignored.
                PinChangeNavigator pinChangeNavigator = CursorUtils.findListener(this, PinChangeNavigator.class);
                if (pinChangeNavigator != null) {
                    pinChangeNavigator.openChangePin();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the popup window does not outlive the fragment.
        if (ageRatingPopup != null) {
            ageRatingPopup.popupWindow.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed so the popup does not stay on screen once the fragment leaves the foreground.
        if (ageRatingPopup != null) {
            ageRatingPopup.popupWindow.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Groups and the norvaRen model go into one VerifiedStateModel, which is handed to
        // saveChildFragmentState and stored under PARENTAL_CONTROL_SAVE_STATE_KEY. onViewCreated
        // reads it from the Bundle or, failing that, from the parent fragment's arguments.
        PinStateModel.VerifiedStateModel state = new PinStateModel.VerifiedStateModel(groupModels, norvaRenModel);
        saveChildFragmentState(state);
        outState.putParcelable(PARENTAL_CONTROL_SAVE_STATE_KEY, state);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created first, because loadContentRatingCodes casts it to PinCache.
        this.presenter = new PinCache();

        // bind views
        progressBar = view.findViewById(R.id.parental_control_progress_bar);
        // Live accounts that are not PIN-locked get the recordings-PIN switch. Otherwise the
        // age-rating section is set up, but only when parental settings may be changed. The
        // branches exclude each other, so the age-rating views stay null when the switch is shown.
        boolean isLiveSettings = parentalSettingsProvider.getValue().isLive();
        if (featureToggles.getValue().isAllowPinChange()) {
            bindPinViews(view);
        } else {
            view.findViewById(R.id.parental_control_settings_pin_layout).setVisibility(View.GONE);
        }
        final PermissionChecker lockedChecker = pinLockState.getValue();
        if (isLiveSettings && !lockedChecker.isLocked()) {
            ViewFragmentKt.setVisible(view.findViewById(R.id.parental_control_settings_pin_switcher));
            recordingsPinSwitch = view.findViewById(R.id.parental_control_settings_recordings_pin_switch);
            // Starts checked; restoreSavedState later sets the real value.
            recordingsPinSwitch.setChecked(true);
        } else  if (featureToggles.getValue().isAllowParentalSettingsChange()) {
            ViewFragmentKt.setVisible(view.findViewById(R.id.parental_control_settings_parental_settings_layout));
            TextView parentalSettingsHeader = view.findViewById(R.id.parentalSettingsHeader);
            String parentalSettingsHeaderText = parentalSettingsHeader.getText().toString();
            String accessibleParentalSettingsHeaderText = localizer.getValue().getAccessibilityStrings().getHeadingText(parentalSettingsHeaderText);
            parentalSettingsHeader.setContentDescription(accessibleParentalSettingsHeaderText);
            ageRatingHeader = view.findViewById(R.id.ageRatingButtonHeader);
            ageRatingLayout = view.findViewById(R.id.parental_control_settings_age_rating_layout);
            ageRatingText = view.findViewById(R.id.parental_control_settings_age_rating_text);
            ageRatingLayout.setOnClickListener(this);
            // Kept hidden until restoreSavedState has groups to show.
            ageRatingLayout.setVisibility(View.GONE);

            AppUtilsKt.setAccessibilityDelegate(ageRatingLayout, new ButtonRoleDelegate(localizer.getValue().getAccessibilityStrings().getButtonLabel()));
        }

        // restore saved data
        PinStateModel.VerifiedStateModel verifiedPinStateModel = null;
        // Saved state is looked for first in this fragment's Bundle, then in the
        // CHILD_FRAGMENT_SAVED_STATE bundle of the parent's arguments. The instanceof checks skip
        // any value that is not a VerifiedStateModel.
        if (savedInstanceState != null && savedInstanceState.getParcelable(PARENTAL_CONTROL_SAVE_STATE_KEY) instanceof PinStateModel.VerifiedStateModel) {
            verifiedPinStateModel = savedInstanceState.getParcelable(PARENTAL_CONTROL_SAVE_STATE_KEY);
        } else if (getParentFragment() != null) {
            Bundle parentFragmentArguments = getParentFragment().getArguments();
            if (parentFragmentArguments != null) {
                Bundle childFragmentSavedState = parentFragmentArguments.getBundle("CHILD_FRAGMENT_SAVED_STATE");
                if (childFragmentSavedState != null && childFragmentSavedState.getParcelable(PARENTAL_CONTROL_SAVE_STATE_KEY) instanceof PinStateModel.VerifiedStateModel) {
                    verifiedPinStateModel = childFragmentSavedState.getParcelable(PARENTAL_CONTROL_SAVE_STATE_KEY);
                }
            }
        }
        // Without saved state the data is fetched; with it, no request is made.
        if (verifiedPinStateModel == null) {
            loadPinStatus();
        } else {
            restoreSavedState(verifiedPinStateModel.groupModels, verifiedPinStateModel.norvaRenModel);
        }
    }

    /**
     * Callback handed to RatingsLoader in loadContentRatingCodes; it declares no members of its
     * own.
     */
    public final class AgeRatingCallback implements RatingsLoader.LoadCallback {

        public AgeRatingCallback() { }

    }

    /**
     * Implemented by a host that CursorUtils.findListener locates; openChangePin is called when
     * the change-PIN button is clicked.
     */
    public interface PinChangeNavigator {

        void openChangePin();

    }

    /**
     * Requests the playback config again through SettingsLoadCallback on both result and error, so
     * the screen is reloaded either way.
     */
    public class ParentalSettingsObserver extends DefaultActiveSubscriber<kotlin.Unit> {
        @Override
        public void onResult(kotlin.Unit data) {
            ContentRepository navController = navigationController.getValue();
            navController.getPlaybackConfig().start(new SettingsLoadCallback(ParentalControlFragment2.this));
        }

        @Override
        public void onError(Throwable throwable) {
            ContentRepository navController = navigationController.getValue();
            navController.getPlaybackConfig().start(new SettingsLoadCallback(ParentalControlFragment2.this));
        }
    }

}
