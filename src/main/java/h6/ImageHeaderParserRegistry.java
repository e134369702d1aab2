/*
 * Wraps a single list V of Glide ImageHeaderParser instances, which the constructor creates empty.
 */
package h6;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {
    public final List<ImageHeaderParser> V;

    public ImageHeaderParserRegistry() {
        this.V = new ArrayList<ImageHeaderParser>();
    }
}
