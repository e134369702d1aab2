/*
 * Tells DiffUtil how two lists of Labeled items relate: an item keeps its identity when its
 * content description matches, and its contents are unchanged when equals holds.
 */
package app.recycler3;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.query.util.StringUtils;

public class ItemDiffCallback<T extends Labeled> extends DiffUtil.Callback {

    public final List<T> oldItems;
    public final List<T> newItems;

    /**
     * Both lists are kept as given, not copied, so neither may change while a diff is being
     * calculated.
     */
    public ItemDiffCallback(List<T> oldItems, List<T> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CharSequence contentDescription = oldItems.get(oldItemPosition).getContentDescription();
        // Compared by character content, so equal but distinct CharSequence objects count as the
        // same item. An empty description per StringUtils.isEmptyValue never matches.
        return TextUtils.equals(contentDescription, newItems.get(newItemPosition).getContentDescription()) && !StringUtils.isEmptyValue(contentDescription);
    }

    /**
     * DiffUtil calls this only for pairs already matched by areItemsTheSame, so a false result
     * means the item changed in place.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }
}
