package app.myvideos.rented;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import app.bookmarks.store.BookmarksResult;
import app.tile.Tile;
import app.tile.TileInteractionState;

import com.ralrevex.orionandroid.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.layout.ColumnLayout;

/** The rented section's views as the bookmarks view model's results arrive. */
@RunWith(RobolectricTestRunner.class)
public class RentedSectionFragmentTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    /** A result with a rental shows the list alone: the loading and empty views go. */
    @Test
    public void listedRentalsHideTheLoadingAndEmptyViews() {
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.fragment_rented_section, null);
        RentedSectionFragment fragment = new RentedSectionFragment();
        // the views onViewCreated takes from the layout
        fragment.loadingView = root.findViewById(fragment.getLoadingViewId());
        fragment.contentView = root.findViewById(fragment.getContentViewId());
        fragment.emptyView = root.findViewById(fragment.getEmptyViewId());
        fragment.recyclerView = root.findViewById(R.id.list);
        fragment.recyclerView.setAdapter(new LandscapeTileAdapter(ColumnLayout.DefaultLayout.INSTANCE, null));
        Tile.LandscapeTile rental = new Tile.LandscapeTile(null, "", new Tile.LandscapeTile.LandscapeImage.LandscapeImageDefault(null, 0), 0,
                null, null, null, null, false, null, "", false, TileInteractionState.DEFAULT);

        fragment.onChanged(new BookmarksResult.Success(Collections.singletonList(rental)));

        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertNotEquals("the loading view stays over the listed rentals", View.VISIBLE, fragment.loadingView.getVisibility());
        assertNotEquals("the empty view shows beside the listed rentals", View.VISIBLE, fragment.emptyView.getVisibility());
    }
}
