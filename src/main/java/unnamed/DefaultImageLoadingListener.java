package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The image loading listener ChromeCastTitleCardHelper shares with its callers: it reacts to no
 * loading event.
 */
public final class DefaultImageLoadingListener extends SimpleImageLoadingListener {
}
