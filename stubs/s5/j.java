// Stand-in for Glide's DecodePath (com.bumptech.glide.load.engine.DecodePath) under the short name the app's load path
// cache builds it by: the data, resource and transcode classes, the decoders tried in turn and the transcoder applied
// after them.
package s5;

import java.util.List;

import p5.o_2;
import transcode.ResourceTranscoder;
import util.Pool;

public class j<DataType, ResourceType, Transcode> {
    public final Class<DataType> dataClass;
    public final List<? extends o_2<DataType, ResourceType>> decoders;
    public final ResourceTranscoder<ResourceType, Transcode> transcoder;
    public final Pool<List<Throwable>> listPool;

    public j(Class<DataType> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
            List<? extends o_2<DataType, ResourceType>> decoders, ResourceTranscoder<ResourceType, Transcode> transcoder,
            Pool<List<Throwable>> listPool) {
        this.dataClass = dataClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
    }
}
