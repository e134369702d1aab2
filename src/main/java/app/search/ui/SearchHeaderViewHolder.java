/*
 * View holder for the search header: it binds the header text, divider and recent-searches
 * container from the layout, hides the clear-history button, and sizes the recent container from
 * the tablet flag and column count. setTitle re-applies gravity on every call, and
 * updateRecentContainerWidth runs once in the constructor and may be called again to re-apply the
 * width.
 */
package app.search.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;

import app.fragment.ViewFragmentKt;

public class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView clearSearchHistoryButton;
    public final int columns;
    public final Context context;
    public final View divider;
    public final TextView header;
    private final int defaultHeaderGravity;
    public final boolean isTablet;
    public final View recentContainer;
    public final RecyclerView recentRecyclerView;

    public SearchHeaderViewHolder(View view, Context context, int columns, boolean isTablet) {
        super(view);
        this.context = context;
        this.clearSearchHistoryButton = (AppCompatTextView) view.findViewById(R.id.clear_search_history);
        this.recentRecyclerView = (RecyclerView) view.findViewById(R.id.embedded_recent_and_popular_recycler_view);
        this.header = (TextView) view.findViewById(R.id.header);
        // The layout's gravity is captured before anything changes it, so setTitle can restore it
        // for a non-centred title.
        this.defaultHeaderGravity = this.header.getGravity();
        this.divider = view.findViewById(R.id.divider);
        this.recentContainer = view.findViewById(R.id.recent_container);
        this.columns = columns;
        this.isTablet = isTablet;
        updateRecentContainerWidth();
        // The clear-history button starts gone; nothing in this class shows it again.
        ViewFragmentKt.setGone(this.clearSearchHistoryButton);
    }

    public final void setTitle(CharSequence charSequence, boolean center) {
        if (center && this.isTablet) {
            // Gravity is centred here and restored to the layout's original value otherwise,
            // so a recycled holder follows the latest center flag.
            this.header.setGravity(Gravity.CENTER);
        } else {
            this.header.setGravity(this.defaultHeaderGravity);
        }
        // The divider is made visible on every call, whatever text is passed.
        ViewFragmentKt.setVisible(this.divider);
        TextView textView = this.header;
        ViewUtils.setTextOrHide(textView, charSequence, textView);
    }

    public final void updateRecentContainerWidth() {
        ViewGroup.LayoutParams layoutParams = this.recentContainer.getLayoutParams();
        if (this.isTablet) {
            int dimension = (int) this.context.getResources().getDimension(R.dimen.search_tablet_width_recent_section);
            // Only exactly two columns give a single unit of width; any other count doubles it, so
            // with a 300px dimension two columns give 300px and three give 600px.
            if (this.columns == 2) {
                layoutParams.width = dimension;
            } else {
                layoutParams.width = dimension * 2;
            }
        } else {
            // -1 is MATCH_PARENT, so on phones the container spans its parent.
            layoutParams.width = -1;
        }
        this.recentContainer.setLayoutParams(layoutParams);
    }
}
