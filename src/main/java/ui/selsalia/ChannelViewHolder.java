/*
 * Holds one channel row view and adds nothing to the base holder.
 */
package ui.selsalia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
