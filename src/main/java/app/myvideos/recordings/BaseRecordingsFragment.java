/*
 * Shows a recordings list with an empty state and reacts to profile events. onViewCreated finds
 * the RecyclerView and picks a grid or linear layout manager from layoutSettings.canOpen.
 * hideLoadingView binds an empty state chosen from the session's purchase state and then notifies
 * the hosting activity if it implements ContentListener. Between onStart and onStop, a fragment on
 * the recordings tab keeps recordingsListener registered with the profile manager. That listener
 * posts profile changes to the UI thread only while the fragment is at least STARTED. Subclasses
 * supply the login message subject and may override the item list and the recording hooks.
 */
package app.myvideos.recordings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tileResizer.layoutmanager.AccessibilityAdaptiveGridLayoutManager;
import com.ralrevex.orionandroid.uicomponents.layoutmanager.AccessibilityLinearLayoutManager;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import app.decoration.GridItemDecoration;
import app.ui.BaseDataFragment;
import app.activity.ActivityAccess;
import app.content.ContentListener;
import app.click.MoviesClickListener;
import app.emptystate.EmptyState;
import app.fragment.ViewFragmentKt;
import app.myvideos.SelectionListFragment;
import app.permission.PermissionChecker;
import app.playback.ViewUtils;
import app.profiles.EmptyProfileListener;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.selection.ItemsProvider;
import app.selection.ListenerBinding;
import app.selection.SelectionHost;
import app.selection.SelectionSection;
import app.model.mappings.MappingsHolder;
import apptypes.AppTypeResolver;
import app.tracking.TrackingReporter;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import playback.events.AdController;
import ui.dialog.DialogController;
import ui.layout.ColumnLayout;
import app.session5.SessionState;

import java.util.Collections;
import java.util.List;

/**
 * getItems returns an empty list unless a subclass overrides it, and the selection host is always
 * built for SAVED_SECTION in the constructor.
 */
public abstract class BaseRecordingsFragment<VIEW_MODEL, Entity> extends BaseDataFragment<VIEW_MODEL> implements ItemsProvider<Entity> {
    /**
     * Set in onAttach only when the host context implements ContentListener. It stays null
     * otherwise, which is why hideLoadingView checks it.
     */
    public ContentListener contentListener;

    public final Lazy<ActivityAccess> layoutSettings;

    public LinearLayoutManager layoutManager;

    public SelectionHost<Entity> selectionHost;

    public final Lazy<DialogController> dialogController;

    public final Lazy<PermissionChecker> vodSettings;

    public final Lazy<MappingsHolder> navigationProvider;

    /**
     * Created once in the constructor. onStart adds this same instance and onStop removes it, so
     * the two calls pair up.
     */
    public final ProfileManager.ProfileListener recordingsListener;

    public final Lazy<AppTypeResolver> cpeDataProvider;

    public final Lazy<ProfileManager> recordingEventsSource;

    public final Lazy<TrackingReporter> resourceProvider;

    public final Lazy<AdController> analyticsTracker;

    public RecyclerView recyclerView;

    /**
     * One check decides grid mode for getListStyle, addItemDecoration and the layout manager
     * chosen in onViewCreated, so all three agree for a given context.
     */
    public boolean isGridLayoutEnabled() {
        return layoutSettings.getValue().canOpen(getContext());
    }

    public void addItemDecoration(RecyclerView recyclerview) {
        // List mode adds no decoration. The cast to GridSpanLayout holds because getListStyle
        // returns SmallGrid whenever grid mode is on.
        if (isGridLayoutEnabled()) {
            Context context = getContext();
            ColumnLayout columnlayout = getListStyle();
            recyclerview.addItemDecoration(new GridItemDecoration(context, (ColumnLayout.GridSpanLayout) columnlayout));
        }
    }

    @Override
    public void hideLoadingView(boolean z) {
        // The empty state is bound before the loading view is hidden. Purchased sessions get the
        // no-rentals state and others get the login prompt. Passing a null view makes
        // bindEmptyState fall back to emptyView.
        bindEmptyState(SessionState.getInstance().isPurchased() ? createNoRentalsEmptyState() : createLoginEmptyState(), (View) null);
        ContentListener con = this.contentListener;
        if (con != null) {
            con.onContentChanged();
        }
        super.hideLoadingView(z);
    }

    public EmptyState createNoRentalsEmptyState() {
        EmptyState.Builder builder = EmptyState.builder();
        builder.setHeader(getString(R.string.MY_CONTENT_NO_RENTALS_HEADER));
        builder.setBody(getString(R.string.MY_CONTENT_NO_RENTALS_SUBHEADER));
        builder.setButtonText(getString(R.string.MY_CONTENT_START_BROWSING_BUTTON));
        builder.setOnButtonClickListener(new MoviesClickListener());
        // 0 and 8 are View.VISIBLE and View.GONE, so the browse button is offered only when VOD is
        // available. bindEmptyState shows it only for 0.
        builder.setButtonVisibility(vodSettings.getValue().isVod() ? 0 : 8);
        builder.build();
        return builder.getEmptyState();
    }

    public final EmptyState createLoginEmptyState() {
        EmptyState.Builder builder = EmptyState.builder();
        // A detached fragment formats an empty string in place of the subject instead of calling
        // getLoginMessageSubject. No listener is set, so bindEmptyState hides the button for this
        // state.
        builder.setHeader(getString(R.string.MY_VIDEOS_LOGIN_MESSAGE_PATTERN, isDetached() ? "" : getLoginMessageSubject()));
        return builder.getEmptyState();
    }

    public ColumnLayout getListStyle() {
        if (isGridLayoutEnabled())
            return ColumnLayout.GridSpanLayout.SmallGrid.INSTANCE;
        return ColumnLayout.DefaultLayout.INSTANCE;
    }

    public void attachItemListener(RecyclerView recyclerview, BaseRecordingsFragment<VIEW_MODEL, Entity>.ItemHandler itemhandler) {
        // Adapts the handler to the Kotlin function the selection host expects. With a null
        // handler a selection does nothing, and the function returns null in every case.
        Function1 listener = new Function1() {
            @Override
            public Object invoke(Object entity) {
                if (itemhandler != null)
                    itemhandler.onItemSelected((Entity) entity);
                return null;
            }
        };
        getSelectionHost().attach(recyclerview, new ListenerBinding(this, listener));
    }

    @Override
    public List<Entity> getItems() {
        return Collections.emptyList();
    }

    /**
     * Binds into the given view, or into emptyView when it is null. Nothing happens if either the
     * state or the root is missing. The image and the button are null-checked, so layouts without
     * them still bind.
     */
    public final void bindEmptyState(EmptyState emptystate, View view) {
        View root = view;
        if (root == null)
            root = emptyView;
        if (emptystate != null && root != null) {
            AppCompatImageView imageView = (AppCompatImageView) root.findViewById(R.id.empty_saved_section_top_image);
            TextView headerView = (TextView) root.findViewById(R.id.empty_saved_section_header);
            TextView bodyView = (TextView) root.findViewById(R.id.empty_saved_section_body);
            Button button = (PrimaryButton) root.findViewById(R.id.empty_saved_section_action_button);
            View.OnClickListener listener = emptystate.getOnButtonClickListener();
            ViewUtils.setTextOrHide(headerView, emptystate.getHeader(), headerView);
            ViewUtils.setTextOrHide(bodyView, emptystate.getBody(), bodyView);
            ViewUtils.setTextOrHide(button, emptystate.getButtonText(), button);
            if (imageView != null)
                ViewFragmentKt.setVisibilityIfChanged(imageView, emptystate.getImageVisibility());
            if (button != null) {
                // The button becomes visible only when it has a click listener and its visibility
                // value is 0. In every other case it is set gone.
                if (listener != null && emptystate.getButtonVisibility() == 0) {
                    ViewFragmentKt.setVisible(button);
                    button.setOnClickListener(listener);
                } else {
                    ViewFragmentKt.setGone(button);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that don't implement ContentListener leave the field unchanged.
        if (context instanceof ContentListener)
            this.contentListener = (ContentListener) context;
    }

    @Override
    public void onItemSelectedAt(int i) {}

    @Override
    public void onStart() {
        super.onStart();
        // Only recordings-tab fragments subscribe, but onStop removes the listener without this
        // check.
        if (isRecordingsTab())
            recordingEventsSource.getValue().addListener(recordingsListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        recordingEventsSource.getValue().removeListener(recordingsListener);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The layout must contain a RecyclerView with id list. In grid mode the cast to
        // GridSpanLayout holds because getListStyle returns SmallGrid there.
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        recyclerView = list;
        LinearLayoutManager linearLayoutManager;
        if (isGridLayoutEnabled()) {
            linearLayoutManager = new AccessibilityAdaptiveGridLayoutManager(list, (ColumnLayout.GridSpanLayout) getListStyle());
        } else {
            linearLayoutManager = new AccessibilityLinearLayoutManager(list);
        }
        this.layoutManager = linearLayoutManager;
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public SelectionHost<Entity> getSelectionHost() {
        return selectionHost;
    }

    public void attachScrollListener() {
        // Must run after onViewCreated, because recyclerView is unset before then.
        ViewFragmentKt.doOnPreDraw(recyclerView, new SwipeToDeleteTooltip(this));
    }

    @Override
    public int getLoadingViewId() {
        return R.id.progress;
    }

    public abstract String getLoginMessageSubject();

    @Override
    public int getEmptyViewId() {
        return R.id.empty;
    }

    public boolean isRecordingsTab() {
        // Being a SelectionListFragment is what marks the recordings tab. Other subclasses never
        // register for profile events.
        return this instanceof SelectionListFragment;
    }

    public void onRecordingStarted(TeltaRel2 teltarel2) {}

    public void onRecordingStopped(TeltaRel2 teltarel2) {}

    /**
     * Each dependency is a Kotlin Lazy, resolved on its first getValue. The selection host and the
     * profile listener exist before any lifecycle callback can use them.
     */
    public BaseRecordingsFragment(int layoutId) {
        super(layoutId);
        this.analyticsTracker = DependencyResolver.inject$default(AdController.class, null, null, 6);
        this.recordingEventsSource = DependencyResolver.inject$default(ProfileManager.class, null, null, 6);
        this.layoutSettings = DependencyResolver.inject$default(ActivityAccess.class, null, null, 6);
        this.dialogController = DependencyResolver.inject$default(DialogController.class, null, null, 6);
        this.resourceProvider = DependencyResolver.inject$default(TrackingReporter.class, null, null, 6);
        this.vodSettings = DependencyResolver.inject$default(PermissionChecker.class, null, null, 6);
        this.navigationProvider = DependencyResolver.inject$default(MappingsHolder.class, null, null, 6);
        this.cpeDataProvider = DependencyResolver.inject$default(AppTypeResolver.class, null, null, 6);
        this.selectionHost = SelectionHost.Factory.create(SelectionSection.SAVED_SECTION);
        this.recordingsListener = new RecordingsEventListener();
    }

    public abstract class ItemHandler {
        public abstract void onItemSelected(Entity entity);
    }

    /**
     * Inner class, so it can reach the enclosing fragment. A change is posted as DeferredRefresh
     * and a removal as DeferredUpdate, each only when an activity exists and the lifecycle check
     * passes. Events arriving after onStop are therefore dropped.
     */
    public class RecordingsEventListener extends EmptyProfileListener {
        public final BaseRecordingsFragment<VIEW_MODEL, Entity> fragment = BaseRecordingsFragment.this;

        public RecordingsEventListener() {}

        @Override
        public void onProfileChanged(TeltaRel2 teltarel2) {
            Activity activity = BaseRecordingsFragment.this.getActivity();
            if (activity != null && isLifecycleActive())
                activity.runOnUiThread(new DeferredRefresh(this, teltarel2));
        }

        @Override
        public void onProfileRemoved(TeltaRel2 teltarel2) {
            Activity activity = BaseRecordingsFragment.this.getActivity();
            if (activity != null && isLifecycleActive())
                activity.runOnUiThread(new DeferredUpdate(this, teltarel2));
        }

        /**
         * True in STARTED or RESUMED. CREATED, INITIALIZED and DESTROYED all return false.
         */
        public final boolean isLifecycleActive() {
            return BaseRecordingsFragment.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
    }
}
