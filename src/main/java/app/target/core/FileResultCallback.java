/*
 * Reports whether an operation succeeded, along with a cache directory.
 */
package app.target.core;

import java.io.File;

public interface FileResultCallback {

	void onComplete(boolean success, File cacheDirectory);
}
