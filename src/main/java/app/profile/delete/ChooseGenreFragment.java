/*
 * Runs the page that starts profile creation. Its only control is a button that the page switches
 * between a normal enabled state and a disabled state that still reads as text to accessibility
 * services. The page creates a CreateUserPresenter and, when the parent fragment implements
 * ActionCallback, links that parent to it. onViewCreated finds the button, starts it disabled and
 * either hands any saved bundle to the presenter or starts a load while showing progress. The
 * button field is assigned only in onViewCreated, so onNameSubmitted, onSaveClicked and
 * onDeleteClicked rely on it having run first.
 */
package app.profile.delete;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryMaterialButton;

import app.accessibility.NodeInfoCompat;
import app.accessibility3.ButtonRoleDelegate;
import app.accessibility3.ViewAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.ui.teltarel.ActionCallback;
import app.ui.teltarel.ResultCallback;
import app.ui.teltarel.TeltaRelBaseView;
import app.ui.teltarel.TeltaRelResultHost;
import app.ui.teltarel.TeltaRelEditFragment;
import di.inject.DependencyResolver;
import kotlin.Lazy;

public class ChooseGenreFragment extends TeltaRelEditFragment<TeltaRelResultHost> {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Resolved lazily, so the catalog is only fetched when updateButtonDescription needs the
     * disabled-state wording.
     */
    public final Lazy<StringCatalog> get = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    /**
     * Assigned in onViewCreated and null before then.
     */
    public PrimaryMaterialButton chooseGenreButton;

    @Override
    public TeltaRelResultHost createPresenter() {
        return new CreateUserPresenter();
    }

    @LayoutRes
    @Override
    public int getLayoutResId() {
        return R.layout.layout_virtual_profile_create_user_page;
    }

    @Override
    public void onNameSubmitted(final String name) {
        this.chooseGenreButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveClicked() {
        this.chooseGenreButton.setEnabled(true);
        // In the enabled state the button gets a plain button role, and its own text becomes the
        // spoken description.
        AppUtilsKt.applyAccessibilityDelegate(chooseGenreButton, new ButtonRoleDelegate());
        String profileDescription = chooseGenreButton.getText();
        if (profileDescription!=null) {
            chooseGenreButton.setContentDescription(profileDescription);
        }
    }

    @Override
    public void onDeleteClicked() {
        this.chooseGenreButton.setEnabled(false);
        updateButtonDescription();

    }

    /**
     * Sets up the disabled state. The delegate reports the node as enabled and not clickable, so
     * the disabled meaning reaches accessibility services only through the description built
     * below, which wraps the button text in the catalog's disabled-name phrasing.
     */
    public final void updateButtonDescription() {
        AppUtilsKt.applyAccessibilityDelegate(chooseGenreButton, new ViewAccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View host, final NodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.nodeInfo.setEnabled(true);
                info.nodeInfo.setClickable(false);
            }
        });
        String profileDescription = chooseGenreButton.getText();
        if (profileDescription!=null) {
            chooseGenreButton.setContentDescription(get.getValue().getAccessibilityStrings().getButtonDisabledNameText(profileDescription));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Fragment parent = getParentFragment();
        // The parent is passed to the presenter as its result receiver only when it implements the
        // callback; otherwise the presenter keeps no parent.
        if (parent instanceof ActionCallback) {
            presenter.attachPresenter((ResultCallback) parent);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its parcelable state into outState here, and onViewCreated hands
        // the same bundle back to it when the view is recreated.
        presenter.restoreState(outState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.chooseGenreButton = view.findViewById(R.id.view_profile_create_choose_genre_button);
        // Every new view starts disabled, with the disabled description; onSaveClicked enables the
        // button later.
        this.chooseGenreButton.setEnabled(false);
        updateButtonDescription();

        this.chooseGenreButton.setOnClickListener(new CreateUserSubmitListener(this));

        // With a saved bundle the presenter rebuilds from it and loads again only if no colors
        // were saved. On a fresh start it loads, and progress is shown until results arrive.
        if (savedInstanceState != null) {
            presenter.saveState(savedInstanceState);
        } else {
            presenter.refresh();
            showProgress();
        }
    }
}
