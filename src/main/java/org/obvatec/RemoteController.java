package org.obvatec;

import org.obvatec.jni.JNIReference;

/**
 * A remote-control session with one set-top box, held by the native "obvatec" library.
 * State 1 means connected.
 */
public class RemoteController extends JNIReference
{
	public static final int STATE_CONNECTED = 1;

	public RemoteController(String address) throws JNIReferenceException
	{
		super(nativeCreate(address));
	}

	/** Starts connecting to the box; see getState for the outcome. */
	public void connect()
	{
		if (isValidReference())
			nativeConnect(getReferencePointer());
	}

	/** The session state; 0 once the session is released. */
	public int getState()
	{
		return isValidReference() ? nativeGetState(getReferencePointer()) : 0;
	}

	/** Sends one key press and release. */
	public void toggleKey(int key)
	{
		if (isValidReference())
			nativeToggleKey(getReferencePointer(), key);
	}

	private static native long nativeCreate(String address);
	private static native void nativeConnect(long pointer);
	private static native int nativeGetState(long pointer);
	private static native void nativeToggleKey(long pointer, int key);
}
