// Stand-in for ExoPlayer's DefaultAllocator under the name the app's sample queue uses. The queue takes chunks from
// availableChunks itself (counting them in allocatedCount); release puts chunks back for reuse.
package app.alloc;

import java.util.Arrays;

public final class ChunkAllocator {
    public final int chunkSize;
    public final Chunk[] singleReleaseHolder = new Chunk[1];
    public int allocatedCount;
    public int availableCount;
    public Chunk[] availableChunks = new Chunk[100];

    public ChunkAllocator(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public synchronized void release(Chunk[] chunks) {
        if (availableCount + chunks.length >= availableChunks.length) {
            availableChunks = Arrays.copyOf(availableChunks, Math.max(availableChunks.length * 2, availableCount + chunks.length));
        }
        for (Chunk chunk : chunks) {
            availableChunks[availableCount++] = chunk;
        }
        allocatedCount -= chunks.length;
        notifyAll();
    }
}
