/*
 * When the picker is dismissed, animates the identifier picker image in the companion device
 * view's header from 180 degrees of rotation back to 0 over 100 ms.
 */
package app.companion4;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import callbacks2.Dismissable;

import com.ralrevex.horizon.ui.companion.CompanionDeviceView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

public final class CompanionPickerDismissListener implements Dismissable.OnDismissListener {
    public final CompanionActivity activity;

    public CompanionPickerDismissListener(CompanionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        CompanionActivity this$0 = activity;
        // Both views are looked up again on every dismiss, so this requires companionDeviceView
        // and its header picker to be present in the current layout.
        CompanionDeviceView companionDeviceView = (CompanionDeviceView) this$0.findViewById(R.id.companionDeviceView);
        ObjectAnimator.ofFloat((AppCompatImageView) companionDeviceView.headerView.findViewById(R.id.companionDeviceIdentifierPicker), View.ROTATION, 180.0F, 0.0F).setDuration(100).start();
    }
}
