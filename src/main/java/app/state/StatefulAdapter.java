package app.state;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lanes.LaneItem;

/**
 * Builds and binds the row of one lane item (LaneItem.createState) and keeps the row's state in
 * the saved-instance bundle under the lane's id.
 */
public interface StatefulAdapter {

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, LaneItem item);

    void onSaveState(Bundle bundle, String key);

    void onRestoreState(Bundle bundle, String key);
}
