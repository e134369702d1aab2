/*
 * Base for dialogs built from a subclass layout and style. onCreateDialog hides the title and
 * makes the window background transparent. It inflates getLayoutId, optionally wraps the result in
 * a SizeLimitRelativeLayout, blocks cancelling, and sizes the window from the layout_width and
 * layout_height of getStyleId's style. It then hands the window's decor view to onDialogCreated,
 * which caches the title, header and button views that the setters later fill. For scrollable
 * dialogs it finally fits the height between about a third and two thirds of the display.
 */
package com.ralrevex.orionandroid.basedialogfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.fragment.IFragmentViewCreated;
import by.eltafen.android.xcore.utils.ResponderUtils;

import com.ralrevex.horizon.ui.base.IScrollableSizeLimitView;
import com.ralrevex.horizon.ui.base.SizeLimitRelativeLayout;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDismissByDialogManager;
import com.ralrevex.orionandroid.basedialogfragment.model.LayoutDimens;
import com.ralrevex.orionandroid.utils.UiUtil;

public abstract class BaseDialogFragment extends DialogFragment implements IDismissByDialogManager {

    public Window mDialogWindow;
    public Context mContext;
    protected Resources mResources;
    public IDialogManager mDialogManager;
    /**
     * Set in onCreateDialog only when the window exists; it stays null otherwise, which also makes
     * setWrapContentHeight do nothing.
     */
    protected View mDecorationView;
    private View contentView;
    /**
     * False by default and read twice in onCreateDialog, so setScrollable must be called before
     * the dialog is built for wrapping and height limits to apply.
     */
    private boolean scrollable;
    private TextView headerActionView;
    private View headerCloseView;
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;
    private int styleId;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mResources = getResources();
        mContext = getContext();
        // Must come before getDialogDimensions below, which reads its attributes from this style.
        styleId = getStyleId();
        mDialogManager = IDialogManager.Impl.get();
        mDialogManager.setDialogForListener(dialog);
        mDialogWindow = dialog.getWindow();
        boolean hasCustomWindow = mDialogWindow != null;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (hasCustomWindow) {
            mDialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            // Removes the default window background so only the inflated layout's own drawing
            // shows.
            mDialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Inflated with no parent, so the root's XML layout params are dropped; in scrollable mode
        // the wrapper supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        View view = LayoutInflater.from(getContext()).
                inflate(getLayoutId(), null, false);
        if (isScrollable()) {
            SizeLimitRelativeLayout layout = new SizeLimitRelativeLayout(mContext);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(view);
            view = layout;
        }
        contentView = view;
        dialog.setContentView(contentView);

        // Neither back press nor outside taps cancel the dialog, so it closes only through code
        // such as button listeners.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LayoutDimens dialogDimensions = getDialogDimensions();
        // Sizes the window from the style and keeps the decor view for the lookups that follow.
        // For example, a style with layout_width 600px and no layout_height gives 600 by
        // WRAP_CONTENT.
        if (hasCustomWindow && dialogDimensions != null) {
            mDecorationView = mDialogWindow.getDecorView();
            mDialogWindow.setLayout(dialogDimensions.getWidth(), dialogDimensions.getHeight());
        }

        onDialogCreated(mDecorationView);

        // Runs after onDialogCreated, so any change an override makes to the top and bottom
        // containers' visibility is seen when they are measured.
        if (isScrollable()) {
            setWrapContentHeight();
        }

        return dialog;
    }

    protected View getDecorationView() {
        return mDecorationView;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Switches the window to WRAP_CONTENT height and gives the scroll area the room left after the
     * fixed top and bottom containers. On a 1920px display min is 633 and max 1286. A 100px top
     * and 150px bottom then leave the scrollable view 383 to 1036, while the whole layout is held
     * to 633 to 1286. Nothing happens unless the content was wrapped and holds a scrollable view
     * implementing IScrollableSizeLimitView.
     */
    protected void setWrapContentHeight() {
        LayoutDimens dialogDimensions = getDialogDimensions();
        if (mDialogWindow != null && mDecorationView != null && contentView instanceof SizeLimitRelativeLayout) {
            SizeLimitRelativeLayout layout = (SizeLimitRelativeLayout) contentView;

            View scrollableView = layout.findViewById(R.id.size_limit_scrollable_view);
            if (!(scrollableView instanceof IScrollableSizeLimitView)) {
                return;
            }
            IScrollableSizeLimitView scrollableSizeLimitView = (IScrollableSizeLimitView) scrollableView;

            View topView = layout.findViewById(R.id.top_container);
            View bottomView = layout.findViewById(R.id.bottom_container);

            mDialogWindow.setLayout(dialogDimensions.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

            int fixedTop = 0;
            // GONE containers take no space, so they add nothing to the fixed height and are not
            // reported to the scrollable view.
            if (topView != null && topView.getVisibility() != View.GONE) {
                scrollableSizeLimitView.setHasTopContainer();
                // UNSPECIFIED lets each container report its natural height regardless of the
                // window size.
                topView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                fixedTop = topView.getMeasuredHeight();
            }
            int fixedBottom = 0;
            if (bottomView != null && bottomView.getVisibility() != View.GONE) {
                scrollableSizeLimitView.setHasBottomContainer();
                bottomView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                fixedBottom = bottomView.getMeasuredHeight();
            }
            int minHeight = getMinHeight();
            int maxHeight = (int) (UiUtil.getDisplayHeight(mContext) * 0.67);
            scrollableSizeLimitView.setAllowableHeight(minHeight - fixedTop - fixedBottom, maxHeight - fixedTop - fixedBottom);
            layout.setAllowableHeight(minHeight, maxHeight);
        }
    }

    /**
     * About a third of the display height, truncated by the cast; overriding it changes the lower
     * bound used in setWrapContentHeight.
     */
    public int getMinHeight() {
        return (int) (UiUtil.getDisplayHeight(mContext) * 0.33);
    }

    /**
     * Caches the optional header, title and button views from the decor view. Any view the layout
     * lacks stays null, and setHeaderCloseButton, setHeaderActionButton and the button setters
     * then do nothing.
     */
    protected void onDialogCreated(View decorationView) {
        titleView = (TextView) decorationView.findViewById(R.id.base_dialog_title);
        headerActionView = (TextView) decorationView.findViewById(R.id.base_dialog_header_action);
        headerCloseView = decorationView.findViewById(R.id.base_dialog_close_button);
        positiveButton = (Button) decorationView.findViewById(R.id.agree);
        negativeButton = (Button) decorationView.findViewById(R.id.disagree);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the fragment is shown as a dialog and its content comes from
        // onCreateDialog. When embedded in a container, the layout is inflated directly and made
        // clickable so touches stop at it instead of reaching views beneath.
        if (container == null) {
             return null;
        }
        View view = getActivity().getLayoutInflater().inflate(getLayoutId(), container, false);
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells the nearest responder implementing IFragmentViewCreated that this fragment's view
        // exists; this runs only when onCreateView returned a view.
        IFragmentViewCreated created = findFirstResponderFor(IFragmentViewCreated.class);
        if (created != null) {
            created.onFragmentViewCreated(this);
        }
    }

    protected void setTitle(CharSequence title) {
        UiUtil.setTextOrHide(titleView, title);
    }

    protected void setHeaderCloseButton(View.OnClickListener listener) {
        if (headerCloseView != null) {
            headerCloseView.setVisibility(View.VISIBLE);
            headerCloseView.setOnClickListener(listener);
        }
    }

    public void setHeaderActionButtonText(CharSequence buttonText) {
        if (headerActionView != null) {
            UiUtil.setTextOrHide(headerActionView, buttonText);
        }
    }

    protected void setHeaderActionButton(CharSequence buttonText, View.OnClickListener listener) {
        if (headerActionView != null) {
            setHeaderActionButtonText(buttonText);
            headerActionView.setOnClickListener(listener);
        }
    }

    /**
     * The button becomes visible only once configured; a layout without the agree button makes
     * this a no-op.
     */
    protected void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        if (positiveButton != null) {
            positiveButton.setText(text);
            positiveButton.setOnClickListener(listener);
            positiveButton.setVisibility(View.VISIBLE);
        }
    }

    protected void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        if (negativeButton != null) {
            negativeButton.setText(text);
            negativeButton.setOnClickListener(listener);
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    private static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public void enablePositiveButton() {
        setViewEnabled(positiveButton, true);
    }

    public void disablePositiveButton() {
        setViewEnabled(positiveButton, false);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @StyleRes
    public abstract int getStyleId();

    @SuppressLint("ResourceType")
    public LayoutDimens getDialogDimensions() {
        // Indexes 0 and 1 follow the order of the attribute array. An attribute the style lacks
        // falls back to WRAP_CONTENT, and recycle returns the TypedArray once both values are
        // read.
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(styleId, new int[]{
                android.R.attr.layout_width,
                android.R.attr.layout_height
        });

        int dialogWidth = ta.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dialogHeight = ta.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);

        ta.recycle();

        return new LayoutDimens(dialogWidth, dialogHeight);
    }

    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public <T> T findFirstResponderFor(Class<T> clazz) {
        return ResponderUtils.findFirstResponderFor(this, clazz);
    }

    @Override
    public boolean canBeDismissed() {
        return true;
    }

    public void finishActivity() {
        // The activity is null when the fragment is detached, and a finishing activity is left
        // alone so finish is not requested twice.
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
