/*
 * Lists CustomResolveInfo share targets as rows with a label and an icon for the share dialog. The
 * list given to the constructor is kept in items2 so that createCollection can return a copy of
 * it, or an empty list when it is null. Each row is inflated from li_select_dialog_item and then
 * filled in init.
 */
package com.ralrevex.orionandroid.ui.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.widget.CommonAdapterWithViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShareListAdapter extends CommonAdapterWithViewHolder<CustomResolveInfo> {

    private final ArrayList<CustomResolveInfo> items2;

    public ShareListAdapter(Context context, ArrayList<CustomResolveInfo> items) {
        super(context, items);
        items2 = items;
    }

    @Override
    protected void init(ViewHolder holder, int position, CustomResolveInfo item, ViewGroup parent) {
        // The item is stored on the holder so a click on the row can recover its target.
        holder.setTag(item);
        if(getContext().getPackageManager() != null){
            // Label goes into android.R.id.text1 and icon into R.id.icon of the row; both are
            // skipped when getPackageManager returns null, though the tag is still set.
            final TextView text1 = holder.findViewById(android.R.id.text1);
            text1.setText(item.getLabel());
            final ImageView image = holder.findViewById(R.id.icon);
            image.setImageDrawable(item.getIcon());
        }
    }

    @Override
    protected List<CustomResolveInfo> createCollection() {
        // The clone is shallow: the list is new, but its CustomResolveInfo objects are the same
        // ones the caller passed in.
        return items2 != null ? (List<CustomResolveInfo>) items2.clone() : new ArrayList<CustomResolveInfo>();
    }

    @Override
    protected View createView() {
        // Inflated with a null parent, so the row is not attached to any view group here.
        return View.inflate(getContext(), R.layout.li_select_dialog_item, null);
    }
}
