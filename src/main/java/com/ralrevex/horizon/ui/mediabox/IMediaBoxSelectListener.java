/*
 * Callback receiving the IDvrBoxModel chosen from a media box list.
 */
package com.ralrevex.horizon.ui.mediabox;

import com.ralrevex.orionandroid.viewmodel.boxes.IDvrBoxModel;

public interface IMediaBoxSelectListener {
    void onMediaBoxSelected(IDvrBoxModel selectedBox);
}
