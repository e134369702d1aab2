/*
 * Builds one page of replay programs for the catalog request. It first asks
 * DrateRenProgramsService for the page, then reads the program rows stored under that page number
 * and request tag, joined with their channel's name and logo, and attaches each program's
 * bookmark. The network step only supplies the page value and the last-page flag; the program list
 * always comes from the database query, so a failed request still returns whatever rows are stored
 * for that page and tag. Both the network call and the bookmark calls turn exceptions into null.
 */
package com.ralrevex.orionandroid.replaytvservice.data.executables

import android.database.Cursor

import by.eltafen.android.xcore.ContentProvider

import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.forEach
import com.ralrevex.orionandroid.extensions.getBooleanOrNull
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.extensions.util.StringUtil
import com.ralrevex.orionandroid.replaytvservice.data.entity.channel.DrateRenChannelDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.request.DrateRenCatalogRequestParams
import com.ralrevex.orionandroid.replaytvservice.data.request.toTag
import com.ralrevex.orionandroid.replaytvservice.data.response.DrateRenProgramsResponse
import com.ralrevex.orionandroid.replaytvservice.data.services.DrateRenProgramsService
import com.ralrevex.orionandroid.replaytvservice.domain.model.bookmark.DrateRenBookmarkModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.programs.DrateRenProgramModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.programs.DrateRenProgramsResponseModel

/**
 * requestParams selects the page and, through toTag, the tag that rows are filtered by; cityId and
 * profileId are only passed on to the service.
 */
class DrateRenProgramsExecutable(
    private val requestParams: DrateRenCatalogRequestParams,
    private val cityId: String? = null,
    private val profileId: String? = null
) : BaseExecutable<DrateRenProgramsResponseModel>() {
    /**
     * The network call runs before the query, and the result pairs the queried rows with the page
     * and flag from that call.
     */
    override fun execute(): DrateRenProgramsResponseModel {
        val loadedResponse = loadResponse()
        // The response's page value is what is returned as lastUpdate; it is null when
        // loadResponse failed.
        val lastUpdate = loadedResponse?.page
        val isLastPage = loadedResponse?.isLastPage
        val connection = ContentProvider.readableConnection()
        // Order matters here: the first ? in SELECT_PROGRAMS_QUERY is the page column and the
        // second is the tag, so page 2 matches rows stored with page "2" under this request's tag.
        val selectionArgs = arrayOf<String?>(requestParams.page.toString(), requestParams.toTag())
        val programs = mutableListOf<DrateRenProgramModel>()
        // A null cursor skips the loop and gives an empty list; use closes the cursor when the
        // loop ends.
        connection.rawQuery(SELECT_PROGRAMS_QUERY, selectionArgs)?.use {
            it.forEach {
                val id = it.getStringOrNull(DrateRenProgramDbEntity.ID)
                val name = it.getStringOrNull(DrateRenProgramDbEntity.NAME)
                val type = it.getStringOrNull(DrateRenProgramDbEntity.TYPE)
                val channelId = it.getStringOrNull(DrateRenProgramDbEntity.CHANNEL_ID)
                // Channel columns come from the LEFT OUTER JOIN, so they are null when the
                // program's channel id has no row in the channel table.
                val channelName = it.getStringOrNull(DrateRenChannelDbEntity.NAME)
                val channelLogo = it.getStringOrNull(DrateRenChannelDbEntity.LOGO)
                val isAdult = it.getBooleanOrNull(DrateRenProgramDbEntity.IS_ADULT)
                val image = it.getStringOrNull(DrateRenProgramDbEntity.IMAGE)
                // The bookmark is looked up for every row, before the id check, with one bookmark
                // executable per row; any exception there leaves the bookmark null.
                val bookmark = loadBookmark(id)
                // Rows without an id or a name are dropped; every other field may be null in the
                // model.
                if (id != null && name != null) {
                    programs.add(DrateRenProgramModel(id, name, type, channelId, channelName, channelLogo, isAdult, image, bookmark))
                }
            }
        }
        // A missing response gives lastUpdate null and isLastPage false.
        return DrateRenProgramsResponseModel(programs, lastUpdate, isLastPage
                ?: false)
    }

    /**
     * Any exception from building or running the service becomes null, so execute can still read
     * the stored rows.
     */
    private fun loadResponse(): DrateRenProgramsResponse? {
        return try {
            DrateRenProgramsService(
                    requestParams,
                    cityId,
                    profileId
            ).loadAndStore()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The bookmark is keyed by the program id and the same request tag that the program query
     * uses; any exception returns null.
     */
    internal fun loadBookmark(programId: String?): DrateRenBookmarkModel? {
        return try {
            DrateRenBookmarkByProgramIdExecutable(
                    programId,
                    requestParams.toTag()
            ).execute()
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val PROGRAM_COLUMNS = arrayOf(
                DrateRenProgramDbEntity.ID,
                DrateRenProgramDbEntity.NAME,
                DrateRenProgramDbEntity.TYPE,
                DrateRenProgramDbEntity.CHANNEL_ID,
                DrateRenProgramDbEntity.IS_ADULT,
                DrateRenProgramDbEntity.IMAGE
        )
        private val CHANNEL_COLUMNS = arrayOf(DrateRenChannelDbEntity.LOGO, DrateRenChannelDbEntity.NAME)
        /**
         * Selects the program columns from alias p and the channel logo and name from alias c,
         * joined on the program's channel id. It keeps only the rows whose page and tag equal the
         * two bind arguments.
         */
        private val SELECT_PROGRAMS_QUERY = "" +
                "SELECT " +
                StringUtil.joinAll(
                        ",",
                        "p.",
                        null,
                        *PROGRAM_COLUMNS
                ) +
                "," +
                StringUtil.joinAll(
                        ",",
                        "c.",
                        null,
                        *CHANNEL_COLUMNS
                ) +
                " FROM " +
                DrateRenProgramDbEntity.TABLE +
                " p LEFT OUTER JOIN " +
                DrateRenChannelDbEntity.TABLE +
                " c" +
                " ON p." +
                DrateRenProgramDbEntity.CHANNEL_ID +
                " = c." +
                DrateRenChannelDbEntity.ID +
                " WHERE " +
                "p." +
                DrateRenProgramDbEntity.PAGE +
                " = ?" +
                " AND " +
                "p." +
                DrateRenProgramDbEntity.TAG +
                " = ?"
    }
}
