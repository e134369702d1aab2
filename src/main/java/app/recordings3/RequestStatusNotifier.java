/*
 * Runnable that tells every registered callback that the remote status of one or more events
 * changed, passing the captured enabled flag. Which event ids are reported depends on the request
 * type. An offline request reports its own event id, and an online multi-edit request reports each
 * action detail's event id. Any other online request reports only its first detail's id, or
 * nothing if it has no details. A request of any other type notifies no one.
 */
package app.recordings3;

import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrBaseActionDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionRequest;
import kotlin.jvm.internal.Intrinsics;
import recording2.LdvrActionController;

import java.util.Iterator;

public final class RequestStatusNotifier implements Runnable {
    public final LdvrActionRequest request;
    public final LdvrActionManager owner;
    public final boolean enabled;

    public RequestStatusNotifier(LdvrActionRequest request, LdvrActionManager owner, boolean enabled) {
        this.request = request;
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        LdvrActionRequest $request = this.request;
        LdvrActionManager manager = this.owner;
        boolean $enabled = this.enabled;
        Intrinsics.checkNotNullParameter($request, "$request");
        Intrinsics.checkNotNullParameter(manager, "this$0");
        if ($request instanceof LdvrOfflineActionRequest) {
            Iterator iterator = manager.listeners.iterator();
            while (iterator.hasNext()) {
                ((LdvrActionController.ActionCallback)iterator.next()).onRemoteStatusChanged(((LdvrOfflineActionRequest)$request).getEventId(), $enabled);
            }
        } else if ($request instanceof LdvrOnlineActionRequest) {
            if (((LdvrOnlineActionRequest)$request).isMultiEditAction()) {
                // every edited event is reported
                Iterator detailsIterator = ((LdvrOnlineActionRequest)$request).getActionDetails().iterator();

                while (detailsIterator.hasNext()) {
                    // The outer loop runs over details; for example, with two details and three
                    // listeners, each listener gets two calls, six in total.
                    LdvrBaseActionDetails details = (LdvrActionDetails) detailsIterator.next();
                    Iterator listenerIterator = manager.listeners.iterator();

                    while (listenerIterator.hasNext()) {
                        ((LdvrActionController.ActionCallback)listenerIterator.next()).onRemoteStatusChanged(details.getEventId(), $enabled);
                    }
                }
            } else if (!((LdvrOnlineActionRequest)$request).getActionDetails().isEmpty()) {
                Iterator iterator = manager.listeners.iterator();

                while (iterator.hasNext()) {
                    ((LdvrActionController.ActionCallback)iterator.next()).onRemoteStatusChanged(((LdvrOnlineActionRequest)$request).getActionDetails().get(0).getEventId(), $enabled);
                }
            }
        }
    }
}
