/*
 * Value pair of a remote view id and an app widget id, with equality, hash and text form built
 * from both ints.
 */
package app.image2;

public final class RemoteViewsResource {
	public int appWidgetId;
	public int remoteViewId;

	// Bit 1 of defaults resets remoteViewId, bit 2 resets appWidgetId.
	public RemoteViewsResource(int remoteViewId, int appWidgetId, int defaults) {
		super();
		if ((defaults & 1) != 0) {
			remoteViewId = 0;
		}

		if ((defaults & 2) != 0) {
			appWidgetId = 0;
		}

		this.remoteViewId = remoteViewId;
		this.appWidgetId = appWidgetId;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof RemoteViewsResource)) {
			return false;
		} else {
			RemoteViewsResource resource = (RemoteViewsResource)other;
			if (remoteViewId != resource.remoteViewId) {
				return false;
			} else {
				return appWidgetId == resource.appWidgetId;
			}
		}
	}

	@Override
	public final int hashCode() {
		// e.g. remoteViewId 2 and appWidgetId 5 hash to 2 * 31 + 5 = 67.
		return remoteViewId * 31 + appWidgetId;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RemoteViewsResource(remoteViewId=");
		builder.append(remoteViewId);
		builder.append(", appWidgetId=");
		builder.append(appWidgetId);
		builder.append(')');
		return builder.toString();
	}

	public RemoteViewsResource() {
		// Mask 3 resets both ids, giving the same result as passing two zeros.
		this(0, 0, 3);
	}
}
