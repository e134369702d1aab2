/*
 * Hosts the multi-page profile flow inside a dialog that fills the screen, or uses fixed
 * dimensions on large configurations. It shows either a list of creation pages or a single edit
 * page, whichever the ManageProfilesPresenter asks for. Child pages find this fragment as their
 * parent and call its controller methods, which pass user data, genres and the personalize action
 * on to the presenter. The presenter in turn drives the view through showNextPage, skipPage,
 * showError and closeManageView. It is created in onCreate, before onViewCreated asks it to
 * preselect and prepare pages, and it is detached in onDestroy.
 */
package com.ralrevex.orionandroid.ui.settings.ralritec;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.horizon.ui.epg.OnChannelsPersonaliseClickListener;
import app.ui.teltarel.Provider2;
import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserCreateController;
import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserEditController;
import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserGenresController;
import app.ui.teltarel.TeltaRelUserModel;
import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserPersonalizeTvController;
import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecManageContract;
import com.ralrevex.horizon.ui.settings.ralritec.RalriTecView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.utils.RecommendationUtils;
import com.ralrevex.horizon.common.util.SystemUIUtils;
import app.teltarel.TeltaRelGenreModel;
import com.ralrevex.orionandroid.viewmodel.ralritec.profile.ITeltaRelException;

import java.util.ArrayList;
import java.util.List;

public class RalriTecDialogFragment extends DialogFragment
        implements ITeltaRelUserCreateController<TeltaRelUserModel>,
        ITeltaRelUserEditController<TeltaRelUserModel>,
        ITeltaRelUserGenresController<TeltaRelGenreModel>,
        ITeltaRelUserPersonalizeTvController,
        IRalriTecManageContract.View {
    private IRalriTecManageContract.Presenter presenter;
    private RalriTecView profilesView;
    private final Handler handler;

    {
        // myLooper is the looper of the thread that constructs the fragment; the posted page
        // changes, errors and dismissals run on it.
        handler = new Handler(Looper.myLooper());
    }

    public static RalriTecDialogFragment newInstance() {
        // An empty id leaves the fragment without arguments, so no profile is preselected.
        return RalriTecDialogFragment.newInstance("");
    }

    public static RalriTecDialogFragment newInstance(String profileId) {
        RalriTecDialogFragment fragment = new RalriTecDialogFragment();
        // Only a non-empty id is stored, so onViewCreated finds arguments only when an id was
        // given, and otherwise skips preselectProfile.
        if(StringUtil.isNotEmpty(profileId)) {
            Bundle bundle = new Bundle();
            bundle.putString("EDIT_PROFILE_ID_PARAM", profileId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.view_virtual_profiles_dialog, container, false);
        layout.setClickable(true);
        // Touches outside the dialog do not close it, so a stray tap cannot abandon the multi-step
        // flow.
        getDialog().setCanceledOnTouchOutside(false);
        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Attaching comes before setPersonaliseClickListener because that call goes to the
        // presenter created here.
        attachToPresenter();
        if(activity instanceof OnChannelsPersonaliseClickListener) {
            presenter.setPersonaliseClickListener((OnChannelsPersonaliseClickListener) activity);
        }
    }

    @Override
    public void onDestroy() {
        detachFromPresenter();
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        Window window = dialog.getWindow();
        Resources resources = getResources();
        if(window != null && context != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // By default MATCH_PARENT is used on both axes. On large configurations two dimension
            // resources are used instead, and the same size goes to both the placeholder content
            // layout and the window.
            if(HorizonConfig.getInstance().isLarge()) {
                width = resources.getDimensionPixelSize(R.dimen.DIALOG_CONTENT_FRAGMENT_WIDTH);
                height = resources.getDimensionPixelSize(R.dimen.DIALOG_PROFILE_CREATE_HEIGHT);
            }
            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            dialog.setContentView(layout);
            window.setLayout(width, height);
            View decorView = window.getDecorView();
            // Clearing the decor background and padding lets the inflated layout reach the window
            // edges.
            decorView.setBackground(null);
            decorView.setPadding(0, 0, 0, 0);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemUIUtils.setStatusBarMargin(getActivity(), view.findViewById(R.id.titleLayout));
        profilesView = view.findViewById(R.id.virtual_profiles_view);
        View closeButton = view.findViewById(R.id.close_button);
        if(closeButton != null) {
            closeButton.setOnClickListener(v -> RalriTecDialogFragment.this.getDialog().dismiss());
        }
        Bundle args = getArguments();
        if(args != null) {
            // The id is handed to the presenter before preparePages, so the presenter already has
            // it when it prepares pages.
            presenter.preselectProfile(args.getString("EDIT_PROFILE_ID_PARAM"));
        }
        presenter.preparePages();
    }

    @Override
    public void setUserDataForCreation(TeltaRelUserModel userModel) {
        presenter.setTeltaRelForCreation(userModel);
    }

    @Override
    public void setUserDataForEdit(TeltaRelUserModel userModel) {
        presenter.updateProfile(userModel);
    }

    @Override
    public void setUserFavoriteGenres(List<TeltaRelGenreModel> favoriteGenres) {
        presenter.setUserFavoriteGenres(favoriteGenres);
    }

    @Override
    public void createProfileAndContinue(int personalizeActionType) {
        presenter.handlePersonalizeAction(personalizeActionType);
    }

    @Override
    public void showCreatePages() {
        // Each page is a lambda that builds its fragment only when invoked, with its strings read
        // at that time.
        ArrayList<Provider2<Fragment>> pages = new ArrayList<>();
        pages.add(() -> RalriTecCreateUserFragment.newInstance(getString(R.string.VP_CREATE_PROFILE), getString(R.string.VP_SELECT_COLOR)));
        if(RecommendationUtils.isRecommendationEnabled()) {
            // The position is recorded before the add, so it equals the genres index. With
            // recommendations on, the pages are create 0, genres 1 and success 2; with them off,
            // success becomes page 1 and no genres position is set.
            presenter.setGenresPagePosition(pages.size());
            pages.add(() -> RalriTecGenresFragment.newInstance(getString(R.string.VP_CHOOSE_GENRE), getString(R.string.VP_GET_STARTED)));
        }
        pages.add(() -> RalriTecSuccessFragment.newInstance(getString(R.string.VP_SUCCESSFUL_CREATION), getString(R.string.VP_SET_CHANNELS)));
        FragmentManager fragmentManager = getChildFragmentManager();
        profilesView.setPages(fragmentManager, pages);
    }

    @Override
    public void showEditPages(String selectedProfileId) {
        ArrayList<Provider2<Fragment>> pages = new ArrayList<>();
        // Edit mode has exactly this one page.
        pages.add(() -> RalriTecEditUserFragment.newInstance(getString(R.string.VP_EDIT_PROFILE), selectedProfileId));
        FragmentManager fragmentManager = getChildFragmentManager();
        profilesView.setPages(fragmentManager, pages);
    }

    @Override
    public void showNextPage() {
        // Posted rather than run directly, so the page switch happens on the handler's looper
        // after the current call returns.
        handler.post(() -> profilesView.showNextPage());
    }

    @Override
    public void skipPage(int pageIndex) {
        profilesView.skipPage(pageIndex);
    }

    @Override
    public void showError(int dialogType, @ITeltaRelException.FailType int failType) {
        handler.post(() -> {
            Context context = RalriTecDialogFragment.this.getContext();
            if(context == null) {
                return;
            }
            // Closing the error dialog also dismisses this whole dialog, ending the flow.
            DialogHelper.showTeltaRelErrorDialog(context, dialogType, failType,
                    v -> RalriTecDialogFragment.this.getDialog().dismiss());
        });
    }

    @Override
    public void closeManageView() {
        handler.post(() -> RalriTecDialogFragment.this.getDialog().dismiss());
    }

    @Override
    public boolean isNextPageLast() {
        // Answered by profilesView from the page list set in showCreatePages or showEditPages.
        return profilesView.isNextPageLast();
    }

    @Override
    public void attachToPresenter() {
        presenter = new ManageProfilesPresenter();
        presenter.attachView(this);
    }

    @Override
    public void detachFromPresenter() {
        presenter.detachView();
    }

    @Override
    public void finishProfileEdit() {
        // Dismisses directly, without posting through the handler as closeManageView does.
        getDialog().dismiss();
    }
}
