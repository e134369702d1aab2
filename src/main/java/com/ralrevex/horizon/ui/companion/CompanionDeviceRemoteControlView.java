/*
 * Hosts the companion remote control: a ViewSwitcher holding a pad view and a stand-by view, with
 * one listener handed to both. After inflation, onCreateView binds the children and gives the
 * listener already held to the pad view, and setListener forwards later listeners to whichever
 * children are bound.
 */
package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

public class CompanionDeviceRemoteControlView extends InflateLinearLayout {

    public ViewSwitcher switcher;
    public CompanionPadView padView;
    public CompanionStandByView standByView;
    public CompanionRemoteControlListener listener;

    public CompanionDeviceRemoteControlView(Context context) {
        this(context, null);
    }

    public CompanionDeviceRemoteControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here with a null attribute set and a default style of 0.
     */
    public CompanionDeviceRemoteControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_companion_device_remote_control;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        switcher = (ViewSwitcher) findViewById(R.id.view_companion_device_remote_switcher);
        padView = (CompanionPadView) findViewById(R.id.companion_pad_view);
        standByView = (CompanionStandByView) findViewById(R.id.companion_stand_by_view);
        padView.setListener(listener);
    }

    /**
     * Returns whichever child the switcher is currently displaying.
     */
    public View getCurrentView() {
        return switcher.getCurrentView();
    }

    public void setColorButtonsVisibility(int visibility) {
        padView.setColorButtonsVisibility(visibility);
    }

    /**
     * This may run before or after the children are bound, so the null checks skip children that
     * do not exist yet.
     */
    public void setListener(CompanionRemoteControlListener listener) {
        this.listener = listener;
        if (padView != null) {
            padView.setListener(listener);
        }
        if (standByView != null) {
            standByView.setListener(this.listener);
        }
    }

    public static interface CompanionRemoteControlListener {
    }
}
