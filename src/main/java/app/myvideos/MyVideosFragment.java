/*
 * Continue-watching screen built on SavedContentFragment. A BookmarkDeletePresenter created in
 * onCreate loads the list in onStart and publishes ViewState values to onChanged. A non-empty
 * success fills the ItemAdapter and shows the list and the panel, while an empty, null or failed
 * result hides the loading view. Tapping an item opens a title card whose arguments depend on PIN
 * requirement, replay availability and provider. Deletion of selected or swiped items goes through
 * the presenter, and edit mode, selection and opened rows are saved in the instance state.
 */
package app.myvideos;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.activity.ActivityAccess;
import app.collections.CollectionPairCallback;
import app.data.repository.ContentRepository;
import app.details.viewmodel.ContentSection;
import app.format.DateFormatter;
import app.format.DateTimeFormatting;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.itemselection.ItemSelectionCallback;
import app.media.model.TitleCardArguments;
import app.permission.PermissionChecker;
import app.presentation.bookmarks.BookmarkDeletePresenter;
import app.presentation.bookmarks.ViewState;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import recording3.BookmarkDeleteListener;
import app.selection.SelectionItem;
import app.selection.SelectionItemFactory;
import app.shared.SharedHolder;
import app.task.CancellableTask;
import app.task.Subscribable;
import continuewatching2.ContinueWatchingItem;
import continuewatching2.ContinueWatchingSource;
import tiles.SelectionSaveState;
import tiles.TileAdapter;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import kotlin.text.StringsKt;
import kotlin.collections.SetsKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public class MyVideosFragment extends SavedContentFragment
        implements ItemSelectionCallback, Observer {
    /**
     * Set in onCreate and read by nearly every later callback; openItem and onItemSelectedAt throw
     * NullPointerException if they run before onCreate.
     */
    public BookmarkDeletePresenter bookmarkViewModel;
    /**
     * Built in onViewCreated and used by openItem to format a non-zero broadcast start time.
     */
    public DateFormatter dateFormat;
    /**
     * Read in onViewCreated; when its canOpen returns false, a swipe-tracking handler is attached.
     */
    public final ff0.c_2<ActivityAccess> featureFlags2;
    public final ff0.c_2<DateTimeFormatting> dateFormatProvider;

    /**
     * Confirm action of the remove dialog: it deletes every selected bookmark through the
     * presenter and then resets the adapter. showContentView runs first, which disables list and
     * panel touches until the content view is hidden again.
     */
    public class DeleteSelectedClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                showContentView();
                MyVideosFragment fragment = MyVideosFragment.this;
                Set<ContinueWatchingItem> selected = ((ItemAdapter) fragment.adapter).selectedItems;
                // The selected set is passed to the presenter before resetState runs on the next
                // line.
                fragment.bookmarkViewModel.deleteBookmarks(selected, fragment.bookmarkDeleteListener);
                ((ItemAdapter) MyVideosFragment.this.adapter).resetState();
                Callback.onClick_EXIT();
            } catch (Throwable th) {
                Callback.onClick_EXIT();
                throw th;
            }
        }
    }

    /**
     * Cancel action of the remove dialog: it reports one "Cancel" in "edit mode" per selected
     * item.
     */
    public class CancelEditModeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            try {
                Set<ContinueWatchingItem> selected = ((ItemAdapter) MyVideosFragment.this.adapter).selectedItems;
                if (selected != null) {
                    for (ContinueWatchingItem item : selected) {
                        MyVideosFragment.this.bookmarkViewModel.trackAction(item, "edit mode", "Cancel");
                    }
                }
                Callback.onClick_EXIT();
            } catch (Throwable th) {
                Callback.onClick_EXIT();
                throw th;
            }
        }
    }

    /**
     * Both providers are created here, and their values are first read in onViewCreated.
     */
    public MyVideosFragment() {
        super();
        this.featureFlags2 = lh0.b_2.B(ActivityAccess.class, null, null, 6);
        this.dateFormatProvider = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);
    }

    /**
     * Chooses the section as follows. Example: PIN required and replay available gives REPLAY.
     * Replay not available with a provider such as "MyPrime Cinema", matched case-insensitively,
     * gives MY_PRIME. Every other case gives ON_DEMAND, including replay available without a PIN
     * requirement.
     */
    public void openItem(ContinueWatchingItem item) {
        BookmarkDeletePresenter presenter = this.bookmarkViewModel;
        Objects.requireNonNull(presenter);
        rf0.Intrinsics.C(item, "item");
        ContentSection section;
        if (((PermissionChecker) presenter.analytics.getValue()).isPinRequired() && item.replayIcon.isReplayAvailable()) {
            section = ContentSection.REPLAY;
        } else if (!item.replayIcon.isReplayAvailable() && item.provider.length() > 0 && StringsKt.contains(item.provider, "myprime", true)) {
            section = ContentSection.MY_PRIME;
        } else {
            section = ContentSection.ON_DEMAND;
        }
        String id = item.id;
        int type = item.type;
        Long latestBroadcastStartTime = item.latestBroadcastStartTime;
        TitleCardArguments args = new TitleCardArguments();
        if (section == ContentSection.REPLAY && type == 1) {
            // Only REPLAY items of type 1 take this branch: the shared detail string is built from
            // provider, title and formatted start time, with "" in place of a null or 0 start
            // time, and the id becomes the title field. The detail string is written before
            // TitleCardActivity.start runs.
            SharedHolder.sharedInstance.detail = StringUtils.joinNonEmpty("/", true, item.provider, item.title, latestBroadcastStartTime != null && latestBroadcastStartTime != 0 ? this.dateFormat.format(latestBroadcastStartTime) : "");
            args = RecordingUtils.withTitleField(args, id);
        } else {
            // Every other case, including MY_PRIME and REPLAY items with a type other than 1,
            // builds the detail string from title and secondary title and passes the media group
            // id and start time along.
            SharedHolder.sharedInstance.detail = StringUtils.joinNonEmpty("/", true, item.title, item.secondaryTitle);
            args = RecordingUtils.withSecondaryField(args, item.mediaGroupId);
            args = RecordingUtils.withDuration(args, latestBroadcastStartTime);
            // Type 0 sends the id as the identifier; any other type sends it as the title field.
            args = (type == 0 ? RecordingUtils.withIdentifier(args, id) : RecordingUtils.withTitleField(args, id));
        }
        TitleCardActivity.start(getContext(), args);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        openItem((ContinueWatchingItem) item);
    }

    @Override
    public List<ContinueWatchingItem> getItems() {
        // Returns the adapter's own list object, not a copy made here.
        return ((ItemAdapter) this.adapter).items;
    }

    @Override
    public void onItemSelectedAt(int position) {
        // The item is fetched before removeItem so that the position still points at it. The
        // bookmark is then deleted as a one-element set with the shared listener.
        ContinueWatchingItem item = (ContinueWatchingItem) ((ItemAdapter) this.adapter).items.get(position);
        ((ItemAdapter) this.adapter).removeItem(item);
        BookmarkDeletePresenter presenter = this.bookmarkViewModel;
        BookmarkDeleteListener listener = this.bookmarkDeleteListener;
        Objects.requireNonNull(presenter);
        rf0.Intrinsics.C(item, "item");
        rf0.Intrinsics.C(listener, "bookmarkDeleteListener");
        presenter.deleteBookmarks(SetsKt.setOf(item), listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bookmarkViewModel = new ViewModelProvider(this).get(BookmarkDeletePresenter.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Opened positions are stored as items, not indexes. Example: positions [0, 5] over a
        // 3-item list save only item 0, because 5 is out of range and is skipped along with null
        // or negative positions.
        List<Integer> openedPositions = ((ItemAdapter) this.adapter).getOpenedPositions();
        List<ContinueWatchingItem> items = ((ItemAdapter) this.adapter).items;
        Set<ContinueWatchingItem> set = new HashSet<>();
        int size = items.size();
        // Keep only positions that still point into the current list
        for (Integer i : openedPositions) {
            if (i == null || i < 0 || i >= size) {
                continue;
            }
            set.add(items.get(i));
        }
        // Saved under "SAVE_STATE", the key SavedContentFragment.onViewCreated reads back to
        // rebuild the adapter and the edit mode.
        outState.putParcelable("SAVE_STATE", new SelectionSaveState<>(this.panel.isEditMode(), ((ItemAdapter) this.adapter).selectedItems, set));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        showContentView();
        BookmarkDeletePresenter presenter = this.bookmarkViewModel;
        Subscribable subscription = presenter.subscription;
        // The presenter is unsubscribed from the previous task before a new one replaces it, so it
        // never listens to two loads at once. A null task leaves the subscription null and starts
        // no load.
        if (subscription != null) {
            subscription.unsubscribe(presenter);
        }
        CancellableTask<ContinueWatchingSource> task = ((ContentRepository) presenter.repository.getValue()).getSportsSchedule();
        presenter.subscription = task;
        if (task != null) {
            task.subscribe(presenter);
            task.restart();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Context context = v.getContext();
        // Must be set before any openItem call for a REPLAY type-1 item with a start time, which
        // formats that time with it.
        this.dateFormat = this.dateFormatProvider.getValue().createFormat(context.getString(R.string.DATEFORMAT_REPORTING));

        // State is observed only for the view's lifetime and delivered to onChanged.
        this.bookmarkViewModel.stateSubject.observe(getViewLifecycleOwner(), this);
        // Only when canOpen returns false is a swipe handler attached; it reports a "short swipe"
        // with "Done" for the swiped item.
        if (!featureFlags2.getValue().canOpen(v.getContext())) {
            attachItemListener(this.recyclerView, new ItemHandler() {
                @Override
                public void onItemSelected(Object o) {
                    ContinueWatchingItem item = (ContinueWatchingItem) o;
                    MyVideosFragment.this.bookmarkViewModel.trackAction(item, "short swipe", "Done");
                }
            });
        }
    }

    @Override
    public void onChanged(Object o) {
        ViewState result = (ViewState) o;
        // A Success with a null source or with a null or empty item list goes to hideLoadingView,
        // which also clears the adapter and hides the panel.
        if (result instanceof ViewState.Success) {
            ContinueWatchingSource source = ((ViewState.Success) result).result;
            if (source != null) {
                List<ContinueWatchingItem> items = source.getItems();
                if (items != null && !items.isEmpty()) {
                    // Accessibility focus is read before the views change, so that it can be moved
                    // back to the list after the new items are set.
                    boolean isFocused = isContentAccessibilityFocused();
                    hideContentView();
                    showLoadingAndEmpty();
                    ViewFragmentKt.setVisible(this.recyclerView);
                    ViewFragmentKt.setVisible(this.panel);
                    ((ItemAdapter) this.adapter).setItems(items);
                    attachScrollListener();
                    if (isFocused) {
                        AppUtilsKt.post(this.recyclerView);
                    }
                } else {
                    hideLoadingView(isContentAccessibilityFocused());
                }
            } else {
                hideLoadingView(isContentAccessibilityFocused());
            }
        } else if (result instanceof ViewState.Failure) {
            String message = "onError " + ((ViewState.Failure) result).throwable;
            hideLoadingView(isContentAccessibilityFocused());
        }
    }

    @Override
    public void showContentAndLoad() {
    }

    @Override
    public void onDone() {
    }

    @Override
    public void clearSelection() {
        // The adapter is null until onViewCreated, so a call made earlier is ignored. This is the
        // clearSelection that hideLoadingView calls, and it empties the adapter's items.
        if (this.adapter == null) {
            return;
        }
        this.adapter.clearItems();
    }

    @Override
    public int getSelectedCount() {
        // The count is used in the remove dialog's message, and 0 is returned before the adapter
        // exists.
        if (this.adapter == null) {
            return 0;
        }
        return this.adapter.selectedItems.size();
    }

    @Override
    public View.OnClickListener createCancelListener() {
        return new CancelEditModeClickListener();
    }

    @Override
    public View.OnClickListener createDeleteListener() {
        return new DeleteSelectedClickListener();
    }

    @Override
    public void refreshItems() {
        if (this.adapter == null) {
            return;
        }
        // Called by the edit panel's onSelectionChanged and by ResetStateTask.
        this.adapter.resetState();
    }

    @Override
    public void toggleSelectAll() {
        if (this.adapter == null) {
            return;
        }
        // Example: with 4 of 4 items selected the selection is cleared; with 3 of 4 selected, all
        // items become selected.
        if (this.adapter.isAllSelected()) {
            this.adapter.clearSelection();
        } else {
            this.adapter.selectAll();
        }
    }

    @Override
    public TileAdapter createAdapter(Set set, Set set2) {
        // The two sets come from the restored or default save state and become the adapter's
        // selected and swiped sets, so selections survive fragment recreation.
        return new ItemAdapter(getListStyle(),
                new SelectionFactory(),
                this,
                new SelectionChangeListener(),
                set,
                set2);
    }

    @Override
    public SelectionSaveState<ContinueWatchingItem> createDefaultState() {
        // Default when nothing was saved: not in edit mode, with no selected and no opened items.
        return new SelectionSaveState<>(false, Collections.emptySet(), Collections.emptySet());
    }

    @Override
    public CancellableTask<ContinueWatchingSource> createDataSource(Context context) {
        return null;
    }

    /**
     * Pushes the selected and swiped counts to the panel's select-all control on each selection
     * change.
     */
    public class SelectionChangeListener implements CollectionPairCallback<ContinueWatchingItem> {
        @Override
        public void accept(Collection<ContinueWatchingItem> selectedItems, Collection<ContinueWatchingItem> swipedItems) {
            int selected = selectedItems.size();
            panel.updateSelectAll(selected, swipedItems.size());
        }
    }

    /**
     * Creates one SelectableItemHolder per item, each tied back to this fragment.
     */
    public class SelectionFactory implements SelectionItemFactory {
        public SelectionFactory() {
        }

        @Override
        public SelectionItem create(Object obj) {
            ContinueWatchingItem item = (ContinueWatchingItem) obj;
            return new SelectableItemHolder(MyVideosFragment.this, item);
        }
    }
}
