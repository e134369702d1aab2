/*
 * Inflates one category row per MyVideoItem value into the given layout, in values() order. Each
 * title is tagged with its item so one shared click listener can tell the rows apart. Inactive
 * items are still added but hidden with GONE.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.myvideos.MyVideoItem;

public class MyVideosHelper {

    public static void initItems(Context context, LinearLayout items, View.OnClickListener onClickListener) {
        for (MyVideoItem item : MyVideoItem.values()) {
            View inflate = View.inflate(context, R.layout.item_category, null);
            TextView title = (TextView) inflate.findViewById(R.id.item_category_title);
            title.setText(item.getTextResource());
            title.setTag(item);
            title.setOnClickListener(onClickListener);
            if (!item.isActive()) {
                inflate.setVisibility(View.GONE);
            }
            items.addView(inflate);
        }
    }

}
