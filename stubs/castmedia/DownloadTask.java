// Stand-in for the Cast SDK's image-picker binder under the renamed package the app's G3 cast
// code uses: the framework reaches the app's MediaSelector through it.
package castmedia;

import android.os.Binder;

public class DownloadTask extends Binder {
    public final MediaSelector selector;

    public DownloadTask(MediaSelector selector) {
        this.selector = selector;
    }
}
