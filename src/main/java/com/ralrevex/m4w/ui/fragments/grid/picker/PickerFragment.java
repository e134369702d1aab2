package com.ralrevex.m4w.ui.fragments.grid.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.fragments.BaseFragment;

import java.io.Serializable;

/**
 * A filter picker of the videos grid: its title over the list of choices. The picked item goes
 * back to the screen that opened the picker (its target fragment) under "extre_selected_item",
 * and the picker closes.
 */
public abstract class PickerFragment<T> extends BaseFragment {
    private T selectedItem;
    private RecyclerView list;

    public abstract int getTitleId();

    @Override
    protected int getLayoutId() {
        return R.layout.m4w_fragment_picker;
    }

    @Override
    protected void injectDependencies() {
        // Each picker injects itself in onCreate.
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.title)).setText(getTitleId());
        list = (RecyclerView) view.findViewById(android.R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(T selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setAdapter(PickerAdapter<T> adapter) {
        list.setAdapter(adapter);
    }

    void onItemPicked(T item) {
        setSelectedItem(item);
        Fragment target = getTargetFragment();
        if (target != null) {
            Intent data = new Intent();
            if (item instanceof Parcelable) {
                data.putExtra("extre_selected_item", (Parcelable) item);
            } else {
                data.putExtra("extre_selected_item", (Serializable) item);
            }
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        getParentFragmentManager().popBackStack();
    }
}
