// Stand-in for Glide's Options (com.bumptech.glide.load.Options, a final class) under the short name the app's
// decoders take; FileDecoder passes it on unread.
package p5;

public final class m {
}
