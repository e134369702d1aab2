/*
 * Sort and filter dialog. On view creation it reads the current state and sort list from its
 * arguments, binds a sort picker, and sets up the no-playable-content switch from config, account
 * and player state. It then wires the agree and disagree buttons to listener classes. The four
 * services it consults are resolved lazily from the root Koin scope, so none is fetched until a
 * branch in onDialogViewCreated first needs it.
 */
package app.details;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import app.cq5.ConfigProvider;
import functional.Lazy;
import functional.Unit;
import app.dialog.BaseDialogFragment;
import app.functional2.Function1;
import app.metrics.StringCatalog;
import movies.SolroLinState;
import oesp.OespUrls;
import app.playback9.PlayerControls;
import popup2.AnchoredPopup;
import app.kotlin.internal.Intrinsics;
import app.di.scope.KoinScope;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.sort4.SolroLinSortList;
import app.sort4.SolroLinSortModel;
import app.util2.AppUtils;

import java.util.List;

public final class FilterDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Argument key for the parcelable sort list read in onDialogViewCreated; STATE_KEY below is
     * the key for the selected state.
     */
    static final String SORT_LIST_KEY = "MOVIES_AND_SERIES_SORT_LIST";
    static final String STATE_KEY = "CURRENT_MOVIES_AND_SERIES_STATE";
    /**
     * Doubles as the analytics name through fragmentTag.
     */
    static final String TAG = "MOVIES_AND_SERIES_FILTER_DIALOG_FRAGMENT";
    public SolroLinSortList sortList;
    public SolroLinState selectedState;
    public String fragmentTag;
    /**
     * Each Lazy resolves one service from the root scope on first getValue. In field order they
     * yield AccountCapabilities, ConfigProvider, PlayerControls and StringCatalog, whatever the
     * field names suggest.
     */
    public final Lazy subscriptionProvider;
    public final Lazy providerStateProvider;
    public final Lazy parentalStateProvider;
    public final Lazy sortStateProvider;
    public final int styleRes;
    public final int layoutRes;
    public Function1<? super SolroLinState, Unit> stateListener;

    public FilterDialogFragment() {
        super();
        // Each provider receives the root scope and null for qualifier and parameters.
        KoinScope scope = getKoin().rootScope;
        subscriptionProvider = AppUtils.lazyValue(new SubscriptionStateProvider(scope, null, null));
        KoinScope scope2 = getKoin().rootScope;
        providerStateProvider = AppUtils.lazyValue(new ProviderStateProvider(scope2, null, null));
        KoinScope scope3 = getKoin().rootScope;
        parentalStateProvider = AppUtils.lazyValue(new ParentalStateProvider(scope3, null, null));
        KoinScope scope4 = getKoin().rootScope;
        sortStateProvider = AppUtils.lazyValue(new SortStateProvider(scope4, null, null));
        styleRes = R.style.SortDialog;
        layoutRes = R.layout.movies_and_series_sort_picker_view;
        fragmentTag = TAG;
    }

    @Override
    public String getAnalyticsName() {
        return fragmentTag;
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    @Override
    public int getStyleId() {
        return styleRes;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Without arguments, selectedState and sortList keep their previous values, which are null
        // on a fresh instance, so the picker is skipped.
        Bundle bundleArguments = this.getArguments();
        if (bundleArguments != null) {
            selectedState = bundleArguments.getParcelable(STATE_KEY);
            this.sortList = bundleArguments.getParcelable(SORT_LIST_KEY);
        }

        SolroLinSortList sortList = this.sortList;
        if (sortList != null) {
            PickerButton pickerButton = view.findViewById(R.id.dialogSortPicker);
            if (pickerButton != null) {
                List<SolroLinSortModel> sorts = sortList.sorts;
                // preselectedPosition must be a valid index into sorts, since the initial sort
                // model is read with sorts.get below.
                int preselectedPosition = sortList.preselectedPosition;

                Object stateProvider = sortStateProvider.getValue();
                StringCatalog stringCatalog = (StringCatalog) stateProvider;
                StringCatalog.CatalogText catalogTextObject = stringCatalog.getCatalogText();
                String accessibilityClickAction = catalogTextObject.getDoubleOpenLabel();

                SolroLinState currentSortState = selectedState;

                // The picker receives the sorting from the selected state, or null when no state
                // was passed, plus a listener that is given the button and the catalog text.
                AnchoredPopup sortPopup = OespUrls.bindSortPicker(pickerButton, sorts, preselectedPosition,
                        currentSortState == null ? null : currentSortState.sorting,
                        new SortSelectListener(this, pickerButton, catalogTextObject)
                );

                SolroLinSortModel initialSortModel = sorts.get(preselectedPosition);
                String text = catalogTextObject.pickerContentDescription(initialSortModel.name);
                // Describes the preselected sort at bind time, e.g. position 0 uses the name of
                // sorts.get(0).
                pickerButton.setContentDescription(text);

                pickerButton.setAccessibilityActionClick(accessibilityClickAction);
                // Clicking the button opens the popup returned by bindSortPicker.
                pickerButton.setOnClickListener(new PopupClickListener(sortPopup));
            }
        }

        SessionState sessionStateInstance = SessionState.getInstance();

        SwitchCompat switchCompat = view.findViewById(R.id.noPlayableContentSwitch);
        if (switchCompat != null) {
            Object configProvider = providerStateProvider.getValue();
            ConfigProvider configProviderInstance = (ConfigProvider) configProvider;
            // The switch is interactive only when the config has the VOD filter available and the
            // account's isTrailer also returns true. For example, available but isTrailer false
            // falls to the else branch below.
            boolean isTrailer = configProviderInstance.getPlayableFilters().isVodFilterAvailable();
            // The account is only consulted when the setting is enabled.
            boolean isTrailer2 = false;
            if (isTrailer) {
                Object subscriptionProviderObj = subscriptionProvider.getValue();
                AccountCapabilities accountCapabilitiesInstance = (AccountCapabilities) subscriptionProviderObj;
                isTrailer2 = accountCapabilitiesInstance.isTrailer();
            }
            if (isTrailer2) {
                Object parentalStateObj = parentalStateProvider.getValue();
                PlayerControls playerControlsInstance = (PlayerControls) parentalStateObj;
                boolean isPlaying = playerControlsInstance.isPlaying();
                // Starts from the player controls' isPlaying value and then reports changes
                // through ToggleCheckListener. The listener is attached after setChecked, so the
                // initial value is not reported.
                switchCompat.setChecked(isPlaying);
                switchCompat.setOnCheckedChangeListener(new ToggleCheckListener(this));
            } else {
                // When the switch is not usable, an online session without purchase keeps it
                // visible but disabled. Otherwise the description, the separator and the switch
                // are all hidden.
                boolean isOnline = sessionStateInstance.isOnlineWithoutPurchase();
                if (isOnline) {
                    switchCompat.setEnabled(false);
                } else {
                    View textView = view.findViewById(R.id.switchDescriptionTextView);
                    Intrinsics.checkNotNullExpressionValue(textView, "view.findViewById<TextView>(R.id.switchDescriptionTextView)");
                    if (textView.getVisibility() != View.GONE) {
                        textView.setVisibility(View.GONE);
                    }
                    View viewSeparator = view.findViewById(R.id.switchSeparateView);
                    Intrinsics.checkNotNullExpressionValue(viewSeparator, "view.findViewById<View>(R.id.switchSeparateView)");
                    if (viewSeparator.getVisibility() != View.GONE) {
                        viewSeparator.setVisibility(View.GONE);
                    }
                    View switchView = view.findViewById(R.id.noPlayableContentSwitch);
                    Intrinsics.checkNotNullExpressionValue(switchView, "view.findViewById<SwitchCompat>(R.id.noPlayableContentSwitch)");
                    if (switchView.getVisibility() != View.GONE) {
                        switchView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The layout must contain the agree and disagree buttons, as both are used without a null
        // check.
        PrimaryButton yesButton = view.findViewById(R.id.agree);
        PrimaryButton noButton = view.findViewById(R.id.disagree);
        // This lookup can be null when the layout has no switch; the agree listener receives it as
        // is.
        SwitchCompat noPlayableSwitch = view.findViewById(R.id.noPlayableContentSwitch);
        yesButton.setOnClickListener(new ToggleClickListener(this, noPlayableSwitch));
        noButton.setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the state callback so the dialog keeps no reference to it after detaching.
        this.stateListener = null;
    }
}
