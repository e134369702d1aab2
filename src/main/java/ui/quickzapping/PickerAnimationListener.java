/*
 * Forwards the end of any picker animation to the QuickZappingListener held by the picker view.
 * The listener is read when the animation ends, so a later change is respected, and nothing
 * happens when none is set.
 */
package ui.quickzapping;

import android.view.animation.Animation;

import com.ralrevex.horizon.ui.player.quickzapping.QuickZappingPickerView;

import ui.animation.AnimationEndListener;

/**
 * Listener class for animations on picker layout
 */
public class PickerAnimationListener extends AnimationEndListener {

    public final QuickZappingPickerView pickerView;

    public PickerAnimationListener(QuickZappingPickerView quickZappingPickerView) {
        pickerView = quickZappingPickerView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final QuickZappingListener listener = pickerView.listener;
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
