package com.ralrevex.horizon.ui.mediabox;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.orionandroid.viewmodel.boxes.IDvrBoxModel;

import java.util.List;

/**
 * MediaBoxSelectListView's rows: one radio button a box, named by the customer's name for it (its
 * description when it has none); a tap checks that box and hands it to the listener.
 */
final class MediaBoxListAdapter extends RecyclerView.Adapter<MediaBoxListAdapter.BoxHolder> {
    private final List<IDvrBoxModel> boxes;
    private final IMediaBoxSelectListener listener;
    private IDvrBoxModel selectedBox;

    MediaBoxListAdapter(List<IDvrBoxModel> boxes, IMediaBoxSelectListener listener) {
        this.boxes = boxes;
        this.listener = listener;
    }

    @Override
    public BoxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoxHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_mediabox_select_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BoxHolder holder, int position) {
        IDvrBoxModel box = boxes.get(position);
        String name = box.getCustomerDefinedName();
        holder.radioButton.setText(name == null || name.isEmpty() ? box.getDescription() : name);
        holder.radioButton.setTag(box);
        holder.radioButton.setChecked(box.equals(selectedBox));
    }

    @Override
    public int getItemCount() {
        return boxes == null ? 0 : boxes.size();
    }

    final class BoxHolder extends RecyclerView.ViewHolder {
        final RadioButton radioButton;

        BoxHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.adapter_mediabox_select_radio);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedBox = (IDvrBoxModel) view.getTag();
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onMediaBoxSelected(selectedBox);
                    }
                }
            });
        }
    }
}
