package com.briridor.virtuososdk.client;

/**
 * The observer kinds a client registers to hear from the download engine.
 *
 * The engine calls the long names. App observers implement short names instead; each long
 * name hands on to its short name, and every method does nothing unless overridden:
 * engine - downloadEngineStatusDidChange B, assetDeleted D, assetExpired g,
 * assetLicenseRetrieved V, settingsChanged S, settingsError L, backplaneSettingsChanged f,
 * engineDidNotStart F; queue - downloadCompleted C, downloadStarted I, downloadFailed a,
 * downloadUpdated e, manifestParseFailed h, queueUpdated b.
 */
public final class Observers
{
	private Observers() {}

	/** Any observer the engine accepts. */
	public interface IObserver
	{
	}

	public interface IEngineObserver extends IObserver
	{
		default void downloadEngineStatusDidChange(int status) { B(status); }
		default void assetDeleted(String uuid, String assetId) { D(uuid, assetId); }
		default void assetExpired(IIdentifier asset) { g(asset); }
		default void assetLicenseRetrieved(IIdentifier asset, boolean failed) { V(asset, failed); }
		default void settingsChanged(int flags) { S(flags); }
		default void settingsError(int flags) { L(flags); }
		default void backplaneSettingsChanged(int flags) { f(flags); }
		default void engineDidNotStart(String reason) { F(reason); }

		default void B(int status) {}
		default void D(String uuid, String assetId) {}
		default void g(IIdentifier asset) {}
		default void V(IIdentifier asset, boolean failed) {}
		default void S(int flags) {}
		default void L(int flags) {}
		default void f(int flags) {}
		default void F(String reason) {}
	}

	public interface IQueueObserver extends IObserver
	{
		default void downloadCompleted(IIdentifier asset) { C(asset); }
		default void downloadStarted(IIdentifier asset) { I(asset); }
		default void downloadFailed(IIdentifier asset) { a(asset); }
		default void downloadUpdated(IIdentifier asset) { e(asset); }
		default void manifestParseFailed(String url) { h(url); }
		default void queueUpdated() { b(); }

		default void C(IIdentifier asset) {}
		default void I(IIdentifier asset) {}
		default void a(IIdentifier asset) {}
		default void e(IIdentifier asset) {}
		default void h(String url) {}
		default void b() {}
	}

	/**
	 * Told when a backplane request completes; result 0 is success.
	 */
	public interface IBackplaneObserver extends IObserver
	{
		default void requestComplete(int requestType, int result, String error)
		{
			onBackplaneEvent(requestType, result, error);
		}

		void onBackplaneEvent(int requestType, int result, String error);
	}

	public interface ISubscriptionObserver extends IObserver
	{
		void subscribeComplete(int result, String uuid);

		void unsubscribeComplete(int result, String uuid);

		void subscriptionsReceived(int result, String[] uuids);
	}
}
