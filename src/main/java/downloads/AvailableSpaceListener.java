/*
 * Observer of storage updates that stores the latest StorageModel on the fragment and rewrites the
 * offline panel's free-space line with a size and an icon. It also refreshes the storage tooltip
 * when the tooltip is visible.
 */
package downloads;

import android.view.View;

import androidx.lifecycle.Observer;

import app.offline3.StorageModel;

import com.ralrevex.horizon.ui.savedActionPanel.offlinePanel.OfflinePanel;
import com.ralrevex.horizon.ui.savedActionPanel.offlinePanel.ShowAvailableSpacePanel;

@SuppressWarnings({"synthetic-access", "unused"})
public final class AvailableSpaceListener implements Observer {

    public final OfflineDownloadsFragment owner;

    public AvailableSpaceListener(final OfflineDownloadsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object result) {
        this.owner.storageInfo = (StorageModel) result;
        OfflinePanel offlinePanel = this.owner.offlinePanel;
        // Byte counts become MB by dividing by 1048576; for example, 2,621,440,000 bytes gives
        // 2500 MB.
        long availableSpaceMb = ((StorageModel)result).availableMemory / 1048576L;
        long totalSpaceMb = ((StorageModel)result).totalMemory / 1048576L;
        ShowAvailableSpacePanel panel = offlinePanel.defaultModePanel;
        boolean belowOneGb = availableSpaceMb < 1000L;
        // Below 1000 MB, the additional format receives the raw MB count. At 1000 MB or more, the
        // default format receives MB divided by 1000, so 2500 MB passes spaceFormat.format(2.5F).
        panel.showSpaceTextView.setText(String.format(belowOneGb ? panel.additionalTextFormat : panel.defaultTextFormat, availableSpaceMb >= 1000L ? panel.spaceFormat.format(availableSpaceMb / 1000.0F) : availableSpaceMb));
        // Percent free is computed in integer math: 400 of 10000 MB gives 4, below 5, so the
        // warning icon shows; 600 MB gives 6 and the info icon.
        panel.showSpaceTextView.setCompoundDrawablesWithIntrinsicBounds((availableSpaceMb * 100L / totalSpaceMb >= 5L ? panel.infoIcon : panel.warningIcon), null, null, null);
        if (this.owner.spaceTooltip != null && this.owner.spaceTooltip.getVisibility() == View.VISIBLE) {
            this.owner.updateStorageInfo((StorageModel) result);
        }
    }
}
