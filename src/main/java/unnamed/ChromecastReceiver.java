package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment$Type;

/**
 * The cast player's broadcasts to the visible shell: a PIN error opens the cast error dialog for its verification
 * type; a start request or another playback error opens the title card of the cast content with the error code.
 */
public final class ChromecastReceiver extends BroadcastReceiver {
    private final BaseMenuActivity activity;

    public ChromecastReceiver(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object pinType = intent.getSerializableExtra("Chromecast_error_pin_type");
        if (pinType instanceof NorvaRenVerificationFragment$Type) {
            BaseMenuActivity.showCastErrorDialog(activity, (NorvaRenVerificationFragment$Type) pinType);
            return;
        }
        PlaybackContent content = intent.getParcelableExtra("extra_media_content");
        if (content != null) {
            BaseMenuActivity.showPlaybackTitleCard(activity, content, intent.getIntExtra("Chromecast_error_code", 0));
        }
    }
}
