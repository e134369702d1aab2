/*
 * Dialog that hosts the paged create/edit profile flow in a RalriTecView and acts as the view for
 * RalriTecPresenter. onCreate creates and attaches the presenter. onViewCreated copies the
 * arguments into it, then builds either a single edit page (when a profile id is given) or the
 * create pages. Its callback methods store page results in presenter fields, and saveProfile is
 * started once isValid reports that no further input page follows. Success, failure and
 * progress-hiding are posted to the handler as runnables.
 */
package app.profile.delete;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.fragment.AppUtilsKt;
import app.accessibility3.ButtonRoleDelegate;
import app.activity.ActivityAccess;
import app.teltarel.TeltaRelGenreModel;
import app.metrics.StringCatalog;
import app.permission.PermissionChecker;
import app.playback4.ProgressSource;
import app.presenter.BasePresenter;
import app.profiles2.ProfileScreen;
import app.query.util.StringUtils;
import app.errors.text.AppUtils;
import ui.dialog.DialogController;
import app.ui.teltarel.ActionCallback;
import app.ui.teltarel.ListCallback;
import app.ui.teltarel.ProgressCallback;
import app.ui.teltarel.ResultCallback;
import app.ui.teltarel.TeltaRelEditHost;
import app.ui.teltarel.TeltaRelEditView;
import app.ui.teltarel.TeltaRelFragmentSaveState;
import app.ui.teltarel.TeltaRelUserModel;
import app.ui2.VisibilityListener;
import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.settings.ralritec.RalriTecView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.vp.VPFailType;

import java.util.ArrayList;
import java.util.List;

public class RalriTecDialogFragment extends androidx.fragment.app.DialogFragment implements ResultCallback,
        ActionCallback, ListCallback<TeltaRelGenreModel>,
        ProgressCallback, TeltaRelEditView {
    public static final int NO_ERROR = 0;
    public View closeButton;
    /**
     * Always a RalriTecPresenter created in onCreate. Methods here cast it without checking, so
     * replacing it with another TeltaRelEditHost would break those casts.
     */
    public TeltaRelEditHost presenter;
    /**
     * Looked up in onViewCreated. showStep, isValid, setSaveEnabled, showMessage and
     * updateScreenAnalytics all use it, so they must run after that.
     */
    public RalriTecView profilesView;

    public final ff0.c_2<ProgressSource> progressSource = lh0.b_2.B(ProgressSource.class, null, null, 6);
    public final ff0.c_2<ActivityAccess> activityAccess = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> permissionChecker = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<DialogController> dialogController = lh0.b_2.B(DialogController.class, null, null, 6);
    public final ff0.c_2<StringCatalog> stringCatalog = lh0.b_2.B(StringCatalog.class, null, null, 6);
    /**
     * Bound to the looper of the thread that constructs the fragment. showSuccess, showFailure and
     * hideProgress post to it, so their UI work runs there rather than on the caller's thread.
     */
    public final Handler handler = new Handler(Looper.myLooper());

    /**
     * Create mode with no profile id and no channel flag; see the two-argument form.
     */
    public static RalriTecDialogFragment newInstance() {
        return newInstance("", false);
    }

    /**
     * onViewCreated reads both values back under the same keys. A non-empty id opens the edit
     * page; otherwise the create pages are built and showChannels is passed on.
     */
    public static RalriTecDialogFragment newInstance(String editedProfileId, boolean showChannels) {
        RalriTecDialogFragment fragment = new RalriTecDialogFragment();
        Bundle args = new Bundle();
        args.putString("EDIT_PROFILE_ID_PARAM", editedProfileId);
        args.putBoolean("OPEN_CHANNEL_FRAGMENT", showChannels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showStep(int step) {
        RalriTecView profilesView = this.profilesView;
        // the step is skipped; move past it if it is the page on screen
        profilesView.skippedPages.add(step);
        if (profilesView.viewPager.getCurrentItem() == step) {
            profilesView.showPage(profilesView.viewPager.getCurrentItem() + 1);
        }
        // After the page change, the close button's accessibility text is refreshed to match
        // whichever page is now on screen.
        updateScreenAnalytics();
        AppUtilsKt.post(closeButton);
    }

    @Override
    public void onCloseRequested() {
        dismissDialog();
    }

    @Override
    public boolean isValid() {
        RalriTecView profilesView = this.profilesView;
        androidx.viewpager.widget.PagerAdapter adapter = profilesView.viewPager.getAdapter();
        boolean valid = false;
        if (adapter != null) {
            // true when no page other than skipped ones follows the next one
            int i = profilesView.viewPager.getCurrentItem() + 2;
            // Example: on page 1 with one skipped page, 1 + 2 + 1 = 4, so this is valid only when
            // adapter.getCount() is 4 or less.
            if (profilesView.skippedPages.size() + i >= adapter.getCount()) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Does nothing when the fragment has no dialog.
     */
    public final void dismissDialog() {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onListLoaded(List<TeltaRelGenreModel> items) {
        // The items are copied, so later changes to the caller's list do not reach
        // presenter.genres.
        RalriTecPresenter presenter = (RalriTecPresenter) this.presenter;
        presenter.genres = new ArrayList<>(items);
        // When the view is detached, only the copy is kept and no further step runs.
        if (presenter.isViewAttached()) {
            if (presenter.view.isValid()) {
                presenter.saveProfile();
            } else if (CommonExtensionsKt.isNullOrEmpty(items)) {
                presenter.view.showStep(presenter.currentPage);
            } else {
                presenter.view.hideProgress();
            }
        }
    }

    @Override
    public void onProgress(int status) {
        RalriTecPresenter presenter = (RalriTecPresenter) this.presenter;
        // Posting to a main-looper Handler makes ProfileResultRunnable update the view on the main
        // thread, whatever thread reported the status.
        new Handler(Looper.getMainLooper()).post(new ProfileResultRunnable(presenter, status));
    }

    /**
     * Picks the close button's accessibility text from the type of the page on screen. Any other
     * page type leaves the previous delegate in place.
     */
    public final void updateScreenAnalytics() {
        Fragment currentFragment = profilesView.getCurrentFragment();
        StringCatalog.CatalogText catalog = stringCatalog.getValue().getCatalogText();
        if (currentFragment instanceof ChooseGenreFragment) {
            AppUtilsKt.applyAccessibilityDelegate(closeButton, new ButtonRoleDelegate(catalog.getScreenTitle(ProfileScreen.CREATE_USER_SCREEN)));
        } else if (currentFragment instanceof TeltaRelEditFragment) {
            AppUtilsKt.applyAccessibilityDelegate(closeButton, new ButtonRoleDelegate(catalog.getScreenTitle(ProfileScreen.EDIT_SCREEN)));
        } else if (currentFragment instanceof GenresPresenterFactory) {
            AppUtilsKt.applyAccessibilityDelegate(closeButton, new ButtonRoleDelegate(catalog.getScreenTitle(ProfileScreen.GENRES_SCREEN)));
        } else if (currentFragment instanceof SuccessPageFragment) {
            AppUtilsKt.applyAccessibilityDelegate(closeButton, new ButtonRoleDelegate(catalog.getScreenTitle(ProfileScreen.SUCCESS_SCREEN)));
        }
    }

    /**
     * Builds the create flow: the create page, then the genre page only when
     * canShowRecommendationsCard allows it, then one success page whose type follows the same
     * check. For example, when allowed, the pages are create, genres and personalized success;
     * otherwise they are create and success.
     */
    @Override
    public void setSaveEnabled(boolean showChannels) {
        ArrayList pages = new ArrayList<>();
        pages.add(new CreateProfilePageProvider(this));
        String pageTitle = getString(R.string.VP_CHOOSE_GENRE);
        String message = getString(R.string.VP_GET_STARTED);
        GenresPresenterFactory fragment = new GenresPresenterFactory();
        fragment.setArguments(p1.a.C(
                new ff0.e<>("PAGE_TITLE_KEY", pageTitle),
                new ff0.e<>("PAGE_MESSAGE_KEY", message),
                new ff0.e<>("PAGE_NUMBER_KEY", 2)
                )
        );
        boolean canShowGenres = AppUtils.canShowRecommendationsCard(progressSource.getValue(), permissionChecker.getValue());
        if (canShowGenres) {
            ((RalriTecPresenter) presenter).currentPage = pages.size();
            pages.add(new GenresPresenterProvider(fragment));
        }
        if (canShowGenres) {
            pages.add(new PersonalizeSuccessPageProvider(this, showChannels));
        } else {
            pages.add(new SuccessPageProvider(this, showChannels));
        }
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        // Passing the child fragment manager makes the page fragments children of this dialog.
        profilesView.setPages(fragmentManager, pages);
        updateScreenAnalytics();
    }

    @Override
    public void showSuccess() {
        // showSuccess, showFailure and hideProgress only post runnables, so they return at once
        // and the UI change runs later on the handler's looper.
        handler.post(new NextPageRunnable(this));
    }

    @Override
    public void showFailure(int button, @VPFailType int code) {
        // button is the request type: saveProfile passes 0 and ProfileSaveCallback passes 1. The
        // error dialog's button is wired to SubmitButtonClickListener.
        handler.post(new ShowTeltaRelErrorRunnable(this, button, code));
    }

    @Override
    public void hideProgress() {
        handler.post(new HideProgressRunnable(this));
    }

    @Override
    public void onResult(Object result) {
        // The result must be a TeltaRelUserModel. It is stored as profileData, and saveProfile
        // starts only when isValid holds; otherwise progress is just hidden. Results that arrive
        // while the view is detached are dropped.
        TeltaRelUserModel userModel = (TeltaRelUserModel) result;
        RalriTecPresenter presenter = (RalriTecPresenter) this.presenter;
        if (presenter.isViewAttached()) {
            presenter.profileData = userModel;
            if (presenter.view.isValid()) {
                presenter.saveProfile();
            } else {
                presenter.view.hideProgress();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Edit mode shows a single page built from the profile id that onViewCreated passes in.
        // With current page 0 and no skipped pages, isValid computes 0 + 2 + 0 = 2, which is at
        // least the count of 1, so it holds at once.
        ArrayList pages = new ArrayList<>();
        pages.add(new EditProfileProvider(this, message));
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        profilesView.setPages(fragmentManager, pages);
        updateScreenAnalytics();
    }

    @Override
    public void onItem(Object item) {
        // The item must be a TeltaRelUserModel. Its name and color go with the presenter's
        // profileId to isPurchasable, and ProfileSaveCallback then shows success or a type 1
        // failure.
        RalriTecPresenter presenter = (RalriTecPresenter)this.presenter;
        presenter.metadataRepository
                .getValue()
                .isPurchasable(
                        presenter.profileId,
                        ((TeltaRelUserModel) item).name,
                        ((TeltaRelUserModel) item).color
                )
                .start(new ProfileSaveCallback(presenter));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // The presenter is created here, before onViewCreated, which writes the arguments into it
        // and relies on the view being attached.
        RalriTecPresenter ralriTecPresenter = new RalriTecPresenter();
        presenter = ralriTecPresenter;
        ralriTecPresenter.attachView(this);
        // Only an activity that implements VisibilityListener is notified by ProfileResultRunnable
        // on status 1.
        if (activity instanceof VisibilityListener) {
            ((RalriTecPresenter) presenter).dialogListener = (VisibilityListener) activity;
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedState) {
        View view = layoutInflater.inflate(R.layout.view_virtual_profiles_dialog, container, false);
        // A clickable root consumes touches, so they do not fall through to views behind the
        // content.
        view.setClickable(true);
        // Touches outside the dialog window do not cancel it.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onDestroy() {
        ((BasePresenter) presenter).view = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only profileData is saved here. The profile id and channel flag come back from the
        // arguments in onViewCreated.
        TeltaRelFragmentSaveState state = new TeltaRelFragmentSaveState(
                ((RalriTecPresenter) presenter).profileData);
        outState.putParcelable("SAVE_STATE", state);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up first because showMessage and setSaveEnabled, called below, fill
        // profilesView.
        profilesView = (RalriTecView) view.findViewById(R.id.virtual_profiles_view);
        closeButton = view.findViewById(R.id.close_button);
        if (closeButton != null) {
            AppUtilsKt.post(closeButton);
            closeButton.setOnClickListener(new SubmitClickListener(this));
        }
        // Arguments are copied into the presenter before the page choice below, which depends on
        // profileId.
        Bundle args = getArguments();
        if (args != null) {
            RalriTecPresenter presenter = (RalriTecPresenter)this.presenter;
            presenter.profileId = args.getString("EDIT_PROFILE_ID_PARAM");
            presenter.openChannelFragment = args.getBoolean("OPEN_CHANNEL_FRAGMENT", false);
        }
        // A restored user model replaces profileData. A missing state or a null model leaves it
        // unchanged.
        if (savedInstanceState != null) {
            TeltaRelFragmentSaveState state =
                    (TeltaRelFragmentSaveState) savedInstanceState.getParcelable("SAVE_STATE");
            if (state != null) {
                TeltaRelUserModel userModel = state.teltaRel;
                if (userModel != null) {
                    ((RalriTecPresenter) presenter).profileData = userModel;
                }
            }
        }
        RalriTecPresenter ralriTecPresenter = (RalriTecPresenter) presenter;
        // A non-empty profile id opens the edit page. Otherwise the create pages are built, with
        // openChannelFragment passed on to the success page provider.
        if (ralriTecPresenter.isViewAttached()) {
            if (StringUtils.isNotEmpty(ralriTecPresenter.profileId)) {
                ralriTecPresenter.view.showMessage(ralriTecPresenter.profileId);
            } else {
                ralriTecPresenter.view.setSaveEnabled(ralriTecPresenter.openChannelFragment);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        Dialog z2 = super.onCreateDialog(savedState);
        z2.requestWindowFeature(1);

        Context context = getContext();
        Window window = z2.getWindow();
        Resources resources = getResources();
        if (window != null && context != null) {
            // Width and height stay -1 unless canOpen(context) is true, in which case both come
            // from the dialog dimension resources. The same pair sizes both the content container
            // and the window.
            int width = -1;
            int height = -1;

            if (activityAccess.getValue().canOpen(context)) {
                width = resources.getDimensionPixelSize(R.dimen.DIALOG_CONTENT_FRAGMENT_WIDTH);
                height = resources.getDimensionPixelSize(R.dimen.DIALOG_PROFILE_CREATE_HEIGHT);
            }

            RelativeLayout container = new RelativeLayout(context);
            container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            z2.setContentView(container);
            window.setLayout(width, height);

            View decorView = window.getDecorView();
            // With the decor view's background and padding cleared, the content sits flush with
            // the window edges and shows no default frame.
            decorView.setBackground(null);
            decorView.setPadding(0, 0, 0, 0);
        }

        return z2;
    }
}
