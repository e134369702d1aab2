package com.briridor.virtuososdk.client;

import android.os.Bundle;

/**
 * The download settings the app can read and change. Setters return this settings object;
 * changes are kept pending until I() saves them. Sizes are in bytes unless noted.
 *
 * getCellularDataQuota and isAuthorizationErrorEnabled are long names some callers use; they
 * hand on to D and D0.
 */
public interface ISettings
{
	/** Reloads the values from storage. */
	ISettings Z();

	/** Saves the pending changes. */
	ISettings I();

	/** Storage the downloads may use at most. */
	long h0();
	ISettings i0(long bytes);

	/** Free space to leave on the device. */
	long L0();
	ISettings o(long bytes);

	/** Battery level below which downloads pause, in percent. */
	int r0();
	ISettings m0(float fraction);

	/** Cellular data quota, in megabytes. */
	long D();
	ISettings a(long megabytes);

	/** When the cellular quota period started. */
	long a0();

	/** Restarts the cellular quota period now. */
	ISettings w();

	/** Download destination folder; v0 tells whether one was set. */
	String r();
	boolean v0();

	/** Progress updates: every so many milliseconds, percent, and per segment. */
	long G0();
	ISettings H(long milliseconds);
	int d0();
	ISettings G(int percent);
	ISettings g0(int perSegment);

	/** HTTP headers added to every download request. */
	Bundle E0();

	/** HTTP connection and socket timeouts, in milliseconds. */
	int q();
	int x();

	/** Download throttle. */
	int p();

	/** Segment errors allowed before an asset fails, and the HTTP code that counts as one. */
	int w0();
	ISettings B(int max);
	int W();

	/** Whether a permission request is always made before downloading. */
	boolean A();
	ISettings F(boolean always);

	/** Whether the notification is removed on pause. */
	boolean g();
	ISettings k(boolean remove);

	/** Concurrent download connections. */
	int X();
	ISettings N(int connections);

	/** Audio codecs to download. */
	String[] i();

	/** Subscriptions: whether items may be deleted automatically, and how many are kept. */
	boolean z0();
	int x0();

	/** Whether an HTTP 401 answer is treated as an external lock. */
	boolean D0();

	/** Whether DRM licences are renewed automatically. */
	boolean E();

	/** Whether DRM refresh runs in QA mode. */
	boolean t();

	/** Whether an asset fails when its DRM licence can't be had. */
	boolean l0();

	/** Segments downloaded first for fast play. */
	int z();

	MimeTypeSettings K();

	LanguageSettings Q();

	default long getCellularDataQuota() { return D(); }

	default boolean isAuthorizationErrorEnabled() { return D0(); }
}
