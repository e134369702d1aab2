/*
 * Click handler that has the player activity show the parental rating entry captured at
 * construction, wrapped in Dynatrace instrumentation.
 */
package app.companion4;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import app.playback3.ParentalRating;

public final class SourceClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final ParentalRating entry;

    public SourceClickListener(PlayerActivity activity, ParentalRating entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        // The try/finally pairs onClick_EXIT with onClick_ENTER even if showParentalRating throws.
        try {
            activity.showParentalRating(entry);
        } finally {
            Callback.onClick_EXIT();
        }
    }

}
