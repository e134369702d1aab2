/*
 * Base class for full-screen-style dialogs whose layout, theme and tracking name come from
 * subclasses through getLayoutId, getThemeResId and getAnalyticsName. onCreateDialog inflates the
 * layout into a titleless, non-cancelable dialog, sizes the window from the theme's layout
 * dimensions, then calls bindViews on the window's decor view to fill the shared view fields.
 * onDismiss tells the injected DialogController to drop the entry under the analytics name, so
 * that name should stay stable for an instance.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import capabilities.DeviceFeatures;

import com.ralrevex.orionandroid.R;

import di.inject.DependencyResolver;


import kotlin.Lazy;

import ui.dialog.DialogController;

@Deprecated
public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Resolved lazily through DependencyResolver, so the lookup happens on first getValue rather
     * than at construction.
     */
    public final Lazy<DeviceFeatures> eventTracker = DependencyResolver.inject(DeviceFeatures.class, null, null, 6);
    public final Lazy<DialogController> dialogEvents = DependencyResolver.inject(DialogController.class, null, null, 6);

    public Resources resources;
    public Window window;
    public Context mContext;
    public View contentView;
    public TextView titleView, headerActionView;
    public View closeButtonView, decorView;
    public Button mContinueButton;
    public int themeResId;

    public abstract int getLayoutId();

    public abstract int getThemeResId();

    public abstract String getAnalyticsName();

    /**
     * Searches the given root, which onCreateDialog passes as the decor view; that view holds
     * contentView after setContentView, so these ids resolve to the inflated layout.
     */
    public void bindViews(final View contentView) {
        titleView = contentView.findViewById(R.id.base_dialog_title);
        headerActionView = contentView.findViewById(R.id.base_dialog_header_action);
        closeButtonView = contentView.findViewById(R.id.base_dialog_close_button);
        mContinueButton = contentView.findViewById(R.id.agree);
        final Button exitButton = contentView.findViewById(R.id.disagree);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The check skips a finish call when the fragment is detached or the host is already closing.
     */
    public void finishActivity() {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A DialogFragment shown as a dialog gets a null container, so no view is made here and
        // the content comes from onCreateDialog instead.
        if (container == null) {
            return null;
        }

        final View view = getActivity().getLayoutInflater().inflate(getLayoutId(), container, false);
        // A clickable root consumes touches, so they do not fall through to views beneath it.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        dialogEvents.getValue().removeDialog(getAnalyticsName());
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before setContentView further down, or the window
        // rejects them.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        resources = getResources();
        themeResId = getThemeResId();
        boolean customDialog = (window = dialog.getWindow()) != null;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (customDialog) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own background and shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
        dialog.setContentView(contentView);

        // With both flags off, only code such as dismiss closes the dialog; back and outside taps
        // do not.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final TypedArray attr = getActivity().getTheme().obtainStyledAttributes(themeResId, new int[]{
                android.R.attr.layout_width,
                android.R.attr.layout_height
        });

        // Indexes 0 and 1 follow the attribute array order; a theme that omits an attribute falls
        // back to WRAP_CONTENT.
        int width = attr.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = attr.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);
        attr.recycle();

        if (customDialog) {
            decorView = window.getDecorView();
            window.setLayout(width, height);
        }

        bindViews(decorView);
        return dialog;
    }
}
