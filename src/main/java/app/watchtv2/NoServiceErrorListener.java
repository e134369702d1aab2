/*
 * Shows the no-service message when its Throwable source emits. Only while the fragment has a
 * view, it sets the empty-state title and body to the no-service strings, calls clearEmptyState,
 * sets the list to GONE and hides the progress view.
 */
package app.watchtv2;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import app.playback.ViewUtils;
import androidx.lifecycle.Observer;

public final class NoServiceErrorListener implements Observer {
    public final WatchTvFragment2 owner;

    @Override
    public final void onChanged(Object obj) {
        WatchTvFragment2 watchTvFragment = owner;
        Throwable th = (Throwable) obj;
        View view = watchTvFragment.getView();
        if (view != null) {
            String string = watchTvFragment.getString(R.string.GENERAL_NO_SERVICE_HEADER);
            String string2 = watchTvFragment.getString(R.string.GENERAL_NO_SERVICE_ERROR);
            TextView textView = (TextView) view.findViewById(R.id.watch_tv_empty_title);
            if (textView != null) {
                textView.setText(string);
            }
            TextView textView2 = (TextView) view.findViewById(R.id.watch_tv_empty_body);
            if (textView2 != null) {
                textView2.setText(string2);
            }
            // Runs after the texts are filled, so the strings just set stay in place for what
            // clearEmptyState shows.
            watchTvFragment.clearEmptyState();
            watchTvFragment.recyclerView.setVisibility(View.GONE);
            // 8 is View.GONE, matching the list's visibility above.
            ViewUtils.setVisibilityIfChanged(watchTvFragment.progressView, 8);
        }
    }

    public NoServiceErrorListener(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}
