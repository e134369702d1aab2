/*
 * Deletes the rows of each entity table in DatabaseHelper.ENTITY_CLASSES through the content
 * resolver, with no selection. The UserEosState, ProgramReminders and ActionStatus tables are
 * skipped in every case. keepListingShort decides the rest: when true, ListingShort rows and the
 * listing preferences are kept; when false, ListingShort is deleted too and
 * ListingPrefsHelper.clear() runs after the loop.
 */
package app.core2;

import android.content.Context;
import android.net.Uri;

import app.kotlin.internal.Intrinsics;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.xcore.impl.ListingPrefsHelper;
import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.ProgramReminders;
import com.ralrevex.orionandroid.dbentities.UserEosState;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import database.DatabaseHelper;

public final class EntityCleaner implements Runnable {
    public final Context context;

    public final boolean keepListingShort;

    public final
    ContentChangeNotifier owner;

    public EntityCleaner(boolean z, Context context, ContentChangeNotifier contentChangeNotifier) {
        this.keepListingShort = z;
        this.context = context;
        this.owner = contentChangeNotifier;
    }

    @Override
    public final void run() {
        boolean z = this.keepListingShort;
        Context context = this.context;
        Intrinsics.checkParameter(context, "$context");
        ContentChangeNotifier contentChangeNotifier = this.owner;
        Intrinsics.checkParameter(contentChangeNotifier, "this$0");
        Object[] array = DatabaseHelper.ENTITY_CLASSES.toArray(new Class[0]);
        Intrinsics.checkExpression(array, "entities");
        for (Class cls : (Class[]) array) {
            // Example: with keepListingShort true, ListingShort fails the last test and is
            // skipped. With it false, the !z term is true, so ListingShort is deleted like the
            // other tables.
            if (!Intrinsics.isEqual(cls, UserEosState.class) &&
                    !Intrinsics.isEqual(cls, ProgramReminders.class) &&
                    !Intrinsics.isEqual(cls, ActionStatus.class) &&
                    (!z ||
                            !Intrinsics.isEqual(cls, ListingShort.class))) {
                // Each delete has its own try, so a failing table is skipped and the loop goes on
                // to the next class.
                try {
                    String uri = CursorUtils.contentUriFor(cls.getCanonicalName()).toString();
                    uri.contains("?");
                    context.getContentResolver().delete(Uri.parse(new StringBuilder(uri).toString()), null, null);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        if (z) {
            return;
        }
        ListingPrefsHelper.clear();
    }
}
