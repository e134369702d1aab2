package com.briridor.virtuososdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's download service. Broadcasts meant for the service arrive through
 * ServiceMessageReceiver and are dispatched by the shared messageHandler to the handlers
 * registered with it.
 *
 * This holds the service's broadcast entry only: the download engine, its observers and the
 * client binder are not part of it, so binding returns no binder.
 */
public class VirtuosoService extends Service
{
	public static final BroadcastReceiverMessageHandler messageHandler = new BroadcastReceiverMessageHandler();

	/**
	 * Manifest receiver for broadcasts to the service; forwards every non-null intent to the
	 * shared messageHandler, keeping the broadcast alive until the handlers finish.
	 */
	public static final class ServiceMessageReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent == null)
				return;
			messageHandler.onReceive(context, intent, goAsync());
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
