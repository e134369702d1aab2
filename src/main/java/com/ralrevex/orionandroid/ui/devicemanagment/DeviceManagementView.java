/*
 * Lists the registered devices, starting with only a progress bar visible. The layout comes from
 * getViewLayout, and onCreateView binds its child views and shows the progress bar.
 * setDeviceCounts fills the warning and count texts. showDevices swaps the progress bar for the
 * list, or for the empty text when there are no devices, and moves accessibility focus to the list
 * if the bar held it.
 */
package com.ralrevex.orionandroid.ui.devicemanagment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.devicemanagement.ReplaceRequest;
import app.devices.management.DeviceListAdapter;
import app.fragment.AppUtilsKt;
import app.query.util.StringUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.mydevicehelper.IDevice;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

import java.util.List;

public class DeviceManagementView extends InflateLinearLayout {
    public TextView warningNoteText;
    public TextView registeredCountText;
    public RecyclerView deviceList;
    public TextView emptyText;
    public ProgressBar progressBar;

    public DeviceManagementView(Context context) {
        super(context);
    }

    public DeviceManagementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Installs a vertical LinearLayoutManager only when none is set, so repeated showDevices calls
     * keep the first one. A null view is ignored.
     */
    private void setLayoutManager(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_device_management;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        warningNoteText = (TextView) findViewById(R.id.dev_man_warning_note);
        registeredCountText = (TextView) findViewById(R.id.dev_man_registered_device_count_title);
        deviceList = (RecyclerView) findViewById(R.id.dev_man_registered_device_list);
        emptyText = (TextView) findViewById(R.id.dev_man_registered_device_empty);
        progressBar = (ProgressBar) findViewById(R.id.dev_man_registered_device_progress);

        // The bar stays visible until showDevices hides it.
        progressBar.setVisibility(VISIBLE);
    }

    public void setDeviceCounts(Long registeredCount, Long maxDevices) {
        // When maxDevices is null, neither text is touched. registeredCount is passed to the
        // format as given, even if null. For example, 2 and 5 fill the registered pattern with 2
        // and 5.
        if (maxDevices != null) {
            warningNoteText.setText(StringUtils.format(getContext().getString(R.string.DEVICE_MANAGEMENT_WARNING_NOTE), maxDevices));
            registeredCountText.setText(StringUtils.format(getContext().getString(R.string.DEVICE_MANAGEMENT_REGISTERED_PATTERN), registeredCount, maxDevices));
        }
    }

    public void showDevices(List<IDevice.Impl> devices, ReplaceRequest request) {
        // Focus is read before the bar is hidden, because a GONE view can no longer report it.
        boolean hasA11YFocus = AppUtilsKt.isAccessibilityFocused(progressBar);
        progressBar.setVisibility(GONE);

        setLayoutManager(deviceList);

        // devices must be non-null. An empty list shows the empty text while the list still
        // receives an adapter.
        emptyText.setVisibility(devices.isEmpty() ? VISIBLE : GONE);

        // Each call builds a new adapter that replaces the previous one, so no earlier data
        // carries over.
        DeviceListAdapter adapter = new DeviceListAdapter(devices, request);
        deviceList.setAdapter(adapter);

        if (hasA11YFocus) {
            AppUtilsKt.requestAccessibilityFocus(deviceList);
        }
    }
}
