/*
 * Loads MediaGroup rows as ContentValues and afterwards sends a change notice on MediaGroup.URI,
 * unless the request opts out.
 */
package app.dvr.data;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

import app.parse.gson.GsonLoader;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

public class MediaGroupNotifyHandler extends GsonLoader
{

    public MediaGroupNotifyHandler(final ContentProviderApi contentProviderHolder) {
        super(MediaGroup.class, ContentValues.class, contentProviderHolder);
    }

    @Override
    public void onFinished(DataSourceRequest request, Object object) throws Exception
    {
        ContentValues contentValues = (ContentValues) object;

        // The notice is skipped whenever getParam returns any non-null value for
        // dont_notify_media_group, whatever that value is.
        if (request.getParam("dont_notify_media_group") == null) {
            CursorUtils.notifyChange(MediaGroup.URI);
        }
    }
}
