/*
 * A callback contract for placing an image into a supplied ImageView.
 */
package app.image4;

import android.annotation.TargetApi;
import android.widget.ImageView;

public interface ImageBinder
{
    @TargetApi(26)
    void bindImage(ImageView image);
}
