/*
 * Builds the log-in row of the popup menu: a fixed layout with no bound data, whose click is
 * passed on, together with the row view, to the OnClickListener given to the constructor.
 */
package teltarel.menu;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.ui.holder.SimpleViewHolder;
import kotlin.jvm.internal.Intrinsics;
import app.recycler2.TypedItemAdapter;

public final class TeltaRelLogInDelegate extends TypedItemAdapter {
    public final View.OnClickListener listener;

    public TeltaRelLogInDelegate(View.OnClickListener itemClickListener) {
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.listener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        SimpleViewHolder viewHolder = new SimpleViewHolder(parent, R.layout.adapter_item_popup_menu_virtual_profile_header_log_in);
        // The LogInClickListener captures this holder, so the view it reports is always this row's
        // own itemView.
        viewHolder.itemView.setOnClickListener(new LogInClickListener(this, viewHolder));
        return viewHolder;
    }
}
