package com.briridor.virtuososdk.client;

import android.content.Context;

import com.briridor.virtuososdk.interfaces.toolkit.ServiceImpl;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;

import app.cookie.ClockSync;

/**
 * The app's entry to the download SDK: the assets, the backplane, the service connection and
 * observer registration.
 *
 * Short names some callers use: V(observer) adds and S(observer) removes an observer, C() and
 * B() start and stop listening (call them as the app comes to and leaves the foreground),
 * I() is getService() and Z() the SDK clock in seconds.
 */
public class Virtuoso
{
	/** The SDK hub this client talks through. */
	public final VirtuosoContentBox V;

	private final Context context;
	private IService service;

	public Virtuoso(Context context)
	{
		this.context = context.getApplicationContext();
		V = new VirtuosoContentBox(context);
	}

	public IAssetManager getAssetManager()
	{
		return V.assetQueue;
	}

	public IBackplane getBackplane()
	{
		return V.sdkManager;
	}

	/** The connection to the download service, made once per instance. */
	public synchronized IService getService()
	{
		if (service == null)
			service = new ServiceImpl(context);
		return service;
	}

	public IService I()
	{
		return getService();
	}

	/** Adds the observer to each kind of observer it is. */
	public void addObserver(Observers.IObserver observer)
	{
		if (observer instanceof Observers.IEngineObserver)
			synchronized (V.engineLock) { V.engineObservers.add((Observers.IEngineObserver) observer); }
		if (observer instanceof Observers.IQueueObserver)
			synchronized (V.queueLock) { V.queueObservers.add((Observers.IQueueObserver) observer); }
		if (observer instanceof Observers.IBackplaneObserver)
			synchronized (V.backplaneLock) { V.backplaneObservers.add((Observers.IBackplaneObserver) observer); }
		if (observer instanceof Observers.ISubscriptionObserver)
			synchronized (V.subscriptionLock) { V.subscriptionObservers.add((Observers.ISubscriptionObserver) observer); }
	}

	public void removeObserver(Observers.IObserver observer)
	{
		synchronized (V.engineLock) { V.engineObservers.remove(observer); }
		synchronized (V.queueLock) { V.queueObservers.remove(observer); }
		synchronized (V.backplaneLock) { V.backplaneObservers.remove(observer); }
		synchronized (V.subscriptionLock) { V.subscriptionObservers.remove(observer); }
	}

	public void V(Observers.IObserver observer)
	{
		addObserver(observer);
	}

	public void S(Observers.IObserver observer)
	{
		removeObserver(observer);
	}

	/** Starts handing SDK broadcasts and queue changes to the observers. */
	public void C()
	{
		VirtuosoContentBox.messageHandler.registerMessageHandler(V.messageReceivedHandler);
		V.queueObserver.register();
	}

	/** Stops handing SDK broadcasts and queue changes to the observers. */
	public void B()
	{
		V.queueObserver.unregister();
		VirtuosoContentBox.messageHandler.unregisterMessageHandler(V.messageReceivedHandler);
	}

	/** The SDK's trusted time, in seconds. */
	public long Z()
	{
		return ClockSync.getInstance().getCurrentTimeSeconds();
	}
}
