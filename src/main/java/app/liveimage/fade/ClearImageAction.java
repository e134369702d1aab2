/*
 * Reverts to the placeholder. It notifies loadCallback when set, fades the channel logo to full
 * opacity over 300 ms, and clears and hides the still image at once. HideOnEndListener settles
 * visibility when the fade ends.
 */
package app.liveimage.fade;

import android.view.View;
import kotlin.jvm.functions.Function0;

public class ClearImageAction implements Function0 {

    public final ErrorClearHandler holder;

    public ClearImageAction(ErrorClearHandler holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        if (holder.view.loadCallback != null) {
            holder.view.loadCallback.onImageCleared();
        }

        holder.view.channelLogo
                .animate()
                .setDuration(300L)
                .alpha(1.0f)
                .setListener(new HideOnEndListener(this));

        holder.view.stillImage.setImageBitmap(null);
        holder.view.stillImage.setVisibility(View.INVISIBLE);
        return null;
    }
}
