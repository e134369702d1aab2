package com.ralrevex.horizon.ui.popup.v1;

import android.content.Context;

import androidx.core.util.Pair;

import com.ralrevex.horizon.ui.popup.v1.adapters.HznPopupDeviceAdapter;
import com.ralrevex.horizon.ui.popup.v1.adapters.HznPopupSortFilterAdapter;
import com.ralrevex.ui.base.popup.HznBasePopupListView;
import com.ralrevex.ui.base.popup.adapters.HznPopupBaseAdapter;

import java.util.List;

/**
 * Popup list of (value, label) pairs. As in ui.base.popup's list, the type picks the rows: 3 is
 * the devices list, any other type plain sort/filter text rows.
 */
public class HznPopupListView<T> extends HznBasePopupListView<T> {

    public HznPopupListView(Context context) {
        super(context);
    }

    public void setItems(List<Pair<T, String>> items, int type) {
        final HznPopupBaseAdapter<T> adapter = type == 3
                ? new HznPopupDeviceAdapter<T>(getContext())
                : new HznPopupSortFilterAdapter<T>(getContext());
        adapter.setItems(items);
        setAdapter(adapter);
    }
}
