/*
 * Media route button whose enabled state is recomputed from its controller on every draw. While
 * the button is disabled, a touch-down is consumed and reported to the controller instead of
 * reaching the default button handling.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChromeCastButton extends MediaRouteButton {
	
	private IChromecastController controller;

	public ChromeCastButton(Context context) {
		super(context);
	}

	public ChromeCastButton (Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public ChromeCastButton  (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setController (IChromecastController controller) {
		this.controller = controller;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only ACTION_DOWN is intercepted here; any other event on a disabled button still goes to
        // the superclass.
        if (!isEnabled() && e.getAction() == MotionEvent.ACTION_DOWN) {
			if (controller != null) {
				controller.onTouchDisabled();
			}
            return true;
        }
        return super.onTouchEvent(e);
    }
	
	public IChromecastController getController() {
		return controller;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// With no controller the button draws as disabled.
		setEnabled(controller != null && controller.isChromecastEnabled());
		super.onDraw(canvas);
	}
	
}
