package com.ralrevex.orionandroid.player;

import com.irdeto.activecloak.IrdetoPlayer;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

/**
 * Picks the player backend of the older generation from the configured player type.
 */
public final class OrionPlayerFactory {

    private OrionPlayerFactory() {
    }

    /**
     * Player type 1 is the Exo player, any other the Irdeto player (as ProxyPlayer builds them).
     */
    public static OrionPlayerFactory$Type getDefaultPlayer() {
        return IConfiguration.Impl.get().getPlayerType() == 1 ? OrionPlayerFactory$Type.EXO : OrionPlayerFactory$Type.IRDETO;
    }

    /**
     * The Exo player plays DASH, the Irdeto player HSS (PlayerHelper.getVideoType).
     */
    public static Video.AssetType getVideoType() {
        return getDefaultPlayer() == OrionPlayerFactory$Type.EXO ? Video.AssetType.ORION_DASH : Video.AssetType.ORION_HSS;
    }

    /**
     * The player that holds the offline and stored licences: the Irdeto player, as PlayerHelper.newInstance
     * builds it (the Exo adapter handles no licence calls).
     */
    public static OrionPlayer getOrionPlayer(LicenseProvider licenseProvider, OrionPlayer$EventListener eventListener) {
        return new IrdetoPlayer(licenseProvider, eventListener);
    }

    /**
     * The player a player fragment plays its content with: the licence-holding Irdeto player, which
     * takes the content through setPlaybackContent.
     */
    public static OrionPlayer get(LicenseProvider licenseProvider, OrionPlayer$EventListener eventListener, PlaybackContent content) {
        return getOrionPlayer(licenseProvider, eventListener);
    }

    public static OrionPlayer getOrionPlayer() {
        return getOrionPlayer(null, null);
    }
}
