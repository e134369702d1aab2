package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrevex.orionandroid.ui.view.EllipsizingTextView;

/** The "more" suffix of ui.view.EllipsizingTextView: a click expands the view to its full text and runs its more-click runnable. */
public final class MoreClickableSpan extends ClickableSpan {
    private final EllipsizingTextView view;

    public MoreClickableSpan(EllipsizingTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        EllipsizingTextView.markExpanded(view);
        view.setMaxLines(Integer.MAX_VALUE);
        view.setText(EllipsizingTextView.getFullText(view));
        Runnable runnable = EllipsizingTextView.getMoreClickRunnable(view);
        if (runnable != null) {
            runnable.run();
        }
    }
}
