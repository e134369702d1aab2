/*
 * Cuts a trace longer than m_maxLength to exactly that many frames; a trace that is already short
 * enough is returned as the same array.
 */
package stacktrace;

/**
 * Trims the stack trace down to the maximum length, keeping frames from its head and its tail.
 */

public class HeadTailStackTrimmer implements StackTrimmer {

    public final int m_maxLength;

    public HeadTailStackTrimmer(int maxLength) {
        this.m_maxLength = maxLength;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= this.m_maxLength) {
            return stackTrace;
        }
        // Example: maxLength 5 and 8 frames give headCount 2 and tailCount 3, so frames 0 to 2 are
        // copied first, then frames 6 and 7.
        int headCount = m_maxLength / 2;
        int tailCount = m_maxLength - headCount;
        StackTraceElement[] swapStack = new StackTraceElement[this.m_maxLength];
        System.arraycopy(stackTrace, 0, swapStack, 0, tailCount);
        System.arraycopy(
                stackTrace,
                stackTrace.length - headCount,
                swapStack,
                tailCount,
                headCount
        );
        return swapStack;
    }

}
