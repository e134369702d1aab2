package unnamed;

import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$OnLicenseRequestMessageListener;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.XDeviceIdHelper;
import com.ralrevex.orionandroid.player.chromecast.ChromeCastPlayer;

import java.io.IOException;

/**
 * The receiver's licence challenge: the cast player's licence provider asks the licence server off
 * the main thread, for the device that plays, and its answer goes back to the receiver. A refused
 * request (the provider has told its error listener) answers with no licence.
 */
public final class ChromeCastPrepareAsyncListener implements ChromeCastPlayerImpl$OnLicenseRequestMessageListener {
    private final ChromeCastPlayer player;

    public ChromeCastPrepareAsyncListener(ChromeCastPlayer player) {
        this.player = player;
    }

    @Override
    public void onLicenseRequestMessage(final ChromeCastPlayerImpl castPlayer, final byte[] message) {
        final String deviceId = XDeviceIdHelper.getCurrentPlayingDeviceIdValue();
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] licence = null;
                try {
                    licence = ChromeCastPlayer.getLicenseProvider(player).getLicense(new LicenseProvider.Params() {
                        @Override
                        public byte[] getChallenge() {
                            return message;
                        }

                        @Override
                        public String getDeviceId() {
                            return deviceId;
                        }
                    });
                } catch (LicenseProvider.LicenseAcquisitionException | IOException e) {
                    licence = null;
                }
                castPlayer.setLicenseResponseMessage(licence);
            }
        }).start();
    }
}
