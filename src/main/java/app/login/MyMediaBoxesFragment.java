/*
 * Shows the user's media boxes in a list and lets rows be renamed. onResume gets a CancellableTask
 * from BoxListRepository once, subscribes the fragment and restarts the task. Results arrive in
 * onResult or onError and are posted to the UI thread as BoxesUpdateRunnable or
 * HideLoaderRunnable. Those runnables read and write boxes, boxesAdapter and the progress and
 * empty views. editingState keeps per-position rename text inside the arguments bundle. onStart
 * and onStop save and restore the window's soft input mode.
 */
package app.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.boxes.MyMediaBoxesModel;

import app.activity.ActivityAccess;
import app.session5.AccountCapabilities;
import app.box.BoxListRepository;
import app.box.RemoteBoxService;
import app.tracking.TrackingReporter;
import app.remote3.TvPushCallback;
import app.dialog.DialogFactory;
import ui.dialog.DialogController;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.ui.BackOfficeFragment;
import app.mediabox.MyMediaBoxesAdapter;
import app.mediabox.MediaBoxItem;
import app.fragment.ViewFragmentKt;
import app.util.CommonExtensionsKt;
import di.inject.DependencyResolver;
import kotlin.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMediaBoxesFragment extends BackOfficeFragment implements Subscriber {

    /**
     * Each dependency is resolved lazily on its first getValue, so none is looked up until a
     * lifecycle or callback method needs it.
     */
    public final Lazy<AccountCapabilities> appConfigProvider = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public final Lazy<BoxListRepository> mediaBoxesInteractorProvider = DependencyResolver.inject(BoxListRepository.class, null, null, 6);
    public final Lazy<RemoteBoxService> settingsProvider = DependencyResolver.inject(RemoteBoxService.class, null, null, 6);
    public final Lazy<ActivityAccess> featureProvider = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final Lazy<DialogController> dialogManagerProvider = DependencyResolver.inject(DialogController.class, null, null, 6);
    public final Lazy<TrackingReporter> lgiTrackerProvider = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    public final Lazy<TvPushCallback> storageProvider = DependencyResolver.inject(TvPushCallback.class, null, null, 6);

    public final DialogFactory dialogFactory = new DialogFactory();

    /**
     * Created on the first resume that has an activity, then reused by later resumes; it is
     * unsubscribed in onDestroy.
     */
    public CancellableTask<List<MyMediaBoxesModel>> boxesSubscription;
    /**
     * The last list applied by BoxesUpdateRunnable. It stays null until the first update that does
     * not show the loader, and MediaBoxesCallback uses it to redraw after a failure.
     */
    public List<MyMediaBoxesModel> boxes;
    public RecyclerView boxesRecyclerView;
    public MyMediaBoxesAdapter boxesAdapter;
    public View progressView, noMediaBoxesView;
    /**
     * The window's soft input mode as found in onStart, put back in onStop.
     */
    public int savedSoftInputMode;
    /**
     * Maps adapter positions to the text of rows in edit mode. populateBoxes marks those rows as
     * editing, and editDone removes the entry.
     */
    public HashMap<Integer, String> editingState = new HashMap<>();

    public MyMediaBoxesFragment() {
        super(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments no view is inflated; otherwise the layout id comes from the "LAYOUT"
        // argument.
        Bundle args = getArguments();
        if (args != null) {
            int layoutId = getArguments().getInt("LAYOUT");
            Bundle bundle = args.getBundle("CHILD_FRAGMENT_SAVED_STATE");
            if (bundle != null) {
                // Editing state written by onSaveInstanceState is read back from the arguments,
                // not from savedInstanceState. It replaces the empty map only when present.
                HashMap c = (HashMap) bundle.getSerializable("EDITING_SAVED_STATE");
                if (c != null) {
                    editingState = c;
                }
            }
            return inflater.inflate(layoutId, container, false);
        } else
            return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // noMediaBoxesView is not looked up here; showNoMediaBoxesView finds it when it is first
        // needed.
        progressView = view.findViewById(android.R.id.progress);

        boxesRecyclerView = view.findViewById(R.id.listView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        boxesRecyclerView.setLayoutManager(mLayoutManager);
        boxesAdapter = new MyMediaBoxesAdapter(getContext(), new BoxItemListener());

        // With no item animator, the per-row notifyItemChanged calls rebind rows in place without
        // change animations.
        boxesRecyclerView.setItemAnimator(null);
        boxesRecyclerView.setAdapter(boxesAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (boxesSubscription != null) {
            boxesSubscription.unsubscribe(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {

            if (boxesSubscription == null) {
                boxesSubscription = mediaBoxesInteractorProvider.getValue().getMyMediaBoxes();
            }

            // Every resume shows the progress view and restarts the task, so returning to the
            // screen always reloads the boxes. BoxesUpdateRunnable or HideLoaderRunnable hides the
            // progress view again.
            ViewFragmentKt.setVisibilityIfChanged(progressView, View.VISIBLE);

            boxesSubscription.subscribe(this);
            boxesSubscription.restart();

        }
        if (getActivity() == null) {
            return;
        }
        View v = getView();
        // If any view in the fragment has focus, the keyboard is hidden.
        if (v != null) {
            View view = v.findFocus();
            if (view != null) {
                CommonExtensionsKt.hideKeyboardFromActivity(v);
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the editing state in a nested bundle inside the fragment's arguments, creating
        // the bundle on the first save. onCreateView reads it back when the view is rebuilt.
        Bundle args = getArguments();
        if (args != null) {
            Bundle bundle = args.getBundle("CHILD_FRAGMENT_SAVED_STATE");
            if (bundle == null) {
                bundle = new Bundle();
                bundle.putSerializable("EDITING_SAVED_STATE", editingState);
                args.putBundle("CHILD_FRAGMENT_SAVED_STATE", bundle);
            } else {
                bundle.putSerializable("EDITING_SAVED_STATE", editingState);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Window window = getActivity().getWindow();
        // The current mode is recorded before switching to adjust-resize, so onStop can restore
        // it.
        savedSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The activity title is set only when canOpen returns false for this activity.
        if (!featureProvider.getValue().canOpen(activity)) {
            activity.setTitle(R.string.USER_SETTINGS_SECTION_MEDIABOX_HEADER);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
    }

    @Override
    public void onResult(Object result) {
        // The update is posted to the UI thread because it touches views; a detached fragment
        // drops the result.
        final List<MyMediaBoxesModel> mediaBoxes = (List<MyMediaBoxesModel>) result;
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new BoxesUpdateRunnable(this, mediaBoxes));
        }
    }

    @Override
    public void onError(Throwable e) {
        Activity activity = getActivity();
        if (activity != null) {
            // On failure only the loader is hidden; the stored list and the adapter are left as
            // they were.
            activity.runOnUiThread(new HideLoaderRunnable(this));
        }
    }

    public final void showNoMediaBoxesView() {
        View view = getView();
        if (view == null) {
            return;
        }
        // The empty view is looked up only here. Until this has run once, noMediaBoxesView stays
        // null and hideNoMediaBoxesView does nothing. Without a fragment view, nothing changes.
        ViewFragmentKt.setGone(boxesRecyclerView);
        ViewFragmentKt.setVisible(noMediaBoxesView = view.findViewById(R.id.no_mediaboxes_text_view));

    }

    public final void hideNoMediaBoxesView() {
        boolean visible = noMediaBoxesView != null && noMediaBoxesView.getVisibility() == View.VISIBLE;

        if (visible) {
            ViewFragmentKt.setGone(noMediaBoxesView);
        }

    }

    public final void populateBoxes(List<MyMediaBoxesModel> mediaBoxes) {
        // Builds one MediaBoxItem per box, marked as editing where editingState has that position.
        // With three boxes and editingState {1: "Kitchen"}, the items are (box0, false, null),
        // (box1, true, "Kitchen") and (box2, false, null). Only the items are replaced; callers
        // must notify the adapter.
        ArrayList<MediaBoxItem> items = new ArrayList<>();
        for (int i = 0; i < mediaBoxes.size(); i++) {
            if (editingState.containsKey(i)) {
                items.add(new MediaBoxItem(mediaBoxes.get(i), true, editingState.get(i)));
            } else {
                items.add(new MediaBoxItem(mediaBoxes.get(i), false, null));
            }
        }
        boxesAdapter.items = items;
    }

    /**
     * Runs once HideLoaderRunnable has hidden the loader after a failed load: with no list shown,
     * the empty-state view takes its place.
     */
    public final void onProgressHidden() {
        if (boxes == null || boxes.isEmpty()) {
            showNoMediaBoxesView();
        }
    }

    /**
     * Receives row actions from the adapter; as an inner class it reaches the fragment's
     * editingState directly.
     */
    public class BoxItemListener implements MyMediaBoxesAdapter.ItemActionListener {
        public final MyMediaBoxesFragment outer = MyMediaBoxesFragment.this;
        public String text = "";

        /**
         * The row leaves edit mode and the new name is written to the stored box rows (both ids,
         * and the EOS personalization row), off the UI thread; their watchers refresh the list.
         */
        @Override
        public void editDone(String customName, int position, String smartCardId, String physicalDeviceId, String boxType) {
            // Clearing the position first means the next populateBoxes builds this row out of edit
            // mode, even before the rename task finishes.
            outer.editingState.remove(position);
            android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(new app.dvr.boxes.DvrBoxNameUpdateTask(customName, smartCardId, physicalDeviceId, boxType)::execute);
        }

    }
}
