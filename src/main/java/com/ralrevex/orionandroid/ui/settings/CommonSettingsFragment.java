/*
 * Abstract base for a settings screen that fills the settings_container view with sectioned menu
 * buttons and drives a profile view with a popup listing profiles. The buttons are built by
 * initButtons from feature flags, permissions and login state. Each button is passed to the
 * subclass through addButtonToList, and its click goes to this fragment. Profile lists come from
 * mRalriTecCall: it is subscribed in onStart, dropped in onStop or when the fragment is hidden,
 * and each result is posted to the UI thread and then into updateRalriTec. A local
 * LOGIN_STATUS_CHANGED broadcast rebuilds the buttons and resets the profile view. onCreateView
 * must run before onActivityCreated, because the popup menu is built with the width read there.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.BaseActivity$IAddSearchInterface;
import com.ralrevex.orionandroid.popupmenu.view.BasePopupView;
import com.ralrevex.horizon.ui.popup.v2.ralritec.ITeltaRelItemClickListener;
import com.ralrevex.horizon.ui.popup.v2.ralritec.RalriTecItemController;
import com.ralrevex.horizon.ui.settings.ralritec.settingsview.ITeltaRelSettingsListener;
import com.ralrevex.horizon.ui.settings.ralritec.settingsview.TeltaRelSettingView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.auth.LoginHelper;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.executors.SimpleUpdate;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.extensions.KeyboardKt;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.ui.activity.LogoutMethodObject;
import com.ralrevex.orionandroid.ui.settings.country.LocaleHelper;
import com.ralrevex.orionandroid.ui.settings.ralritec.RalriTecDialogFragment;
import com.ralrevex.orionandroid.utils.RecommendationUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.bookmarks.editor.IBookmarkEditor;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;
import com.ralrevex.ui.base.IPageConfiguration;
import com.ralrevex.ui.base.popup.HznPopupMenu;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

import app.listing.adapter.ListItemBuilder;

import teltarel.menu.ActionListener;
import teltarel.menu.TeltaRelPopupSimpleItem;
import teltarel.menu.TeltaRelSimpleDelegate;

/**
 * Subclasses supply addButtonToList and may override the layout hooks; every button built here
 * registers this fragment as its click listener and carries its SettingsItem or string id as tag.
 */
abstract public class CommonSettingsFragment extends OmniturePageFragment implements View.OnClickListener, IPageConfiguration {
    /**
     * Koin resolves these lazily, on the first getValue call, and shares the holder with
     * ProfileItemClickListener.
     */
    private final Lazy<IActiveTeltaRelHolder> activeTeltaRelHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);
    private final Lazy<IBookmarkEditor> mBookmarkEditor = KoinJavaComponent.inject(IBookmarkEditor.class);
    private final HorizonConfig horizonConfig = HorizonConfig.getInstance();
    /**
     * One listener instance is kept so that each subscribe call can be undone by an unsubscribe on
     * the same object.
     */
    private final IUpdate<List<IRalriTecModel>> mRalriTecUpdate = new RalriTecUpdate();
    /**
     * Assigned in onActivityCreated; the popup, receiver and listener callbacks that use it rely
     * on that having run first.
     */
    TeltaRelSettingView teltaRelSettingView;

    private HznPopupMenu mPopupMenu;
    private BasePopupView mPopupView;
    private RalriTecItemController ralriTecItemController;
    private TeltaRelSimpleDelegate ralriTecSimpleItemController;

    /**
     * Filled in onCreateView; used for the popup's width, its centring on small screens and its
     * vertical offset.
     */
    private int mPopupWidth, mPopupTopMargin;
    /**
     * Set to true only for TabletSettingsFragment, so tablets build the buttons once in
     * onActivityCreated while other subclasses rebuild them each time the activity is created.
     */
    private boolean mButtonsInitialized;
    private ICall<List<IRalriTecModel>> mRalriTecCall;
    /**
     * Set and read by callers through the accessors below; resetPendingSettingsItem clears it to
     * null.
     */
    private SettingsItem mPendingSettingsItem;
    /**
     * Registered at the end of onActivityCreated and unregistered in onDestroyView, so login
     * changes are handled only while the view exists.
     */
    private final BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("LOGIN_STATUS_CHANGED".equals(action)) {
                updateButtons(getView());
                // An empty list has size 0, so a logged-in user sees the no-profiles state and a
                // logged-out user sees a login state until the next profile result arrives.
                updateRalriTec(Collections.<IRalriTecModel>emptyList());
                if (horizonConfig.isLarge()) {
                    refreshLayout();
                }
            }
        }
    };

    /**
     * Rebuilds a large layout after a login change; the phone and tablet screens of this package
     * override it, other subclasses keep their layout.
     */
    void refreshLayout() {
    }

    public SettingsItem getPendingSettingsItem() {
        return mPendingSettingsItem;
    }

    public void resetPendingSettingsItem() {
        mPendingSettingsItem = null;
    }

    public void setPendingSettingsItem(SettingsItem settingsItem) {
        mPendingSettingsItem = settingsItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Resources resources = getResources();
        // Read before the view is built, because onActivityCreated passes mPopupWidth to
        // HznPopupMenu.
        mPopupWidth = resources.getDimensionPixelSize(R.dimen.vp_settings_popup_view_width);
        mPopupTopMargin = resources.getDimensionPixelOffset(R.dimen.vp_settings_popup_view_top_margin);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // When request code 108 comes back as RESULT_CANCELED, the user is logged out into an
            // anonymous session and the logout flag is set while the login flag is cleared.
            case 108:
                if (Activity.RESULT_CANCELED == resultCode) {
                    new LoginHelper(ContextHolder.get(), null).logoutAndGetAnonSession(null);
                    PreferenceUtils.setUserDoLogoutFlag(true);
                    PreferenceUtils.setUserDoLoginFlag(false);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While hidden, results are no longer delivered; when shown again the listener is
        // subscribed again and a fresh load is queued.
        if (hidden) {
            mRalriTecCall.unsubscribe(mRalriTecUpdate);
        } else {
            mRalriTecCall.subscribe(mRalriTecUpdate);
            mRalriTecCall.enqueue();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        FragmentActivity activity  = getActivity();
        // Without a view or activity the method returns before any setup, including the popup and
        // the receiver registration.
        if(view == null || activity == null) {
            return;
        }
        activity.setTitle(R.string.MENU_TITLE_SETTINGS);

        {
            // A first call object is created here; onStart replaces it before anything subscribes.
            mRalriTecCall = IViewModelFactory.IRalriTecModelFactory.Impl.get().getTeltaRelModel();
            ralriTecItemController = new RalriTecItemController(new ProfileItemClickListener(activeTeltaRelHolder));
            ralriTecSimpleItemController = new TeltaRelSimpleDelegate(new SimpleItemClickListener());
            mPopupView = new BasePopupView(activity);
            mPopupMenu = new HznPopupMenu(activity, mPopupView, mPopupWidth);
            mPopupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On small layouts, closing the popup collapses the action button; large
                    // layouts keep its state.
                    if (!horizonConfig.isLarge()) {
                        teltaRelSettingView.collapsedStateActionButton();
                    }
                }
            });
            teltaRelSettingView = view.findViewById(R.id.settings_virtual_profiles_view);
            // The view starts in the empty-list state; the real profiles come later through
            // mRalriTecUpdate.
            updateRalriTec(Collections.<IRalriTecModel>emptyList());
            teltaRelSettingView.setTeltaRelClickListener(new SettingsListener());
        }
        ViewGroup viewgroup = view.findViewById(R.id.settings_container);
        // For TabletSettingsFragment the flag stops a second build on a later activity creation.
        if (viewgroup != null && !mButtonsInitialized) {
            if (this instanceof TabletSettingsFragment) {
                mButtonsInitialized = true;
            }
            initButtons(viewgroup);
        }
        final TextView appVersionTextView = view.findViewById(R.id.app_version_text);
        if (appVersionTextView != null) {
            appVersionTextView.setText(getAppVersionText(activity));
        }
        final TextView disclaimerText = view.findViewById(R.id.app_disclaimer_text);
        if (disclaimerText != null) {
            // The disclaimer string is formatted with the year taken from server time.
            disclaimerText.setText(StringUtil.format(getString(R.string.SETTINGS_DISCLAIMER), IServerTime.Impl.get().getYear()));
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(loginStatusReceiver, new IntentFilter("LOGIN_STATUS_CHANGED"));
    }

    /**
     * Chooses the profile view's state. When logged out, the state is login, or the legacy login
     * state if the feature is unavailable or in limited mode. When logged in with the feature
     * unavailable or limited, it shows logout with the user's name. Otherwise the profile count
     * and the active profile decide.
     */
    private void updateRalriTec(Collection<IRalriTecModel> profiles) {
        if (!ContextKt.isContextAlive(getActivity())) {
            return;
        }
        if (this.horizonConfig.isLoggedIn()) {
            if (this.horizonConfig.isRalriTecAvailable() && !this.horizonConfig.isVPLimitedMode()) {
                // Null, empty or a single profile all show the no-profiles state; for example, a
                // list of 1 goes to noProfilesState.
                if (profiles == null || profiles.size() <= 1) {
                    this.teltaRelSettingView.noProfilesState();
                } else {
                    // The active profile comes from the shared holder, not from the list; if none
                    // is set, the no-profiles state is shown even when the list has several
                    // entries.
                    IRalriTecModel activeProfile = this.activeTeltaRelHolder.getValue().getActiveProfileModel();
                    if (activeProfile == null) {
                        this.teltaRelSettingView.noProfilesState();
                    } else {
                        // For example, 3 profiles with a known active one give popup rows for the
                        // 2 inactive profiles plus an add row, and the view shows the active
                        // profile.
                        ListItemBuilder items = buildProfileItems(profiles);
                        this.mPopupView.setData(items);
                        this.teltaRelSettingView.multipleProfileState(activeProfile);
                    }
                }
            } else {
                this.teltaRelSettingView.logoutState(this.horizonConfig.getSession().getUserFullName());
            }
        } else if (this.horizonConfig.isRalriTecAvailable() && !this.horizonConfig.isVPLimitedMode()) {
            this.teltaRelSettingView.loginState();
        } else {
            this.teltaRelSettingView.loginStateLegacy();
        }
    }

    @NotNull
    private ListItemBuilder buildProfileItems(Collection<IRalriTecModel> profiles) {
        ListItemBuilder settings = new ListItemBuilder();
        for (IRalriTecModel model : profiles) {
            settings.addItemIf(!model.isActive(), model, ralriTecItemController);
        }
        TeltaRelPopupSimpleItem simpleItem = new TeltaRelPopupSimpleItem(getString(R.string.VP_ADD_PROFILE), R.drawable.ic_general_add_darkness, null);
        // the "add profile" entry is offered only while fewer than 7 profiles exist
        settings.addItemIf(profiles.size() < 7, simpleItem, ralriTecSimpleItemController);
        return settings;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, so the receiver is not kept past the
        // view's lifetime.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginStatusReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh call replaces the one from onActivityCreated, so onHiddenChanged and onStop act
        // on the call subscribed here.
        mRalriTecCall = IViewModelFactory.IRalriTecModelFactory.Impl.get().getTeltaRelModel();
        mRalriTecCall.subscribe(mRalriTecUpdate);
        mRalriTecCall.enqueue();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden on pause so it does not stay open over another screen.
        KeyboardKt.hideKeyboard(getView());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the subscribe in onStart; the same listener instance is removed from the same
        // call.
        mRalriTecCall.unsubscribe(mRalriTecUpdate);
    }

    /**
     * Builds text such as versionName 1.2 with versionCode 34 into 1.2(34), inserted into
     * USER_SETTINGS_VERSION; any exception falls back to the plain APP_VERSION string.
     */
    private static CharSequence getAppVersionText(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String appVersion = pInfo.versionName + "(" + pInfo.versionCode + ")";
            return context.getResources().getString(R.string.USER_SETTINGS_VERSION, appVersion);
        } catch (Exception e) {
            return context.getString(R.string.APP_VERSION);
        }
    }

    protected void initButtons(@NonNull  final ViewGroup viewgroup) {
        // Clearing first lets updateButtons call this again without duplicating sections.
        viewgroup.removeAllViews();
        ViewGroup appSettingsGroup = createSectionGroup(viewgroup, R.string.USER_SETTINGS_SUBSECTION_APP_SETTINGS, false);
        final TextView appSettingsTitle = appSettingsGroup.findViewById(R.id.sectionTitle);
        // Only the first section's title gets the extra top padding; the other padding values are
        // kept.
        appSettingsTitle.setPadding(appSettingsTitle.getPaddingLeft(), (int) getResources().getDimension(R.dimen.settings_menu_items_top_padding),
                appSettingsTitle.getPaddingRight(), appSettingsTitle.getPaddingBottom());
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // Language and account entries are shown only when the feature is available and not in
        // limited mode.
        boolean validAccount = horizonConfig.isRalriTecAvailable() && !horizonConfig.isVPLimitedMode();
        if (validAccount) {
            initSettingItem(appSettingsGroup, SettingsItem.LANGUAGE, LocaleHelper.getLanguageName(getActivity(), horizonConfig.getCQ5Language()));
            initSettingItem(appSettingsGroup, SettingsItem.ACCOUNT_AND_PROFILES);
        }
        initSettingItem(appSettingsGroup, SettingsItem.MY_TV_CHANNELS);
        initMediaBoxesButton(appSettingsGroup);
        JcrContent jcrContent = this.horizonConfig.getCq5().getJcrContent();
        // Device management needs both the content flag and a logged-in session with a customer; a
        // missing JcrContent hides it.
        boolean isDeviceRegistrationEnabledForUserGroup = (jcrContent != null && jcrContent.isEnableDeviceRegistration()) && isValidUser();
        if (isDeviceRegistrationEnabledForUserGroup) {
            initSettingItem(appSettingsGroup, SettingsItem.DEVICE_MANAGMENT);
        }
        initAppPreferences(appSettingsGroup);
        boolean parentalSettingsChangeEnabled = SettingsUtil.isParentalSettingsChangeEnabled();
        // Parental control is listed if either PIN change or parental settings change is enabled.
        if (SettingsUtil.isPinChangeEnabled() || parentalSettingsChangeEnabled) {
            initSettingItem(appSettingsGroup, SettingsItem.PARENTAL_CONTROL);
        }
        if (RecommendationUtils.showPersonalisedRecommendationsSection() || RecommendationUtils.showSkoOptInToggle()) {
            initSettingItem(appSettingsGroup, SettingsItem.RECOMMENDATIONS_SETTINGS);
        }
        // Recordings are listed only when the permission manager grants ldvr.
        if (IPermissionManager.Impl.get().hasPermissions("ldvr")) {
            initSettingItem(appSettingsGroup, SettingsItem.RECORDINGS);
        }
        // FAQ and diagnostics get their own section, with a visible divider, only when the FAQ
        // switch is on.
        if (FeatureSwitcher.isFAQEnable()) {
            ViewGroup supportGroup = createSectionGroup(viewgroup, R.string.USER_SETTINGS_SECTION_SUPPORT, true);
            initSettingItem(supportGroup, SettingsItem.FAQ);
            initSettingItem(supportGroup, SettingsItem.DIAGNOSTICS);
        }
        // The legal section is always built; Impressum and help are added only when their checks
        // pass.
        ViewGroup legalGroup = createSectionGroup(viewgroup, R.string.USER_SETTINGS_SUBSECTION_LEGAL, true);
        initSettingItem(legalGroup, SettingsItem.PRIVACY_POLICY);
        initSettingItem(legalGroup, SettingsItem.TERMS_AND_CONDITIONS);
        if (SettingsUtil.isDe()) {
            initSettingItem(legalGroup, SettingsItem.IMPRESSUM);
        }
        if (VersionUtils.isHelpEnabled()) {
            initSettingItem(legalGroup, SettingsItem.HELP);
        }
        if (IConfiguration.Impl.get().isUniversal()) {
            // Dev settings go straight into the root container, outside any section.
            initSettingItem(viewgroup, SettingsItem.DEV_SETTINGS);
        }
    }

    /**
     * Inflates a section, uses the title resource id as both its id and its tag, sets the title
     * and optionally shows the divider. A null parent returns null, and initSettingItem then skips
     * every item meant for that section.
     */
    private static ViewGroup createSectionGroup(ViewGroup parent, int titleResId, boolean isDividerVisible) {
        if (parent == null) {
            return null;
        }
        ViewGroup group = (ViewGroup) View.inflate(parent.getContext(), R.layout.fragment_settings_container, null);
        group.setId(titleResId);
        group.setTag(titleResId);
        final TextView titleTextView = group.findViewById(R.id.sectionTitle);
        if(titleTextView != null) {
            titleTextView.setText(titleResId);
        }
        if (isDividerVisible) {
            final View divider = group.findViewById(R.id.divider);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        }
        // Index -1 appends the section after those already added.
        parent.addView(group, -1);
        return group;
    }

    /**
     * A null view does nothing; otherwise the version text is refreshed and, if the container
     * exists, the whole menu is rebuilt.
     */
    protected void updateButtons(View view) {
        if (view == null) {
            return;
        }
        FragmentActivity activity  = getActivity();
        final TextView appVersionTextView = view.findViewById(R.id.app_version_text);
        if (appVersionTextView != null && activity != null) {
            appVersionTextView.setText(getAppVersionText(activity));
        }
        ViewGroup viewGroup = view.findViewById(R.id.settings_container);
        if(viewGroup != null) {
            initButtons(viewGroup);
        }
    }

    protected View initSettingItem(ViewGroup parent, SettingsItem item) {
        // Index -1 appends the button, and a null value leaves the right label as the layout sets
        // it.
        return initSettingItem(parent, item, -1, null);
    }

    protected View initSettingItem(ViewGroup parent, SettingsItem item, String value) {
        return initSettingItem(parent, item, -1, value);
    }

    protected View initSettingItem(ViewGroup parent, SettingsItem item, int index, @Nullable String value) {
        if (parent == null) {
            return null;
        }
        // Items that report they are not available add nothing and return null.
        if (!item.isAvailableToDisplay()) {
            return null;
        }
        View view = View.inflate(parent.getContext(), getAdapterView(), null);
        View settingsButton = view.findViewById(R.id.settingsButton);
        TextView valueTextView = view.findViewById(R.id.rightLabelView);
        // If the layout has no settingsButton, nothing is added to the parent and null is
        // returned.
        if (settingsButton == null) {
            return null;
        }
        settingsButton.setOnClickListener(this);
        // The SettingsItem tag lets click handling and findViewWithTag identify the button; its id
        // is set to the item's string id.
        settingsButton.setTag(item);
        settingsButton.setId(item.getStringId());
        if (settingsButton instanceof TextView) {
            ((TextView) settingsButton).setText(item.getStringId());
        }

        // The value label is made visible only for a non-empty value.
        if (StringUtil.isNotEmpty(value) && valueTextView != null) {
            valueTextView.setVisibility(View.VISIBLE);
            valueTextView.setText(value);
        }

        parent.addView(view, index);
        // The subclass receives the button only after it has been added to the parent.
        addButtonToList(settingsButton);
        return settingsButton;
    }

    /**
     * A menu button whose tag, id and text are the given string id, for the screens that open pages
     * by that id.
     */
    protected View initSettingButton(ViewGroup parent, int stringId) {
        // Unlike initSettingItem, this has no null checks, so the parent and the settingsButton in
        // the layout must both exist.
        View view = View.inflate(parent.getContext(), getAdapterView(), null);
        View settingsButton = view.findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(this);
        settingsButton.setTag(stringId);
        settingsButton.setId(stringId);
        if (settingsButton instanceof TextView) {
            ((TextView) settingsButton).setText(stringId);
        }
        parent.addView(view);
        addButtonToList(settingsButton);
        return settingsButton;
    }

    /**
     * Change-PIN button of a menu; subclasses that have one add it.
     */
    protected void initPinChange(ViewGroup menuScreen) {
    }

    /**
     * Account button of a menu; subclasses that have one add it.
     */
    protected void initAccountButton(ViewGroup menuScreen) {
    }

    /**
     * An existing button with the MY_MEDIABOXES tag only gets its visibility updated; otherwise a
     * new button is created. From initButtons the group is freshly inflated, so a new button is
     * created.
     */
    protected void initMediaBoxesButton(ViewGroup parent) {
        SettingsItem item = SettingsItem.MY_MEDIABOXES;
        View view = parent.findViewWithTag(item);
        if (view == null) {
            initSettingItem(parent, SettingsItem.MY_MEDIABOXES);
            return;
        }
        view.setVisibility(item.getVisibility());
    }

    protected abstract void addButtonToList(View view);

    protected void initAppPreferences(ViewGroup parent) {
        // The default adds only stream settings; subclasses can override this to add more.
        initSettingItem(parent, SettingsItem.STREAM_SETTINGS);
    }

    protected boolean isValidUser() {
        HorizonConfig mHorizonConfig = horizonConfig;
        WebSession session = mHorizonConfig.getSession();

        // A valid user is logged in, and both the session and its customer are non-null.
        return (mHorizonConfig.isLoggedIn()
                && session != null
                && session.getCustomer() != null);
    }

    /**
     * Each button's layout must contain settingsButton, and optionally rightLabelView, for
     * initSettingItem to use it.
     */
    protected int getAdapterView() {
        return R.layout.view_settings_item;
    }

    /**
     * Page configuration: the toolbar shows the settings title, menu items are hidden, and the
     * minicompanion and download bars are not shown.
     */
    @Override
    public String getToolbarTitle() {
        return getString(R.string.MENU_TITLE_SETTINGS);
    }

    @Override
    public int getToolbarColorBehaviour() {
        return 1;
    }

    @Override
    public int getToolbarScrollBehaviour() {
        return 1;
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
     * A settings screen's search button (R.id.search), where its layout has one: shown and handed to
     * the host activity's search, as the info screen does.
     */
    public static void initSearch(View view) {
        final View search = view.findViewById(R.id.search);
        // The search is wired only when the hosting context implements the search interface;
        // otherwise the button keeps its layout visibility.
        if (search != null && view.getContext() instanceof BaseActivity$IAddSearchInterface) {
            search.setVisibility(View.VISIBLE);
            ((BaseActivity$IAddSearchInterface) view.getContext()).addSearch(search, Api.SEARCH_TYPE.all.ordinal());
        }
    }

    /**
     * A settings screen without search: its search button, where its layout has one, is hidden.
     */
    public static void hideSearch(View view) {
        final View search = view.findViewById(R.id.search);
        if (search != null) {
            search.setVisibility(View.GONE);
        }
    }

    public static Fragment createDevSettingsFragmentInstance() {
        try {
            // Creates the dev settings fragment by name with its no-argument constructor; if the
            // class is missing, cannot be instantiated, or is not a Fragment, null is returned.
            Object obj = Class.forName("com.ralrevex.orionandroid.ui.settings.dev.DevSettingsFragment").newInstance();
            if (obj instanceof Fragment) {
                return (Fragment) obj;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Handles the add entry in the profile popup: it closes the popup, collapses the button and
     * opens the profile dialog as a child fragment.
     */
    final class SimpleItemClickListener implements ActionListener {

        @Override
        public void onActionClick() {
            mPopupMenu.dismiss();
            teltaRelSettingView.collapsedStateActionButton();
            RalriTecDialogFragment.newInstance()
                    .show(getChildFragmentManager(), null);
        }
    }

    /**
     * Handles a profile row in the popup. The view shows the picked profile at once, before the
     * holder is updated and the list is reloaded.
     */
    final class ProfileItemClickListener implements ITeltaRelItemClickListener {
        private Lazy<IActiveTeltaRelHolder> activeProfileHolder;

        ProfileItemClickListener(Lazy<IActiveTeltaRelHolder> activeProfileHolder) {
            this.activeProfileHolder = activeProfileHolder;
        }

        @Override
        public void onItemClick(@NotNull IRalriTecModel profile) {
            mPopupMenu.dismiss();
            teltaRelSettingView.collapsedStateActionButton();
            teltaRelSettingView.multipleProfileState(profile);
            activeProfileHolder.getValue().setActiveProfileModel(profile);
            // Reloading rebuilds the popup items through mRalriTecUpdate.
            mRalriTecCall.enqueue();
        }
    }

    final class SettingsListener implements ITeltaRelSettingsListener {

        @Override
        public void onLogOutClick() {
            // Logout is passed the lazily injected bookmark editor.
            new LogoutMethodObject(getActivity(), mBookmarkEditor).invoke();
        }

        @Override
        public void onLoginClick() {
            // Login is shown with the parent fragment manager, while profile dialogs use the child
            // manager.
            new LoginHelper(getActivity(), getFragmentManager()).showLoginView();
        }

        @Override
        public void onAddProfileClick() {
            RalriTecDialogFragment.newInstance()
                    .show(getChildFragmentManager(), null);
        }

        @Override
        public void onShowAllProfilesClick() {
            // The button is expanded before the popup opens; onDismiss collapses it again on small
            // layouts.
            teltaRelSettingView.expandedStateActionButton();
            View actionButton = teltaRelSettingView.getActionButton();
            if (horizonConfig.isLarge()) {
                mPopupMenu.show(actionButton, 0, actionButton.getHeight() + mPopupTopMargin);
            } else {
                // On small layouts the popup is centred in the view: a 1080-pixel view with a
                // 600-pixel popup gives an x offset of (1080 - 600) / 2 = 240. Its top sits below
                // the action button plus the margin.
                mPopupMenu.show(teltaRelSettingView, (teltaRelSettingView.getWidth() - mPopupWidth) / 2,
                        actionButton.getTop() + actionButton.getHeight() + mPopupTopMargin);
            }
        }
    }

    final class RalriTecUpdate extends SimpleUpdate {

        @Override
        public void onResult(Object result) {
            // The result is cast unchecked to the profile list.
            final List<IRalriTecModel> papiProfiles = (List<IRalriTecModel>) result;
            final FragmentActivity activity = getActivity();
            // A result arriving after the fragment has detached is dropped.
            if (activity == null) {
                return;
            }
            // updateRalriTec changes views, so the result is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateRalriTec(papiProfiles);
                }
            });
        }
    }
}
