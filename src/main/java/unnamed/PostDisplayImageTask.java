package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrevex.orionandroid.chromecast.ChromeCastTitleCardHelper;

/**
 * Posted to the image view by ChromeCastTitleCardHelper: shows the image from the URL in the view,
 * with the given options and the helper's shared loading listener.
 */
public final class PostDisplayImageTask implements Runnable {
    private final String imageUrl;
    private final ImageView imageView;
    private final DisplayImageOptions options;

    public PostDisplayImageTask(String imageUrl, ImageView imageView, DisplayImageOptions options) {
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.options = options;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, ChromeCastTitleCardHelper.getImageLoadingListener());
    }
}
