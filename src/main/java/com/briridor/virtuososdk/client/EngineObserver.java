package com.briridor.virtuososdk.client;

/**
 * A base engine observer: override only the callbacks wanted. An asset expiry reaches
 * onIdentifierChanged unless g is overridden.
 */
public class EngineObserver implements Observers.IEngineObserver
{
	@Override
	public void g(IIdentifier asset)
	{
		onIdentifierChanged(asset);
	}

	public void onIdentifierChanged(IIdentifier asset)
	{
	}
}
