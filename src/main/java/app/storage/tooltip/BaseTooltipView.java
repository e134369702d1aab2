/*
 * Text tooltip view that inflates its layout lazily: setMessage can be called at any time, but the
 * text only reaches a TextView once initialize has run while the view is attached. initialize
 * inflates the layout from getLayoutId, sets the tooltip drawable as the root background, adds the
 * content and any overlay as children, then reapplies the stored message. Subclasses change the
 * layout by overriding getLayoutId.
 */
package app.storage.tooltip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tooltip.view.TooltipOverlay;

import app.fragment.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import tooltip.TooltipView;
import tooltip.TooltipBuilder;
import tooltip.drawable.TooltipDrawable;

@SuppressLint({"ViewConstructor"})
public class BaseTooltipView extends AnimatedView implements TooltipView {

    public ViewGroup rootLayout;

    public TextView textView;

    // Last message set, kept so initialize can apply it once the text view exists.
    public CharSequence message;

    public final int defaultLayoutId;

    public BaseTooltipView(Context context, TooltipBuilder builder) {
        super(context, builder);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.defaultLayoutId = R.layout.simple_tooltip_layout;
    }

    @Override
    public void initialize() {
        // Runs once per instance and only while attached; later calls do nothing.
        if (getAttached() && !getInitialized()) {
            setInitialized(true);
            setView(AppUtilsKt.inflateView(this, getLayoutId(), false, 2));
            FrameLayout layout = (FrameLayout) getView().findViewById(R.id.root);
            Intrinsics.checkNotNullExpressionValue(layout, "view.root");
            this.rootLayout = layout;
            TextView view = (TextView) getView().findViewById(R.id.textView);
            Intrinsics.checkNotNullExpressionValue(view, "view.textView");
            this.textView = view;
            TooltipDrawable drawable = getDrawable();
            if (drawable != null) {
                ViewGroup root = this.rootLayout;
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                root.setBackground(drawable);
            }
            // The overlay is added after the content, so it draws on top of it.
            addView(getView());
            TooltipOverlay overlay = getViewOverlay();
            if (overlay != null) {
                addView(overlay);
            }
            // Reapplies a message set before initialization, now that textView is bound.
            this.setMessage(message);
        }
    }

    public int getLayoutId() {
        return this.defaultLayoutId;
    }

    @Override
    public void setMessage(CharSequence message) {
        if (getInitialized()) {
            TextView view = this.textView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textView");
                throw null;
            }
            view.setText(message);
        }

        // Stored even before initialization, so the text survives until initialize runs.
        this.message = message;
    }

}
