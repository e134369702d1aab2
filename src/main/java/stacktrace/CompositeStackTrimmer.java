/*
 * Shortens over-long stack traces by running a chain of trimmers in order, falling back to a
 * head-and-tail trimmer.
 */
package stacktrace;

public class CompositeStackTrimmer implements StackTrimmer {

    public final StackTrimmer[] m_stackTrimmers;
    public final HeadTailStackTrimmer m_defaultStackTrimmer;

    public CompositeStackTrimmer(int maxLength, StackTrimmer... stackTrimmers) {
        this.m_stackTrimmers = stackTrimmers;
        this.m_defaultStackTrimmer = new HeadTailStackTrimmer(maxLength);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // The cutoff is the fixed value 1024, independent of maxLength, which only sizes the
        // fallback trimmer.
        if (stackTrace.length <= 1024) {
            return stackTrace;
        } else {
            StackTraceElement[] returnStack = stackTrace;
            for(StackTrimmer trimmer : this.m_stackTrimmers) {
                // Later trimmers are skipped once a result is 1024 frames or fewer.
                if (returnStack.length <= 1024) {
                    break;
                }
                // Each trimmer is given the previous trimmer's result.
                returnStack = trimmer.trim(returnStack);
            }
            // For example, with maxLength 100 and 3000 frames left after the chain, the result has
            // 100 frames.
            if (returnStack.length > 1024) {
                returnStack = this.m_defaultStackTrimmer.trim(returnStack);
            }
            return returnStack;
        }
    }

}
