package com.ralrevex.orionandroid.ui.widget;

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
 * Rows of the my-devices screen: one row per registered device, showing its customerDefinedName;
 * the row's action removes the device through the listener. Guess: the row layout has no name
 * editor, so no row asks for renameDevice.
 */
public class MyDeviceListAdapter extends ArrayAdapter<ContentValues> {

    private final IDeviceActionListener listener;

    public MyDeviceListAdapter(Context context, int resource, List<ContentValues> devices, IDeviceActionListener listener) {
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
        View action = row.findViewById(R.id.ad_dev_man_indicator);
        if (action != null) {
            action.setOnClickListener(new RemoveClickListener(listener, device));
        }
        return row;
    }

    public interface IDeviceActionListener {
        void removeDevice(ContentValues device);

        void renameDevice(ContentValues device, String newName);
    }

    /** The remove action of a device row. */
    static final class RemoveClickListener implements View.OnClickListener {
        private final IDeviceActionListener listener;
        private final ContentValues device;

        RemoveClickListener(IDeviceActionListener listener, ContentValues device) {
            this.listener = listener;
            this.device = device;
        }

        @Override
        public void onClick(View view) {
            listener.removeDevice(device);
        }
    }
}
