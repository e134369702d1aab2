/*
 * Encodes a bitmap resource as a JPEG byte array at full quality and recycles the bitmap resource
 * once its bytes are written.
 */
package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import buffers.ByteArrayResource;

import load.ContentLocatorSqlType;

import engine.FilterRule;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public FilterRule<byte[]> transcode(FilterRule<Bitmap> resource, ContentLocatorSqlType options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        resource.get().compress(format, quality, os);
        // Recycling happens only after compress has written every byte to the stream, so the
        // bitmap resource must not be used after this call.
        resource.recycle();
        return new ByteArrayResource(os.toByteArray());
    }
}
