/*
 * Image view that is visible only while the remote helper's device list contains a box of the DAWN
 * type, and GONE otherwise. It subscribes to device-list changes when attached to a window and
 * unsubscribes when detached, so it receives updates only while it is attached.
 */
package com.ralrevex.orionandroid.ui.eos;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.orionandroid.boxes.BoxDevice;
import com.ralrevex.orionandroid.boxes.IRemoteHelper;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

import java.util.Set;

public class PickupFromTvView extends AppCompatImageView implements IRemoteHelper.IDeviceChangedListener {
    public PickupFromTvView(Context context) {
        super(context);
    }

    public PickupFromTvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickupFromTvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PickupFromTvView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow so the helper stops notifying a view
        // that has left the window.
        IRemoteHelper.Impl.get(getContext()).registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        IRemoteHelper.Impl.get(getContext()).unregisterListener(this);
    }

    @Override
    public void onListDevicesChanged(Set<BoxDevice> devices) {
        if (hasEOSBoxes(devices)) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Returns true on the first device whose box type string equals BoxType.DAWN's value; a null
     * or empty set gives false.
     */
    public boolean hasEOSBoxes(Set<BoxDevice> devices) {
        if (devices != null) {
            for (BoxDevice device : devices) {
                if (BoxType.DAWN.value().equals(device.getBoxType())) {
                    return true;
                }
            }
        }
        return false;
    }
}
