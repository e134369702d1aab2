/*
 * Static helpers gathered in one class. Two turn a deep-link Uri into ApplicationLinkParams:
 * fromUri rewrites a '#' in the link so fragment parameters become query parameters, then
 * parseActionUri reads action, offset, source and isProviderSpecific from the query. The rest copy
 * a profile record with a new final flag, look up a system service or throw, run a block on a
 * cached thread pool, and fill in defaults chosen by a bitmask before calling PlayerLauncher or
 * BrandingDescriptionProvider.
 */
package app.coachmark;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrevex.orionandroid.model.base.ItemDescription;

import app.kotlin.stdlib.KotlinCommon;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import app.task.RunnableAction;
import app.task.Scheduler;
import app.task.Subscribable;
import app.regex.StringUtils;
import app.util.text.StringHelper;
import app.media.model.TitleCardAutoAction;
import app.bookmarks.model.Bookmark;
import app.launch.PlayerLauncher;
import app.profiles2.TeltaRel2;
import branding.BrandingDescriptionProvider;
import app.kotlin.Result;
import kotlin.Unit;
import link.ApplicationLinkParams;

import java.util.concurrent.TimeUnit;

public final class DeepLinkKt {
    /**
     * Builds the link parameters from query values only; a missing value never throws, it yields
     * null, zero or false.
     */
    public static final ApplicationLinkParams parseActionUri(Uri uri) {
        Long valueOf;
        try {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            String queryParameter = uri.getQueryParameter("offset");
            // The offset is given in seconds and stored in milliseconds: offset=90 gives 90000. A
            // missing offset gives 0, and a non-numeric one throws inside the try and also ends as
            // 0.
            valueOf = Long.valueOf(timeUnit.convert(queryParameter == null ? 0 : Long.parseLong(queryParameter), TimeUnit.SECONDS));
        } catch (Exception e) {
            String message = e.getMessage();
            valueOf = 0L;
        }

        // action is taken as written and is null when the query has none.
        TitleCardAutoAction autoAction = new TitleCardAutoAction(uri.getQueryParameter("action"), valueOf);
        String source = uri.getQueryParameter("source");

        Object result;
        try {
            String queryParameter = uri.getQueryParameter("isProviderSpecific");
            if (queryParameter == null) {
                result = null;
            } else {
                // parseBoolean gives true only for "true" in any letter case and false for
                // anything else; a missing parameter leaves the result null.
                result = Boolean.valueOf(Boolean.parseBoolean(queryParameter));
            }
        } catch (Throwable th) {
            result = KotlinCommon.createFailure(th);
        }
        // A caught failure and a missing value both become null here, which the next line turns
        // into false.
        Boolean bool = (Boolean) (!(result instanceof Result.Failure) ? result : null);

        boolean value = bool == null ? false : bool.booleanValue();

        return new ApplicationLinkParams(autoAction, source, value);
    }

    public static final ApplicationLinkParams fromUri(Uri uri) {
        Intrinsics.checkParameter(uri, "<this>");
        String str = "parse(\n                if (contains(OCTOTHORPE)) {\n                    replaceFirst(OCTOTHORPE, QUESTION)\n                } else {\n                    this\n                }\n        )";
        String str2 = "parse(\n                if (contains(OCTOTHORPE)) {\n                    replaceFirst(OCTOTHORPE, AMPERSAND)\n                } else {\n                    this\n                }\n        )";
        if (uri.getQueryParameter("fbclid") == null) {
            String uri2 = uri.toString();
            Intrinsics.checkExpression(uri2, "");
            if (StringUtils.containsString(uri2, "#", false, 2)) {
                uri2 = StringUtils.replaceString(uri2, "#", "?", false, 4);
            }
            Uri parse = Uri.parse(uri2);
            Intrinsics.checkExpression(parse, str);
            return parseActionUri(parse);
        }

        String uri3 = uri.toString();
        Intrinsics.checkExpression(uri3, "");
        if (StringUtils.containsString(uri3, "#", false, 2)) {
            uri3 = StringUtils.replaceString(uri3, "#", "&", false, 4);
        }

        Uri parse2 = Uri.parse(uri3);
        Intrinsics.checkExpression(parse2, str2);
        return parseActionUri(parse2);
    }

    public static final TeltaRel2 copyWithFlag(TeltaRel2 teltaRel2, boolean isProfileActive) {
        Intrinsics.checkParameter(teltaRel2, "<this>");
        // Copies every field except the last, which takes isProfileActive.
        return
                new TeltaRel2(
                        teltaRel2.profileId, teltaRel2.userName,
                        teltaRel2.color, teltaRel2.isSharedProfile,
                        teltaRel2.isActive, teltaRel2.profileSettings,
                        isProfileActive
                );
    }

    public static <T> T getSystemServiceOrThrow(Context context, String key) {
        // Only a null context throws here; key is passed on unchecked.
        if (context==null) {
            throw new IllegalArgumentException("Context and key must not be null");
        }
        Object value = context.getSystemService(key);
        // Falls back to the application context when the given context returns no service.
        if (value==null) value = context.getApplicationContext().getSystemService(key);
        if (value==null) {
            // The message is the key followed by " not available".
            throw new IllegalStateException(StringHelper.concatStrings(key, " not available"));
        }
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        return (T) value;
    }

    public static void launchIntentDefaults(
            PlayerLauncher playerLauncher,
            Context context,
            boolean launchImmediately,
            boolean z2,
            Intent intent,
            int i,
            Object obj) {
        // Bit 8 of i replaces intent with null and bit 4 replaces z2 with false: i = 12 launches
        // with z2 false and no intent. launchImmediately is always passed through and obj is not
        // read.
        if ((i & 8) != 0) {
            intent = null;
        }
        playerLauncher.launchIntent(context, launchImmediately, ((i & 4) != 0) ? false : z2, intent);
    }

    public static final void executeAsync(Function0<Unit> block) {
        Intrinsics.checkParameter(block, "block");
        // Returns at once; block runs later on the shared cached pool, wrapped in a
        // RunnableAction.
        Scheduler.Executors2.cachedPool.execute(new RunnableAction(block::invoke));
    }

    public static Subscribable createDescriptionDefaults(
            BrandingDescriptionProvider brandingDescriptionProvider,
            ItemDescription itemDescription,
            Bookmark bookmark,
            boolean z,
            String str,
            int i,
            Object obj) {
        // Bits 2, 4 and 8 select defaults for bookmark, z and str: i = 6 passes a null bookmark
        // and z true while keeping the given str.
        if ((i & 2) != 0) {
            bookmark = null;
        }
        if ((i & 4) != 0) {
            z = true;
        }
        if ((i & 8) != 0) {
            str = null;
        }
        return brandingDescriptionProvider.createDescription(itemDescription, bookmark, z, str);
    }
}
