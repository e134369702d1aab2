/*
 * Handles a generic listings error. The error is first reported through the fragment's
 * ErrorReporter with the failed call, callback and error. Then, only while the fragment still has
 * a view, the empty-state title and body are blanked, clearEmptyState runs, the list is set to
 * GONE and the progress view is hidden.
 */
package app.watchtv2;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import app.playback.ViewUtils;
import loading.ErrorReporter;
import androidx.lifecycle.Observer;

public final class EmptyStateClearListener implements Observer {
    public final WatchTvFragment2 owner;

    @Override
    public final void onChanged(Object obj) {
        WatchTvFragment2 watchTvFragment = owner;
        WatchTvErrorResult watchTvErrorResult = (WatchTvErrorResult) obj;
        ErrorReporter eventTracker = (ErrorReporter) watchTvFragment.eventTracker.getValue();
        eventTracker.reportError(watchTvFragment.getActivity(), watchTvErrorResult.call, watchTvErrorResult.callback, watchTvErrorResult.error, false, false, null);
        View view = watchTvFragment.getView();
        // Reporting has already happened, so a fragment without a view still logs the error and
        // skips only the view changes.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.watch_tv_empty_title);
            if (textView != null) {
                textView.setText("");
            }
            TextView textView2 = (TextView) view.findViewById(R.id.watch_tv_empty_body);
            if (textView2 != null) {
                textView2.setText("");
            }
            watchTvFragment.clearEmptyState();
            watchTvFragment.recyclerView.setVisibility(View.GONE);
            // 8 is View.GONE.
            ViewUtils.setVisibilityIfChanged(watchTvFragment.progressView, 8);
        }
    }

    public EmptyStateClearListener(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}
