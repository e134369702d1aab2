/*
 * Receives a result value; implementations are handed a non-null result.
 */
package apiinternal;

import androidx.annotation.RecentlyNonNull;

public interface ResultCallback<R> {
	void setResult(@RecentlyNonNull R r);
}
