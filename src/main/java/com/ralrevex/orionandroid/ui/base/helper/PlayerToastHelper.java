/*
 * Shows a short message in a toast layout that is already part of the player screen, instead of a
 * system Toast. show sets the text and places the toast just below the live header when both the
 * header and the banner are visible. It then makes the toast visible, starts an animation on it
 * and posts a ToastHideRunnable for two seconds later. isToastAccessible reports whether the toast
 * layout exists and is currently GONE.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;

public final class PlayerToastHelper {
    private PlayerToastHelper() {
    }

    /**
     * Gives false when root has no layoutToast, and also when the toast is VISIBLE or INVISIBLE.
     */
    public static boolean isToastAccessible(View root) {
        View toastLayout = root.findViewById(R.id.layoutToast);
        return toastLayout != null && toastLayout.getVisibility() == View.GONE;
    }

    public static void show(View root, int messageResId) {
        if(root == null){
            return;
        }
        View toastLayout = root.findViewById(R.id.layoutToast);
        if(toastLayout == null){
            return;
        }
        TextView tvToast = (TextView) root.findViewById(R.id.tvToast);
        tvToast.setText(ContextHolder.get().getString(messageResId));

        View liveHeader = root.findViewById(R.id.layoutPlayerHeader);
        View banner = root.findViewById(R.id.fragmentBanner);
        // Worked case: with the header's bottom edge at 120 px and both views visible, the toast
        // gets a 120 px top margin; in every other case the margin is 0.
        int topMargin = 0;
        if (liveHeader != null && banner != null && banner.getVisibility() == View.VISIBLE && liveHeader.getVisibility() == View.VISIBLE) {
            topMargin = liveHeader.getBottom();
        }



        if(toastLayout != null){
            Animation anim = AnimationUtils.loadAnimation(root.getContext(), R.anim.anim_alpha_out);
            // The cast requires the toast's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toastLayout.getLayoutParams();
            layoutParams.setMargins(0, topMargin, 0, 0);
            toastLayout.setLayoutParams(layoutParams);
            toastLayout.setVisibility(View.VISIBLE);
            toastLayout.startAnimation(anim);


            // Each call posts its own hide, so two calls within two seconds queue two hides on
            // root.
            root.postDelayed(new ToastHideRunnable(toastLayout), 2000);
        }
    }
}
