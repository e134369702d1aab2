/*
 * Holds the shared pieces of a recording action: the host activity, a notification controller, and
 * three button controllers that are assigned after construction. The CompanionController is
 * injected through Koin as a Lazy, so it is resolved on first getValue rather than in the
 * constructor.
 */
package app.listings.actions;

import app.companion.model.CompanionController;
import app.fragment.ops.HostActivity;
import app.notifications.overlay.NotificationController;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;
import ui.button.AbstractButtonController;

public class RecordingComponents {
	public AbstractButtonController headerView;
	public AbstractButtonController primaryView;
	public AbstractButtonController secondaryView;
	public final Lazy<CompanionController> eventApi;
	public final NotificationController notificationManager;
	public final HostActivity activity;

	public RecordingComponents(HostActivity activity, NotificationController notificationManager) {
		this.eventApi = KoinJavaComponent.inject(CompanionController.class);
		this.activity = activity;
		this.notificationManager = notificationManager;
	}
}
