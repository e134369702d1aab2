package com.ralrevex.horizon.ui.popup.v2.ralritec;

import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;

/**
 * Told which profile row of the profile popup was tapped.
 */
public interface ITeltaRelItemClickListener {
    void onItemClick(IRalriTecModel profile);
}
