package com.ralrevex.orionandroid.ui.landing.lines;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The vertical list of lines: one row per line, in position-on-screen order, made and bound by the
 * line's swimming line presenter. A line equal to one already shown (same title and position)
 * replaces it.
 */
final class LinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final List<AbstractLine<?, ?>> lines = new ArrayList<>();
    private final SwimmingLinesManager manager;
    private final RecyclerView recyclerView;

    LinesAdapter(SwimmingLinesManager manager, RecyclerView recyclerView) {
        this.manager = manager;
        this.recyclerView = recyclerView;
    }

    void addLine(AbstractLine<?, ?> line) {
        int index = lines.indexOf(line);
        if (index >= 0) {
            lines.set(index, line);
            notifyItemChanged(index);
            return;
        }
        int position = 0;
        while (position < lines.size() && lines.get(position).getPositionOnScreen() <= line.getPositionOnScreen()) {
            position++;
        }
        lines.add(position, line);
        notifyItemInserted(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return lines.get(viewType).getSwimmingLinePresenter().onCreateHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        lines.get(position).getSwimmingLinePresenter().onBindHolder(holder, lines.get(position));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }
}
