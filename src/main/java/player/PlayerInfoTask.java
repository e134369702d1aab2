/*
 * Runnable that shows a "will start shortly" info message with the station name passed in by
 * StationNameObserver. It does nothing when the presenter has no player factory.
 */
package player;

import android.content.res.Resources;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.player.PlayerInfoMessage;

public class PlayerInfoTask implements Runnable {
    public final StationNameObserver observer;
    public final String text;

    public PlayerInfoTask(StationNameObserver observer, String text) {
        this.observer = observer;
        this.text = text;
    }

    @Override
    public void run() {
        PlayerPresenter presenter = observer.presenter;
        if (presenter.playerFactory != null) {
            // A null name is shown as an empty string rather than passed on.
            final String mName = text == null ? "" : text;
            Resources resources = presenter.hostActivity.getResources();
            // Playback type 6 adds the long loading text and a value of 5500 to the message; every
            // other type uses only the name and the short text.
            if (presenter.playbackParams.playbackType == 6) {
                presenter.playerFactory.showInfoMessage(new PlayerInfoMessage(
                        mName,
                        resources.getString(R.string.WILL_START_SHORTLY),
                        resources.getString(R.string.LOCAL_RECORDINGS_PLAYER_STB_LOADING_LONG_INFO),
                        5500L
                ));
            } else {
                presenter.playerFactory.showInfoMessage(
                        new PlayerInfoMessage(
                                mName,
                                observer.presenter.hostActivity.getString(R.string.WILL_START_SHORTLY))
                );
            }
        }
    }

}
