// Glide's ResourceEncoder (com.bumptech.glide.load.ResourceEncoder) under the short name the app's resource encoder
// registry holds.
package p5;

public interface p_2<T> extends com.bumptech.glide.load.ResourceEncoder<T> {
}
