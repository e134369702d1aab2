// Stand-in for Glide's LoadPath (com.bumptech.glide.load.engine.LoadPath) under the short name the app's load path
// cache builds it by: the data class and the decode paths (s5.j) a load tries in turn; a load path needs at least one.
package s5;

import java.util.List;

import util.Pool;

public class t<Data, ResourceType, Transcode> {
    public final Class<Data> dataClass;
    public final List<? extends j<Data, ?, Transcode>> decodePaths;
    public final Pool<List<Throwable>> listPool;

    public t(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
            List<j<Data, ?, Transcode>> decodePaths, Pool<List<Throwable>> listPool) {
        if (decodePaths.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.dataClass = dataClass;
        this.decodePaths = decodePaths;
        this.listPool = listPool;
    }
}
