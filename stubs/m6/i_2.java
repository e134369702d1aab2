// Glide's MultiClassKey (com.bumptech.glide.util.MultiClassKey) under the short name the app's registries key by.
package m6;

public class i_2 extends com.bumptech.glide.util.MultiClassKey {
}
