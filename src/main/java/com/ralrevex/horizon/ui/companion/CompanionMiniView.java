/*
 * Compact now-playing strip with a poster, a video title, a device name with an icon, a play/pause
 * button and a more button. onCreateView looks up the child views after inflation and wires the
 * two buttons to click-listener objects that receive this view. The setters only update content
 * and skip any view that is still null, so calling them before onCreateView does nothing.
 */
package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateFrameLayout;

public class CompanionMiniView extends InflateFrameLayout {

	private ImageView posterView;
	private TextView titleView;
	private TextView deviceTitleView;
	/**
	 * Package-private, like playing and eventListener, so classes in the same package, such as the
	 * listeners built in onCreateView, can reach them.
	 */
	ImageView playPauseButton;

	private View moreButton;
	boolean playing;

	CompanionMiniView$EventListener eventListener;

	public CompanionMiniView(Context context) {
		super(context);
	}

	public CompanionMiniView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public CompanionMiniView(Context context, AttributeSet attr, int value) {
		super(context, attr, value);
	}

	public CompanionMiniView(Context context, AttributeSet attr, int value,
			int kek) {
		super(context, attr, value, kek);
	}

	@SuppressWarnings("squid:S1604")
	@Override
	protected void onCreateView(Context context, AttributeSet attrs) {
		posterView = (ImageView) findViewById(R.id.videoPoster);
		titleView = (TextView) findViewById(R.id.videoTitle);
		deviceTitleView = (TextView) findViewById(R.id.deviceTitle);
		playPauseButton = (ImageView) findViewById(R.id.playPause);

		moreButton = findViewById(R.id.more);

		// Unlike the setters, these lines assume the layout defines both the more and playPause
		// views.
		moreButton.setOnClickListener(new MoreClickListener(this));
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this, context));
	}


	@Override
	protected int getViewLayout() {
		return R.layout.view_companion_mini;
	}

	public void setEventListener(CompanionMiniView$EventListener eventListener) {
		this.eventListener = eventListener;
	}

	public void setVideoPoster(Drawable drawable) {
		if (posterView != null) {
			posterView.setImageDrawable(drawable);
		}
	}

	public void setVideoTitle(CharSequence title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setDeviceTitle(CharSequence title) {
		if (deviceTitleView != null) {
			deviceTitleView.setText(title);
		}
	}

	/**
	 * The resource goes into the start/left compound slot; 0 clears it, and the other three slots
	 * are always cleared.
	 */
	public void setDeviceIcon(int drawableRes) {
		if (deviceTitleView != null) {
			deviceTitleView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
		}
	}


}
