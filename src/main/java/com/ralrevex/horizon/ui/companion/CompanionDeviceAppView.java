/*
 * A linear layout for a companion device's player app. onCreateView finds the message, name and
 * logo views and attaches a click listener to the logo. When a listener is set, a logo click
 * dismisses the promo row held by that listener's outer object; with no listener the click does
 * nothing. stateModel is kept for callers.
 */
package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.companion.player.CastPlayerAppsStateModel;
import app.promo.PromoRow;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

public class CompanionDeviceAppView extends InflateLinearLayout {
    public final OnClickListener logoClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ENTER and EXIT callbacks bracket the handler, and every path calls EXIT once
            // before leaving, including one that throws.
            Callback.onClick_ENTER(v);
            try {
                AppListener appListener = CompanionDeviceAppView.this.listener;
                if (appListener == null) {
                    Callback.onClick_EXIT();
                } else {
                    // The listener is assumed to be a CompanionDeviceView.AppViewListener. Any
                    // other AppListener throws ClassCastException here, which is rethrown after
                    // EXIT.
                    PromoRow promoRow = ((CompanionDeviceView.AppViewListener) appListener).outer.promoRow;
                    if (promoRow != null) {
                        promoRow.dismiss();
                    }
                    Callback.onClick_EXIT();
                }
            } catch (Throwable e) {
                Callback.onClick_EXIT();
                throw e;
            }
        }
    };
    public TextView messageView;
    public AppCompatImageView logoView;
    public CastPlayerAppsStateModel stateModel;
    public AppListener listener;

    public interface AppListener {
    }

    public CompanionDeviceAppView(Context context) {
        super(context);
    }

    public CompanionDeviceAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        this.messageView = findViewById(R.id.view_companion_device_player_app_message_view);
        final TextView nameView = findViewById(R.id.view_companion_device_player_app_name_view);
        this.logoView = findViewById(R.id.view_companion_device_player_app_logo_view);
        // The listener field is read when the click happens, so setListener may be called before
        // or after this line.
        this.logoView.setOnClickListener(this.logoClickListener);
        context.getString(R.string.COMPANION_DEVICE_IS_BUSY_RUNNING);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_companion_device_app;
    }

    public void setListener(final AppListener listener) {
        this.listener = listener;
    }
}
