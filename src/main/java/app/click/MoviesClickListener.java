/*
 * Switches a PageListener host to the MOVIES_AND_SERIES page on click, bracketed by the Callback
 * enter and exit calls.
 */
package app.click;

import android.content.Context;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.cq.AppPage;

import app.layout.PageListener;

public class MoviesClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            Context context = v.getContext();
            // Any other context ignores the click.
            if(context instanceof PageListener) {
                ((PageListener)context).onPageUpdated(null, AppPage.MOVIES_AND_SERIES);
            }
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
