/*
 * Finds which stored DVR boxes respond on the network and records where a box was discovered. Rows
 * of the DvrMediaBox table are read through the xcore query builder. getListOfDevices hands each
 * row to DeviceCollector, which fetches the XML at the row's discoverUrl through
 * fetchFriendlyName. A box is kept only when the returned friendlyName equals its smart card id.
 * checkIfIsUserBoxAndUpdateUrl works on the same table but writes, storing a new discoverUrl for
 * the matching row.
 */
package com.ralrevex.orionandroid.boxes.hzn

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.util.Xml
import androidx.annotation.WorkerThread
import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.model.CursorModel
import by.eltafen.android.xcore.provider.ModelContract
import by.eltafen.android.xcore.utils.CursorUtils
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IHznBoxValidator
import com.ralrevex.orionandroid.extensions.forEach
import com.ralrevex.orionandroid.extensions.util.IOUtils
import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails
import com.ralrevex.orionandroid.model.dvr.BoxType
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.net.URL

internal class HznBoxValidator : IHznBoxValidator {

    companion object {
        const val FRIENDLY_NAME = "friendlyName"
        const val TAG = "HznBoxValidator"

        /**
         * Returns the host part of url, or an empty string when the URL has no host or parsing
         * throws.
         */
        private fun extractHostFromUrl(url: String): String {
            return try {
                Uri.parse(url)?.host.orEmpty()
            }catch (ex: Exception){
                return ""
            }
        }

    }

    /**
     * Accepts the HZN, D_4_A, CATV and NONE type strings; fetchFriendlyName contacts no box whose
     * type is not one of these.
     */
    override fun isBoxTypeSupported(boxType: String): Boolean {
        return BoxType.HZN.value() == boxType || BoxType.D_4_A.value() == boxType
                || BoxType.CATV.value() == boxType || BoxType.NONE.value() == boxType
    }

    override fun checkIfIsUserBoxAndUpdateUrl(context: Context, url: String, smartCardId: String): Boolean
    {
        // Only the first row whose smart card id matches is used: the whole row is copied into
        // ContentValues, its discoverUrl is replaced, and the values are inserted through the
        // content resolver. The result is true only when that row has a non-empty boxType, though
        // the insert happens either way. No match, a null cursor or any exception gives false.
        return ContentProvider.core().table(DvrMediaBox.TABLE_NAME).asc("position").cursor()?.use { cursor ->
            try {
                if (cursor.moveToFirst()) {
                    do {
                        val smCardId = CursorUtils.getString("smartCardIdAsString", cursor, "")
                        if (smCardId == smartCardId) {
                            val boxType = CursorUtils.getString("boxType", cursor, "")
                            val contentUri = ModelContract.getUri(DvrMediaBox::class.java)
                            val values = ContentValues()
                            DatabaseUtils.cursorRowToContentValues(cursor, values)
                            values.put("discoverUrl", url)
                            context.contentResolver.insert(contentUri, values)
                            return@use boxType.isNotEmpty()
                        }
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                return@use false
            }
            false
        } ?: false
    }

    override fun getListOfDevices(): List<HznBoxDetails> {
        // A set, so rows that produce equal HznBoxDetails are kept once; the row order is not
        // preserved in the returned list.
        val list = HashSet<HznBoxDetails>()
        // Any exception stops collection but keeps the boxes already added, so a partial list can
        // be returned.
        try {
            ContentProvider.core()
                    .table(DvrMediaBox.TABLE_NAME)
                    .projection("discoverUrl", "boxType", "smartCardIdAsString")
                    .asc("position")
                    .cursor()?.use {
                        it.forEach (DeviceCollector(it, this, list))
                    }
        }catch (e: Exception){
            //ignore
        }
        return list.toList()
    }

    /**
     * Blocks on a network read, so it must not run on the main thread. It returns the text right
     * after the first friendlyName tag in the XML at url. It returns an empty string when the type
     * is unsupported, the download or parse fails, or no such tag exists.
     */
    @WorkerThread
    internal fun fetchFriendlyName(url: String, boxType: String): String {

        if (!isBoxTypeSupported(boxType)) {
            return ""
        }

        var `is`: InputStream? = null
        try {
            val urlConnection = URL(url).openConnection()
            `is` = urlConnection.getInputStream()

            val xmlPullParser = Xml.newPullParser()
            xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            xmlPullParser.setInput(`is`, null)
            while (xmlPullParser.eventType != XmlPullParser.END_DOCUMENT) {
                if (FRIENDLY_NAME == xmlPullParser.name) {
                    // Steps from the start tag to the next event, so the name is found only when
                    // the element holds text directly.
                    xmlPullParser.next()
                    return xmlPullParser.text
                }
                xmlPullParser.next()
            }
        } catch (e: Exception) {
            return ""
        } finally {
            // Closes the stream on every exit path, including the early return with the name.
            IOUtils.close(`is`)
        }

        return ""
    }

    /**
     * Callback for the cursor forEach; it reads its columns from the CursorModel given at
     * construction and adds matching boxes to the shared set.
     */
    private class DeviceCollector(
            private val cursor: CursorModel,
            private val validator: HznBoxValidator,
            private val list: HashSet<HznBoxDetails>) : (Cursor) -> Unit {
        override fun invoke(row: Cursor) {
            val discoverUrl = CursorUtils.getString("discoverUrl", cursor, "")
            // Rows without a discoverUrl are skipped without any network call.
            if (discoverUrl.isNotEmpty()) {
                val smCardId = CursorUtils.getString("smartCardIdAsString", cursor, "")
                val boxType = CursorUtils.getString("boxType", cursor, "")
                val friendlyName = validator.fetchFriendlyName(discoverUrl, boxType)
                // For example, a box with id ABC is kept only if its description reports
                // friendlyName ABC; a mismatch or a failed fetch drops it.
                if (friendlyName.isNotEmpty() && smCardId == friendlyName) {
                    val hostName: String = extractHostFromUrl(discoverUrl)
                    val details = HznBoxDetails(smCardId, hostName)
                    list.add(details)
                }
            }
        }
    }
}
