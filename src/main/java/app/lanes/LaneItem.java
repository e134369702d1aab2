package app.lanes;

import android.graphics.Point;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityAccess;
import app.fragment.ViewFragmentKt;
import androidx.fragment.app.FragmentManager;
import app.fragment.ops.HostActivity;
import app.query.util.StringUtils;
import app.tracking.TrackingReporter;

import com.ralrevex.orionandroid.R;

import functional.Lazy;

import di.inject.DependencyResolver;

import decoration.ItemSpacingDecoration;

import standalone.IndependentFragment;

import app.state.StatefulAdapter;

/**
 * Base class for all swim lane items.
 */
public abstract class LaneItem {
    public final HostActivity host;
    public final int viewType;
    /**
     * Used by attachFragment to choose between plain and animated fragment replacement.
     */
    public final Lazy<ActivityAccess> themeRef = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final Lazy<TrackingReporter> eventTracker = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    /**
     * Created by the first getState call and reused afterwards. It is never reset here.
     */
    public StatefulAdapter cachedState;
    public final String key;

    /**
     * creates new instance of LaneItem
     *
     * @param host host activity
     * @param key unique key for this item
     * @param viewType view type for {@link RecyclerView.Adapter}
     */
    public LaneItem(HostActivity host, String key, int viewType) {
        this.key = key;
        this.host = host;
        this.viewType = viewType;
    }

    /**
     * @return {@link FragmentManager} of the host
     */
    public FragmentManager getFragmentManager() {
        return host.getSupportFragmentManager();
    }

    /**
     * lazy init, else see {@link #createState()}
     *
     * @return {@link StatefulAdapter} instance for this item
     */
    public StatefulAdapter getState() {
        if(cachedState == null) {
            cachedState = createState();
        }
        return cachedState;
    }

    /**
     * creates an instance of {@link ItemSpacingDecoration} to customize {@link RecyclerView} layout
     *
     * @return instance of {@link ItemSpacingDecoration}
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new ItemSpacingDecoration(host);
    }

    /**
     * compares the content of two items; by default an identity comparison
     *
     * @param other the object to compare this instance with.
     * @return boolean
     */
    public boolean isSameAs(LaneItem other) {
        // Calls Object.equals, not the overridden equals below. Unless a subclass overrides this,
        // only the same instance counts as same content, so a rebuilt item is reported as changed.
        return super.equals(other);
    }

    /**
     * returns the LaneItem key
     *
     * @return key String
     */
    public String getKey() {
        return key;
    }

    /**
     * @return unique key for this item within {@link RecyclerView.Adapter}'s data set context
     */
    public abstract String getId();

    /**
     * Used to gain {@link StatefulAdapter}
     *
     * @return {@link StatefulAdapter}
     */
    public abstract StatefulAdapter createState();

    /**
     * @return isExpandable Boolean
     */
    public abstract boolean isExpandable();

    /**
     * @return isSelectable Boolean
     */
    public abstract boolean isSelectable();

    /**
     * @return isFocusable Boolean
     */
    public abstract boolean isFocusable();

    public abstract void bind();

    public int getSpan() {
        return 0;
    }

    public void onRecycle() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onMeasured(Point point) {
    }

    public void attachFragment(Fragment fragment) {
        // The back stack name is the fragment's simple class name plus this suffix. A
        // non-independent PlayerFragment gives "PlayerFragmentIS_INDEPENDENT_FRAGMENT=0".
        String name = "IS_INDEPENDENT_FRAGMENT=" + (fragment instanceof IndependentFragment ? 1 : 0);
        FragmentManager fragmentManager = getFragmentManager();
        Fragment parent;
        // Both branches replace into R.id.content under the same name. The only difference is
        // whether the replacement is animated.
        if (themeRef.getValue().canOpen(host)) {
            parent = fragment;
            ViewFragmentKt.replaceFragmentBackStackDefault(fragmentManager, R.id.content, parent, parent.getClass().getSimpleName() + name);
            return;
        }
        parent = fragment;


        ViewFragmentKt.replaceFragmentWithAnimBackStack(fragmentManager, R.id.content, parent, parent.getClass().getSimpleName() + name);
    }

    /**
     * Called by the controller when the item's view attaches or detaches and by
     * pauseAll/resumeAll. Subclasses hook onPause/onResume instead.
     */
    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    @Override
    public boolean equals(Object o) {
        LaneItem other;
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals its parent class
        // instance. Equal items also need the same viewType and a null-safe equal id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        other = (LaneItem) o;
        if (viewType != other.viewType) {
            return false;
        }
        return StringUtils.equalsNullSafe(getId(), other.getId());
    }

    @Override
    public int hashCode() {
        int hashCode;
        String id = getId();
        if (id != null) {
            hashCode = id.hashCode();
        } else {
            hashCode = 0;
        }
        // Built from the same id and viewType as equals, keeping the two consistent. For example,
        // id hash 10 and viewType 3 gives 313, and a null id counts as 0.
        return hashCode * 31 + viewType;
    }
}
