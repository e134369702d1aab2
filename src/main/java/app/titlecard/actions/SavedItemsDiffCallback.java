package app.titlecard.actions;

import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import java.util.List;
import java.util.Objects;

/**
 * Diffs the saved lane's old and new items: one item is the same type with the same media item
 * and media group ids; its contents are unchanged while the two items are equal.
 */
public class SavedItemsDiffCallback extends DiffUtil.Callback {
    public final List<ISavedModel.ISavedItem> oldItems;
    public final List<ISavedModel.ISavedItem> newItems;

    public SavedItemsDiffCallback(List<ISavedModel.ISavedItem> oldItems, List<ISavedModel.ISavedItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        ISavedModel.ISavedItem oldItem = this.oldItems.get(oldPosition);
        ISavedModel.ISavedItem newItem = this.newItems.get(newPosition);
        return oldItem.getType() == newItem.getType()
                && Objects.equals(oldItem.getMediaItemId(), newItem.getMediaItemId())
                && Objects.equals(oldItem.getMediaGroupId(), newItem.getMediaGroupId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return this.oldItems.get(oldPosition).equals(this.newItems.get(newPosition));
    }
}
