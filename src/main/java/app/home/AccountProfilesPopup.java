/*
 * Builds and shows an anchored popup for the account and profile menu. When a profile model
 * arrives through AccountPopupItems, it lists the active profile, the other profiles and an add
 * entry if the user is signed in, or a login entry if not, and a settings entry in both cases.
 * Each entry's listener does its action and then dismisses popupPresenter.popupWindow.
 * ProfileManager, DialogLauncher and MetadataRepository come from the Koin root scope through lazy
 * holders, so they are fetched on first use rather than at construction.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.popupmenu.view.BasePopupView;
import com.ralrevex.orionandroid.ui.activity.MainActivity;
import com.ralrevex.orionandroid.ui.myvideos.DvrRecordingsActivity;

import ui.recycler.ValueAdapterItem;
import app.session5.SessionState;
import launcher.DialogLauncher;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.listing.adapter.ListItemBuilder;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import popup2.AnchoredPopup;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.profile.delete.RalriTecDialogFragment;
import app.profiles.ActionBarProfileModel;
import app.ui2.RecordingUtilsKt;
import app.data.repository.MetadataRepository;
import app.settings2.ConfigDefinition;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.util2.AppUtils;
import teltarel.menu.ActionListener;
import teltarel.menu.ProfileSelectionListener;
import teltarel.menu.TeltaRelDelegate;
import teltarel.menu.TeltaRelHeaderDelegate;
import teltarel.menu.TeltaRelHeaderModel;
import teltarel.menu.TeltaRelLogInDelegate;
import teltarel.menu.TeltaRelPopupSimpleItem;
import teltarel.menu.TeltaRelSimpleDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AccountProfilesPopup implements KoinComponent {
    public final FragmentActivity activity;
    /**
     * Each lazy holder wraps a provider that looks up its type in the root scope when getValue
     * first runs; the qualifier and parameter arguments passed below are null and the providers
     * drop them.
     */
    public final Lazy accountsProviderLazy;
    public final Lazy dialogLauncherLazy;
    public final Lazy metadataRepositoryLazy;
    public final Lazy profilesTaskLazy;
    /**
     * Holds the row delegates and acts as the Subscriber that rebuilds the item list when a
     * profile model arrives; it is created in the constructor with the same host activity.
     */
    public AccountPopupItems popupController;
    public final int popupWidth;
    public final BasePopupView popupView;
    /**
     * Every item listener dismisses through popupPresenter.popupWindow, so this must stay set for
     * as long as the rows can be clicked.
     */
    public AnchoredPopup popupPresenter;

    public AccountProfilesPopup(FragmentActivity hostActivity) {
        Intrinsics.checkNotNullParameter(hostActivity, "activity");
        this.activity = hostActivity;
        Scope accountsScope = AppUtils.getKoinContext().getRootScope();
        this.accountsProviderLazy = AppUtils.lazyValue(new AccountsProviderLazy(accountsScope, null, null));
        Scope dialogScope = AppUtils.getKoinContext().getRootScope();
        this.dialogLauncherLazy = AppUtils.lazyValue(new DialogLauncherLazy(dialogScope, null, null));
        Scope repositoryScope = AppUtils.getKoinContext().getRootScope();
        this.metadataRepositoryLazy = AppUtils.lazyValue(new MetadataRepositoryLazy(repositoryScope, null, null));
        // Resolves the profiles task lazily from the metadata repository.
        final class ProfilesTaskProvider extends Lambda implements Function0 {
            public ProfilesTaskProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return ((MetadataRepository) AccountProfilesPopup.this.metadataRepositoryLazy.getValue()).getLocalizationState();
            }
        }
        // Because this provider reads metadataRepositoryLazy, the repository is resolved only the
        // first time getProfilesTask runs.
        this.profilesTaskLazy = AppUtils.lazyValue(new ProfilesTaskProvider());
        this.popupController = new AccountPopupItems(hostActivity);
        // The popup width is read once, in pixels, from a dimension resource and handed to
        // AnchoredPopup together with the empty popup view.
        this.popupWidth = hostActivity.getResources().getDimensionPixelSize(com.ralrevex.orionandroid.R.dimen.vp_settings_popup_view_width);
        this.popupView = new BasePopupView(hostActivity, null, 0);
        this.popupPresenter = new AnchoredPopup(hostActivity, this.popupView, this.popupWidth);
    }

    /**
     * Casts whatever getLocalizationState returned to CancellableTask; a result of another type
     * fails here with ClassCastException on the first call.
     */
    public final CancellableTask<ActionBarProfileModel> getProfilesTask() {
        return (CancellableTask) this.profilesTaskLazy.getValue();
    }

    /**
     * Returns the same Koin context whose root scope the constructor used for every lookup.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final class AccountPopupItems implements Subscriber {
        public ListItemBuilder itemsBuilder;
        public final FragmentActivity activity;
        public final TeltaRelHeaderDelegate activeProfileItemController;
        public final TeltaRelSimpleDelegate addProfilesItemController;
        public final TeltaRelLogInDelegate loginItemController;
        public final TeltaRelDelegate profileItemController;
        public final TeltaRelSimpleDelegate settingsItemController;
        public final TeltaRelPopupSimpleItem addProfileItem;
        public final TeltaRelPopupSimpleItem settingsItem;

        /**
         * Used by the active-profile header row; a click on it only closes the popup.
         */
        public final class DismissPopupListener implements ActionListener {
            public DismissPopupListener() {
            }

            @Override
            public void onActionClick() {
                AccountProfilesPopup.this.popupPresenter.popupWindow.dismiss();
            }
        }

        /**
         * Makes the tapped profile the current one in ProfileManager before closing the popup, so
         * the update is requested even though the popup goes away.
         */
        public final class ProfileSelectListener implements ProfileSelectionListener {
            public ProfileSelectListener() {
            }

            @Override
            public void onProfileSelected(TeltaRel2 teltaRel2) {
                Intrinsics.checkNotNullParameter(teltaRel2, "model");
                ((ProfileManager) AccountProfilesPopup.this.accountsProviderLazy.getValue()).updateProfile(teltaRel2);
                AccountProfilesPopup.this.popupPresenter.popupWindow.dismiss();
            }
        }

        /**
         * Attached to the add-profile row through addProfilesItemController. It shows a new
         * RalriTecDialogFragment on the activity's fragment manager, with a null tag, then closes
         * the popup.
         */
        public final class SettingsItemListener implements ActionListener {
            public SettingsItemListener() {
            }

            @Override
            public void onActionClick() {
                RalriTecDialogFragment.newInstance().show(AccountPopupItems.this.activity.getSupportFragmentManager(), null);
                AccountProfilesPopup.this.popupPresenter.popupWindow.dismiss();
            }
        }

        /**
         * Attached to the settings row through settingsItemController. What it opens depends on
         * which activity hosts the popup.
         */
        public final class AddProfileListener implements ActionListener {
            public AddProfileListener() {
            }

            @Override
            public void onActionClick() {
                Activity hostActivity = AccountPopupItems.this.activity;
                // Inside MainActivity2, the account and profiles settings section is opened in
                // place after the toolbar logo is hidden.
                if (hostActivity instanceof MainActivity2) {
                    ((MainActivity2) hostActivity).hideToolbarLogo();
                    ((MainActivity2) AccountPopupItems.this.activity).openSettingsSection(ConfigDefinition.ACCOUNT_AND_PROFILES);
                } else if (hostActivity instanceof DvrRecordingsActivity) {
                    // From DvrRecordingsActivity, MainActivity is started with an action string
                    // that asks for the account and profiles settings.
                    Intent intent = new Intent(AccountPopupItems.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("ACTION_OPEN_ACCOUNT_AND_PROFILES_SETTINGS");
                    hostActivity.startActivity(intent);
                    // The recordings activity finishes itself after starting MainActivity. With
                    // any other host, nothing is opened and the popup only closes.
                    AccountPopupItems.this.activity.finish();
                }
                AccountProfilesPopup.this.popupPresenter.popupWindow.dismiss();
            }
        }

        public AccountPopupItems(FragmentActivity hostActivity) {
            Intrinsics.checkNotNullParameter(hostActivity, "activity");
            this.activity = hostActivity;
            this.activeProfileItemController = new TeltaRelHeaderDelegate(new DismissPopupListener());
            // The add-profile delegate is paired with SettingsItemListener, and the settings
            // delegate further down is paired with AddProfileListener; each row's behaviour
            // follows that pairing.
            this.addProfilesItemController = new TeltaRelSimpleDelegate(new SettingsItemListener());
            this.loginItemController = new TeltaRelLogInDelegate(new ProfileDialogClickListener());
            this.profileItemController = new TeltaRelDelegate(new ProfileSelectListener());
            this.settingsItemController = new TeltaRelSimpleDelegate(new AddProfileListener());
            String string = hostActivity.getString(com.ralrevex.orionandroid.R.string.VP_ADD_PROFILE);
            Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.VP_ADD_PROFILE)");
            this.addProfileItem = new TeltaRelPopupSimpleItem(string, com.ralrevex.orionandroid.R.drawable.ic_general_add_darkness, null, 4);
            String string2 = hostActivity.getString(com.ralrevex.orionandroid.R.string.NAVIGATION_MENU_SETTINGS);
            Intrinsics.checkNotNullExpressionValue(string2, "activity.getString(R.string.NAVIGATION_MENU_SETTINGS)");
            // The settings icon gets an explicit tint color, resolved against the activity's
            // current theme.
            this.settingsItem = new TeltaRelPopupSimpleItem(string2, com.ralrevex.orionandroid.R.drawable.selector_navigation_settings, Integer.valueOf(hostActivity.getResources().getColor(com.ralrevex.orionandroid.R.color.Darkness, hostActivity.getTheme())));
        }

        public final class ProfileDialogClickListener implements View.OnClickListener {
            public ProfileDialogClickListener() {
            }

            public void onClick(View view) {
                // The enter and exit calls bracket the click handler; the finally block makes exit
                // run even if showing the dialog throws.
                Callback.onClick_ENTER(view);
                try {
                    Intrinsics.checkNotNullParameter(view, "v");
                    ((DialogLauncher) AccountProfilesPopup.this.dialogLauncherLazy.getValue()).show(view.getContext(), AccountPopupItems.this.activity.getSupportFragmentManager(), null, null, null);
                    AccountProfilesPopup.this.popupPresenter.popupWindow.dismiss();
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        }

        @Override
        public void onResult(Object obj) {
            // The cast happens before the null check, so a result of the wrong type throws
            // ClassCastException and a null result fails the check that follows.
            ActionBarProfileModel actionBarProfileModel = (ActionBarProfileModel) obj;
            Intrinsics.checkNotNullParameter(actionBarProfileModel, "accountAndProfilesModel");
            ListItemBuilder listItemBuilder = new ListItemBuilder();
            // The session state chooses the layout. Signed in, rows are built from the model's
            // profiles; signed out, a single login placeholder row is used.
            if (SessionState.getInstance().isSignedIn()) {
                TeltaRel2 teltaRel2 = actionBarProfileModel.activeProfile;
                // With no active profile, the header row is omitted but the profile rows are still
                // built.
                if (teltaRel2 != null) {
                    listItemBuilder.add(listItemBuilder.size(), new ValueAdapterItem(new TeltaRelHeaderModel(RecordingUtilsKt.getDisplayTitle(teltaRel2), teltaRel2.color), this.activeProfileItemController));
                }
                List<TeltaRel2> list = actionBarProfileModel.accounts;
                // Each profile is paired with a flag that is true for every entry except the last.
                // For example, three profiles give flags true, true, false.
                ArrayList arrayList = new ArrayList(AppUtils.sizeOrDefault(list, 10));
                Iterator it = list.iterator();
                int i = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    int i2 = i + 1;
                    if (i >= 0) {
                        arrayList.add(new Pair((TeltaRel2) next, Boolean.valueOf(i != list.size() + -1)));
                        i = i2;
                    } else {
                        // The counter can only turn negative through int overflow past
                        // Integer.MAX_VALUE entries, and that case throws instead of producing
                        // wrong indices.
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                listItemBuilder.addAllItems(arrayList, this.profileItemController);
                // The add row appears only while there are fewer than 6 profiles: 5 profiles show
                // it, 6 hide it.
                listItemBuilder.addItemIf(list.size() < 6, this.addProfileItem, this.addProfilesItemController);
            } else {
                listItemBuilder.addPlaceholder(this.loginItemController);
            }
            // The settings row is added last, in both the signed-in and signed-out layouts.
            listItemBuilder.addItem(this.settingsItem, this.settingsItemController);
            Intrinsics.checkNotNullExpressionValue(listItemBuilder, "create().run {\n                if (HorizonConfig.getInstance().isLoggedIn) {\n                    accountAndProfilesModel.activeProfile?.run {\n                        add(TeltaRelHeaderModel(getName(), color), activeProfileItemController)\n                    }\n\n                    accountAndProfilesModel.accounts.run {\n                        val list = mapIndexed { index, ralriTecModel ->\n                            Pair(ralriTecModel, index != size - 1)\n                        }\n\n                        addAll(list, profileItemController)\n                        addIf(size < Constants.RalriTec.MAX_VIRTUAL_PROFILES_COUNT - 1, addProfileItem, addProfilesItemController)\n                    }\n                } else {\n                    add(loginItemController)\n                }\n\n                add(settingsItem, settingsItemController)\n            }");
            // The finished builder is handed to SearchResultsUpdater, which runs on the activity's
            // UI thread.
            this.activity.runOnUiThread(new SearchResultsUpdater(AccountProfilesPopup.this, listItemBuilder, this));
        }

        @Override
        public void onError(Throwable th) {
            Intrinsics.checkNotNullParameter(th, "throwable");
            th.getMessage();
        }
    }
}
