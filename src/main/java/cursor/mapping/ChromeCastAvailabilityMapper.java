/*
 * Turns per-channel Chromecast support flags into the final ChromeCastSupports by combining them
 * with country settings and the current customer's session. Each feature is allowed only when
 * country streaming is on, the feature's own country flag (where one is used) is on, the customer
 * has not given marketing consent and the channel supports it. A VIP customer gets every feature
 * except the stream flag, whatever the other inputs are.
 */
package cursor.mapping;

import kotlin.jvm.functions.Function1;

import app.kotlin.internal.j;

import app.listing2.ChromecastSupportDetails;

import app.media.model.ChromeCastSupports;

import app.cq5.ConfigProvider;

import app.session.Customer;

public final class ChromeCastAvailabilityMapper implements Function1<ChromecastSupportDetails, ChromeCastSupports> {

    public final ConfigProvider countryConfig;
    public final Customer webSessionConfig;

    public ChromeCastAvailabilityMapper(ConfigProvider countryConfig, Customer webSessionConfig) {
        j.C(countryConfig, "countryConfig");
        j.C(webSessionConfig, "webSessionConfig");
        this.countryConfig = countryConfig;
        this.webSessionConfig = webSessionConfig;
    }

    @Override
    public ChromeCastSupports invoke(ChromecastSupportDetails chromeCastSupportsDetails) {
        j.C(chromeCastSupportsDetails, "chromeCastSupportsDetails");
        boolean isVip = webSessionConfig.isVipUser();
        boolean isConsent = webSessionConfig.isMarketingConsent();
        // Master country switch; every non-VIP result below requires it.
        boolean showChromeCastBlind = countryConfig.isAllowChromeCastStreaming();
        boolean liveIndicator = showChromeCastBlind && countryConfig.isAllowChromeCastStreamingReplay();
        boolean replayIndicator = showChromeCastBlind && countryConfig.isAllowChromeCastStreamingStartover();
        boolean ndvrIndicator = showChromeCastBlind && countryConfig.isAllowChromeCastStreamingNdvr();
        // Java precedence makes each of these expressions (all the conditions) || isVip. So with
        // showChromeCastBlind=false and isVip=true, chromeCastLive is still true.
        boolean chromeCastLive = showChromeCastBlind && !isConsent && chromeCastSupportsDetails.supportsLinear|| isVip;
        boolean chromeCastNdvr = ndvrIndicator && !isConsent && chromeCastSupportsDetails.supportsNdvr|| isVip;
        // Replay is gated by the country replay flag held in liveIndicator, and startover below by
        // the country startover flag held in replayIndicator.
        boolean chromeCastReplay = liveIndicator && !isConsent && chromeCastSupportsDetails.supportsReplay|| isVip;
        boolean chromeCastStartover = replayIndicator && !isConsent && chromeCastSupportsDetails.supportsStartover || isVip;
        boolean chromeCastVod = showChromeCastBlind && !isConsent && chromeCastSupportsDetails.supportsVod || isVip;
        // Never derived from any input; always passed as false.
        boolean chromeCastStream = false;

        return new ChromeCastSupports(chromeCastLive,chromeCastStream,chromeCastNdvr,chromeCastReplay,chromeCastStartover,chromeCastVod, 2);
    }
}
