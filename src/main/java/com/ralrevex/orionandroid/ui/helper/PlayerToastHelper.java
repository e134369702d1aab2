/*
 * Shows a short message over the player. It sets the text, moves the notification view below the
 * control panel while the media controller is visible, starts the R.anim.fade_out animation, and
 * posts a HideToastRunnable 2000 ms later.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;

import unnamed.HideToastRunnable;

public class PlayerToastHelper {

    public static void show(View root, int stringRef) {
        if (root != null) {
            View toast = root.findViewById(R.id.player_notification_view);
            TextView textView = (TextView) root.findViewById(R.id.player_notification_text);
            textView.setText(ContextHolder.get().getString(stringRef));
            View view = root.findViewById(R.id.player_control_panel);
            View controlPanel = root.findViewById(R.id.mediaController);
            int topMargin = 0;
            // Without a visible controller the top margin stays 0, so the message sits at the top.
            if (view != null && controlPanel != null && controlPanel.getVisibility() == View.VISIBLE) {
                topMargin = view.getBottom();
            }

            if (toast != null) {
                Animation animation = AnimationUtils.loadAnimation(root.getContext(), R.anim.fade_out);
                // This cast requires the notification view's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) toast.getLayoutParams();
                layoutparams.setMargins(0, topMargin, 0, 0);
                toast.setLayoutParams(layoutparams);
                toast.setVisibility(View.VISIBLE);
                toast.startAnimation(animation);
                root.postDelayed(new HideToastRunnable(toast), 2000);
            }

        }
    }

    public static boolean isVisible(View root) {
        // Requires the notification view to exist whenever root is non-null.
        return root != null && root.findViewById(R.id.player_notification_view).getVisibility() == View.VISIBLE;
    }

}
