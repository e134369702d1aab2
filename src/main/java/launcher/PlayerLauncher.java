/*
 * Opens a link through an ACTION_VIEW intent, optionally tagging it so the player starts watching
 * at a given offset.
 */
package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.NoWhenBranchMatchedException;

import app.kotlin.internal.Intrinsics;

public final class PlayerLauncher {

    public enum LaunchDestination {
        PLAYER, DEFAULT
    }

    public static void launchLink(Context context, Uri uri, LaunchDestination destination, long offset) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "link");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Uri uri2;
        switch (destination) {
            case PLAYER:
                // PLAYER keeps the link's existing query and appends action=watch and the offset.
                // For example, offset 1500 appends offset=1500.
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("action", "watch");
                builder.appendQueryParameter("offset", String.valueOf(offset));
                uri2 = builder.build();
                break;
            case DEFAULT:
                uri2 = uri;
                break;
            default:
                // Cannot be reached with the two current constants. A new constant without its own
                // case would throw here.
                throw new NoWhenBranchMatchedException();
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri2);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context. CLEAR_TOP is added alongside it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }
}
