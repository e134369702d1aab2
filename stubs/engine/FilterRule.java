// Glide's Resource (com.bumptech.glide.load.engine.Resource) under the name the app's transcoders use.
package engine;

public interface FilterRule<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
}
