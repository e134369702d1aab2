package com.ralrevex.orionandroid.ui.widget;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

/**
 * The G1 replace-device rows: the rows of ui.base.widget.MyDeviceReplaceListAdapter, for a
 * listener of the G1 listener type.
 */
public class MyDeviceReplaceListAdapter extends com.ralrevex.orionandroid.ui.base.widget.MyDeviceReplaceListAdapter {

    public MyDeviceReplaceListAdapter(Context context, int resource, List<ContentValues> devices, MyDeviceReplaceListAdapter$IDeviceReplaceListener listener) {
        super(context, resource, devices, listener);
    }
}
