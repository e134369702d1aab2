/*
 * Declares how to bind an Activity and check whether something can open or is available.
 */
package app.activity;

import android.app.Activity;
import android.content.Context;

public interface ActivityAccess {
    void bindActivity(Activity activity);

    boolean canOpen(Context context);

    boolean isAvailable();
}
