package com.ralrevex.orionandroid.externalStreaming;

/**
 * What an external output (cast or mirroring) shows for the playing item: its title, subtitle,
 * poster (the icon or its url, non-live items) and channel logo (live items), as OutputUtils builds
 * it from the title card details.
 */
public class OutputInfo {
    private final String title;
    private final String subTitle;
    private final String iconOrUrl;
    private final String logo;

    public OutputInfo(String title, String subTitle, String iconOrUrl, String logo) {
        this.title = title;
        this.subTitle = subTitle;
        this.iconOrUrl = iconOrUrl;
        this.logo = logo;
    }
}
