package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.bitmap.cache.ThumbnailCache;
import app.main.AppProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * The seek-preview cache the player injects keeps each segment on disk under its URL; a thumbnail is the byte range
 * of its image inside the segment, and a segment already stored is not overwritten.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewSegmentCacheTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void thumbnailsAreByteRangesOfTheStoredSegment() throws Exception {
        ThumbnailCache cache = KoinJavaComponent.get(ThumbnailCache.class);
        byte[] first = png(16, 9);
        byte[] second = png(32, 18);
        byte[] segment = new byte[first.length + second.length];
        System.arraycopy(first, 0, segment, 0, first.length);
        System.arraycopy(second, 0, segment, first.length, second.length);
        String url = "http://127.0.0.1/thumbnails/segment-1.bin";
        assertFalse(cache.hasEntry(url));
        assertNull(cache.getScaledBitmap(url, 0, first.length - 1));

        cache.putBytes(url, segment);
        cache.putBytes(url, second);

        assertTrue(cache.hasEntry(url));
        Bitmap firstThumbnail = cache.getScaledBitmap(url, 0, first.length - 1);
        Bitmap secondThumbnail = cache.getScaledBitmap(url, first.length, segment.length - 1);
        assertEquals(16, firstThumbnail.getWidth());
        assertEquals(32, secondThumbnail.getWidth());
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
