/*
 * Toggles a bottom-line background under the country dialog's title depending on whether the list
 * is scrolled.
 */
package country.select;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

public class TitleScrollListener extends RecyclerView.OnScrollListener {
        public final LinearLayoutManager layoutManager;
        public final FrameLayout titleLayout;

        public TitleScrollListener(CountrySelectDialog outerClass, LinearLayoutManager layoutManager, final FrameLayout titleLayout) {
            this.layoutManager = layoutManager;
            this.titleLayout = titleLayout;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            final int firstVID = this.layoutManager.findFirstVisibleItemPosition();
            // Position 0 means the first row is still at least partly visible, so resource 0
            // removes the background. The -1 returned when no item is visible also removes it.
            this.titleLayout.setBackgroundResource(firstVID > 0 ? R.drawable.bg_country_select_bottom_line : 0);
        }
    }
