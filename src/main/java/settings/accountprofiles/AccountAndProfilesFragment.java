/*
 * Runs the account and profiles settings screen. onViewCreated registers a ConnectivityReceiver so
 * the log-out button follows network state, attaches click handlers, shows the session user name
 * and sets up the profile list with a ProfileAdapter; onDestroyView unregisters that receiver.
 * createDataSource returns the MetadataRepository task for the profile list, and onLoadSucceeded
 * expects that list as its viewModel. It fills the adapter and switches the intro message, the
 * limit message and the add-profile button between enabled and disabled states by profile count.
 * showLogOutDialog opens a confirm dialog through AdultContentGate, and its callback unwinds the
 * back stacks.
 */
package settings.accountprofiles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.ButtonRoleDelegate;
import app.activity.ActivityAccess;
import adult.AdultContentGate;
import app.companion4.PlayerBaseActivity;
import app.data.repository.MetadataRepository;
import app.fragment.AppUtilsKt;
import app.home.MainActivity2;
import app.mediabox.ProfileAdapter;
import app.metrics.StringCatalog;
import app.network.receiver.ConnectivityReceiver;
import app.profiles2.TeltaRel2;
import app.session5.SessionState;
import app.settings2.SettingsHost;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.ui.BaseDataFragment;
import ui.sheet.ActiveStateSource;
import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.settings.ralritec.AccountAndProfilesView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryMaterialButton;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AccountAndProfilesFragment extends BaseDataFragment implements ConnectivityReceiver.ConnectivityListener {

    public static final Companion Companion = new Companion(null);
    /**
     * Each collaborator is built by a matching Lazy Function0 wrapped in nc0.a.k1 and read with
     * getValue(). This fragment is passed as the ComponentCallbacks, and the Qualifier and
     * Function0 arguments are null.
     */
    public final ff0.c_2 featureToggle = nc0.a.k1(new FeatureToggleLazy(this, null, null));
    public final ff0.c_2 profileHelper = nc0.a.k1(new ProfileHelperLazy(this, null, null));
    public final ff0.c_2 confirmDialog = nc0.a.k1(new ConfirmDialogLazy(this, null, null));
    public final ff0.c_2 accessibilityHelper = nc0.a.k1(new AccessibilityHelperLazy(this, null, null));
    public final ff0.c_2 profileDataSource = nc0.a.k1(new ProfileDataSourceLazy(this, null, null));
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so the two calls must stay
     * paired. Unregistering a receiver that is not registered makes Context.unregisterReceiver
     * throw IllegalArgumentException.
     */
    public final BroadcastReceiver accountReceiver = new ConnectivityReceiver(this);
    public final EditProfileListener profileListener = new EditProfileListener(this);
    /**
     * Null until onViewCreated creates it. onLoadSucceeded writes to it without a null check, so a
     * load result must not arrive before the view is set up.
     */
    public ProfileAdapter profileAdapter;

    public AccountAndProfilesFragment() {
        super(R.layout.fragment_settings_account_and_profiles);
    }

    @Override
    public void onLoadFailed(View view, Subscriber callback, Throwable throwable) {
        hideContentView();
    }

    @Override
    public void onLoadSucceeded(View view, Object viewModel) {
        // Unchecked cast: viewModel must be the List<TeltaRel2> that the task from
        // createDataSource yields.
        List<TeltaRel2> list = (List)viewModel;

        hideContentView();

        ProfileAdapter profileAdapter = this.profileAdapter;
        // Replaces the whole list, and notifyDataSetChanged rebinds every row rather than
        // animating individual changes.
        profileAdapter.profiles = list;
        profileAdapter.notifyDataSetChanged();

        int totalNumberOfProfiles = list.size();
        StringCatalog.CatalogText accessibilityHelper = getAccessibilityHelper().getTexts();
        // Adding a profile is disabled once seven profiles exist
        if (totalNumberOfProfiles < 7) {
            // Under the limit, the intro message shows only for exactly one profile. For example,
            // size 1 shows it, while sizes 0 or 3 hide it. Sizes of 7 or more take the else
            // branch.
            if (totalNumberOfProfiles == 1) {
                View introMessage = ((AccountAndProfilesView)(getView() != null ? getView().findViewById(R.id.accountAndProfilesView) : null)).getIntroMessage();
                // Each visibility is set only when it differs, so repeated loads leave views that
                // are already correct untouched.
                if (introMessage.getVisibility() != View.VISIBLE) {
                    introMessage.setVisibility(View.VISIBLE);
                }
            } else {
                View introMessage = ((AccountAndProfilesView)(getView() != null ? getView().findViewById(R.id.accountAndProfilesView) : null)).getIntroMessage();
                if (introMessage.getVisibility() != View.GONE) {
                    introMessage.setVisibility(View.GONE);
                }
            }

            View maxProfilesReachedMessage = ((AccountAndProfilesView)(getView() != null ? getView().findViewById(R.id.accountAndProfilesView) : null)).getMaxProfilesReachedMessage();
            if (maxProfilesReachedMessage.getVisibility() != View.GONE) {
                maxProfilesReachedMessage.setVisibility(View.GONE);
            }

            // A reload can move the count back under the limit, so this branch undoes the disabled
            // state. It re-enables the button, restores the VP_ADD_PROFILE description and
            // replaces ButtonAccessibilityDelegate with a ButtonRoleDelegate that carries the
            // enabled label.
            LinearLayout addNewProfileButton = ((AccountAndProfilesView)(getView() != null ? getView().findViewById(R.id.accountAndProfilesView) : null)).getAddNewProfileButton();
            addNewProfileButton.setEnabled(true);
            addNewProfileButton.setContentDescription(addNewProfileButton.getContext().getString(R.string.VP_ADD_PROFILE));
            AppUtilsKt.applyAccessibilityDelegate(addNewProfileButton, new ButtonRoleDelegate(accessibilityHelper.getAddProfileEnabledLabel()));
        } else {
            // At the limit the button is disabled, but ButtonAccessibilityDelegate still reports
            // the node as enabled. The description joins the button text with the limit message
            // text through getDisabledButtonDescription.
            PrimaryMaterialButton addNewProfileButton = ((AccountAndProfilesView)(getView() != null ? getView().findViewById(R.id.accountAndProfilesView) : null)).getAddNewProfileButton();
            addNewProfileButton.setEnabled(false);
            AppUtilsKt.applyAccessibilityDelegate(addNewProfileButton, new ButtonAccessibilityDelegate());

            addNewProfileButton.setContentDescription(accessibilityHelper.getDisabledButtonDescription(String.valueOf(addNewProfileButton.getText()),
                    ((AccountAndProfilesView)(getView() != null ? getView().findViewById(R.id.accountAndProfilesView) : null)).getMaxProfilesReachedMessage().getText().toString()));

            // The limit message replaces the intro message, so at most one of the two is visible
            // after any load.
            View maxProfilesReachedMessage = ((AccountAndProfilesView)(getView() != null ? getView().findViewById(R.id.accountAndProfilesView) : null)).getMaxProfilesReachedMessage();
            if (maxProfilesReachedMessage.getVisibility() != View.VISIBLE) {
                maxProfilesReachedMessage.setVisibility(View.VISIBLE);
            }

            View introMessage = ((AccountAndProfilesView)(getView() != null ? getView().findViewById(R.id.accountAndProfilesView) : null)).getIntroMessage();
            if (introMessage.getVisibility() != View.GONE) {
                introMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the StringCatalog through the lazy field; the cast relies on AccessibilityHelperLazy
     * returning that type.
     */
    public final StringCatalog getAccessibilityHelper() {
        return (StringCatalog)this.accessibilityHelper.getValue();
    }

    public final void showLogOutDialog() {
        // Held in a final local so the callback below can test it as MainActivity2. If the
        // fragment is not attached to an activity, nothing is shown and loading is not started.
        final androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The loading state is entered before the dialog opens, and the callback's first step
        // calls hideContentView.
        showLoadingAndEmpty();

        AdultContentGate adultContentGate = (AdultContentGate)this.confirmDialog.getValue();
        // The callback runs whenever AdultContentGate invokes it. It pops the parent
        // SettingsHost's child back stack when the parent is one, then this fragment manager's
        // back stack. On a MainActivity2 host it calls showError and hideMiniPlayer on leftMenu.
        adultContentGate.showDialog(activity, true, null, new Function1() {
            @Override
            public Object invoke(Object o) {
                AccountAndProfilesFragment.this.hideContentView();

                SettingsHost parentFragment = null;
                Fragment parent = AccountAndProfilesFragment.this.getParentFragment();
                if (parent instanceof SettingsHost) {
                    parentFragment = (SettingsHost)parent;
                }

                if (parentFragment != null) {
                    parentFragment.popChildBackStack();
                }

                androidx.fragment.app.FragmentManager manager = AccountAndProfilesFragment.this.getFragmentManager();
                if (manager != null) {
                    manager.popBackStack();
                }

                MainActivity2 activityHost = null;
                if (activity instanceof MainActivity2) {
                    activityHost = (MainActivity2)activity;
                }

                if (activityHost != null) {
                    // leftMenu is read and null-checked separately before each call.
                    PlayerBaseActivity leftMenu = activityHost.leftMenu;
                    if (leftMenu != null) {
                        leftMenu.showError();
                    }

                    PlayerBaseActivity leftMenu2 = activityHost.leftMenu;
                    if (leftMenu2 != null) {
                        leftMenu2.hideMiniPlayer();
                    }
                }

                // Function1 must return a value, so the Kotlin Unit singleton is returned.
                return Unit.INSTANCE;
            }
        });
    }

    public final void updateLogOutButton() {
        // Requires a live view: with no view the lookup yields null and setEnabled throws. The
        // button is enabled only while isNetworkConnected reports a connection.
        View logOutButton = ((Button)(getView() != null ? getView().findViewById(R.id.logOutButton) : null));
        logOutButton.setEnabled(CommonExtensionsKt.isNetworkConnected(getContext()));
    }

    @Override
    public void onConnectivityChanged() {
        updateLogOutButton();
    }

    @Override
    public void onInitialConnectivity() {
        updateLogOutButton();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        Activity baseActivity = getActivity();
        if (baseActivity == null) {
            return;
        }

        if (!((ActivityAccess)this.profileHelper.getValue()).canOpen(baseActivity)) {
            baseActivity.setTitle(R.string.VP_PROFILE_SETTINGS_TITLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onViewCreated, so each created view registers and releases
        // the receiver once.
        requireContext().unregisterReceiver(this.accountReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The receiver is registered first, and the button state is then set directly so it is
        // correct before any connectivity callback arrives.
        requireContext().registerReceiver(this.accountReceiver, ConnectivityReceiver.createIntentFilter());
        updateLogOutButton();

        View logOutButton = (Button)(getView() != null ? getView().findViewById(R.id.logOutButton) : null);
        // Both click handlers are given this fragment.
        logOutButton.setOnClickListener(new LogOutClickListener(this));

        View addNewProfileButton = ((AccountAndProfilesView)(getView() != null ? getView().findViewById(R.id.accountAndProfilesView) : null)).getAddNewProfileButton();
        addNewProfileButton.setOnClickListener(new NotificationManager2(this));

        TextView userNameTextView = (TextView)(getView() != null ? getView().findViewById(R.id.userNameTextView) : null);
        // The name comes from the SessionState singleton's subscription. The block below reads it
        // back from this TextView, so this line must come first.
        userNameTextView.setText(SessionState.getInstance().getSubscription().getUsername());

        // Only while ActiveStateSource is active does the account container get a description
        // built from the user name, a ButtonRoleDelegate and a click handler. Otherwise it is left
        // as inflated.
        if (((ActiveStateSource)this.featureToggle.getValue()).isActive()) {
            LinearLayout yourAccountContainer = (LinearLayout)(getView() != null ? getView().findViewById(R.id.yourAccountBottomContainer) : null);
            StringCatalog.CatalogText accessibilityHelper = getAccessibilityHelper().getTexts();
            TextView userNameTextView2 = (TextView)(getView() != null ? getView().findViewById(R.id.userNameTextView) : null);
            yourAccountContainer.setContentDescription(accessibilityHelper.getAccountButtonDescription(userNameTextView2.getText().toString()));
            AppUtilsKt.applyAccessibilityDelegate(yourAccountContainer, new ButtonRoleDelegate(null, 1));
            yourAccountContainer.setOnClickListener(new AccountClickListener(this));
        }

        // Created here, before any load result can use it in onLoadSucceeded. Profile edits are
        // reported through profileListener.
        this.profileAdapter = new ProfileAdapter(this.profileListener);
        RecyclerView profilesList = ((AccountAndProfilesView)(getView() != null ? getView().findViewById(R.id.accountAndProfilesView) : null)).getProfilesList();
        // A LinearLayoutManager built from a Context lays rows out vertically by default.
        profilesList.setLayoutManager(new LinearLayoutManager(profilesList.getContext()));

        ProfileAdapter profileAdapter = this.profileAdapter;

        profilesList.setAdapter(profileAdapter);

        // Heading descriptions are built from each title's own visible text, so they follow
        // whatever string the layout shows.
        StringCatalog.CatalogText accessibilityHelper = getAccessibilityHelper().getTexts();
        TextView yourProfileTitle = (TextView)(getView() != null ? getView().findViewById(R.id.yourProfileTitle) : null);
        yourProfileTitle.setContentDescription(accessibilityHelper.getYourProfilesHeadingText(yourProfileTitle.getText().toString()));
        TextView yourAccountTitle = (TextView)(getView() != null ? getView().findViewById(R.id.yourAccountTitle) : null);
        yourAccountTitle.setContentDescription(accessibilityHelper.getHeadingText(yourAccountTitle.getText().toString()));
    }

    @Override
    public CancellableTask<List<TeltaRel2>> createDataSource(Context context) {
        // The task is typed as a list of TeltaRel2, which is the type onLoadSucceeded casts its
        // viewModel to.
        return ((MetadataRepository)this.profileDataSource.getValue()).getTitleList();
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.progress;
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    public static final class Companion {
        public Companion(rf0.DefaultConstructorMarker marker) {}
    }
}
