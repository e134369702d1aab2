package unnamed;

import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.player.impl.DefaultLicenseProvider;
import com.ralrevex.orionandroid.player.model.PlaybackContent;

/**
 * The licence provider the player fragment hands to a new player: the licence server's, for the
 * fragment's content; errors go to the fragment's licence error listener. (No caller shows a use
 * of the fragment it is also given.)
 */
public final class PlayerCreationCallback extends DefaultLicenseProvider {

    public PlayerCreationCallback(BasePlayerFragment fragment, PlaybackContent content, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        super(content, errorListener);
    }
}
