/*
 * A compound view that binds a circular progress view and a standard ProgressBar from its inflated
 * layout, and lets callers switch which indeterminate drawable the bar shows. onCreateView binds
 * both children, thins the circular stroke and installs a default animated drawable on the bar.
 * setProgressDrawable later stops and hides the circular view and shows the bar with the given
 * drawable. When a color filter has been set, it also reapplies the tint to both children.
 */
package com.ralrevex.horizon.ui.progress;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.util.q0;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;
import com.ralrevex.orionandroid.uicomponents.view.CustomProgressView;

public class ActionProgressBar extends InflateFrameLayout {

    public CustomProgressView circularProgressView;
    public ProgressBar progressBar;

    /**
     * Only setProgressDrawable reads tintColor and colorFilter; tinting is skipped while
     * colorFilter is null, so setting tintColor alone has no effect.
     */
    public int tintColor;
    public ColorFilter colorFilter;

    public ActionProgressBar(Context context) {
        this(context, null);
    }

    public ActionProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_action_progress_bar;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // Both lookups expect these ids in the layout returned by getViewLayout; if an id is
        // missing the field stays null and the next call on it throws.
        circularProgressView = findViewById(R.id.circular_action_progress);
        progressBar = findViewById(R.id.custom_action_progress);

        circularProgressView.setProgressStrokeWidth(2);
        setIndeterminateDrawable(q0.I(getContext(), R.drawable.ic_avd_indeterminate_downloading_progress));

        progressBar.setVisibility(VISIBLE);
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        CustomProgressView progressView = circularProgressView;
        // stop the circular progress animation if it is still running
        if (progressView.running) {
            progressView.running = false;
            progressView.spinner.stop();
        }
        // Hiding the circular view and showing the bar leaves the bar as the only visible
        // indicator once a drawable is supplied.
        circularProgressView.setVisibility(GONE);
        setIndeterminateDrawable(progressDrawable);
        progressBar.setVisibility(VISIBLE);
        ColorFilter colorFilter = this.colorFilter;
        // The color goes to the circular view and the filter goes to whatever indeterminate
        // drawable the bar now holds. If progressDrawable was null, setIndeterminateDrawable did
        // nothing, so the previous drawable is the one that gets filtered.
        if (colorFilter != null) {
            int color = tintColor;
            this.colorFilter = colorFilter;
            tintColor = color;
            circularProgressView.setTintColor(color);
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            if (indeterminateDrawable != null) {
                indeterminateDrawable.setColorFilter(colorFilter);
            }
        }
    }

    private void setIndeterminateDrawable(final Drawable indeterminateDrawable) {
        // A null drawable is ignored, leaving the bar's current drawable and indeterminate flag as
        // they were.
        if (indeterminateDrawable != null) {
            // getWidth/getHeight are 0 before the first layout, which
            // gives empty bounds at that point.
            indeterminateDrawable.setBounds(0, 0, progressBar.getWidth(), progressBar.getHeight());
            // Indeterminate mode is switched on before the drawable is installed, so the bar
            // animates it instead of drawing determinate progress.
            progressBar.setIndeterminate(true);
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }
    }
}
