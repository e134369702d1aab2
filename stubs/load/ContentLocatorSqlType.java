// Stand-in for Glide's Options (com.bumptech.glide.load.Options, a final class) under the name the app's transcoders
// take; they pass it on unread.
package load;

public final class ContentLocatorSqlType {
}
