package devicelist;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import java.util.List;

import app.devicemanagement.MyDevicesRegistrationFragment;

/**
 * Rows of the replace-device screen: one row per registered device, showing its
 * customerDefinedName. A tap asks to replace that device (MyDevicesRegistrationFragment.showReplaceDialog).
 */
public final class DevicesAdapter extends ArrayAdapter<ContentValues> {
    private final MyDevicesRegistrationFragment fragment;

    public DevicesAdapter(Context context, int resource, List<ContentValues> devices, MyDevicesRegistrationFragment fragment) {
        super(context, resource, devices);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.adapter_device, parent, false);
        final ContentValues device = getItem(position);
        TextView name = (TextView) row.findViewById(R.id.ad_dev_man_device_name);
        if (name != null) {
            name.setText(device.getAsString("customerDefinedName"));
        }
        row.setOnClickListener(v -> fragment.showReplaceDialog(device));
        return row;
    }
}
