package unnamed;

import android.content.Intent;

import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/**
 * Posted by the main screens on resume while their intent carries content (extra_media_content): opens the title card
 * for it, with the cast error code the intent carries (0, no error, by default).
 */
public final class StartTitleCardRunnable implements Runnable {
    private final BaseMenuActivity activity;

    public StartTitleCardRunnable(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = activity.getIntent();
        PlaybackContent content = intent.getParcelableExtra("extra_media_content");
        if (content != null) {
            BaseMenuActivity.showPlaybackTitleCard(activity, content, intent.getIntExtra("Chromecast_error_code", 0));
        }
    }
}
