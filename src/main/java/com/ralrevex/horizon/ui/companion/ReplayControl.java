/*
 * Trickplay control for replay. It supplies its own layout and, in onCreateView, binds the
 * timeshift left and right, play/pause, replay and pull-to-device buttons to listener objects that
 * each receive this control. The listener, the play/pause button and the replaying flag are
 * package-private, so those same-package listener classes can reach them. setEventListener accepts
 * the extended replay listener type, which also carries the trickplay callbacks.
 */
package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.player.TrickplayView;

public class ReplayControl extends TrickplayView {
    private View timeshiftLeftView;
    private View timeshiftRightView;

    ImageView playPauseButton;
    boolean replaying;

    private View replayButton;
    private View pullToDeviceButton;

    ReplayControl$ReplayEventListener eventListener;

    public void setEventListener(ReplayControl$ReplayEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ReplayControl(Context context) {
        super(context);
    }

    public ReplayControl(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ReplayControl(Context context, AttributeSet attr, int value) {
        super(context, attr, value);
    }

    public ReplayControl(Context context, AttributeSet attr, int value, int other) {
        super(context, attr, value, other);
    }

    @SuppressWarnings("squid:S1604")
    @Override
    protected void onCreateView(Context context, AttributeSet attrs) {
        // All five views are used without null checks, so view_replay_layout must define every one
        // of these ids.
        timeshiftLeftView = findViewById(R.id.timeshiftLeft);
        timeshiftRightView = findViewById(R.id.timeshiftRight);
        playPauseButton = (ImageView) findViewById(R.id.playPause);
        timeshiftLeftView.setOnClickListener(new TimeshiftLeftClickListener(this));
        timeshiftRightView.setOnClickListener(new TimeshiftRightClickListener(this));
        playPauseButton.setOnClickListener(new ReplayPlayPauseClickListener(this, context));

        replayButton = findViewById(R.id.replay);
        replayButton.setOnClickListener(new ReplayClickListener(this));

        pullToDeviceButton = findViewById(R.id.pullToDevice);
        pullToDeviceButton.setOnClickListener(new PullToDeviceClickListener(this));
    }

    /**
     * Layout resource whose children onCreateView looks up.
     */
    @Override
    public int getViewLayout() {
        return R.layout.view_replay_layout;
    }
}
