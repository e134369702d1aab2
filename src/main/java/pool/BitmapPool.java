package pool;

/** Glide's bitmap pool (com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool) under the app's name. */
public interface BitmapPool extends com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool {
}
