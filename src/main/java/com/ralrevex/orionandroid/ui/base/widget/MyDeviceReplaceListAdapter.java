package com.ralrevex.orionandroid.ui.base.widget;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import java.util.List;

/**
 * Rows of the replace-device screen: one row per registered device, showing its
 * customerDefinedName. A tap asks the listener to replace that device.
 */
public class MyDeviceReplaceListAdapter extends ArrayAdapter<ContentValues> {

    private final IDeviceReplaceListener listener;

    public MyDeviceReplaceListAdapter(Context context, int resource, List<ContentValues> devices, IDeviceReplaceListener listener) {
        super(context, resource, devices);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.adapter_device, parent, false);
        ContentValues device = getItem(position);
        TextView name = row.findViewById(R.id.ad_dev_man_device_name);
        if (name != null) {
            name.setText(device.getAsString("customerDefinedName"));
        }
        row.setOnClickListener(new ReplaceClickListener(listener, device));
        return row;
    }

    public interface IDeviceReplaceListener {
        void replaceDevice(ContentValues device);
    }

    /** A tap on a device row. */
    static final class ReplaceClickListener implements View.OnClickListener {
        private final IDeviceReplaceListener listener;
        private final ContentValues device;

        ReplaceClickListener(IDeviceReplaceListener listener, ContentValues device) {
            this.listener = listener;
            this.device = device;
        }

        @Override
        public void onClick(View view) {
            listener.replaceDevice(device);
        }
    }
}
