// Stands in for androidx.collection's ContainerHelpers under its obfuscated name (h1.d_2): V is a binary search in the first size keys.
package h1;

public final class d_2 {
    private d_2() {
    }

    /** The index of the value, or the bitwise complement of where it would be inserted. */
    public static int V(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
