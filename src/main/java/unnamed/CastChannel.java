package unnamed;

import android.util.Base64;

import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.ralrevex.orionandroid.chromecast.ChromeCastMessage;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$OnLicenseRequestMessageListener;

import org.json.JSONException;

/**
 * The player's custom message channel with the receiver app. A "needkey" message carries the
 * licence challenge in Base64; it goes to the licence request listener given to prepareAsync.
 */
public final class CastChannel implements Cast.MessageReceivedCallback {
    private final ChromeCastPlayerImpl player;
    private final ChromeCastPlayerImpl$OnLicenseRequestMessageListener licenseRequestListener;

    public CastChannel(ChromeCastPlayerImpl player, ChromeCastPlayerImpl$OnLicenseRequestMessageListener licenseRequestListener) {
        this.player = player;
        this.licenseRequestListener = licenseRequestListener;
    }

    public static String getNamespace() {
        return ChromeCastPlayerImpl.URN_X_CAST_COM_LGIORION_CAST_CONTROL;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        Log.xd(player, "message " + message);
        try {
            ChromeCastMessage chromeCastMessage = new ChromeCastMessage(message);
            String challenge = chromeCastMessage.getChallenge();
            if (ChromeCastMessage.EVENT_NEED_KEY.equals(chromeCastMessage.getEvent()) && !StringUtil.isEmpty(challenge)
                    && licenseRequestListener != null) {
                licenseRequestListener.onLicenseRequestMessage(player, Base64.decode(challenge, Base64.DEFAULT));
            }
        } catch (JSONException e) {
            Log.xe(player, e);
        }
    }
}
