package com.ralrevex.horizon.ui.popup.v2.ralritec;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler2.ValueItemAdapter;
import app.ui.holder.BindableViewHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;

/**
 * The profile rows of the profile popup (as teltarel.menu.TeltaRelDelegate shows a profile): the
 * profile's colour and name; a tap reports the row's profile.
 */
public class RalriTecItemController extends ValueItemAdapter<IRalriTecModel, RalriTecItemController.ProfileViewHolder> {
    final ITeltaRelItemClickListener listener;

    public RalriTecItemController(ITeltaRelItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ProfileViewHolder createViewHolder(ViewGroup parent) {
        return new ProfileViewHolder(parent);
    }

    @Override
    public String keyOf(IRalriTecModel profile) {
        return profile.getProfileId();
    }

    public final class ProfileViewHolder extends BindableViewHolder<IRalriTecModel> {
        IRalriTecModel profile;

        ProfileViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_item_popup_menu_virtual_profile);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(profile);
                }
            });
        }

        @Override
        public void bind(IRalriTecModel profile) {
            this.profile = profile;
            itemView.setSelected(profile.isActive());
            ((ImageView) itemView.findViewById(R.id.teltaRelImage)).setColorFilter(
                    new PorterDuffColorFilter(Color.parseColor(profile.getColor()), PorterDuff.Mode.SRC_IN));
            ((TextView) itemView.findViewById(R.id.teltaRelName)).setText(profile.getUserName());
        }
    }
}
