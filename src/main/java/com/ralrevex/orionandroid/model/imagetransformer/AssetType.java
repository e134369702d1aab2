package com.ralrevex.orionandroid.model.imagetransformer;

/**
 * Asset types of the "images" arrays in OESP responses; getType() is the "assetType" string.
 * The strings of IsBlurredImageTransformer.AssetType and the ones the NDVR loader matches
 * (showPoster, seasonPoster, HighResPortrait, BoxCover) are taken as they stand there.
 */
public enum AssetType {
    BOX_ART_XLARGE("boxart-xlarge"),
    BOX_ART_LARGE("boxart-large"),
    BOX_ART_MEDIUM("boxart-medium"),
    BOX_ART_SMALL("boxart-small"),
    BOX_COVER("BoxCover"),
    STILL_LARGE("still-large"),
    STILL_MEDIUM("still-medium"),
    STILL_SMALL("still-small"),
    IMAGE_STREAM("imageStream"),
    IMAGE_STREAM_SMALL("imageStream-small"),
    STATION_LOGO_LARGE("station-logo-large"),
    STATION_LOGO_MEDIUM("station-logo-medium"),
    STATION_LOGO_SMALL("station-logo-small"),
    STATION_LOGO_TVA_FOCUSED("station-logo-tva-focused"),
    PROVIDER_TITLECARD_BACKGROUND("provider-titlecard-background"),
    PROVIDER_LOGO("provider-logo"),
    HIGH_RES_LANDSCAPE("HighResLandscape"),
    HIGH_RES_LANDSCAPE_PRODUCTION_STILL("HighResLandscapeProductionStill"),
    HIGH_RES_PORTRAIT("HighResPortrait"),
    EPISODE_POSTER("EpisodePoster"),
    SCREEN_GRAB_1("ScreenGrab1"),
    SHOW_POSTER("showPoster"),
    SEASON_POSTER("seasonPoster"),
    BACKGROUND("background"),
    BACKGROUND_4X3("background-4x3"),
    BACKGROUND_16X9("background-16x9"),
    BACKGROUND_IMAGE_LANDSCAPE("background-image-landscape"),
    LOGO("logo");

    private final String type;

    AssetType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
