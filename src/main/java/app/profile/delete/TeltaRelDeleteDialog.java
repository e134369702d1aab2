/*
 * Confirmation dialog for deleting a profile. onCreate reads the profile id and user name from the
 * arguments, takes the parent fragment as its callback when that fragment implements Callback2,
 * and creates a ProfileCheckPresenter attached to this view. bindViews wires the close, delete and
 * cancel buttons to listener classes that receive this dialog, and sets accessible labels from the
 * StringCatalog text. The presenter reports back through onFail and onRetry, which post their work
 * to the main thread. onDestroy detaches this view from the presenter.
 */
package app.profile.delete;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.vp.VPFailType;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryProgressButton;

import app.accessibility3.ButtonRoleDelegate;
import app.dialog2.BaseDialogFragment;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.presenter.BasePresenter;
import app.ui.teltarel.TeltaRelFailHost;
import app.ui.teltarel.TeltaRelFailView;
import ui.dialog.DialogController;
import di.inject.DependencyResolver;

public class TeltaRelDeleteDialog extends BaseDialogFragment implements TeltaRelFailView {

    public static final int DEFAULT_FLAG = 0;

    public final ff0.c_2<DialogController> settingsProvider = DependencyResolver.inject(DialogController.class, null, null, 6);
    public final ff0.c_2<StringCatalog> profileRepository = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    /**
     * Bound to the main looper, so onFail and onRetry can be called from any thread and their
     * runnables still run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays null when there is no parent fragment or the parent does not implement Callback2.
     */
    public Callback2 callback;

    /**
     * Both stay null when there is no arguments bundle or a key is absent.
     */
    public String deleteProfileId;
    public String profileUserName;

    /**
     * Declared as TeltaRelFailHost, but onDestroy casts it to BasePresenter, so whatever is
     * assigned here must also extend BasePresenter.
     */
    public TeltaRelFailHost presenter;

    public PrimaryProgressButton deleteButton;

    @Override
    public void bindViews(View root) {
        super.bindViews(root);

        // Reads profileUserName further down, so it depends on onCreate having already filled that
        // field.
        StringCatalog.CatalogText accessibilityUtils = profileRepository.getValue().getCatalogText();
        View closeButton = root.findViewById(R.id.close_button);
        // The close button is optional in the layout; without it, this wiring is skipped.
        if (closeButton != null) {
            AppUtilsKt.post(closeButton);
            closeButton.setOnClickListener(new DialogDismissClickListener(this));
        }

        TextView titleView = (TextView) root.findViewById(R.id.page_title);
        if (titleView != null) {
            titleView.setText(R.string.VP_DELETE_BUTTON);
            // The heading description is built from the text just set, so it uses the resolved
            // string, not the resource id.
            titleView.setContentDescription(accessibilityUtils.getHeadingText(titleView.getText().toString()));
        }

        deleteButton = root.findViewById(R.id.view_profile_delete_button);
        // Unlike the close button and title, the delete and cancel buttons are not null-checked,
        // so the layout must contain both.
        AppUtilsKt.applyAccessibilityDelegate(deleteButton, new ButtonRoleDelegate(accessibilityUtils.getDeleteProfileButtonLabel(profileUserName)));

        deleteButton.setOnClickListener(new ProfileSaveClickListener(this));

        Button cancelButton = root.findViewById(R.id.view_profile_cancel_button);
        cancelButton.setOnClickListener(new DialogPrimaryClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment eventDelegate = getParentFragment();
        // getParentFragment returns null when the dialog is shown directly by an activity, and
        // instanceof is then false.
        if (eventDelegate instanceof Callback2) {
            callback = (Callback2) eventDelegate;
        }

        Bundle args = getArguments();
        if (args != null) {
            deleteProfileId = args.getString("DELETE_PROFILE_ID_PARAM");
            profileUserName = args.getString("PROFILE_USER_NAME");
        }

        // A new presenter is created and attached on every onCreate, so a recreated dialog gets
        // its own presenter.
        ProfileCheckPresenter checkPresenter = new ProfileCheckPresenter();
        presenter = checkPresenter;
        checkPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        ((BasePresenter) presenter).view = null;
        // Clearing the presenter's view reference first means later presenter results no longer
        // reach this destroyed dialog.
        super.onDestroy();
    }

    @Override
    public void onFail(@VPFailType int i) {
        // The fail type is passed into the runnable, which handles it on the main thread.
        mainHandler.post(new ShowErrorDialogRunnable(this, i));
    }

    @Override
    public void onRetry() {
        // Posted like onFail, so the completion work also runs on the main thread.
        mainHandler.post(new DialogCompleteRunnable(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_virtual_profile_delete_dialog;
    }

    @Override
    public String getAnalyticsName() {
        return "VIRTUAL_PROFILES_DELETE_DIALOG";
    }

    @Override
    public int getThemeResId() {
        return R.style.TeltaRelDeleteModal;
    }

    /**
     * The parent fragment implements this to receive the dialog's results.
     */
    public interface Callback2 {
        void onProfileDeleted();
        void onDismissRequested();
    }
}
