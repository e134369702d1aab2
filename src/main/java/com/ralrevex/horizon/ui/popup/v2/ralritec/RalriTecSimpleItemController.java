package com.ralrevex.horizon.ui.popup.v2.ralritec;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler2.ValueItemAdapter;
import app.ui.holder.BindableViewHolder;

import com.ralrevex.orionandroid.R;

/**
 * The simple rows of the profile popup (as teltarel.menu.TeltaRelSimpleDelegate shows one): icon
 * and label; a tap is reported to the listener.
 */
public class RalriTecSimpleItemController extends ValueItemAdapter<TeltaRelPopupSimpleItem, RalriTecSimpleItemController.SimpleItemViewHolder> {
    final ITeltaRelSimpleItemClickListener listener;

    public RalriTecSimpleItemController(ITeltaRelSimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SimpleItemViewHolder createViewHolder(ViewGroup parent) {
        return new SimpleItemViewHolder(parent);
    }

    @Override
    public String keyOf(TeltaRelPopupSimpleItem item) {
        return item.name;
    }

    public final class SimpleItemViewHolder extends BindableViewHolder<TeltaRelPopupSimpleItem> {
        SimpleItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_item_popup_menu_virtual_profile_simple_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick();
                }
            });
        }

        @Override
        public void bind(TeltaRelPopupSimpleItem item) {
            ((ImageView) itemView.findViewById(R.id.teltaRelImage)).setImageResource(item.icon);
            ((TextView) itemView.findViewById(R.id.teltaRelName)).setText(item.name);
        }
    }
}
