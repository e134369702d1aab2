package com.ralrevex.horizon.ui.settings.ralritec.genrespicker;

import android.view.View;

import com.ralrevex.horizon.ui.drawer.adapter.BaseRecyclerViewAdapter;
import com.ralrevex.horizon.ui.drawer.adapter.BaseRecyclerViewHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * List adapter that keeps which positions are picked. Each bound row shows whether its position
 * is picked; subclasses change the picked set on click and report the count to selectedListener.
 */
public abstract class SelectAdapter<VH extends SelectAdapter.BaseViewHolder, Model> extends BaseRecyclerViewAdapter<VH, Model> {

    final Set<Integer> selectedPositions = new HashSet<>();
    OnSelectedListener selectedListener;

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setSelectedView(selectedPositions.contains(position));
    }

    public abstract static class BaseViewHolder extends BaseRecyclerViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setSelectedView(boolean selected);

        @Override
        public void onItemClick(View view, int position) {
            // The picked set is changed by the subclass's holder.
        }
    }

    public interface OnSelectedListener {
        void onSelectedEvent(int selectedCount);
    }
}
