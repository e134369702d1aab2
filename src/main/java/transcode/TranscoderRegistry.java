/*
 * Holds transcoder entries and reports which target classes a data class can reach. A direct
 * assignment returns at once; otherwise every entry whose input accepts the data class and whose
 * output fits the requested class adds the requested class to the list.
 */
package transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    public synchronized <Z, R> List<Class<R>> findTranscodeClasses(
            Class<Z> dataClass, Class<R> resourceClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        // If dataClass is already a resourceClass, no transcoder is needed and a list with one
        // element is returned.
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, resourceClass)) {
                // The requested class is added, not the entry's own output, so several matching
                // entries give repeated copies; no match gives an empty list.
                transcodeClasses.add(resourceClass);
            }
        }
        return transcodeClasses;
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> dataClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
            // Input matching is contravariant and output matching is covariant: an entry from
            // Object to String matches a request from Integer to CharSequence.
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
