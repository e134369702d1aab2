/*
 * Extends ConvivaVideoAnalytics so ExoPlayer instances are reported through an
 * ExoPlayerConvivaAdapter built here, while other player types keep the superclass handling.
 */
package app.analytics.conviva;

import android.content.Context;

import app.conviva2.ExoPlayerConvivaAdapter;

import com.google.android.exoplayer2.ExoPlayer;

import app.kotlin.internal.j;

import com.conviva.api.Client;
import com.conviva.api.SystemFactory;
import com.conviva.internal.ModuleInterface;
import com.conviva.sdk.ConvivaVideoAnalytics;

import java.util.Arrays;
import java.util.Map;

public final class PlayerAwareAnalytics extends ConvivaVideoAnalytics {

	public PlayerAwareAnalytics(Context context, Client client, SystemFactory factory) {
		super(context, client, factory);
	}

	/**
	 * Does nothing until the client is initialized. An ExoPlayer gets a fresh
	 * ExoPlayerConvivaAdapter; other players go to the superclass.
	 */
	@SafeVarargs
	@Override
	public final void setPlayer(Object player, Map<String, ? extends Object>... info) {
		j.C(info, "info");
		Client mClient = this.mClient;
		if (mClient == null || !mClient.isInitialized()) {
			return;
		}
		if (player instanceof ExoPlayer) {
			ModuleInterface mModuleInterface = this.mModuleInterface;
			if (mModuleInterface != null) {
				// The previous module is released and cleared before a new adapter is built, so
				// mModuleInterface only ever holds the adapter for the latest player.
				mModuleInterface.releaseModule();
				this.mModuleInterface = null;
			}
			this.mModuleInterface = new ExoPlayerConvivaAdapter((ExoPlayer) player, this);
			return;
		}
		// A copy of the varargs array is handed to the superclass rather than the caller's array.
		super.setPlayer(player, Arrays.copyOf(info, info.length));
	}
}
