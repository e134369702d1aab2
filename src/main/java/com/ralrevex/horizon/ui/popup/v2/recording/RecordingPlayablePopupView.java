package com.ralrevex.horizon.ui.popup.v2.recording;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

/**
 * The recordings panel's more-options popup: one check box, "show only playable recordings"; a
 * change of it is reported to the listener. (Built in code: no layout or label of it stands in the
 * tree.)
 */
public class RecordingPlayablePopupView extends FrameLayout {
    private final CheckBox playableOnlyCheckBox;
    private IPlayableOnlyListener listener;

    public RecordingPlayablePopupView(Context context) {
        super(context);
        playableOnlyCheckBox = new CheckBox(context);
        addView(playableOnlyCheckBox);
        playableOnlyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onPlayableOnlyStateChanged(isChecked);
                }
            }
        });
    }

    public void setPlayableOnlyState(boolean playableOnly) {
        playableOnlyCheckBox.setChecked(playableOnly);
    }

    public void setPlayableOnlyCheckListener(IPlayableOnlyListener listener) {
        this.listener = listener;
    }

    public interface IPlayableOnlyListener {
        void onPlayableOnlyStateChanged(boolean playableOnlyState);
    }
}
