/*
 * Loads media groups from a JalneRoResponse feed and, when the first page is requested, clears the
 * groups stored for that feed, keyed by the request's isHomeFragment parameter plus the URI's last
 * path segment, and by the feed address without its query string.
 */
package app.dvr.data;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.xcore.gson.response.JalneRoResponse;

import app.activity.ActivityAccess;
import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.errors.text.AppUtils;
import app.parse.gson.GsonLoader;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

public class JalneRoSyncHandler extends GsonLoader
{

    /**
     * Its isAvailable() result decides whether onFinished sends a change notice itself.
     */
    public final ActivityAccess networkChecker;

    public JalneRoSyncHandler(final ContentProviderApi contentProvider, final ActivityAccess networkChecker) {
        super(MediaGroup.class, JalneRoResponse.class, contentProvider);
        this.networkChecker = networkChecker;
    }

    @Override
    public void onFinished(final DataSourceRequest dataSourceRequest, Object o) throws Exception
    {
        JalneRoResponse response = (JalneRoResponse) o;

        if (!networkChecker.isAvailable()) {
            CursorUtils.notifyChange(MediaGroup.URI);
        }
    }

    @Override
    public void onBeforeParse(final DataSourceRequest dataSourceRequest, SqlDatabase db)
    {
        String range = dataSourceRequest.getParam("range");
        String feed = dataSourceRequest.getUri();
        if (feed.contains("?")) {
            feed = feed.split("\\?")[0];
        }

        String homeStr = dataSourceRequest.getParam("isHomeFragment");

        String type = StringUtils.isEmptyValue(homeStr) ? "" : homeStr;
        // For example isHomeFragment "true" and a URI ending in /movies?page=1 give type
        // "truemovies"; with no such parameter the type is just "movies".
        type += Uri.parse(dataSourceRequest.getUri()).getLastPathSegment();

        // Only the first page of a feed clears its stored groups
        if (!StringUtils.isEmptyValue(range) && 1 == (AppUtils.parseIntOrDefault(range.split("\\-")[0], 0))) {
            // A range such as "1-20" parses its first part to 1 and triggers the delete; "21-40"
            // or an unparsable start (default 0) keeps the rows. The LIKE pattern matches every
            // CQ5_TYPE that starts with the feed address.
            String selection = "media_group_feed = ? AND CQ5_TYPE LIKE ?";
            db.delete(EntityOperations.tableName(MediaGroup.class), selection, new String[] {type, feed + "%"});
        }
    }

}
