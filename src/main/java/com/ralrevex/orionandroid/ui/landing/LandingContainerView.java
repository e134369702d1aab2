/*
 * Picks a large or small landing layout according to whether a probe row of buttons fits the
 * container width. Both constructors inflate the probe layout. inflateSizedLayout measures the
 * probe's views, hides its row, and inflates the chosen layout into this same container. It relies
 * on layout having already run, because it reads real view widths.
 */
package com.ralrevex.orionandroid.ui.landing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;

public class LandingContainerView extends FrameLayout {
    public LandingContainerView(Context context) {
        super(context);

        inflate(getContext(), R.layout.view_landing_size_provider, this);
    }

    /**
     * Sums the widths of the three probe views and a margin given in dp. For example, 120 + 140 +
     * 90 px plus 32 dp at density 2 (64 px) gives 414. As a side effect, it hides the probe row.
     */
    private int getRequiredSize() {
        View loginButton = findViewById(R.id.view_landing_size_provider_login_button);
        View registerButton = findViewById(R.id.view_landing_size_provider_registration_button);
        View watchLiveTextView = findViewById(R.id.view_landing_size_provider_skip_text_view);
        View linearLayout = findViewById(R.id.view_landing_size_provider_linear_layout);

        int sidesMarginSum = getResources().getInteger(R.integer.CONFIGURABLE_LAYOUT_MARGIN_SUM);
        int requiredSize = loginButton.getWidth()
                + registerButton.getWidth()
                + watchLiveTextView.getWidth()
                + ViewUtils.dpToPixels(getContext(), sidesMarginSum);

        linearLayout.setVisibility(GONE);
        return requiredSize;
    }

    public View inflateSizedLayout() {
        int layoutId;
        int requiredSize = getRequiredSize();
        int allowedSize = getWidth();

        // Strictly greater is needed. A width of 420 against 414 picks large, while exactly 414
        // picks small.
        if (allowedSize > requiredSize) {
            layoutId = R.layout.view_landing_large;
        } else {
            layoutId = R.layout.view_landing_small;
        }

        // Because root is this container, inflate attaches the layout and returns the container
        // itself, not the inflated child.
        return inflate(getContext(), layoutId, this);
    }

    public LandingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_landing_size_provider, this);
    }
}
