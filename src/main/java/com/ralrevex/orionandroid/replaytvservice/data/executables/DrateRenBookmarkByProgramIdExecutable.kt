package com.ralrevex.orionandroid.replaytvservice.data.executables

import app.velnelin.BookmarkProgressTask
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.replaytvservice.domain.model.bookmark.DrateRenBookmarkModel
import replay.ReplayBookmarkModel

/**
 * The stored bookmark of a program under the request's tag, with its progress in percent; null
 * when none is stored.
 */
class DrateRenBookmarkByProgramIdExecutable(
    private val programId: String?,
    private val tag: String
) : BaseExecutable<DrateRenBookmarkModel?>() {

    override fun execute(): DrateRenBookmarkModel? {
        val bookmark = BookmarkProgressTask(programId, tag).executeChecked() as ReplayBookmarkModel? ?: return null
        return DrateRenBookmarkModel(bookmark.progress, bookmark.eventId)
    }
}
