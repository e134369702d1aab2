/*
 * Picker screen for choosing a sort order. The options are every ParamsSort constant in
 * declaration order, and the selected one arrives through the arguments and is given to the
 * adapter.
 */
package com.ralrevex.m4w.ui.fragments.grid.picker;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.network.ParamsSort;

import java.util.Arrays;
import java.util.LinkedList;

import javax.inject.Inject;

public class SortFilterPickerFragment extends PickerFragment<ParamsSort> {
    @Inject
    NavigationManager               navigationManager;
    PickerAdapter<ParamsSort> adapter;
    /**
     * Built at construction from ParamsSort.values(), so each new constant becomes an option; the
     * LinkedList is a modifiable copy of that array.
     */
    private       LinkedList<ParamsSort> sortOptions = new LinkedList<>(Arrays.asList(
           ParamsSort.values()));

    public static SortFilterPickerFragment newInstance(ParamsSort selectedItem) {
        SortFilterPickerFragment f = new SortFilterPickerFragment();
        f.setArguments(getBundle(selectedItem));
        return f;
    }

    public static SortFilterPickerFragment newInstance(Bundle bundle) {
        SortFilterPickerFragment f = new SortFilterPickerFragment();
        f.setArguments(bundle);
        return f;
    }

    public static Bundle getBundle(ParamsSort selectedItem) {
        Bundle bundle = new Bundle();
        // The enum value is stored as Serializable rather than Parcelable, and onCreate casts it
        // back using the same key.
        bundle.putSerializable("extre_selected_item", selectedItem);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        M4WBaseUIFragment.getBaseComponent()
                .inject(this);
        // A missing key yields null, which the cast passes through as a null selection.
        setSelectedItem((ParamsSort) getArguments()
                .getSerializable("extre_selected_item"));
    }

    @Override
    public int getTitleId() {
        return R.string.DIC_MFW_VIDEOS_SORT_FILTER_TITLE;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // There is no loading step here; the adapter gets the full option list at once.
        adapter = new SortPickerAdapter(this, sortOptions, getSelectedItem());
        setAdapter(adapter);
    }

}
