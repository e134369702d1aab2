/*
 * Page fragment where the user picks genres for a virtual profile; subclasses supply the
 * presenter. onCreate builds the presenter, links it to a ListCallback parent when there is one,
 * and attaches this view; onDestroy detaches it. createContentView wires up the create button,
 * skip button and picker listeners. onViewCreated either restores the picker's selected positions
 * from the saved bundle, or starts a presenter load with the progress bar shown. showItems posts
 * loaded genres through the handler to the picker. The create button starts disabled, and the
 * picker's state listener enables it while at least one genre is picked.
 */
package app.ui.teltarel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryMaterialButton;

import app.accessibility.NodeInfoCompat;
import app.accessibility3.ButtonRoleDelegate;
import app.accessibility3.ViewAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import profile.genre.GenreItem;
import com.ralrevex.horizon.ui.settings.ralritec.genrespicker.GenresPickerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Page that lets the user pick genres for a virtual profile.
 * T type parameter of the presenter
 */
@SuppressWarnings("all")
public abstract class TeltaRelGenresFragment<T> extends TeltaRelPageFragment implements TeltaRelListView {

    /**
     * Holder whose getValue supplies the StringCatalog used for the accessibility text of the skip
     * and create buttons.
     */
    public final ff0.c_2<StringCatalog> viewModelHolder$delegate =
        lh0.b_2.B(StringCatalog.class, null, null, 6);
    /**
     * Bound to the looper of the thread that constructs the fragment, so posted genre updates run
     * there.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public View progressBar;
    public GenresPickerView genresPicker;
    public PrimaryMaterialButton createButton;
    public TeltaRelListHost<T> presenter;

    public TeltaRelGenresFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = this.createPresenter();
        Fragment parentFragment = this.getParentFragment();
        // Only a parent fragment that implements ListCallback becomes the presenter's callback;
        // otherwise none is set.
        if(parentFragment instanceof ListCallback) {
            ListCallback callback = (ListCallback)parentFragment;
            this.presenter.setCallback(callback);
        }

        this.presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter gets outState before the picker positions are added. onViewCreated later
        // hands the saved bundle back through saveState.
        this.presenter.restoreState(outState);
        // Copied into an ArrayList so the positions can be stored as a Serializable. onViewCreated
        // turns them back into a HashSet.
        ArrayList selectedPositions = new ArrayList(this.genresPicker.getSelectedPositions());
        outState.putSerializable("SELECTED_POSITION_SAVE_STATE_KEY", selectedPositions);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null bundle means the view is being recreated: the saved state is restored and no
        // new load is requested.
        if (savedInstanceState != null) {
            this.presenter.saveState(savedInstanceState);
            List savedPositions = (List) savedInstanceState.getSerializable("SELECTED_POSITION_SAVE_STATE_KEY");
            if(savedPositions != null) {
                HashSet positionSet = new HashSet(savedPositions);
                GenresPickerView picker = this.genresPicker;
                // For example, saved positions [0, 2] preselect those two genres. Preselection is
                // skipped if no picker was assigned.
                if(picker != null) {
                    picker.setPreselectedPositions(positionSet);
                }
            }
        } else {
            this.presenter.onLoad();
            this.progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_virtual_profile_genres_page, container, false);
        Button skipButton = (Button)view.findViewById(R.id.virtual_profile_skip_button);
        this.genresPicker = (GenresPickerView)view.findViewById(R.id.virtual_profile_genres_picker_view);
        this.createButton = (PrimaryMaterialButton)view.findViewById(R.id.virtual_profile_create_profile_button);
        // Stays disabled until the picker reports at least one picked genre. The accessibility
        // setup is set to match the disabled state.
        this.createButton.setEnabled(false);
        this.updateCreateButtonState(false);
        this.progressBar = view.findViewById(R.id.vp_genres_progress_bar);
        this.createButton.setOnClickListener(new GenresContinueClickListener(this));
        skipButton.setOnClickListener(new ClearClickListener(this));
        // The skip button gets a button role, labelled with the button label from the
        // StringCatalog.
        AppUtilsKt.applyAccessibilityDelegate(skipButton, new ButtonRoleDelegate(this.viewModelHolder$delegate.getValue().getAccessibilityStrings().getButtonLabel()));
        this.genresPicker.setOnStateChangedListener(new GenresStateListener(this));

        return view;
    }

    @Override
    public void showItems(List<GenreItem> data) {
        // Posted instead of applied directly, so the list reaches the picker on the handler's
        // looper even when showItems is called from another thread.
        this.handler.post(new GenresUpdateRunnable(this, data));
    }

    public final void updateCreateButtonState(boolean enabled) {
        String createButtonContent = this.getContext().getString(R.string.VP_CREATE_BUTTON);
        if (enabled) {
            // Enabled: plain button role, with the create label as the content description.
            AppUtilsKt.applyAccessibilityDelegate(this.createButton, new ButtonRoleDelegate());
            this.createButton.setContentDescription(createButtonContent);
        } else {
            // Disabled: the node stays enabled but not clickable, so accessibility services can
            // still reach it. Its description comes from getButtonDisabledCreateProfileText with
            // the create label.
            AppUtilsKt.applyAccessibilityDelegate(this.createButton, new ViewAccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View v, NodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(v, info);
                    info.nodeInfo.setClickable(false);
                    info.nodeInfo.setEnabled(true);
                }
            });
            this.createButton.setContentDescription(this.viewModelHolder$delegate.getValue().getAccessibilityStrings().getButtonDisabledCreateProfileText(createButtonContent));
        }
    }

    /**
     * Called from onCreate; the result is kept in presenter for as long as the fragment lives.
     */
    public abstract TeltaRelListHost<T> createPresenter();
}
