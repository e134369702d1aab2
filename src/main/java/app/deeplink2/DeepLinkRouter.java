/*
 * Contract for deep-link routing: classify an intent, decide whether it should be redirected, copy
 * its link data into another intent, and resolve and dispatch it using a context, fragment manager
 * and navigator.
 */
package app.deeplink2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import launcher.DeepLinkNavigator;

public interface DeepLinkRouter {

    boolean shouldRedirect(Intent intent);

    void copyIntentData(Intent intent, Intent originalIntent);

    boolean isDeepLink(Intent intent);

    void handleDeepLink(Context context, FragmentManager fragmentManager,
                        Intent intent, DeepLinkNavigator deepLinkNavigator);
}
