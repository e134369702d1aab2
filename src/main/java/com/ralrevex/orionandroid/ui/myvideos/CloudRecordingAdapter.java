/*
 * Shows a list of cloud recordings and tracks which ones are selected in edit mode. Items are
 * copied in with setRecordingItems. A full bind tags the row with its position and has TileBinder
 * draw it from CloudRecordingTileData and CloudRecordingTileCallback, both of which are given this
 * adapter. Selection changes only through payload binds: the My Videos adapter's SELECTED and
 * UN_SELECTED values add or remove the item's recording id and report the new count to the
 * selection listener.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.landing.TileBinder;
import com.ralrevex.orionandroid.ui.myvideos.section.CloudRecordingFragment;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;
import com.ralrevex.orionandroid.ui.myvideos.section.CloudRecordingFragment$OnItemSelectedCountChangeListener;

public class CloudRecordingAdapter extends RecyclerView.Adapter<CloudRecordingAdapter$RecordingItemHolder> {

    final Context context;
    /**
     * Replaced wholesale by setRecordingItems; positions index straight into it.
     */
    List<ICloudRecordingItem> recordingItems;
    final CloudRecordingFragment$OnItemSelectedCountChangeListener selectionListener;
    private final LayoutInflater inflater;
    /**
     * The count comes first, then the text: formatting 3 and "items" gives "3 items".
     */
    final String selectedCountFormat;
    final FastDateFormat dateFormat;
    final ExpireTimeConverter expireTimeConverter;
    private final TileBinder tileBinder;
    int editModeType;
    /**
     * Recording ids of the selected items. It is a set, so selecting the same item twice still
     * counts once.
     */
    final Collection<String> selectedItemIds = new HashSet<>();
    /**
     * One listener for every row, built with the item click callback and this adapter.
     */
    final View.OnClickListener containerClickListener;

    public CloudRecordingAdapter(Context context, final CloudRecordingAdapter$OnCloudRecordingItemClickListener itemClickListener,
                          final CloudRecordingFragment$OnItemSelectedCountChangeListener listener) {
        this.context = context;
        this.recordingItems = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.tileBinder = new TileBinder(context);
        this.selectedCountFormat = "%1$d %2$s";
        this.dateFormat = TimeFormatUtils.getBaseFullDayAndMonthFormat();
        this.expireTimeConverter = new ExpireTimeConverter(context.getResources());
        this.containerClickListener = new RecordingContainerClickListener(this, itemClickListener);
        this.selectionListener = listener;
    }

    public void setEditModeType(int editModeType) {
        this.editModeType = editModeType;
    }

    /**
     * Returns the live set, not a copy, so callers see later selections and changes made through
     * it.
     */
    public Collection<String> getSelectedItemIds() {
        return selectedItemIds;
    }

    @Override
    public CloudRecordingAdapter$RecordingItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CloudRecordingAdapter$RecordingItemHolder(CloudRecordingAdapter.this,
                inflater.inflate(R.layout.myvideos_section_recording_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CloudRecordingAdapter$RecordingItemHolder holder, int position) {
        // The container's tag is the position that the shared click listener can read back.
        holder.mContainer.setTag(position);
        final ICloudRecordingItem item = recordingItems.get(position);

        CloudRecordingTileData tileData = new CloudRecordingTileData(this, item);
        tileBinder.bindCloudRecording(tileData, holder.mTileView, new CloudRecordingTileCallback(this, item));
    }

    @Override
    public int getItemCount() {
        return recordingItems.size();
    }

    public void setRecordingItems(List<ICloudRecordingItem> items) {
        // Copies the list, so later changes to the caller's list do not show here; the caller must
        // notify the adapter itself.
        this.recordingItems = new ArrayList<>(items);
    }

    @Override
    public void onBindViewHolder(final CloudRecordingAdapter$RecordingItemHolder holder, int position, List<Object> payloads) {
        // Only the first payload is examined, and a first payload that is not an Integer leaves
        // the row unchanged.
        if (payloads != null && !payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload instanceof Integer) {
                final ICloudRecordingItem item = recordingItems.get(position);
                // Example: a SELECTED payload on a row with id r1, when r2 is already selected,
                // marks the tile as selected, the set becomes {r2, r1}, and the listener receives
                // 2.
                if (AbstractMyVideosSectionFragment$MyVideosSectionAdapter.SELECTED.equals(payload)) {
                    holder.mTileView.setSelected(true);
                    selectedItemIds.add(item.getRecordingId());
                    selectionListener.onItemSelected(selectedItemIds.size());
                } else if (AbstractMyVideosSectionFragment$MyVideosSectionAdapter.UN_SELECTED.equals(payload)) {
                    holder.mTileView.setSelected(false);
                    selectedItemIds.remove(item.getRecordingId());
                    selectionListener.onItemSelected(selectedItemIds.size());
                } else {
                    onBindViewHolder(holder, position);
                }
            }
        } else {
            // With no payload, the row gets a full bind.
            onBindViewHolder(holder, position);
        }
    }

}
