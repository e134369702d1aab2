/*
 * Holds the inputs needed for image header parsing: a list of ImageHeaderParser instances, a
 * CursorProvider, an array pool and a ContentResolver. All four are public final fields set once
 * in the constructor. A shared FileService is created when the class loads and is exposed as
 * defaultRegistry.
 */
package app.image3;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

public class ImageParserRegistry {
    
    public final CursorProvider cursorProvider;
    public final t5.b_2 arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;
    
    public static final FileService defaultRegistry = new FileService();
    
    public ImageParserRegistry(List<ImageHeaderParser> parsers, CursorProvider cursorProvider, t5.b_2 arrayPool, ContentResolver contentResolver) {
        this.cursorProvider = cursorProvider;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
}
