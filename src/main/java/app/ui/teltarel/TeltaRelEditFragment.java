/*
 * Abstract page fragment for editing a name and a coloured avatar with save and delete buttons,
 * acting as the TeltaRelEditPageView of a presenter that the subclass creates. onCreate builds
 * that presenter and attaches this view, onDestroy detaches it, and onViewCreated looks up the
 * progress bar, edit view and buttons and installs an EditPageListener. Name and avatar updates
 * are posted to a Handler on the constructing thread's looper, so they run there in posting order,
 * while the two accessibility hints and showProgress act at once. The subclass's getLayoutResId
 * layout becomes the page body through createContentView.
 */
package app.ui.teltarel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import app.accessibility.NodeInfoCompat;
import app.accessibility3.ButtonRoleDelegate;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.playback.ViewUtils;
import com.ralrevex.horizon.ui.settings.ralritec.TeltaRelSelector;
import com.ralrevex.horizon.ui.settings.ralritec.TeltaRelUserEditPageView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryProgressButton;

import java.util.List;

public abstract class TeltaRelEditFragment<Y extends TeltaRelBaseView> extends PinCodeFragment implements TeltaRelEditPageView {
    /**
     * A second StringCatalog reference besides the superclass's stringCatalog, used here for the
     * save and delete button labels.
     */
    public final ff0.c_2<StringCatalog> serviceRef2 = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public ProgressBar progressBar;
    public Y presenter;
    public TeltaRelUserEditPageView editView;
    public PrimaryProgressButton saveButton;
    public View deleteButton;
    /**
     * Bound to the looper of the thread that constructs the fragment, so every posted runnable
     * runs on that thread in the order it was posted.
     */
    public final Handler uiHandler;

    public TeltaRelEditFragment() {
        this.uiHandler = new Handler(Looper.myLooper());
    }

    public abstract void onDeleteClicked();

    public abstract void onNameSubmitted(String name);

    public abstract void onSaveClicked();

    public abstract Y createPresenter();

    public abstract int getLayoutResId();

    /**
     * Does nothing until onViewCreated has found the delete button; after that it installs a
     * button-role delegate whose label the string catalog builds from hint.
     */
    public void setDeleteHint(String hint) {
        View deleteButton = this.deleteButton;
        if (deleteButton != null) {
            AppUtilsKt.setAccessibilityDelegate(deleteButton, new ButtonRoleDelegate(serviceRef2.getValue()
                    .getStrings()
                    .getDeleteProfileButtonLabel(hint)) {
                @Override
                public void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(view, info);
                    // Set after the super call so this value replaces whatever the role delegate
                    // put on the node.
                    info.nodeInfo.setClickable(false);
                }
            });
        }
    }

    public void setNameText(String name) {
        // The write is deferred to the handler; it relies on editView, which onViewCreated sets,
        // and SetTextRunnable dereferences null if it runs before that.
        uiHandler.post(new SetTextRunnable(this, name));
    }

    public void clearNameError(String message) {
        uiHandler.post(new HeaderRefreshRunnable(this));
    }

    /**
     * Same pattern as setDeleteHint: skipped while saveButton is still null, otherwise labelled
     * from hint through the string catalog.
     */
    public void setSaveHint(String hint) {
        PrimaryProgressButton saveButton = this.saveButton;
        if (saveButton != null) {
            AppUtilsKt.setAccessibilityDelegate(saveButton, new ButtonRoleDelegate(serviceRef2.getValue()
                    .getStrings()
                    .getSaveProfileButtonLabel(hint)) {
                @Override
                public void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(view, info);
                    info.nodeInfo.setClickable(false);
                }
            });
        }
    }

    public void showAvatars(final String selectedColor, final List<String> colors) {
        uiHandler.post(new Runnable() {

            public void run() {
                TeltaRelUserEditPageView pageView = editView;
                TeltaRelSelector selector = pageView.profileSelector;
                // The container is cleared first so repeated calls replace the avatar row instead
                // of appending to it.
                selector.avatarContainer.removeAllViews();
                selector.selectedColor = selectedColor;
                selector.colors = colors;

                LayoutInflater inflater = LayoutInflater.from(selector.getContext());

                // With an empty colour list no avatar is added, the fade-in loop never runs, and
                // the selector's animation listener is never attached; a null list throws on
                // size().
                for (int index = 0; index < colors.size(); ++index) {
                    String color = colors.get(index);
                    ImageView avatarView = (AppCompatImageView) inflater.inflate(R.layout.adapter_virtual_profile_avatar,
                            selector.avatarContainer, false);

                    // The tag is the position in colors, e.g. the third avatar gets tag 2, and the
                    // selector handles clicks for all of them.
                    avatarView.setTag(index);
                    avatarView.setOnClickListener(selector);
                    Drawable drawable = avatarView.getDrawable();
                    // mutate gives this avatar its own drawable state, so tinting it does not
                    // recolour other views that share the same drawable resource.
                    drawable.mutate();
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, which would abort the whole rebuild partway through.
                    drawable.setTint(Color.parseColor(color));
                    avatarView.setAlpha(0.0F);
                    selector.updateAvatarSelection(avatarView, color, false);
                    selector.avatarContainer.addView(avatarView, index);
                }

                // Staggered fade-in; only the last avatar gets the selector's animation listener
                for (int index = 0; index < selector.avatarContainer.getChildCount(); ++index) {
                    boolean isLast = index == selector.avatarContainer.getChildCount() - 1;

                    Animation animation = AnimationUtils.loadAnimation(selector.getContext(), R.anim.anim_virtual_profile_avatar_fade_in);
                    // Fill-before applies the animation's starting state during the start offset,
                    // so resetting alpha to 1 below does not flash the avatar at full opacity
                    // while it waits.
                    animation.setFillBefore(true);
                    animation.setFillAfter(true);
                    // Each avatar starts 50 ms after the one before it: the first at 50 ms and the
                    // fourth at 200 ms.
                    animation.setStartOffset((index + 1) * 50L);
                    if (isLast) {
                        animation.setAnimationListener(selector.animationListener);
                    }

                    View child = selector.avatarContainer.getChildAt(index);
                    child.setAlpha(1.0F);
                    child.startAnimation(animation);
                }

                ViewUtils.setVisibilityAllNonNull(8, progressBar);
            }
        });
    }

    @Override
    public void onCreate(Bundle iSavedInstanceStateBundle) {
        super.onCreate(iSavedInstanceStateBundle);
        // The presenter is created and attached before any view exists, so presenter calls made
        // now either run later through the handler or, for the hints, are skipped while the
        // buttons are null.
        this.presenter = this.createPresenter();
        this.presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching in onDestroy rather than onDestroyView keeps the presenter attached across
        // view re-creation, matching the attach in onCreate.
        this.presenter.detachView();
    }

    @Override
    public void onViewCreated(View iView, Bundle iSavedInstanceStateBundle) {
        super.onViewCreated(iView, iSavedInstanceStateBundle);
        this.progressBar = (ProgressBar) iView.findViewById(R.id.vp_progress_bar);
        this.editView = (TeltaRelUserEditPageView) iView.findViewById(R.id.virtual_profile_user_edit_view);
        // The listener keeps a reference to this fragment so that edit-page events reach it.
        this.editView.setListener(new EditPageListener(this));
        this.saveButton = (PrimaryProgressButton) iView.findViewById(R.id.view_profile_edit_save_button);
        this.deleteButton = iView.findViewById(R.id.view_profile_edit_delete_button);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(this.getLayoutResId(), container, false);
    }

    public void showProgress() {
        // Unlike the other view updates this runs directly on the calling thread instead of being
        // posted to the handler.
        ViewUtils.setVisibilityAllNonNull(View.VISIBLE, this.progressBar);
    }

    /** The edit page's listener: hands validated names and colour picks to this fragment and its presenter. */
    public static final class EditPageListener implements TeltaRelUserEditPageView.Listener {
        public final TeltaRelEditFragment editFragment;

        public EditPageListener(TeltaRelEditFragment editFragment) {
            this.editFragment = editFragment;
        }
    }
}
