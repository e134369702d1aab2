/*
 * Contract for building the Intent that shows the downloads tab.
 */
package app.offline3;

import android.content.Context;
import android.content.Intent;

public interface DownloadTabIntentFactory {
    Intent createShowDownloadTabIntent(Context context);
}
