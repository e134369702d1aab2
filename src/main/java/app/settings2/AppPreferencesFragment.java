/*
 * Base fragment for an app-preferences screen whose subclasses supply only the title resource.
 * Dependencies come through injector lambdas wrapped in AppUtils.lazy, so each lookup waits until
 * its value is read. updateLanguageSection fills the language row from the stored or default
 * language and sets its accessibility text. A click on that row opens an ActionMenu built by
 * showLanguageMenu, and LanguageSelectionListener handles the pick.
 */
package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.ActionMenu;
import com.ralrevex.orionandroid.model.FeatureSwitcher;

import app.accessibility3.ButtonRoleDelegate;
import app.activity.ActivityAccess;
import app.collections.SetFactory;
import app.device.DeviceConfigProvider;
import app.events5.LanguageChangeListener;
import app.fragment.AppUtilsKt;
import app.functional2.Function0;
import functional.Lazy;
import app.kotlin.internal.Intrinsics;
import app.metrics.StringCatalog;
import app.settings3.AppSettings2;
import app.settings3.SettingsHelper;
import app.ui.BackOfficeFragment;
import app.util2.AppUtils;
import ui.model.ListItem;
import ui.model.TextSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AppPreferencesFragment extends BackOfficeFragment implements View.OnClickListener {

    /**
     * Menu position preselected when no language code equals mSelectedLanguage.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Language code shown in the row, set by updateLanguageSection; showLanguageMenu compares each
     * code with it to choose the preselected entry.
     */
    public String mSelectedLanguage;
    /**
     * Host activity when it implements LanguageChangeListener; set in onAttach and cleared in
     * onDetach so no detached activity is kept.
     */
    public LanguageChangeListener mListener;

    public final Lazy mAccountManager = AppUtils.lazy(new AccountManagerInjector(this, null, null));
    public final Lazy mSettingsRepository = AppUtils.lazy(new SettingsRepositoryInjector(this, null, null));
    public final Lazy mConfigManager = AppUtils.lazy(new ConfigManagerInjector(this, null, null));
    public final Lazy mLanguageStore = AppUtils.lazy(new LanguageStoreInjector(this, null, null));
    public final Lazy mDefaultLanguageSource = AppUtils.lazy(new DefaultLanguageInjector(this, null, null));

    /**
     * Assigned in the constructor, so the config-manager lookup runs when the fragment is
     * constructed rather than at first use.
     */
    public final StringCatalog.CatalogErrors mLanguageStrings;
    /**
     * Deferred because listAccounts receives requireActivity, which throws IllegalStateException
     * when the fragment is not attached, so the first read must happen while attached.
     */
    public final Lazy<List<String>> mLanguageCodes;

    public AppPreferencesFragment() {
        super(R.layout.fragment_settings_app_preferences);
        mLanguageStrings = getConfigManager().getSettingsSectionTitles();
        mLanguageCodes = AppUtils.lazy(new Function0<List<String>>() {
            @Override
            public List<String> invoke() {
                return getSettingsRepository().listAccounts(requireActivity());
            }
        });
    }

    public abstract int getTitleResource();

    /**
     * Does nothing without an activity. The row is shown only with at least two language codes and
     * the selector switch on; otherwise visibility is left as laid out. Example: codes [en, de]
     * give size 2 > 1 and show the row, while a single code does not.
     */
    public final void updateLanguageSection() {
        if(getActivity() == null) {
            return;
        }
        boolean hasLanguages = getLanguageCodes().size() > 1;
        if(hasLanguages && FeatureSwitcher.isLanguageSelectorEnabled()) {
            // The not-null checks that follow each lookup throw when a view is absent, for example
            // before the view is created.
            View languageContainer = getView() == null ? null : getView().findViewById(R.id.languageContainer);
            Intrinsics.checkNotNullExpressionValue(languageContainer, "languageContainer");
            if(languageContainer.getVisibility() != View.VISIBLE) {
                languageContainer.setVisibility(View.VISIBLE);
            }
            ((LinearLayout) (getView() == null ? null : getView().findViewById(R.id.languageButtonView))).setOnClickListener(this);
            // The stored choice is the first element of the entries pair; a null pair or empty
            // string falls back to the AppSettings2 session id, so mSelectedLanguage is reassigned
            // on every pass.
            functional.Pair<String, String> entries = ((DeviceConfigProvider) mLanguageStore.getValue()).getEntries();
            String language = entries == null ? null : entries.F;
            mSelectedLanguage = language;
            if(language == null || language.length() == 0) {
                mSelectedLanguage = ((AppSettings2) mDefaultLanguageSource.getValue()).getSessionId();
            }
            String language2 = mSelectedLanguage;
            // With no language at all the label keeps its previous text; otherwise it shows
            // getStoredValue for the code, the same lookup each menu entry uses.
            if(language2 != null) {
                ((TextView) (getView() == null ? null : getView().findViewById(R.id.languageTextView))).setText(getSettingsRepository().getStoredValue(getContext(), language2));
            }
            ((TextView) (getView() == null ? null : getView().findViewById(R.id.languageListHeading))).setText(mLanguageStrings.getAppLanguageTitle());
            View languageSectionHeading = getView() == null ? null : getView().findViewById(R.id.languageSectionHeading);
            Intrinsics.checkNotNullExpressionValue(languageSectionHeading, "languageSectionHeading");
            setHeadingDescription((TextView) languageSectionHeading);
            View languageButtonView = getView() == null ? null : getView().findViewById(R.id.languageButtonView);
            Intrinsics.checkNotNullExpressionValue(languageButtonView, "languageButtonView");
            applyButtonAccessibility(languageButtonView);
            // Runs after the label is set, because the row's content description reads the label's
            // current text.
            View languageButtonView2 = getView() == null ? null : getView().findViewById(R.id.languageButtonView);
            String languageHeading = mLanguageStrings.getAppLanguageTitle();
            TextView languageTextView = getView() == null ? null : (TextView) getView().findViewById(R.id.languageTextView);
            setSelectedDescription(languageButtonView2, languageHeading, languageTextView.getText().toString());
        }
    }

    public final void applyButtonAccessibility(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppUtilsKt.applyAccessibilityDelegate(view, new ButtonRoleDelegate(getConfigManager().getAccessibilityStrings().getButtonLabel()));
    }

    /**
     * Builds the description from the text already on the view, so that text must be set
     * beforehand.
     */
    public final void setHeadingDescription(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        textView.setContentDescription(getConfigManager().getAccessibilityStrings().getHeadingText(textView.getText().toString()));
    }

    /**
     * Builds one entry per language code with its list index as id, and preselects the code equal
     * to mSelectedLanguage. Example: codes [en, fr, de] with "fr" selected give ids 0, 1, 2 and
     * position 1; no match keeps position 0, and among duplicate codes the last match wins.
     */
    public final void showLanguageMenu() {
        int selectedPosition = AppPreferencesFragment.DEFAULT_POSITION;
        List<String> languageCodes = getLanguageCodes();

        Iterable iterable;

        iterable = languageCodes;
        Collection menuItems = new ArrayList(AppUtils.collectionSizeOrDefault(languageCodes, 10));

        int nextIndex = 0;
        for(Object item : iterable) {
            int index = nextIndex++;
            // A negative index means the int counter wrapped past Integer.MAX_VALUE, which is
            // reported instead of producing a negative id.
            if(index < 0) {
                SetFactory.throwIndexOverflow();
            }
            String code = (String) item;
            if(mSelectedLanguage != null && Intrinsics.areEqual(mSelectedLanguage, code)) {
                selectedPosition = index;
            }
            menuItems.add(new ListItem.Menu(index, new TextSpec.PlainText(
                    getSettingsRepository().getStoredValue(getContext(), code)), null, 4));

        }
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        ActionMenu.Builder builder = new ActionMenu.Builder(requireContext);
        builder.lifecycleOwner = this;
        builder.width = getResources().getDimensionPixelOffset(R.dimen.action_menu_default_width_short);
        // Picks are routed to LanguageSelectionListener with this fragment as owner; the menu
        // follows this fragment's lifecycle.
        builder.actionListener = new LanguageSelectionListener(this);
        ActionMenu actionMenu = builder.build();
        actionMenu.setActions((List<ListItem.Menu>) menuItems, selectedPosition);

        // Anchors the menu on the language row, offset by the settings side margin.
        View languageButtonView = getView() == null ? null : getView().findViewById(R.id.languageButtonView);
        Intrinsics.checkNotNullExpressionValue(languageButtonView, "languageButtonView");
        ActionMenu.showAt(actionMenu, languageButtonView, getResources().getDimensionPixelSize(R.dimen.settings_content_side_margin), 0, null, 12);
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    /**
     * heading and selectedItem must be non-null, while a null view is skipped. The description is
     * the heading, one space, then the selected-item phrase.
     */
    public final void setSelectedDescription(View view, String heading, String selectedItem) {
        Intrinsics.checkNotNullParameter(heading, "heading");
        Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        if(view != null) {
            view.setContentDescription(heading + " " + getConfigManager().getAccessibilityStrings().getListSelectedText(selectedItem));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }
        // Sets the title only when canOpen is false for this activity; otherwise the activity
        // title is left unchanged.
        if(!((ActivityAccess) mAccountManager.getValue()).canOpen(activity)) {
            activity.setTitle(getTitleResource());
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if(context instanceof LanguageChangeListener) {
            this.mListener = (LanguageChangeListener) context;
        }
    }

    @Override
    public void onClick(View view) {
        // ENTER and EXIT must pair, so EXIT is in finally and also runs on the early null return
        // or an exception.
        Callback.onClick_ENTER(view);
        try {
            if((view == null ? null : Integer.valueOf(view.getId())) == null) {
                return;
            }
            // Only the language row reacts; clicks on any other view id are ignored.
            if(view.getId() == R.id.languageButtonView) {
                showLanguageMenu();
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    public final SettingsHelper getSettingsRepository() {
        return (SettingsHelper) mSettingsRepository.getValue();
    }

    public final StringCatalog getConfigManager() {
        return (StringCatalog) mConfigManager.getValue();
    }

    public final List<String> getLanguageCodes() {
        return mLanguageCodes.getValue();
    }

}
