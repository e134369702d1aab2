// Glide's Encoder (com.bumptech.glide.load.Encoder) under the short name the app's encoder registry holds.
package p5;

public interface d_2<T> extends com.bumptech.glide.load.Encoder<T> {
}
