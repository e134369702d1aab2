package app.cookie;

import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.utility.CommonUtil;

/**
 * A lock condition that holds once the observed source has a non null value.
 */
public class NonNullSourceCheck implements CnCReentrantLock.b_2 {

    /**
     * The source we are testing for non null back
     */
    public final CommonUtil.f source;

    /**
     * Take in a source
     * @param src object to observe
     */
    public NonNullSourceCheck ( final CommonUtil.f src) { source = src; }

    /**
     * Returns true if the source refers to a non null object
     * @return true if the source is not null
     */
    @Override
    public boolean V(Object o) {
        // The argument is ignored. Only the observed field decides, so the result can change from
        // one call to the next.
        return source.D != null;
    }
}
