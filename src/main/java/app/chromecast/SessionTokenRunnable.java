/*
 * Sends a session auth token message to a cast device when run. It gathers the user's country and
 * language codes and whether account capabilities report connected. It then sends these with the
 * token and device id through the cast client, passing the presenter's connection listener as the
 * reply callback.
 */
package app.chromecast;

import heartbeat2.ChromeCastDevice;
import heartbeat2.ChromeCastMessage;
import cast.remote.CastClient;
import kotlin.jvm.internal.Intrinsics;

public final class SessionTokenRunnable implements Runnable {
    public final CastClient chromeCastController;
    public final ChromeCastDevice castItem;
    public final ChromeCastPlayerPresenter owner;
    public final String sessionToken;

    public SessionTokenRunnable(CastClient cast, ChromeCastPlayerPresenter player, String token, ChromeCastDevice item) {
        chromeCastController = cast;
        owner = player;
        sessionToken = token;
        castItem = item;
    }

    @Override
    public final void run() {
        CastClient cast = chromeCastController;
        ChromeCastPlayerPresenter player = owner;
        String token = sessionToken;
        ChromeCastDevice device = castItem;
        rf0.Intrinsics.C(cast, "$chromeCastController");
        rf0.Intrinsics.C(player, "this$0");
        rf0.Intrinsics.C(device, "$it");

        String country = player.getUserInfo().getCountryCode();
        String language = player.getUserInfo().getLanguage2();
        // True selects "obo" as the mode string in the message, and false selects "legacy".
        boolean service = player.getSettings().isConnected();

        String id = device.id;
        // These checks throw if the country code, language code or device id is null, before
        // anything is sent.
        Intrinsics.checkNotNullExpressionValue(country, "countryCode");
        Intrinsics.checkNotNullExpressionValue(language, "languageCode");
        Intrinsics.checkNotNullExpressionValue(id, "deviceId");
        cast.sendMessageWithCallback(new ChromeCastMessage("sessionAuthToken", null, null, null, null, null, null, null, null, token, id, country, language, service ? "obo" : "legacy", null, null, null, null, null, null, null, null, 4178430), player.connectionListener);
    }
}
