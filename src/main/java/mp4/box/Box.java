/*
 * Box models a tree of typed boxes in which each box carries a 32-bit type code. ContainerBox
 * nodes hold child lists of DataBox leaves and nested containers, and DataBox nodes wrap a
 * BoxContent payload. Callers fill the public lists directly, then look up children by type code
 * with findLeaf or findContainer. typeToString turns a type code back into four characters for
 * display.
 */
package mp4.box;

import app.player2.BoxContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Box {
    public final int type;

    public static final class DataBox extends Box {
        public final BoxContent content;

        public DataBox(int type, BoxContent content) {
            super(type);
            this.content = content;
        }
    }

    public Box(int type) {
        this.type = type;
    }

    /**
     * Unpacks the code most significant byte first, one char per byte, so 0x41424344 gives "ABCD".
     */
    public static String typeToString(int type) {
        return new StringBuilder(4).append((char) ((type >> 24) & 255)).append((char) ((type >> 16) & 255)).append((char) ((type >> 8) & 255)).append((char) (type & 255)).toString();
    }

    @Override
    public String toString() {
        return typeToString(this.type);
    }

    public static final class ContainerBox extends Box {
        /**
         * Callers add children directly; the lists keep insertion order, and the find methods rely
         * on that order.
         */
        public final List<DataBox> leaves = new ArrayList();
        public final List<ContainerBox> containers = new ArrayList();
        public final long size;

        public ContainerBox(int type, long size) {
            super(type);
            this.size = size;
        }

        @Override
        public String toString() {
            String typeToString = Box.typeToString(this.type);
            String arrays = Arrays.toString(this.leaves.toArray());
            String arrays2 = Arrays.toString(this.containers.toArray());
            // The 22 in the capacity is the length of " leaves: " (9) plus " containers: " (13).
            return new StringBuilder(String.valueOf(typeToString).length() + 22 + String.valueOf(arrays).length() + String.valueOf(arrays2).length()).append(typeToString).append(" leaves: ").append(arrays).append(" containers: ").append(arrays2).toString();
        }

        /**
         * Searches linearly and returns the first leaf with a matching type, so later duplicates
         * are never returned; returns null when none matches or the list is empty.
         */
        public DataBox findLeaf(int type) {
            for (int i = 0; i < this.leaves.size(); i++) {
                if (this.leaves.get(i).type == type) {
                    return this.leaves.get(i);
                }
            }
            return null;
        }

        /**
         * Same first-match linear search as findLeaf, over nested containers only.
         */
        public ContainerBox findContainer(int type) {
            for (int i = 0; i < this.containers.size(); i++) {
                if (this.containers.get(i).type == type) {
                    return this.containers.get(i);
                }
            }
            return null;
        }
    }
}
