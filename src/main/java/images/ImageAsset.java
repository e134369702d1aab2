package images;

import android.graphics.Bitmap;

/**
 * One image of an animation's assets; bitmap holds the decoded image once it is set.
 */
public class ImageAsset {
    public Bitmap bitmap;
}
