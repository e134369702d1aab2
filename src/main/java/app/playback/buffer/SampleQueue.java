/*
 * Stores bytes in a linked chain of nodes, each backed by one allocator chunk and covering the
 * absolute byte range from startOffset up to endOffset. getWritableLength attaches a chunk to the
 * current write node when it has none, taking one from the allocator's free stack or making a new
 * array, and links the next node. advanceReadPosition moves readPosition and steps writeNode
 * forward at each node end. The static read helpers copy bytes out across node boundaries.
 * discardUpTo returns head chunks to the allocator one by one, and releaseNodes returns a run of
 * chunks in one call.
 */
package app.playback.buffer;

import java.nio.ByteBuffer;
import java.util.Objects;

import app.alloc.Chunk;
import app.alloc.ChunkAllocator;
import app.bytes.ParsingBuffer;

public class SampleQueue  {

    public final ChunkAllocator allocator;
    public final int allocationSize;
    public final ParsingBuffer scratch;

    /**
     * Oldest node still kept; discardUpTo moves it forward and unlinks the nodes it passes.
     */
    public AllocationNode headNode;

    /**
     * Moved up to headNode whenever discarding passes the node it points at.
     */
    public AllocationNode tailNode;

    public AllocationNode writeNode;

    /**
     * Absolute offset checked against writeNode.endOffset, both to limit writable length and to
     * decide when writeNode steps to the next node.
     */
    public long readPosition;

    public SampleQueue(ChunkAllocator allocator) {
        this.allocator = allocator;
        allocationSize = allocator.chunkSize;

        scratch = new ParsingBuffer(32);
        // All three pointers start on one node covering offsets 0 to allocationSize with no chunk
        // yet; getWritableLength attaches one later.
        AllocationNode firstWriteNode = new AllocationNode(0, allocationSize);
        headNode = firstWriteNode;
        tailNode = firstWriteNode;
        writeNode = firstWriteNode;
    }

    /**
     * Skips to the node holding absolutePosition, then copies length bytes into target, crossing
     * node ends as needed, and returns the node where copying stopped so a later read can start
     * there. The chain must reach absolutePosition plus length, or a null next node is used.
     * Example with 100-byte nodes: position 150, length 80 copies 50 bytes from the node covering
     * 100 to 200 and 30 from the node covering 200 to 300, then returns that last node.
     */
    public static AllocationNode readIntoBuffer(AllocationNode node, long absolutePosition, ByteBuffer target, int length) {

        AllocationNode allocationNode = node;

        // skip nodes that end before the requested position
        while (absolutePosition >= allocationNode.endOffset) {
            allocationNode = allocationNode.next;
        }

        int remaining = length;
        while (remaining > 0) {
            // The gap to the node end is at most one node length, so the int cast keeps its value.
            int bytesToCopy = Math.min(remaining, (int) (allocationNode.endOffset - absolutePosition));

            target.put(allocationNode.allocation.data, allocationNode.toArrayOffset(absolutePosition), bytesToCopy);

            remaining -= bytesToCopy;
            absolutePosition += bytesToCopy;
            // Moves on only when exactly at the node end, so the returned node holds the next
            // unread byte.
            if (absolutePosition == allocationNode.endOffset) {
                allocationNode = allocationNode.next;
            }
        }

        return allocationNode;
    }

    /**
     * Works like readIntoBuffer, but writes into target from index 0, at index length minus
     * remaining for each piece.
     */
    public static AllocationNode readIntoArray(AllocationNode node, long absolutePosition, byte[] target, int length) {
        AllocationNode allocationNode = node;

        while (absolutePosition >= allocationNode.endOffset) {
            allocationNode = allocationNode.next;
        }

        int remaining = length;
        while (remaining > 0) {
            int bytesToCopy = Math.min(remaining, (int) (allocationNode.endOffset - absolutePosition));

            System.arraycopy(allocationNode.allocation.data, allocationNode.toArrayOffset(absolutePosition),
                target, length - remaining, bytesToCopy);

            remaining -= bytesToCopy;
            absolutePosition += bytesToCopy;
            if (absolutePosition == allocationNode.endOffset) {
                allocationNode = allocationNode.next;
            }
        }

        return allocationNode;
    }

    /**
     * Returns the smaller of length and the bytes left before readPosition reaches the write
     * node's end. Example: node covering 0 to 100, readPosition 30, length 200 gives 70.
     */
    public final int getWritableLength(int length) {
        if (!writeNode.initialized) {
            Chunk allocation;
            // reuse a released chunk when one is available, otherwise create a new one
            synchronized (allocator) {
                // Counts every chunk handed out, whether reused or newly made.
                allocator.allocatedCount++;
                int available = allocator.availableCount;
                if (available > 0) {
                    Chunk[] availableChunks = allocator.availableChunks;
                    available--;
                    allocator.availableCount = available;
                    allocation = availableChunks[available];
                    Objects.requireNonNull(allocation);
                    // Clears the emptied stack slot so the free stack no longer refers to the
                    // chunk now in use.
                    allocator.availableChunks[allocator.availableCount] = null;
                } else {
                    allocation = new Chunk(new byte[allocator.chunkSize], 0);
                }
            }
            // The next node starts at this node's end, keeping the ranges contiguous.
            AllocationNode next = new AllocationNode(writeNode.endOffset, allocationSize);
            writeNode.allocation = allocation;
            writeNode.next = next;
            writeNode.initialized = true;
        }
        return Math.min(length, (int) (writeNode.endOffset - readPosition));
    }

    public void discardUpTo(long absolutePosition) {
        // A position of -1 means there is nothing to discard.
        if (absolutePosition == -1L) {
            return;
        }
        // Frees every node ending at or before the position; the node containing it stays. Example
        // with 100-byte nodes: position 250 frees the nodes for 0 to 100 and 100 to 200, leaving
        // head at 200.
        while (absolutePosition >= headNode.endOffset) {
            Chunk allocation = headNode.allocation;
            // hand the chunk back through the allocator's single-element holder
            synchronized (allocator) {
                // The shared one-element holder is filled and released inside the lock, so only
                // one thread uses it at a time.
                Chunk[] holder = allocator.singleReleaseHolder;
                holder[0] = allocation;
                allocator.release(holder);
            }
            headNode.allocation = null;
            AllocationNode nextNode = headNode.next;
            headNode.next = null;
            headNode = nextNode;
        }

        if (tailNode.startOffset < headNode.startOffset) {
            tailNode = headNode;
        }
    }

    public final void releaseNodes(AllocationNode fromNode) {
        if (!fromNode.initialized) {
            return;
        }
        // Counts whole nodes from fromNode up to writeNode, plus writeNode itself if it has a
        // chunk. Example with 100-byte nodes: fromNode at 0 and an initialized writeNode at 300
        // give 3 + 1 = 4 chunks.
        int allocationCount = (writeNode.initialized ? 1 : 0)
            + (int) (writeNode.startOffset - fromNode.startOffset) / allocationSize;
        Chunk[] allocations = new Chunk[allocationCount];
        AllocationNode node = fromNode;
        for (int index = 0; index < allocations.length; index++) {
            allocations[index] = node.allocation;
            node.allocation = null;
            AllocationNode next = node.next;
            // Each node is unlinked after its chunk is taken, so the released nodes no longer hold
            // onto the chain.
            node.next = null;
            node = next;
        }
        allocator.release(allocations);
    }

    public final void advanceReadPosition(int length) {
        readPosition += length;

        // At a node end the write node becomes the next, still chunkless node; the next
        // getWritableLength call gives it a chunk.
        if (readPosition == writeNode.endOffset) {
            writeNode = writeNode.next;
        }
    }

    /**
     * One link of the chain; endOffset is fixed at startOffset plus the node length given at
     * construction.
     */
    public static final class AllocationNode {

        public final long startOffset;

        public final long endOffset;

        public Chunk allocation;

        public AllocationNode next;

        /**
         * Set once a chunk is attached; releaseNodes skips a start node that never got one.
         */
        public boolean initialized;

        public AllocationNode(long startOffset, int allocationLength) {
            this.startOffset = startOffset;
            endOffset = startOffset + allocationLength;
        }

        /**
         * Maps an absolute position to an index in the chunk's array. Example: startOffset 200,
         * chunk offset 0, position 250 gives 50.
         */
        public int toArrayOffset(long position) {
            return (int) (position - startOffset) + allocation.offset;
        }
    }
}
