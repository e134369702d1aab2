/*
 * Base adapter for channel rows, each held as ContentValues. It keeps its own reference to the
 * backing list, and its count, lookup and mutation methods all work on that list, so setItems
 * swaps the whole data set at once. Each row shows the station title, a video icon and content
 * description when a video id is present, and a logo loaded by URL through Universal Image Loader.
 * Subclasses supply the row layout and may extend the binding through updateView.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class ChannelsListAdapter extends ArrayAdapter<ContentValues> {

    private final CharSequence videoDescription;
    private final CharSequence noVideoDescription;
    private final Drawable videoIcon;
    /**
     * The list passed in is stored without copying and is changed in place by add, insert, remove
     * and clear. With an unmodifiable list such as Collections.emptyList, those methods throw
     * UnsupportedOperationException until setItems supplies a modifiable one.
     */
    private List<ContentValues> items;

    public ChannelsListAdapter(Context context, int textViewResourceId, List<ContentValues> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        Resources resources = getContext().getResources();
        videoIcon = resources.getDrawable(R.drawable.item_video_icon);
        videoDescription = resources.getString(R.string.channelVideo);
        noVideoDescription = resources.getString(R.string.noChannelVideo);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public ContentValues getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public int getPosition(ContentValues item) {
        // indexOf relies on ContentValues.equals, so a different object with equal values gives
        // the same position. With no list it returns -1.
        return items != null ? items.indexOf(item) : -1;
    }

    @Override
    public void add(ContentValues object) {
        items.add(object);
        // Each mutation notifies the adapter at once, so the list redraws from the changed items.
        notifyDataSetChanged();
    }

    @Override
    public void insert(ContentValues object, int index) {
        items.add(index, object);
        notifyDataSetChanged();
    }

    @Override
    public void remove(ContentValues object) {
        items.remove(object);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(getAdapterChannelItemLayout(), null);
        }
        ContentValues item = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.channelTitle);
        if (title != null) {
            title.setText(item.getAsString("station_title"));
            // getAsLong returns null when video_id is absent or cannot be read as a number, and
            // such channels get no video icon.
            if (item.getAsLong("video_id") != null) {
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, videoIcon, null);
                title.setContentDescription(videoDescription);
            } else {
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                title.setContentDescription(noVideoDescription);
            }
        }
        ImageView logo = (ImageView) convertView.findViewById(R.id.channelIcon);
        ImageLoader.getInstance().displayImage(item.getAsString("url"), logo, BitmapDisplayOptions.IMAGE_OPTIONS_EMPTY_PH);
        // The item is stored as the row's tag, so code that holds only the view can get back its
        // channel values.
        convertView.setTag(item);
        updateView(convertView, item);
        return convertView;
    }

    /**
     * Hook that runs for every row after the standard binding; it does nothing by default.
     */
    protected void updateView(View root, ContentValues item) {
    }

    /**
     * The inflated layout may lack a channelTitle view, since the title is checked for null, but
     * the logo is looked up by the channelIcon id.
     */
    protected abstract int getAdapterChannelItemLayout();

    public void setItems(List<ContentValues> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<ContentValues> getItems() {
        return items;
    }
}
