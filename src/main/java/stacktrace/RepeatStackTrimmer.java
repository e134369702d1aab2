/*
 * Shrinks a stack trace by dropping consecutive repeats of a block of frames once the block has
 * been kept ten times in a row. A result that is not shorter than the input is discarded in favour
 * of the input array.
 */
package stacktrace;

import java.util.HashMap;
import java.util.Map;

public class RepeatStackTrimmer implements StackTrimmer {

    public RepeatStackTrimmer(int maxLength) {

    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        int maxLength = stackTrace.length;
        // Maps each frame to the index where it was last met; meeting a frame again marks a
        // candidate block from that index up to the current one.
        Map<StackTraceElement, Integer> existsMap = new HashMap<>();
        StackTraceElement[] swapStack = new StackTraceElement[stackTrace.length];
        int index = 0;
        int copyTimes = 1;
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            int elementIndex = i;
            Integer previousExists = existsMap.get(element);
            boolean isCopy = previousExists != null;
            if (isCopy) {
                int copyStartIndex = previousExists;
                int copyLength = i - copyStartIndex;
                int copyEndIndex = i + copyLength;
                boolean isFullCopy = true;
                // A block only counts as repeated when it fits inside the trace and the frames
                // starting at i match it exactly.
                if (copyEndIndex > stackTrace.length) {
                    isFullCopy = false;
                } else {
                    for (int j = 0; j < copyLength; j++) {
                        if (!stackTrace[copyStartIndex + j].equals(stackTrace[i + j])) {
                            isFullCopy = false;
                            break;
                        }
                    }
                }
                if (isFullCopy) {
                    int actualCopyLength = i - previousExists;
                    // copyTimes starts at 1 for the first occurrence, so at most ten copies in a
                    // row are written and later ones are skipped.
                    if (copyTimes < 10) {
                        System.arraycopy(
                                stackTrace,
                                i,
                                swapStack,
                                index,
                                actualCopyLength
                        );
                        index += actualCopyLength;
                        copyTimes++;
                    }
                    // Skips past the whole repeated block whether or not it was copied; the loop's
                    // increment supplies the final step.
                    i += actualCopyLength - 1;
                } else {
                    copyTimes = 1;
                    swapStack[index] = stackTrace[i];
                    index++;
                }
            } else {
                copyTimes = 1;
                swapStack[index] = stackTrace[i];
                index++;
            }
            existsMap.put(element, elementIndex);
        }
        StackTraceElement[] actualStack = new StackTraceElement[index];
        System.arraycopy(swapStack, 0, actualStack, 0, index);
        // For A B A B A B C, the block A B repeats at index 2 and again at 4, and each repeat is
        // copied, so the output has seven frames and the input array is returned.
        if (actualStack.length < maxLength) {
            return actualStack;
        } else {
            return stackTrace;
        }
    }

}
