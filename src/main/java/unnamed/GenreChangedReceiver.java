package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;

/**
 * "action_genre_changed" (the list guide's genre pick, with "extra_new_genre_id" and
 * "extra_new_genre_name"): the page keeps the new filter and queries its listings again.
 */
public final class GenreChangedReceiver extends BroadcastReceiver {
    private final ListEpgPageView view;

    public GenreChangedReceiver(ListEpgPageView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle arguments = view.getArguments();
        if (arguments == null) {
            return;
        }
        arguments.putLong(ListEpgPageView.ARG_FILER_GENRE_ID, intent.getLongExtra("extra_new_genre_id", 0L));
        arguments.putString(ListEpgPageView.ARG_FILER_GENRE_NAME, intent.getStringExtra("extra_new_genre_name"));
        ListEpgPageView.markScrollPending(view);
        view.restartLoaderHelper();
    }
}
