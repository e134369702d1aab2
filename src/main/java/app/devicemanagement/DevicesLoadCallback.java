package app.devicemanagement;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.model.mydevicehelper.IMyDevicesInfo;

import java.util.List;

import callbacks2.ResultListener;
import devicelist.DevicesAdapter;

/**
 * Renders the loaded device list into the fragment view's android.R.id.list container, one child
 * view per device. A null result means the status request failed, so the no-internet dialog is
 * shown instead.
 */
public class DevicesLoadCallback implements ResultListener<IMyDevicesInfo> {
    public final Context context;
    public final View view;

    public final BaseDevicesFragment fragment;


    public DevicesLoadCallback(BaseDevicesFragment fragment, Context context, View view) {
        this.fragment = fragment;
        this.context = context;
        this.view = view;
    }

    @Override
    public void onResult(IMyDevicesInfo result) {
        // Hidden first so the spinner goes away on success and on failure alike.
        fragment.hideProgress();
        if (result != null) {
            List<ContentValues> devices = result.getDevices();
            if (context != null && view != null) {
                ViewGroup list = (ViewGroup) view.findViewById(android.R.id.list);
                if (list != null) {
                    // Clears rows from any earlier load before new ones are added, so reloading
                    // does not duplicate entries.
                    list.removeAllViews();
                    if (devices != null) {
                        // The fragment must be a MyDevicesRegistrationFragment, or this cast
                        // throws.
                        DevicesAdapter adapter = new DevicesAdapter(context, android.R.id.list, devices, (MyDevicesRegistrationFragment) fragment);
                        // Every row is built at once with no convertView. Three devices give three
                        // getView calls and three added children.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            list.addView(adapter.getView(i, null, list));
                        }
                    }
                }
                fragment.hideProgress();
            }
        } else {
            fragment.showNoInternetDialog(fragment.getActivity());
        }
    }
}
