/*
 * Binds each channel row's checkbox to that channel's visibility and sends clicks on the
 * surrounding checkbox group to the listener handed in by the caller. The row's ContentValues is
 * stored as the group's tag, so that listener can tell which channel was clicked.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;

import java.util.List;

public class VisibleChannelsListAdapter extends ChannelsListAdapter {

	private final View.OnClickListener mVisibilityClickListener;

    public VisibleChannelsListAdapter(final Context context, final int resource,
			final List<ContentValues> channels, final View.OnClickListener checkboxClickListener) {
		super(context, resource, channels);
		mVisibilityClickListener = checkboxClickListener;
	}


	@Override
    protected int getAdapterChannelItemLayout() {
	    return R.layout.li_tv_settings_available_visible_channel;
    }

	@Override
    protected void updateView(final View view, final ContentValues entity){
	    // A null view, or a row layout lacking either the checkbox or its group, is left unbound.
	    if (view != null) {
	    	CheckBox checkBox = (CheckBox) view.findViewById(R.id.listItemCheckBox);
            View checkBoxGroup = view.findViewById(R.id.checkBoxGroup);

	    	if (checkBox != null && checkBoxGroup != null) {
		    	// Checked only when visible is exactly 1, following ChannelCursor.isVisible.
		    	checkBox.setChecked(ChannelCursor.isVisible(entity));
                checkBoxGroup.setTag(entity);
                checkBoxGroup.setOnClickListener(mVisibilityClickListener);
            }
	    }
    };
}
