/*
 * Shows a centered modal built on CustomUIAlertDialog with the dialog_generic_modal layout, whose
 * header buttons are chosen in onCreate from the mode passed at construction. The window is sized
 * from the IS_LARGE boolean resource: wrap-content on large screens and match-parent otherwise.
 * Each visible header button dismisses through the dialog manager, then calls the listener given
 * to setHeaderButtonClickListener.
 */
package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrevex.orionandroid.basedialogfragment.R;

public class GenericModalDialog extends CustomUIAlertDialog implements IGenericModalDialog {

    /**
     * Values 1, 2 and 3 are handled in onCreate; any other value shows no header buttons and
     * changes nothing.
     */
    private final int mode;
    private final int width;
    private final int height;
    private View.OnClickListener headerButtonListener;

    /**
     * Both dimensions take the same value: IS_LARGE true gives WRAP_CONTENT and WRAP_CONTENT,
     * false gives MATCH_PARENT and MATCH_PARENT.
     */
    GenericModalDialog(Context context, int mode) {
        super(context, R.layout.dialog_generic_modal);
        this.mode = mode;
        boolean isLarge = context.getResources().getBoolean(R.bool.IS_LARGE);
        width = isLarge ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        height = !isLarge ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void setHeaderButtonClickListener(View.OnClickListener listener) {
        headerButtonListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
        }
        View backView = findViewById(R.id.back_image_view);
        View closeLeftView = findViewById(R.id.close_left_image_view);
        View closeRightView = findViewById(R.id.close_right_image_view);
        switch (mode) {
            case 1:
                // back and right close buttons
                showView(closeRightView);
                attachClickListener(closeRightView);
                showView(backView);
                attachClickListener(backView);
                break;
            case 2:
                // no header buttons, not cancelable
                setCancelableDialog(false);
                break;
            case 3:
                // left close button only
                showView(closeLeftView);
                attachClickListener(closeLeftView);
                break;
            default:
                break;
        }
    }

    private static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views missing from the layout are skipped, as in showView.
     */
    private void attachClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(headerClickHandler);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Uses the layout's R.id.title view instead of the parent's title view and never changes
        // its visibility; setTitle(int) inherited from the parent ends up here too.
        TextView titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private final View.OnClickListener headerClickHandler = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // The manager dismisses before the caller's listener runs, and the listener is read at
            // click time, so it may be set after show().
            getDialogManager().dismissDialog(GenericModalDialog.this);
            if (headerButtonListener != null) {
                headerButtonListener.onClick(v);
            }
        }
    };
}
