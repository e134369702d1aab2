/*
 * Rebuilds the menu whenever one of four action-status URIs changes. It refreshes permissions and
 * then runs the downloads task for a logged-in user or the generic task otherwise, and sends the
 * result or the error to subscribers.
 */
package menu;

import android.content.Context;
import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.util.ActionStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.observer.UriObservable;
import app.permission3.PermissionsRefresher;

public class MenuLoader extends UriObservable<MenuModel> {

    public final ff0.c_2<PermissionsRefresher> refreshService = lh0.b_2.B(PermissionsRefresher.class, null, null, 6);
    public final Context context;
    public final Map<String, Integer> pageIdsByIcon;
    public final LoginChecker loginChecker;

    public MenuLoader(Context context, Map<String, Integer> pageFeedIdByIcon, LoginChecker handler) {
        this.context = context;
        this.loginChecker = handler;
        this.pageIdsByIcon = new HashMap<>(pageFeedIdByIcon);
    }

    @Override
    public List<Uri> getUris() {
        return Arrays.asList(Uri.withAppendedPath(ActionStatus.URI, "LOGIN_STATUS_CHANGED"),
                Uri.withAppendedPath(ActionStatus.URI, "BACK_OFFICE_CHANGED"),
                Uri.withAppendedPath(ActionStatus.URI, "ON_LOCALE_CHANGED"),
                Uri.withAppendedPath(ActionStatus.URI, "ANONYMOUS_PERMISSION_CHANGED"));
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        try {
            // Errors thrown while building the menu go to the subscribers instead of escaping the
            // observer callback.
            sendResultToSubscribers(execute());
        } catch (Exception exception) {
            sendErrorToSubscribers(exception);
        }
    }

    @Override
    public MenuModel executeChecked() throws Exception {
        // Permissions are refreshed first, so the task that follows filters pages with the current
        // permissions.
        refreshService.getValue().updatePermissions();
        return loginChecker.isLoggedIn() ? new DownloadsMenuTask(pageIdsByIcon).execute()
                : new GenericMenuTask(context, lazyDependency.getValue(), pageIdsByIcon).execute();
    }
}
