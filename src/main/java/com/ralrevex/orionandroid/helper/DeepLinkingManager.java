/*
 * Turns "hgo" deep-link URIs and stored content values into navigation inside a BaseMenuActivity:
 * selecting a menu item, opening a title card, or loading station content on a worker thread.
 * handleDeepLinking routes on the first path segment and, when present, the second. Bad links show
 * an error dialog and then fall back to the home or watch-TV menu item. hasDeepLinking and
 * proceedDeepLinking decide whether an intent carries a link and copy it onto another intent. The
 * class keeps no state.
 */
package com.ralrevex.orionandroid.helper;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.MenuFragment$MenuItem;
import com.ralrevex.orionandroid.ui.MenuFragment$OnItemMenuClickListener;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.TitleCardArguments;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Type;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;

import java.util.List;

import unnamed.ErrorDialogPositiveListener;
import unnamed.HostValidator;
import unnamed.PathSegmentValidator;
import unnamed.StationContentLoader;
import unnamed.TitleCardTransactionInjection;

public final class DeepLinkingManager {

    /**
     * With "_id", the type is LIVE when server time is strictly between startTime and endTime. It
     * is REPLAY when the program has ended and drateRenAvailable is 1, and ON_TV otherwise.
     * Example: start 100, end 200. Now 150 gives LIVE, now 250 with replay 1 gives REPLAY, now 200
     * gives ON_TV. A null program_isAdult counts as not adult.
     */
    public static void openTitleCardFromValues(BaseMenuActivity activity, String action, ContentValues values) {
        Integer isAdult = values.getAsInteger("program_isAdult");
        TitleCardArguments.Builder builder = new TitleCardArguments.Builder()
            .setIdAsString(values.getAsString("id_as_string"))
            .setAdult(isAdult != null && isAdult == 1);
        Type type = Type.ON_TV;
        if (values.containsKey("_id")) {
            // Despite its name, this holds the current server time. The program's own end time is
            // stopTime.
            Long endTime = ServerTimeUtils.getServerTime();
            Long startTime = values.getAsLong("startTime");
            Long stopTime = values.getAsLong("endTime");
            Integer isDrateRen = values.getAsInteger("drateRenAvailable");
            if (startTime != null && stopTime != null && startTime < endTime && stopTime > endTime) {
                type = Type.LIVE;
            } else if (stopTime != null && stopTime < endTime && isDrateRen != null && isDrateRen == 1) {
                type = Type.REPLAY;
            }
        } else {
            if ("replay".equals(action)) {
                type = Type.REPLAY;
            }
            // Without "_id" the arguments are marked empty, and only the action can turn ON_TV
            // into REPLAY.
            builder.setEmpty(true);
        }
        showTitleCard(activity, action, builder.build(), type);
    }

    public static void openMenuItem(String segment, MenuFragment$OnItemMenuClickListener menuClickListener) {
        selectMenuItem(segment, menuClickListener);
    }

    /**
     * Returns false for a null intent, an intent relaunched from recent tasks, an intent without
     * data, or any scheme other than "hgo". The comparison is case-sensitive.
     */
    public static boolean hasDeepLinking(Intent intent) {
        if (intent == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return false;
        }
        Uri data = intent.getData();
        if (data != null) {
            String scheme = data.getScheme();
            return "hgo".equals(scheme);
        }
        return false;
    }

    /**
     * Copies only the URI, not flags or extras, and does nothing when intentForAction is null.
     */
    public static void proceedDeepLinking(Intent intentForAction, Intent deepLinkingIntent) {
        if (hasDeepLinking(deepLinkingIntent)) {
            if (intentForAction != null) {
                intentForAction.setData(deepLinkingIntent.getData());
            }
        }
    }

    public static void handleDeepLinking(BaseMenuActivity activity, Intent intent) {
        Uri uri = intent.getData();
        List<String> pathSegments = uri.getPathSegments();
        activity.closeMenu();
        if (pathSegments == null || pathSegments.isEmpty()) {
            showErrorDialog(activity, R.string.deepLinkErrorWrongUri);
            return;
        }
        String segment = pathSegments.get(0);
        if (!PathSegmentValidator.isValidPath(segment)) {
            showErrorDialog(activity, R.string.deepLinkErrorWrongUri);
            return;
        }
        int size = pathSegments.size();
        if (size == 1) {
            selectMenuItem(segment, activity);
            return;
        }
        if (size >= 2) {
            // The host is checked only for links with two or more segments.
            if (!HostValidator.isValidHost(uri.getHost())) {
                showErrorDialog(activity, R.string.deepLinkErrorWrongEnvironment);
                return;
            }
            String section = pathSegments.get(1);

            if ("group".equals(section) &&
                ("myprime".equals(segment)
                    || "ondemand".equals(segment)
                    || "catchup".equals(segment))) {
                // Example: /ondemand/group/G1/item/I9 gives group G1 and item I9.
                // /ondemand/group/G1 gives item null, and /ondemand/group/G1/x/I9 also gives item
                // null, because segment 3 must be "item".
                String groupId = size > 2 ? pathSegments.get(2) : null;
                String itemId = size >= 5 && "item".equals(pathSegments.get(3)) ? pathSegments.get(4) : null;
                TitleCardArguments arguments = new TitleCardArguments.Builder()
                    .setIdAsString(groupId)
                    .setItemId(itemId)
                    .build();
                Type type = null;
                if ("myprime".equals(segment)) {
                    type = Type.MY_PRIME;
                } else if ("ondemand".equals(segment)) {
                    type = Type.ON_DEMAND;
                } else if ("catchup".equals(segment)) {
                    type = Type.MISSED;
                }
                if (type != null) {
                    showTitleCard(activity, segment, arguments, type);
                }
            } else if ("station".equals(section)
                        && "watchtv".equals(segment)) {
                        // Ids sit at segments 2, 4 and 6, and segments 3 and 5 are not read. For
                        // example, /watchtv/station/S1/program/P2/series/X3 gives S1, P2 and X3.
                        String stationId = size >= 3 ? pathSegments.get(2) : null;
                        String programId = size >= 5 ? pathSegments.get(4) : null;
                        String seriesId = size >= 7 ? pathSegments.get(6) : null;
                        loadStationContent(activity, segment, stationId, programId, seriesId);
                    }
                    else if ("program".equals(section)
                        && "replay".equals(segment)) {
                        // Replay links have no station part. For example,
                        // /replay/program/P2/series/X3 gives program P2 and series X3.
                        String stationId = null;
                        String programId = size >= 3 ? pathSegments.get(2) : null;
                        String seriesId = size >= 5 ? pathSegments.get(4) : null;
                        loadStationContent(activity, segment, stationId,
                            programId, seriesId);
                    } else {
                        // Any other section or segment pair, such as /tvguide/group, is reported
                        // as a wrong URI.
                        showErrorDialog(activity, R.string.deepLinkErrorWrongUri);
            }
        }
    }

    /**
     * The dialog's button does not control navigation. The fallback menu item is selected right
     * after the dialog is shown.
     */
    private static void showErrorDialog(BaseMenuActivity activity, int errorMessage) {
        CustomAlertDialog errorDialog = new CustomAlertDialog(activity);
        errorDialog.setTitle(R.string.error);
        errorDialog.setMessage(errorMessage);
        errorDialog.setPositiveButton(R.string.dialogOk, new ErrorDialogPositiveListener(errorDialog));
        errorDialog.show();
        String segment;
        if (VersionUtils.isHomeEnabled()) {
            segment = "home";
        } else {
            segment = "watchtv";
        }
        selectMenuItem(segment, activity);
    }

    /**
     * Any string not listed here falls back to HOME when home is enabled, otherwise to WATCH_TV.
     */
    private static void selectMenuItem(String segment, MenuFragment$OnItemMenuClickListener menuClickListener) {
        MenuFragment$MenuItem menuItem;
        if ("home".equals(segment)) {
            menuItem = MenuFragment$MenuItem.HOME;
        } else if ("watchtv".equals(segment)) {
            menuItem = MenuFragment$MenuItem.WATCH_TV;
        } else if ("tvguide".equals(segment)) {
            menuItem = MenuFragment$MenuItem.TV_GUIDE;
        } else if ("replay".equals(segment)) {
            menuItem = MenuFragment$MenuItem.REPLAY_TV;
        } else if ("myprime".equals(segment)) {
            menuItem = MenuFragment$MenuItem.MY_PRIME;
        } else if ("catchup".equals(segment)) {
            menuItem = MenuFragment$MenuItem.MISSED;
        } else if ("ondemand".equals(segment)) {
            menuItem = MenuFragment$MenuItem.ON_DEMAND;
        } else if ("myvideos".equals(segment)) {
            menuItem = MenuFragment$MenuItem.MY_VIDEOS;
        } else {
            if (VersionUtils.isHomeEnabled()) {
                menuItem = MenuFragment$MenuItem.HOME;
            } else {
                menuItem = MenuFragment$MenuItem.WATCH_TV;
            }
        }
        menuClickListener.onItemMenuClick(menuItem);
    }

    private static void loadStationContent(BaseMenuActivity activity, final String segment,
                                           final String stationId, final String programId,
                                           final String seriesId) {
        // A new thread is started for each call. The loader takes its arguments in a different
        // order from this method's parameters.
        new Thread(new StationContentLoader(stationId, activity, seriesId, programId, segment)).start();
    }

    private static void showTitleCard(BaseMenuActivity activity, String action, TitleCardArguments arguments, Type type) {
        // The action string goes to the transaction injection together with the activity.
        activity.showTitleCard(arguments, type, false, new TitleCardTransactionInjection(action, activity));
    }
}
