/*
 * Two-tab icon switcher. After inflation, onCreateView finds the left and right tab icons,
 * attaches click listeners, marks the left tab selected and applies the icon attributes from XML.
 * applyStyle can later apply the same icon attributes again from a style resource. selectLeftTab
 * and selectRightTab swap the selected state of the pair and forward the choice to the registered
 * listener, so a listener must be set before either has any effect.
 */
package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateFrameLayout;

public class CompanionControlView extends InflateFrameLayout {
    private ImageView leftTabIcon;
    private ImageView rightTabIcon;

    private CompanionControlView$EventListener eventListener;

    public CompanionControlView(Context context) {
        super(context);
    }

    public CompanionControlView(Context attr, AttributeSet attrs) {
        super(attr, attrs);
    }

    /**
     * A styleId of 0 does nothing. Otherwise the CompanionControl attributes are read from that
     * style, and the TypedArray is recycled even if applying them throws.
     */
    public void applyStyle(int styleId) {
        Context contextThemeWrapper = getContext();
        if (styleId != 0 && contextThemeWrapper != null) {
            TypedArray typedArray = contextThemeWrapper.getTheme().obtainStyledAttributes(styleId, R.styleable.CompanionControl);
            try {
                applyAttributes(typedArray, contextThemeWrapper);
            } finally {
                typedArray.recycle();
            }
        }

    }

    @SuppressWarnings("squid:S1604")
    @Override
    protected void onCreateView(Context context, AttributeSet attrs) {
        leftTabIcon = (ImageView) findViewById(R.id.iconTabLeft);
        rightTabIcon = (ImageView) findViewById(R.id.iconTabRight);
        if (leftTabIcon != null) {
            leftTabIcon.setOnClickListener(new LeftTabClickListener(this));
            // Only the left tab starts selected; the right tab keeps its default unselected state
            // until selectRightTab runs.
            leftTabIcon.setSelected(true);
        }
        if (rightTabIcon != null) {
            rightTabIcon.setOnClickListener(new RightTabClickListener(this));
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CompanionControl, 0, 0);
        try {
            applyAttributes(typedArray, context);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * A missing icon attribute, read as resource id 0, hides that tab with GONE rather than
     * leaving an empty icon. Both icon views are used without null checks here, so the layout must
     * provide both ids.
     */
    private void applyAttributes(TypedArray typedArray, Context context) {
        if (context != null) {
            int resId = typedArray.getResourceId(R.styleable.CompanionControl_iconLeftTab, 0);
            if (resId == 0) {
                leftTabIcon.setVisibility(GONE);
            } else {
                leftTabIcon.setImageResource(resId);
            }
            resId = typedArray.getResourceId(R.styleable.CompanionControl_iconRightTab, 0);
            if (resId == 0) {
                rightTabIcon.setVisibility(GONE);
            } else {
                rightTabIcon.setImageResource(resId);
            }
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.view_companion_control;
    }

    public void setEventListener(CompanionControlView$EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void selectLeftTab() {
        // Needs both icons and a listener. If any of the three is missing, the selection stays
        // unchanged and no callback fires.
        if (leftTabIcon != null && rightTabIcon != null && eventListener != null) {
            rightTabIcon.setSelected(false);
            leftTabIcon.setSelected(true);
            eventListener.onLeftTabClick();
        }
    }

    public void selectRightTab() {
        if (leftTabIcon != null && rightTabIcon != null && eventListener != null) {
            rightTabIcon.setSelected(true);
            leftTabIcon.setSelected(false);
            eventListener.onRightTabClick();
        }
    }
}
