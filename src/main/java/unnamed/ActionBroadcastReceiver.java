package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;

/**
 * The title card's local actions: the next episode starts the episode after the current one; an
 * updated bookmark refreshes the card's series (a guess: the series rows show the bookmarks).
 */
public final class ActionBroadcastReceiver extends BroadcastReceiver {
    private final CommonTitleCardFragment fragment;

    public ActionBroadcastReceiver(CommonTitleCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AbstractTitleCardPresenter presenter = CommonTitleCardFragment.getPresenter(fragment);
        if ("com.ralrevex.orionandroid.Action.ACTION_ON_START_NEXT_EPISODE".equals(intent.getAction())) {
            presenter.startEpisode(null);
        } else {
            presenter.updateSeries();
        }
    }
}
