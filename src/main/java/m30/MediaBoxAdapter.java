/*
 * Lists the tracker's devices as radio buttons and keeps a single selection in selectedBox. The
 * constructor picks the starting selection. Each bind checks the row whose device equals
 * selectedBox and disables rows whose device state is true. A click stores the row's device, taken
 * from the button tag, and then rebinds every row so only that row stays checked.
 */
package m30;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import app.fragment.ViewFragmentKt;
import app.dvr.recordings.RemoteDeviceTracker;
import app.util.text.StringHelper;

import java.util.ArrayList;

public class MediaBoxAdapter extends RecyclerView.Adapter {
    public final RemoteDeviceTracker entities;
    public RemoteDeviceModel selectedBox;

    public MediaBoxAdapter(RemoteDeviceTracker entities) {
        this.entities = entities;
        // The cast needs getUnmarkedDevices to return an ArrayList; the first unmarked device is
        // preferred, and otherwise the device at position 0 is used.
        ArrayList<RemoteDeviceModel> unmarkedBoxes = (ArrayList<RemoteDeviceModel>) entities.getUnmarkedDevices();
        if (!unmarkedBoxes.isEmpty()) {
            this.selectedBox = unmarkedBoxes.get(0);
        } else {
            this.selectedBox = entities.getDeviceAt(0);
        }
    }

    @Override
    public int getItemCount() {
        return this.entities.getDeviceCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaBoxViewHolder mediaViewHolder = (MediaBoxViewHolder) holder;
        RemoteDeviceModel boxDeviceModel = this.entities.getDeviceAt(position);
        // The tag carries the row's device to the click listener, which has no position of its
        // own.
        mediaViewHolder.radioButton.setTag(boxDeviceModel);
        RadioButton radioButton = mediaViewHolder.radioButton;
        radioButton.setText(boxDeviceModel.getName());
        // selectedBox must be non-null here, or equals throws NullPointerException.
        if (this.selectedBox.equals(boxDeviceModel)) {
            mediaViewHolder.radioButton.setChecked(true);
        } else {
            mediaViewHolder.radioButton.setChecked(false);
        }
        Boolean scheduled = this.entities.deviceStates.get(boxDeviceModel);
        // A device with no entry in deviceStates counts as false and stays selectable.
        if (scheduled == null ? false : scheduled.booleanValue()) {
            mediaViewHolder.radioButton.setEnabled(false);
            ViewFragmentKt.setVisible(mediaViewHolder.iconView);
            return;
        }
        // Both branches set the enabled state and the icon visibility because a recycled holder
        // keeps whatever its previous row left.
        mediaViewHolder.radioButton.setEnabled(true);
        ViewFragmentKt.setGone(mediaViewHolder.iconView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringHelper.inflateView(parent, R.layout.adapter_mediabox_select_list, parent, false);
        return new MediaBoxViewHolder(view);
    }

    public final class MediaBoxViewHolder extends RecyclerView.ViewHolder {
        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                try {
                    MediaBoxAdapter.this.selectedBox = (RemoteDeviceModel) view.getTag();
                    // Rebinding all rows unchecks the old choice; for example, picking row 2 of 3
                    // rebinds rows 0 to 2, and only row 2 matches selectedBox.
                    MediaBoxAdapter.this.notifyDataSetChanged();
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        };
        public final ImageView iconView;
        public final RadioButton radioButton;

        public MediaBoxViewHolder(View view) {
            super(view);
            this.radioButton = (RadioButton) view.findViewById(R.id.adapter_mediabox_select_radio);
            this.iconView = (ImageView) view.findViewById(R.id.adapter_mediabox_select_icon);
            this.radioButton.setOnClickListener(this.clickListener);
        }
    }
}
