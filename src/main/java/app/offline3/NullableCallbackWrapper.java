/*
 * ResultListener that forwards a Boolean result to an optional delegate, doing nothing when the
 * delegate is null.
 */
package app.offline3;

import callbacks2.ResultListener;

public class NullableCallbackWrapper implements ResultListener {
    public final ResultListener delegate;

    /**
     * The manager argument is not stored.
     */
    public NullableCallbackWrapper(OfflineManager manager, ResultListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(Object result) {
        // A result that is neither null nor a Boolean fails this cast with ClassCastException.
        Boolean value = (Boolean) result;
        ResultListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onResult(value);
        }
    }
}
