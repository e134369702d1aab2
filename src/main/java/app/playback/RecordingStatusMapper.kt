/*
 * Turns a recording-state string into a tile status icon and its label from the injected catalog.
 */
package app.playback

import app.actions2.ActionMapper.ActionItem.IconAction
import app.metrics.StringCatalog.CatalogText
import app.tile.TileIcon.TileStatus
import com.ralrevex.orionandroid.model.dvr.RecordingState

class RecordingStatusMapper(val resourceProvider: CatalogText) {

    fun mapStatus(recordingState: String): IconAction? {
        // Chosen by the resolved state's ordinal; ordinal 8 has no status
        val (status, label) = when (RecordingState.resolveBy(recordingState).ordinal) {
            // E.g. ordinal 2 gives RECORDED with recordedLabel; ordinals 4 to 7 or above 8 all
            // fall to FAILED.
            0 -> TileStatus.PLANNED to resourceProvider.plannedLabel
            1 -> TileStatus.ONGOING to resourceProvider.ongoingLabel
            2 -> TileStatus.RECORDED to resourceProvider.recordedLabel
            3 -> TileStatus.PARTIALLY_RECORDED to resourceProvider.partiallyRecordedLabel
            // Returns from mapStatus directly, so no IconAction is built.
            8 -> return null
            else -> TileStatus.FAILED to resourceProvider.failedLabel
        }
        return IconAction(status, label)
    }
}
