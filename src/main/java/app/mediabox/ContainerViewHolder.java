/*
 * Base RecyclerView holder that keeps its root view in a non-null public field so subclasses and
 * adapters can reach it.
 */
package app.mediabox;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ContainerViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public final View containerView;

    public ContainerViewHolder(@NonNull View containerView) {
        super(containerView);
        this.containerView = containerView;
    }
}
