package epg2;

import com.ralrevex.orionandroid.R;

import app.cq5.ConfigProvider;
import app.theme2.CursorUtils;
import logos.ChannelLogoProvider;

/**
 * The guide's channel logo size (the EPG logo height) and the country settings' abbreviations for the
 * audio description and sign language badges.
 */
public final class ChannelLogoSettings implements ChannelLogoProvider {
    public final ff0.c_2<ConfigProvider> countryConfig = lh0.b_2.B(ConfigProvider.class, null, null, 6);

    @Override
    public int getLogoSize() {
        return CursorUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.channels_logo_height_epg);
    }

    @Override
    public String getAudioDescriptionBadgeText() {
        return countryConfig.getValue().getAudioDescriptionTextAbbreviation();
    }

    @Override
    public String getSignLanguageBadgeText() {
        return countryConfig.getValue().getSignLanguageTextAbbreviation();
    }
}
