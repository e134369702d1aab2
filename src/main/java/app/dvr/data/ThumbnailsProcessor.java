package app.dvr.data;

import android.content.Context;

import com.ralrevex.orionandroid.xcore.gson.response.ThumbnailsResponse;

import java.io.IOException;
import java.io.InputStream;

import app.playback.WebVttThumbnailParser;
import app.util.CommonExtensionsKt;
import by.eltafen.android.xcore.source.DataSourceRequest;
import processor.DataProcessor;

/**
 * Parses a WebVTT thumbnail track from the stream into a ThumbnailsResponse; cache only casts the
 * result.
 */
public class ThumbnailsProcessor implements DataProcessor
{

    @Override
    public void cache(final Context context, final DataSourceRequest request, final Object data) throws Exception
    {
        // The cast fails for any non-null value that is not a ThumbnailsResponse.
        ThumbnailsResponse response = (ThumbnailsResponse) data;

    }

    @Override
    public Object execute(DataSourceRequest request, Object object) throws Exception
    {
        InputStream is = (InputStream) object;
        ThumbnailsResponse thumbnails = null;
        // An IOException while parsing is swallowed and execute returns null; other exceptions
        // propagate. Either way the stream is closed.
        try {
            thumbnails = WebVttThumbnailParser.parse(is);
        } catch (IOException e) {} finally {
            CommonExtensionsKt.closeQuietly(is);
        }

        return thumbnails;
    }

}
