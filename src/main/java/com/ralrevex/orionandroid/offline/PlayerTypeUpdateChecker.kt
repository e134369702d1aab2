/*
 * Marks every stored asset whose stream type is HSS as not available through the asset provider
 * when the configured player type is 1; with any other player type it changes nothing.
 */
package com.ralrevex.orionandroid.offline

import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration
import app.offline2.StreamType

class PlayerTypeUpdateChecker(private val assetProvider: IOfflineAssetProvider,
                              private val configuration: IConfiguration) {
    fun checkSupportedPlayerType() {
        // With player type 1, HSS assets are marked as not available
        if (configuration.getPlayerType() == 1) {
            val assets = assetProvider.getAssets()
            for (item in assets) {
                if (item.streamType == StreamType.HSS) {
                    assetProvider.markAssetAsNotAvailable(item)
                }
            }
        }
    }
}
