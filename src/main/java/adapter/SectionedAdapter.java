package adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import swipe.SwipeRecyclerAdapter;

/**
 * Swipe adapter whose rows are sections: each season is a header row followed by its episode
 * rows. The flat layout is cached in sections and rebuilt on demand; view type 0 is a header and
 * 1 an episode.
 */
public abstract class SectionedAdapter<T> extends SwipeRecyclerAdapter<T, RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CHILD = 1;

    /** The cached flat layout, one entry per season; empty until first needed or after invalidateSections. */
    public final List<Section> sections = new ArrayList<>();
    /** Notified when the grouping changes: drops the cached layout. */
    public final DataSetObservable layoutObservable = new DataSetObservable();
    /** Notified when the shown rows change: redraws the list. */
    public final DataSetObservable contentObservable = new DataSetObservable();
    public ChildViewBinder childViewBinder;

    public SectionedAdapter() {
        layoutObservable.registerObserver(new LayoutObserver());
        contentObservable.registerObserver(new ContentObserver());
    }

    public abstract int getSeasonCount();

    public abstract int getEpisodeCount(int seasonIndex);

    /** Whether the season at this index carries a season number. */
    public abstract boolean hasSeasonNumber(int seasonIndex);

    public abstract void bindHeader(HeaderHolder holder, int seasonIndex);

    public abstract void bindChild(ItemHolder holder, int seasonIndex, int position);

    public abstract HeaderHolder createHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract ItemHolder createChildViewHolder(ViewGroup parent, int viewType);

    public void invalidateSections() {
        sections.clear();
    }

    public void rebuildSections() {
        invalidateSections();
        computeSections();
        notifyDataSetChanged();
    }

    public void onItemRemoved(int flatPosition) {
        notifyItemRemoved(flatPosition);
    }

    private void computeSections() {
        if (!sections.isEmpty()) {
            return;
        }
        int headerPosition = 0;
        for (int s = 0; s < getSeasonCount(); s++) {
            int count = getEpisodeCount(s);
            sections.add(new Section(headerPosition, count));
            headerPosition += count + 1;
        }
    }

    /** The index of the season whose rows include this flat position, or -1. */
    public int getSectionIndex(int position) {
        computeSections();
        for (int s = sections.size() - 1; s >= 0; s--) {
            if (sections.get(s).headerPosition <= position) {
                return s;
            }
        }
        return -1;
    }

    /** The flat position of the section's header row. */
    public int getSectionStartPosition(int section) {
        computeSections();
        return sections.get(section).headerPosition;
    }

    /** The episode index of this flat position within the section, or -1 for its header or a position outside it. */
    public int getItemIndexInSection(int section, int position) {
        computeSections();
        if (section < 0 || section >= sections.size()) {
            return -1;
        }
        Section s = sections.get(section);
        int index = position - s.headerPosition - 1;
        return index >= 0 && index < s.itemCount ? index : -1;
    }

    /** The flat position of a row of the section, counting its header as row 0. */
    public int getPositionOfItem(int section, int row) {
        return getSectionStartPosition(section) + row;
    }

    /** Every section starts with a header row. */
    public boolean hasHeader(int section) {
        computeSections();
        return section >= 0 && section < sections.size();
    }

    @Override
    public int getItemCount() {
        computeSections();
        if (sections.isEmpty()) {
            return 0;
        }
        Section last = sections.get(sections.size() - 1);
        return last.headerPosition + last.itemCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int s = getSectionIndex(position);
        return s >= 0 && sections.get(s).headerPosition == position ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createHeaderViewHolder(parent, viewType);
        }
        return createChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int s = getSectionIndex(position);
        Section section = sections.get(s);
        if (section.headerPosition == position) {
            bindHeader((HeaderHolder) holder, s);
        } else {
            int index = position - section.headerPosition - 1;
            bindChild((ItemHolder) holder, s, index);
            if (childViewBinder != null) {
                childViewBinder.onBindChild(holder, s, index);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    /** A season's place in the flat list: its header row and the number of episode rows after it. */
    public static class Section {
        public final int headerPosition;
        public final int itemCount;

        public Section(int headerPosition, int itemCount) {
            this.headerPosition = headerPosition;
            this.itemCount = itemCount;
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /** Extra binding for each episode row, after bindChild. */
    public abstract static class ChildViewBinder {
        public abstract void onBindChild(RecyclerView.ViewHolder holder, int seasonIndex, int position);
    }

    public final class LayoutObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            invalidateSections();
        }
    }

    public final class ContentObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    }
}
