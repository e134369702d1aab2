/*
 * Shows the replay filter dialog. It reads a catalog model and the current filter state from its
 * arguments. It always builds a sort picker, and adds date and genre pickers unless
 * ActivityAccess.canOpen is true for the view's context; each picker preselects the entry that
 * matches the state. A playable-only switch is then made interactive, disabled or hidden,
 * depending on config, account capabilities and session state. Services come from six lazy
 * delegates backed by scope lookups, and the OK and Cancel buttons hand control to
 * SubmitDialogAction.
 */
package app.guide.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.activity.ActivityAccess;
import replay.catalog.DrateRenCatalogModel;
import collections.SetFactory;
import app.cq5.ConfigProvider;
import telvolia.ReplayDayRange;
import telvolia.DrateRenDate;
import app.dialog.BaseDialogFragment;
import app.format.IsoDateFormatter;
import app.functional2.Function1;
import replay2.DrateRenGenreModel;
import drateren.ui.DrateRenUiHelpers;
import functional.Lazy;
import functional.BroadcastSlot;
import functional.Unit;
import popup4.TypedPopupMenu;
import popup2.AnchoredPopup;
import app.popupmenu.CatalogPopupClickListener;
import app.kotlin.internal.Intrinsics;
import app.di.scope.KoinScope;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.sort3.SortModel;
import app.drateren.state.DrateRenState;
import app.metrics.StringCatalog;
import time.ClockService;
import unnamed.SubmitDialogAction;
import app.util2.AppUtils;

public final class DrateRenFilterDialog extends BaseDialogFragment {
    /**
     * Starting position for the running index in setupSortPicker's second scan.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Doubles as the analytics name returned by getAnalyticsName.
     */
    public String fragmentTag;

    /**
     * Resolves the StringCatalog used for the pickers' accessibility click labels and content
     * descriptions.
     */
    public final Lazy accessibilityHelper$delegate;

    public final Lazy appSettings$delegate;

    /**
     * Resolves the ClockService that turns the state's dayStart or start timestamp into a
     * ReplayDayRange.
     */
    public final Lazy dateRepository$delegate;

    /**
     * Parses the state's timestamp strings before they are matched to a day range.
     */
    public final IsoDateFormatter dateConverter;

    /**
     * Resolves AccountCapabilities; its isTrailer flag is one of two conditions for making the
     * playable-only switch interactive.
     */
    public final Lazy featureChecker$delegate;

    public final int layoutResId;

    /**
     * Resolves the ConfigProvider whose playable filters say whether the replay filter is
     * available.
     */
    public final Lazy drateRenConfig$delegate;

    /**
     * Resolves ActivityAccess; canOpen on the view's context selects the sort-only layout.
     */
    public final Lazy userPreferences$delegate;

    /**
     * Cleared in onDetach so the detached dialog keeps no reference to this listener.
     */
    public Function1<? super DrateRenState, Unit> resultListener;
    /**
     * Filter state read from CURRENT_REPLAY_TV_STATE_KEY; every picker compares its entries
     * against fields of it, with null standing in when the state is absent.
     */
    public DrateRenState currentState;

    public final int themeResId;

    /**
     * Catalog model from REPLAY_TV_MODEL_KEY that supplies the sort, date and genre lists; when it
     * is null, onDialogViewCreated sets nothing up, not even the buttons.
     */
    public DrateRenCatalogModel replayModel;

    /**
     * Each service delegate wraps a lookup bound to the root scope through AppUtils.lazyValue;
     * getKoin is called six times here, so it must work when the fragment is constructed.
     */
    public DrateRenFilterDialog() {
        KoinScope koinScope = this.getKoin().rootScope;
        FeatureCheckerLookup featureCheckerLookup = new FeatureCheckerLookup(koinScope, null, null);
        this.featureChecker$delegate = AppUtils.lazyValue(featureCheckerLookup);
        KoinScope koinScope2 = this.getKoin().rootScope;
        DrateRenConfigLookup drateRenConfigLookup = new DrateRenConfigLookup(koinScope2, null, null);
        this.drateRenConfig$delegate = AppUtils.lazyValue(drateRenConfigLookup);
        KoinScope koinScope3 = this.getKoin().rootScope;
        UserPreferencesLookup userPreferencesLookup = new UserPreferencesLookup(koinScope3, null, null);
        this.userPreferences$delegate = AppUtils.lazyValue(userPreferencesLookup);
        KoinScope koinScope4 = this.getKoin().rootScope;
        AppSettingsLookup appSettingsLookup = new AppSettingsLookup(koinScope4, null, null);
        this.appSettings$delegate = AppUtils.lazyValue(appSettingsLookup);
        KoinScope koinScope5 = this.getKoin().rootScope;
        AccessibilityLookup accessibilityLookup = new AccessibilityLookup(koinScope5, null, null);
        this.accessibilityHelper$delegate = AppUtils.lazyValue(accessibilityLookup);
        KoinScope koinScope6 = this.getKoin().rootScope;
        DateRepositoryLookup dateRepositoryLookup = new DateRepositoryLookup(koinScope6, null, null);
        this.dateRepository$delegate = AppUtils.lazyValue(dateRepositoryLookup);
        this.themeResId = R.style.SortDialog;
        this.layoutResId = R.layout.replay_tv_sort_picker_view;
        this.fragmentTag = "FILTER_DIALOG_FRAGMENT";
        this.dateConverter = new IsoDateFormatter();
    }

    @Override
    public String getAnalyticsName() {
        return this.fragmentTag;
    }

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    @Override
    public int getStyleId() {
        return this.themeResId;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Without arguments the fields keep their current values, which are null on a fresh
        // instance.
        Bundle arguments = getArguments();

        if (arguments != null) {
            this.replayModel = arguments.getParcelable("REPLAY_TV_MODEL_KEY");
            this.currentState = arguments.getParcelable("CURRENT_REPLAY_TV_STATE_KEY");
        }

        DrateRenCatalogModel catalogState = this.replayModel;

        // Everything below, including the OK and Cancel buttons, runs only when a catalog model is
        // present.
        if (catalogState != null) {
            ActivityAccess activityAccess = (ActivityAccess) userPreferences$delegate.getValue();
            Context context = view.getContext();

            Intrinsics.checkNotNullExpressionValue(context, "view.context");

            // When canOpen is true only the sort picker is set up; the phone sort group and the
            // date and genre pickers stay as the layout defines them.
            if (activityAccess.canOpen(context)) {
                setupSortPicker(view, catalogState.sort);
            } else {
                Group group = view.findViewById(R.id.phoneSortViewGroup);
                // Visibility is changed only when it differs from the target, here and for the
                // other groups and the switch below.
                if (group != null && group.getVisibility() != View.VISIBLE) {
                    group.setVisibility(View.VISIBLE);
                }

                setupSortPicker(view, catalogState.sort);

                List<DrateRenDate> dates = catalogState.dates;

                PickerButton pickerButton = (PickerButton) view.findViewById(R.id.datesPickerFilter);

                if (pickerButton != null) {
                    // The day range comes first from the state's dayStart via resolveDayRange;
                    // start is tried via resolveDaysSince only if that yields null.
                    ReplayDayRange dayRange = null;
                    if (this.currentState != null) {
                        String
                                str = this.currentState.dayStart;
                        if (str != null) {
                            dayRange = DrateRenUiHelpers.resolveDayRange((ClockService) dateRepository$delegate.getValue(),
                                    this.dateConverter.parseTimestamp(str));
                        }
                    }

                    ReplayDayRange dayRange2 = dayRange;

                    if (dayRange2 == null) {
                        dayRange2 = null;
                        if (this.currentState != null) {
                            String str2 = this.currentState.start;
                            if (str2 != null) {
                                dayRange2 = DrateRenUiHelpers.resolveDaysSince(
                                        (ClockService) dateRepository$delegate.getValue(),
                                        dateConverter.parseTimestamp(str2)
                                );
                            }
                        }
                    }


                    // Picks the first date whose days is the same reference as the resolved range;
                    // if no range was resolved, that is the first date with null days, if there is
                    // one.
                    Object next = null;
                    Iterator iterator3 = dates.iterator();
                    while (iterator3.hasNext()) {
                        Object item = iterator3.next();
                        if (((DrateRenDate) item).days == dayRange2) {
                            next = item;
                            break;
                        }
                    }

                    DrateRenDate drateRenDate = (DrateRenDate) next;

                    // A missing match gives -1, which is shown as index 0 so the popup highlights
                    // the first date; a match at position 3 stays 3.
                    int indexOf = SetFactory.indexOf(dates, drateRenDate);
                    int value = indexOf;
                    if (indexOf == -1)
                        value = 0;

                    AnchoredPopup createDatePopup = DrateRenUiHelpers.createDatePopup(
                            pickerButton,
                            dates,
                            value,
                            new PickerDateSelectCallback(this, pickerButton)
                    );
                    // The Show all label and its description are applied only when nothing matched
                    // or the match has no name; a matched name is not written to the button here.
                    String text = drateRenDate == null ? null : drateRenDate.name;
                    if (text == null) {
                        text = getString(R.string.REPLAY_TV_FILTER_SHOW_ALL);
                        pickerButton.setText(text);
                        setButtonDescription(pickerButton, text);
                    }

                    applyAccessibilityClick(pickerButton);
                    pickerButton.setOnClickListener(new PickerClearClickListener(createDatePopup, pickerButton));
                }

                List<DrateRenGenreModel> genres = catalogState.genres;

                // The genre group is made visible only for a non-empty list, yet the genre button
                // below is configured either way.
                if (!genres.isEmpty()) {
                    Group group2 = (Group) view.findViewById(R.id.genreViewGroup);
                    if (group2 != null) {
                        if (group2.getVisibility() != View.VISIBLE)
                            group2.setVisibility(View.VISIBLE);
                    }
                }

                PickerButton pickerButton2 = (PickerButton) view.findViewById(R.id.genresPickerFilter);
                if (pickerButton2 != null) {
                    Object obj = null;
                    Iterator iterator4 = genres.iterator();
                    // Scans for the first genre whose id equals the state's genreId, compared
                    // null-safely; the loop stops at the first match or at the end of the list.
                    while (true) {
                        if (iterator4.hasNext()) {
                            Object obj2 = iterator4.next();
                            Object str2 = ((DrateRenGenreModel) obj2).id;
                            String str33 = currentState == null ? null : currentState.genreId;

                            if (!Intrinsics.areEqual(str2, str33)) {
                                continue;
                            }
                            obj = obj2;
                        }
                        break;
                    }
                    DrateRenGenreModel drateRenGenreModel = (DrateRenGenreModel) obj;
                    List<DrateRenGenreModel> list3 = genres;

                    String str3 = this.currentState == null ? null : this.currentState.genreId;

                    // The popup index is shifted by one, leaving 0 for no match: a genre at list
                    // position 2 becomes 3, and -1 becomes 0.
                    int indexOf5 = SetFactory.indexOf(genres, drateRenGenreModel);
                    AnchoredPopup createGenrePopup = DrateRenUiHelpers.createGenrePopup(
                            pickerButton2, str3, list3,
                            indexOf5 == -1 ? 0 : indexOf5 + 1,
                            new PickerGenreSelectCallback(this, pickerButton2)
                    );

                    String str8 = drateRenGenreModel == null ? null : drateRenGenreModel.name;

                    // The All genres label is set only when no genre matched or the match has no
                    // name.
                    if (str8 == null) {
                        str8 = getString(R.string.REPLAY_TV_FILTER_ALL_GENRES);
                        pickerButton2.setText(str8);
                        setButtonDescription(pickerButton2, str8);
                    }

                    applyAccessibilityClick(pickerButton2);
                    pickerButton2.setOnClickListener(new PickerOnClickListener(createGenrePopup, pickerButton2));
                }
            }

            // Three-way choice for the playable-only switch: interactive when the replay filter is
            // available and isTrailer holds, disabled when the session is online without purchase,
            // and otherwise its whole group is hidden.
            SessionState sessionState = SessionState.getInstance();
            if (((ConfigProvider) drateRenConfig$delegate.getValue()).getPlayableFilters().isReplayFilterAvailable()
                    && ((AccountCapabilities) featureChecker$delegate.getValue()).isTrailer()) {
                SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.noPlayableContentSwitch);
                if (switchCompat != null) {
                    DrateRenState drateRenState2 = this.currentState;
                    // With no state the switch starts unchecked.
                    boolean z = drateRenState2 == null ? false : drateRenState2.isOnlyGoPlayable;
                    switchCompat.setChecked(z);
                    switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(this));
                }
            } else if (sessionState.isOnlineWithoutPurchase()) {
                SwitchCompat noPlayableContentSwitch = (SwitchCompat) view.findViewById(R.id.noPlayableContentSwitch);

                if (noPlayableContentSwitch != null) {
                    Intrinsics.checkNotNullParameter(noPlayableContentSwitch, "<this>");
                    if (noPlayableContentSwitch.isEnabled()) {
                        noPlayableContentSwitch.setEnabled(false);
                    }
                }

            } else {
                Group playableContentSort = (Group) view.findViewById(R.id.playableContentSortViewGroup);
                if (playableContentSort != null && playableContentSort.getVisibility() != View.GONE) {
                    playableContentSort.setVisibility(View.GONE);
                }
            }


            String string = getString(R.string.BUTTON_OK);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.BUTTON_OK)");
            // Both buttons use SubmitDialogAction with this dialog, told apart by the first
            // argument: 0 for OK, 1 for Cancel.
            setPrimaryButton(string, new SubmitDialogAction(0, this));
            string = getString(R.string.CANCEL);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.CANCEL)");
            setSecondaryButton(string, new SubmitDialogAction(1, this));
        }
    }

    /**
     * Sets the button's accessibility click label from the StringCatalog's double-open label; the
     * sort, date and genre buttons all get it.
     */
    public final void applyAccessibilityClick(PickerButton pickerButton) {
        StringCatalog stringCatalog = (StringCatalog) accessibilityHelper$delegate.getValue();
        pickerButton.setAccessibilityActionClick(stringCatalog.getAccessibilityStrings().getDoubleOpenLabel());
    }

    /**
     * Fills the sort picker from resultList. It finds the sort whose type value equals the state's
     * sort, builds an anchored popup menu listing every sort by name, preselects the match,
     * forwards it to the callback and labels the button. Nothing happens if the layout has no
     * sortingPickerFilter.
     */
    public final void setupSortPicker(final View view, List<SortModel> resultList) {
        final PickerButton button = view.findViewById(R.id.sortingPickerFilter);
        if (button != null) {
            Object found = null;
            Iterator<SortModel> it = resultList.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                String str = ((SortModel) obj).type.getValue();
                String str2 = currentState == null ? null : currentState.sort;
                if (Intrinsics.areEqual(str, str2)) {
                    found = obj;
                    break;
                }
            }
            SortModel selectedSort = (SortModel) found;
            // No match gives -1, which becomes 0 so the first sort is highlighted.
            int indexOf = SetFactory.indexOf(resultList, selectedSort);
            if (indexOf == -1) {
                indexOf = 0;
            }

            List<SortModel> sortModels = resultList;
            String currentSort = this.currentState == null ? null : this.currentState.sort;
            PickerSortCallback callback = new PickerSortCallback(this, button);

            Intrinsics.checkNotNullParameter(button, "<this>");
            Intrinsics.checkNotNullParameter(sortModels, "sorts");
            Intrinsics.checkNotNullParameter(callback, "clickListener");
            TypedPopupMenu typedPopupMenu = new TypedPopupMenu(button.getContext());
            Context context = button.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The popup wraps the menu at wrap-content width and is given an elevation of 10.
            AnchoredPopup popupMenu = new AnchoredPopup(
                    context,
                    typedPopupMenu,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            popupMenu.popupWindow.setElevation(10.0f);

            int i = 10;
            Intrinsics.checkNotNullParameter(resultList, "dates");
            // Capacity for the menu item list comes from resultList, with 10 as the fallback
            // passed to AppUtils.collectionSizeOrDefault.
            int collectionSizeOrDefault = AppUtils.collectionSizeOrDefault(resultList,
                    i);

            List menuItems = new ArrayList(collectionSizeOrDefault);
            Iterator iterator = resultList.iterator();
            while (iterator.hasNext()) {
                SortModel sortModel = (SortModel) iterator.next();
                String str3 = sortModel.name;
                // Each menu item pairs the sort model with its display name.
                menuItems.add(new BroadcastSlot<>(sortModel, str3));
            }

            // The menu's selection is set twice, here from indexOf and again below from the second
            // scan; both find the same first match.
            typedPopupMenu.populate(menuItems, 0);
            typedPopupMenu.setSelected(indexOf);

            // Menu clicks go through the same callback that the preselection below calls, and the
            // listener also receives the popup.
            CatalogPopupClickListener catalogPopupClickListener = new CatalogPopupClickListener(
                    callback, popupMenu);

            typedPopupMenu.setOnItemClickListener(
                    catalogPopupClickListener);


            Iterator iterator1 = resultList.iterator();

            Object next = null;
            int i4 = DEFAULT_INDEX;
            // Walks the sorts with a running index; a negative index means the int count wrapped
            // past Integer.MAX_VALUE, which throwIndexOverflow reports.
            while(true) {

                int i9 = i4 + 1;
                if (iterator1.hasNext()) {
                    Object item = iterator1.next();
                    if (i4 < 0) {
                        SetFactory.throwIndexOverflow();
                        throw null;
                    }

                    if (Intrinsics.areEqual(((SortModel)item).type.getValue(), currentSort)) {

                        next = new BroadcastSlot<>(i4, item);
                        break;
                    }
                    i4 = i9;
                    continue;
                }

                break;
            }
            BroadcastSlot selectedPair = (BroadcastSlot) next;

            // Example: with sorts A, B, C and a state sort equal to C's type value, the menu
            // selects 2 and the callback receives C and C's name at once; with no match neither
            // happens.
            if (selectedPair != null) {
                typedPopupMenu.setSelected(
                        ((Number) selectedPair.component1).intValue());
                Object selectedItem = selectedPair.component2;
                callback.accept(selectedItem, ((SortModel) selectedItem).name);
            }


            String str3 = selectedSort != null ? selectedSort.name : null;

            // The popularity label and its description are applied only when no sort matched or
            // the match has a null name.
            if (str3 == null) {
                str3 = getString(R.string.REPLAY_TV_SORT_POPULARITY);
                button.setText(str3);
                setButtonDescription(button, str3);
            }
            applyAccessibilityClick(button);

            PickerResetClickListener promoRow = new PickerResetClickListener(popupMenu, button);
            button.setOnClickListener(
                    promoRow
            );
        }
    }

    /**
     * Sets the button's content description to the StringCatalog's picker description for the
     * given text; String.valueOf turns a null text into the string "null".
     */
    public final void setButtonDescription(PickerButton button, CharSequence charSequence) {
        StringCatalog stringCatalog = (StringCatalog) accessibilityHelper$delegate.getValue();
        button.setContentDescription(stringCatalog.getAccessibilityStrings().pickerContentDescription(String.valueOf(charSequence)));
    }


    @Override
    public void onDetach() {
        super.onDetach();

        this.resultListener = null;
    }

}
