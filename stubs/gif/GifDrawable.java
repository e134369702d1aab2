// Glide's GifDrawable (com.bumptech.glide.load.resource.gif.GifDrawable) under the name the app's transcoders use.
package gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;

public class GifDrawable extends com.bumptech.glide.load.resource.gif.GifDrawable {
    public GifDrawable(Context context, GifDecoder gifDecoder, Transformation<Bitmap> frameTransformation, int targetFrameWidth,
                       int targetFrameHeight, Bitmap firstFrame) {
        super(context, gifDecoder, frameTransformation, targetFrameWidth, targetFrameHeight, firstFrame);
    }
}
