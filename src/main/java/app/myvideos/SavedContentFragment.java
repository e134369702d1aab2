/*
 * Abstract base for saved-content lists with an editable action panel. onViewCreated restores a
 * SelectionSaveState from the "SAVE_STATE" bundle entry, or from the subclass default, and builds
 * the adapter from its selected and swiped sets. It then finds the panel, re-enters edit mode if
 * that was saved, and asks the subclass for the delete and cancel listeners used by the remove
 * dialog. showContentView disables list and panel touches and hideContentView enables them again.
 * Subclasses supply the adapter, the selection count and select-all toggling, and panel callbacks
 * reach them through EditPanelListener.
 */
package app.myvideos;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.activity.ActivityAccess;
import app.click.MoviesClickListener;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.fragment.ViewFragmentKt;
import app.emptystate.EmptyState;
import app.myvideos.recordings.BaseRecordingsFragment;
import recording3.BookmarkDeleteListener;
import app.callefen.ActionPanelListener;
import app.callefen.PanelMode;
import app.task.Subscriber;
import tiles.SelectionSaveState;
import tiles.TileAdapter;
import ui.dialog.DialogController;

import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionEditablePanel;
import com.ralrevex.horizon.ui.savedActionPanel.editablePanel.EditablePanel;
import com.ralrevex.orionandroid.R;

import java.util.Set;

public abstract class SavedContentFragment<A extends TileAdapter, T, E> extends BaseRecordingsFragment<T, E> {
    public static final int DEFAULT_POSITION;
    /**
     * Null until onViewCreated, which is why the subclass methods check it before use.
     */
    public A adapter;
    public EditablePanel panel;
    /**
     * Set in onViewCreated to a NoOpBookmarkListener and passed along with every bookmark deletion
     * in the subclass.
     */
    public BookmarkDeleteListener bookmarkDeleteListener;
    /**
     * Built once in onViewCreated and reused for every remove dialog.
     */
    public View.OnClickListener cancelClickListener;
    public View.OnClickListener deleteClickListener;
    public final ff0.c_2<ActivityAccess> activityAccess;
    public final ff0.c_2<DialogController> dialogManager;

    static {
        DEFAULT_POSITION = 0;
    }

    public SavedContentFragment() {
        super(R.layout.fragment_saved_content);
        this.activityAccess = lh0.b_2.B(ActivityAccess.class, null, null, 6);
        this.dialogManager = lh0.b_2.B(DialogController.class, null, null, 6);
    }

    @Override
    public void hideContentView() {
        super.hideContentView();
        ViewGroup recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setEnabled(true);
        }
        SavedSectionEditablePanel editablePanel = this.panel;
        if (editablePanel != null) {
            editablePanel.setTouchEventsEnabled(true);
        }
    }

    @Override
    public void hideLoadingView(boolean z) {
        // Touches are re-enabled and the selection is cleared before the panel is hidden and the
        // base class finishes.
        hideContentView();
        clearSelection();
        ViewFragmentKt.setGone(panel);
        super.hideLoadingView(z);
    }

    @Override
    public void showContentView() {
        super.showContentView();
        ViewGroup recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setEnabled(false);
        }
        SavedSectionEditablePanel editablePanel = this.panel;
        if (editablePanel != null) {
            editablePanel.setTouchEventsEnabled(false);
        }
    }

    @Override
    public void onLoadFailed(View view, Subscriber<T> subscriber, Throwable th) {
        // A failed load takes the same path as an empty result.
        hideLoadingView(isContentAccessibilityFocused());
    }
    @Override
    public String getLoginMessageSubject() {
        return getString(R.string.MY_VIDEOS_SUBVIEW_CONTINUE);
    }
    @Override
    public EmptyState createNoRentalsEmptyState() {
        EmptyState.Builder builder = EmptyState.builder();
        String emptyTitle = getString(R.string.MY_VIDEOS_CONTINUE_WATCHING_EMPTY);
        builder.emptyState.header = emptyTitle;
        String emptyMessage = getString(R.string.MY_VIDEOS_CONTINUE_WATCHING_EMPTY_MESSAGE);
        builder.emptyState.body = emptyMessage;
        MoviesClickListener moviesClickListener = new MoviesClickListener();
        String browseButtonText = getString(R.string.MY_VIDEOS_BROWSE_MOVIES_AND_SERIES_BUTTON);
        EmptyState state = builder.emptyState;
        state.onButtonClickListener = moviesClickListener;
        state.buttonText = browseButtonText;
        // 0 equals View.VISIBLE, so the browse button is shown.
        state.buttonVisibility = 0;
        builder.build();
        // The builder's emptyState, which the lines above fill in place, is what is returned.
        return builder.emptyState;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SelectionSaveState saveState;
        // On first creation the bundle is null, and a bundle without the entry also falls back to
        // the default state.
        if (bundle == null || (saveState = (SelectionSaveState) bundle.getParcelable("SAVE_STATE")) == null) {
            saveState = createDefaultState();
        }
        // The adapter has to exist before setAdapter below and before any subclass callback that
        // reads it.
        this.adapter = (A) createAdapter(saveState.selectedItems, saveState.swipedItems);
        EditablePanel panel = this.panel = (EditablePanel) view.findViewById(R.id.saved_section_panel);
        // Restores edit mode from the save state; otherwise the panel keeps its own initial mode.
        if (saveState.isInEditMode) {
            panel.setMode(PanelMode.EDIT);
        }
        // The listener objects are created here, after the adapter, because the listeners the
        // subclass returns read the adapter when clicked.
        this.bookmarkDeleteListener = new NoOpBookmarkListener();
        this.cancelClickListener = createCancelListener();
        this.deleteClickListener = createDeleteListener();

        addItemDecoration(this.recyclerView);
        this.recyclerView.setAdapter(adapter);
        panel.setActionPanelListener(new EditPanelListener(getActivity()));
        // Swipe handling is only attached when the activity check fails
        if (!activityAccess.getValue().canOpen(view.getContext())) {
            attachItemListener(this.recyclerView, null);
        }
    }
    public abstract void clearSelection();

    public abstract A createAdapter(Set<E> set, Set<E> set2);

    public abstract View.OnClickListener createCancelListener();

    public abstract SelectionSaveState<E> createDefaultState();

    public abstract View.OnClickListener createDeleteListener();

    public abstract int getSelectedCount();

    public abstract void refreshItems();

    public abstract void toggleSelectAll();

    /**
     * Routes panel events to the subclass; the activity comes from getActivity() and may be null.
     */
    public class EditPanelListener implements ActionPanelListener {
        public final androidx.fragment.app.FragmentActivity activity;

        public EditPanelListener(androidx.fragment.app.FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelectionChanged(boolean isEditMode) {
            refreshItems();
        }

        @Override
        public void onDeleteClicked(View view) {
            // The dialog appears only in edit mode and with an activity. Example: 3 selected items
            // are formatted into the confirm text; YES runs deleteClickListener and the cancel
            // button runs cancelClickListener.
            if (panel.isEditMode() && this.activity != null) {
                int selectedCount = getSelectedCount();
                ModalDialog modalDialog = new DialogFactory().createModalWithTwoListeners(
                        "SAVED_CONTENT_REMOVE_DIALOG",
                        "",
                        String.format(SavedContentFragment.this.getString(R.string.SAVED_CONTENT_REMOVE_CONFIRM), new Object[]{selectedCount}),
                        SavedContentFragment.this.getString(R.string.YES),
                        deleteClickListener,
                        SavedContentFragment.this.getString(R.string.BUTTON_CANCEL),
                        cancelClickListener);
                // The dialog is shown under the same tag it was created with, through the
                // activity's fragment manager.
                dialogManager.getValue().showIfNotShown("SAVED_CONTENT_REMOVE_DIALOG", this.activity.getSupportFragmentManager(), modalDialog);
            }
        }

        @Override
        public void onSelectAllClicked() {
            // Select-all clicks are ignored outside edit mode.
            if (panel.isEditMode()) {
                toggleSelectAll();
            }
        }

        @Override
        public boolean isSelectionEnabled() {
            return true;
        }
    }

    /**
     * Adds nothing to BookmarkDeleteListener; it only keeps a reference to the fragment.
     */
    public class NoOpBookmarkListener implements BookmarkDeleteListener {
        public final SavedContentFragment fragment = SavedContentFragment.this;
    }
}
