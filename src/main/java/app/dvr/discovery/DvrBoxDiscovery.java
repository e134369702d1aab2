/*
 * Links stored DVR media box rows to results of network discovery. connect finds the stored row
 * whose smart card id matches, inserts a copy of it carrying the discovery url, and reports
 * whether that row has a box type. getBoxes reads the rows that have a url and fetches the XML
 * description served at each url. It keeps the boxes whose described friendly name equals their
 * stored smart card id, returning each with the url's host.
 */
package app.dvr.discovery;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.Xml;

import app.boxes.BoxDiscovery;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails;
import com.ralrevex.orionandroid.model.dvr.BoxType;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;

import org.xmlpull.v1.XmlPullParser;

public final class DvrBoxDiscovery implements BoxDiscovery {

    @Override
    public boolean connect(final Context context,
                           final String url, final String smartCardId) {
        Query query = CursorUtils.query();
        query.table = DvrMediaBox.TABLE_NAME;
        // Rows are visited in ascending position, so when several rows share the smart card id
        // only the lowest-positioned one is copied.
        query.orderByAsc("position");
        CursorWrapper2 first = query.first();
        if (first == null) {
            return false;
        }
        try (CursorWrapper2 cursor = first) {
            // The do-while checks the row the cursor already stands on before advancing, so the
            // first row is tested too.
            do {
                String cardId = CommonExtensionsKt.getStringOrNull(cursor, "smartCardIdAsString");
                // A null card id compares as empty, so an empty smartCardId argument matches rows
                // that have no card id.
                if (cardId == null) {
                    cardId = "";
                }
                if (cardId.equals(smartCardId)) {
                    String boxType = CommonExtensionsKt.getStringOrNull(cursor, "boxType");
                    if (boxType == null) {
                        boxType = "";
                    }
                    ContentValues cv = new ContentValues();
                    // copy the matching row and attach the discovery url
                    DatabaseUtils.cursorRowToContentValues(cursor, cv);
                    cv.put("discoverUrl", url);
                    // The copied row is inserted even when its box type is empty; the return value
                    // only reports whether a box type was present, e.g. a match whose boxType is
                    // null inserts the row and returns false.
                    context.getContentResolver().insert(DvrMediaBox.URI, cv);
                    return boxType.length() > 0;
                }
            } while (cursor.moveToNext());
        }
        return false;
    }

    @Override
    public List<HznBoxDetails> getBoxes() {
        // The boxes are gathered in a set, so the returned list follows the set's iteration order
        // rather than the position order of the query.
        final HashSet<HznBoxDetails> result = new HashSet<>();
        Query query = CursorUtils.query();
        query.table = DvrMediaBox.TABLE_NAME;
        query.columns = new String[] {
                "discoverUrl",
                "boxType",
                "smartCardIdAsString"
        };
        query.orderByAsc("position");
        CursorWrapper2 first = query.first();
        if (first != null) {
            try (CursorWrapper2 cursor = first) {
                CommonExtensionsKt.forEachRow(cursor, () -> {
                    String url = CommonExtensionsKt.getStringOrNull(cursor, "discoverUrl");
                    if (url == null) {
                        url = "";
                    }
                    // Rows without a discovery url are skipped entirely.
                    if (url.length() > 0) {
                        String smartCardId = CommonExtensionsKt.getStringOrNull(cursor, "smartCardIdAsString");
                        if (smartCardId == null) {
                            smartCardId = "";
                        }
                        String boxType = CommonExtensionsKt.getStringOrNull(cursor, "boxType");
                        if (boxType == null) {
                            boxType = "";
                        }
                        // the box description served at the discovery url names the box
                        String friendlyName = "";
                        // Only these four box types get their description fetched; for any other
                        // type friendlyName stays empty and the row is never added.
                        if (boxType.equals(BoxType.HZN.value())
                                || boxType.equals(BoxType.D_4_A.value())
                                || boxType.equals(BoxType.CATV.value())
                                || boxType.equals(BoxType.UNKNOWN.value())) {
                            InputStream stream = null;
                            try {
                                URLConnection connection = new URL(url).openConnection();
                                Callback.openConnection(connection);
                                stream = Callback.getInputStream(connection);
                                XmlPullParser parser = Xml.newPullParser();
                                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces",
                                        false);
                                parser.setInput(stream, null);
                                // The scan starts at the document start and stops at the first
                                // element named friendlyName, taking the event that follows it. An
                                // empty element's next event is its end tag, whose text is null,
                                // so the name becomes empty. With namespace processing off, a
                                // prefixed tag name does not match.
                                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                                    if ("friendlyName".equals(parser.getName())) {
                                        parser.next();
                                        String text = parser.getText();
                                        friendlyName = text != null ? text : "";
                                        break;
                                    }
                                    parser.next();
                                }
                            } catch (Exception e) {
                                // unreachable or unreadable description: no friendly name
                                friendlyName = "";
                            } finally {
                                CommonExtensionsKt.closeQuietly(stream);
                            }
                        }
                        // A box counts as found only when the name served at its url is non-empty
                        // and equals the smart card id stored for that row.
                        if (friendlyName.length() > 0 && smartCardId.equals(friendlyName)) {
                            String host = "";
                            // A url without a host, or one that fails to parse, leaves host empty,
                            // and the box is still added.
                            try {
                                Uri uri = Uri.parse(url);
                                String uriHost = uri.getHost();
                                if (uriHost != null) {
                                    host = uriHost;
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            result.add(new HznBoxDetails(smartCardId, host));
                        }
                    }
                    return Unit.INSTANCE;
                });
            }
        }
        return new ArrayList<>(result);
    }

}
