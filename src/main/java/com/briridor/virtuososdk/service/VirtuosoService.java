package com.briridor.virtuososdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.utility.CommonUtil;

import app.backplane2.RegistrationRequest;

/**
 * The SDK's download service. Broadcasts meant for the service arrive through
 * ServiceMessageReceiver and are dispatched by the shared messageHandler to the handlers
 * registered with it.
 *
 * This holds the service's broadcast entry and its backplane registration only: the download
 * engine, its observers and the client binder are not part of it, so binding returns no binder.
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
			BackplaneHandler.registerWith(context);
			messageHandler.onReceive(context, intent, goAsync());
		}
	}

	/**
	 * The client's startup request registers the device with the backplane and its deregister
	 * request removes it (RegistrationRequest, whose answer comes back as
	 * BACKPLANE_REGISTRATION_COMPLETE or BACKPLANE_UNREGISTRATION_COMPLETE). A request that succeeded
	 * sets the backplane state to registered (1) or unregistered (4); either outcome goes to the
	 * client as DEVICE_REGISTRATION or ACTION_BACKPLANE_DEVICE_UNREGISTERED with its callback type,
	 * did_fail and failure code.
	 */
	static final class BackplaneHandler extends BroadcastReceiverMessageHandler.BaseBroadcastHandler
	{
		private static BackplaneHandler registered;

		private final String prefix;

		private BackplaneHandler(Context context, String prefix)
		{
			super(context, ServiceMessageReceiver.class,
					new Intent(prefix + "virtuoso.intent.action.BACKPLANE_STARTUP_REQUEST"),
					new Intent(prefix + "virtuoso.intent.action.BACKPLANE_DEREGISTER_REQUEST"),
					new Intent(CommonUtil.d().packageName + ".virtuoso.intent.action.BACKPLANE_REGISTRATION_COMPLETE"),
					new Intent(CommonUtil.d().packageName + ".virtuoso.intent.action.BACKPLANE_UNREGISTRATION_COMPLETE"));
			this.prefix = prefix;
		}

		static synchronized void registerWith(Context context)
		{
			if (registered == null)
			{
				registered = new BackplaneHandler(context, CommonUtil.getApplicationKey(context) + ".");
				messageHandler.registerMessageHandler(registered);
			}
		}

		@Override
		public void handleMessage(Context context, Intent intent)
		{
			Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
			String action = intent.getAction();
			if (action.endsWith(".BACKPLANE_STARTUP_REQUEST") || action.endsWith(".BACKPLANE_DEREGISTER_REQUEST"))
			{
				new RegistrationRequest(action.endsWith(".BACKPLANE_STARTUP_REQUEST"), false).postForJson(context, extras);
				return;
			}
			boolean registered = action.endsWith(".BACKPLANE_REGISTRATION_COMPLETE");
			if (!extras.getBoolean("did_fail"))
			{
				CommonUtil.getSettingsHelper().backplaneSettings.t0(registered ? 1 : 4).I();
			}
			CommonUtil.a.I(prefix + (registered ? "virtuoso.intent.action.DEVICE_REGISTRATION"
					: "virtuoso.intent.action.ACTION_BACKPLANE_DEVICE_UNREGISTERED"), extras,
					VirtuosoContentBox.ClientMessageReceiver.class);
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
