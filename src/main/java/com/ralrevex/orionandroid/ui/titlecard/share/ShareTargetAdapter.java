package com.ralrevex.orionandroid.ui.titlecard.share;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.share.CustomResolveInfo;

import java.util.List;

/** The rows of the share dialog: each target's label and icon; a tap shares through it. */
final class ShareTargetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<CustomResolveInfo> targets;
    private final ShareCallbackListener listener;

    ShareTargetAdapter(Activity activity, List<CustomResolveInfo> targets, ShareCallbackListener listener) {
        this.activity = activity;
        this.targets = targets;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(View.inflate(activity, R.layout.li_select_dialog_item, null)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CustomResolveInfo target = targets.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(target.getLabel());
        ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageDrawable(target.getIcon());
        holder.itemView.setOnClickListener(view -> listener.onTargetSelected(target));
    }

    @Override
    public int getItemCount() {
        return targets.size();
    }
}
