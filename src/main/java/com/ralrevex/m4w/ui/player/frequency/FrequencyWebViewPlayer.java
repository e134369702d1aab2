/*
 * Hosts a WebView that loads a bundled HTML page and drives it by posting JavaScript snippets to
 * the main thread. The first loadVideo builds and configures the WebView and loads the page. Later
 * calls, when the initialized flag is set, send the video arguments to the page's player. Play,
 * pause, seek and session calls become script strings through executeScript, which drops them once
 * the WebView is absent or destroyed. The playing, currentTime, duration and prepared fields are a
 * local cache read by the getters. destroy detaches and frees the WebView, and a later play
 * rebuilds it through restart at the last position.
 */
package com.ralrevex.m4w.ui.player.frequency;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.ralrevex.m4w.core.UserAgent;
import com.ralrevex.m4w.ui.player.IPlayVideoModel;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Public interface for Frequency HTML5 player.
 * 
 * This class encapsulates internal mechanics of Web-Component based player and
 * runs it from one simple WebView object.
 * 
 */
public class FrequencyWebViewPlayer extends FrameLayout {
	private final Context context;
	/**
	 * Null until the first loadVideo, and set back to null by destroy on newer API levels;
	 * executeScript and getDuration check it before use.
	 */
	protected WebView mWebView;
	IPlayVideoModel videoModel;
	boolean pageLoaded;
	boolean playing;
	int currentTime;
	int duration;
	boolean seeking;
	FrequencyPlayerEventListener eventListener;
	String baseUrl;
	String sessionId;
	String sessionToken;
	boolean videoLoaded;
	boolean destroyed = false;
	boolean prepared = false;
	/**
	 * Bound to the main looper so that posted scripts and queries touch the WebView on the UI
	 * thread, whichever thread made the call.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	boolean initialized = false;

	public FrequencyWebViewPlayer(Context context) {
		super(context);

		this.context = context;
	}

	/**
	 * Sends the page's StartPlayer call with the three values as string literals; like every
	 * script here it is queued, so it is lost if the WebView does not exist yet or was destroyed.
	 */
	public void initWebPlayerWithSession(String sessionId, String sessionToken,
                                         String baseUrl) {
		// Quote the arguments so they cannot break out of the JavaScript string literals
		String playerInitializationScript = "StartPlayer(" + JSONObject.quote(sessionId) + ","
				+ JSONObject.quote(sessionToken) + "," + JSONObject.quote(baseUrl) + ");";

		executeScript(playerInitializationScript);
	}

	/**
	 * Returns without running anything when there is no WebView or the player is destroyed;
	 * otherwise the script runs later from the handler, not before this method returns.
	 */
	private void executeScript(String javascript) {
		if (mWebView == null || destroyed) {
			return;
		}

		JavascriptExecutor task = new JavascriptExecutor(this, javascript);
		handler.post(task);
	}

	/**
	 * Always stores the model, sets playing and clears videoLoaded; it then builds the WebView if
	 * there is none, or sends the video to the page if initialized is set, and otherwise does
	 * nothing more.
	 */
	public void loadVideo(IPlayVideoModel videoInfo) {
		videoModel = videoInfo;
		playing = true;

		videoLoaded = false;

		if (mWebView == null) {
			// Set before the CookieManager.getInstance call below, because the platform ignores
			// this setting after other cookie manager methods have been used.
			CookieManager.setAcceptFileSchemeCookies(true);

			mWebView = new WebView(context);
			mWebView.setFocusableInTouchMode(false);
			mWebView.setClickable(false);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.setVerticalScrollBarEnabled(false);
			mWebView.setHorizontalScrollBarEnabled(false);
			mWebView.getSettings().setSavePassword(false);
			mWebView.getSettings().setSaveFormData(false);
			mWebView.getSettings().setDatabaseEnabled(true);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setUserAgentString(UserAgent.sUserAgent);
			mWebView.getSettings().setAppCacheEnabled(false);
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			// The page's scripts reach this player through the object named JavaInterface.
			JavascriptBridge bridge = new JavascriptBridge(this);
			mWebView.addJavascriptInterface(bridge, "JavaInterface");

			mWebView.setBackgroundColor(Color.BLACK);

			// Remote debugging of the page is turned on only when the app is built debuggable.
			if (Build.VERSION.SDK_INT >= 19) {
				WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags
						& ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}

			// The page is served from a file URL; these let its scripts load other file URLs and
			// send requests to any origin.
			if (Build.VERSION.SDK_INT >= 16) {
				mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
				mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
			}

			// Lets the page start media without a tap, which the autoplay argument relies on.
			if (Build.VERSION.SDK_INT >= 17) {
				mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
			}

			mWebView.setWebChromeClient(new FrequencyWebChromeClient(this));
			mWebView.setWebViewClient(new FrequencyWebViewClient(this));
			mWebView.setOnTouchListener(new FrequencyTouchListener(this));

			// Appends the package name and numeric versionCode, e.g. "<agent> com.example.app/42";
			// if the package lookup fails, the agent set earlier is kept and the error is only
			// logged.
			String userAgent = mWebView.getSettings().getUserAgentString();

			try {
				final String versionName = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0).versionCode
						+ "";
				userAgent = userAgent + " " + context.getPackageName() + "/"
						+ versionName;
				mWebView.getSettings().setUserAgentString(userAgent);
			} catch (Exception e) {
				Log.e(WEBVIEW_TAG, "Failed getting client user agent", e);
			}

			mWebView.loadUrl("file:///android_asset/www/index.html");

			CookieManager.getInstance().setAcceptCookie(true);

			this.addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));

			// Cleared so that executeScript works again when the WebView is rebuilt after a
			// destroy.
			destroyed = false;
		} else if (initialized) {
			// Produces, for example, {"media_url":"…","autoplay":"true","video_id":…}; autoplay is
			// sent as the string "true", not a boolean.
			HashMap<String, Object> args = new HashMap<String, Object>();
			args.put("media_url", videoInfo.getMediaUrl());
			args.put("autoplay", "true");
			args.put("video_id", videoInfo.getVideoId());
			args.put("source", videoInfo.getSource());
			args.put("source_id", videoInfo.getSourceId());
			args.put("ad_cue_points", videoInfo.getAdCuePoints());

			int startPosition = videoInfo.getStartPosition();
			// A zero or negative start position is left out, so the page uses its own default.
			if (startPosition > 0) {
				args.put("startPosition", startPosition);
			}

			JSONObject playerArguments = new JSONObject(args);

			String playbackInitializationScript = "window.player.loadVideo("
					+ playerArguments.toString() + ");";

			executeScript(playbackInitializationScript);

			// The listener is told at once, before the posted script has run.
			notifyVideoLoading();
		}

	}

	private static final String WEBVIEW_TAG = "Frequency/WebViewPlayer";

	/**
	 * Requires setEventListener to have been called, otherwise the listener call throws
	 * NullPointerException.
	 */
	final void notifyVideoLoading() {
		Log.d(WEBVIEW_TAG, "local event: onVideoIsLoading");
		eventListener.onVideoIsLoading();
	}

	/**
	 * Needs a non-empty media URL; it stores the current time divided by 1000 as the start
	 * position, e.g. 65400 becomes 65, and reloads the video.
	 */
	public void restart() {
		if (videoModel != null && videoModel.getMediaUrl() != null
				&& !videoModel.getMediaUrl().isEmpty()) {
			videoModel.setStartPosition(getCurrentTime() / 1000);
			loadVideo(videoModel);
		} else {
			Log.e(WEBVIEW_TAG, "Can't restart playback without media url");
		}
	}

	/**
	 * After destroy, a plain script call would be dropped by executeScript, so the video is
	 * reloaded through restart instead.
	 */
	public void play() {
		if (destroyed) {
			restart();
		} else {
			executeScript("window.player.play();");
			playing = true;
		}
	}

	public void pause() {
		executeScript("window.player.pause();");
		playing = false;
	}

	/**
	 * Clamps time into the range 0 to duration, e.g. 150 with duration 120 becomes 120 and -5
	 * becomes 0; while duration is still 0, every seek clamps to 0. currentTime keeps the
	 * truncated int, while the script receives the float text such as "120.0".
	 */
	public void seekTo(float time) {
		if (time < 0) {
			time = 0;
		} else if (time > duration) {
			time = duration;
		}

		currentTime = (int) time;

		seeking = true;

		executeScript("window.player.seekTo(" + time + ");");
	}

	public void setEventListener(FrequencyPlayerEventListener eventListener) {
		this.eventListener = eventListener;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * The values are always stored, but they are sent to the page only when prepared is set, as
	 * JSON serialized by Gson from a SessionPayload.
	 */
	public void setSession(String sessionId, String sessionToken) {
		this.sessionId = sessionId;
		this.sessionToken = sessionToken;

		if (this.isPrepared()) {
			SessionPayload sessionPayload = new SessionPayload(this, sessionId,
					sessionToken);
			String json = new Gson().toJson(sessionPayload);

			executeScript("window.player.setSession(" + json + ");");
		}
	}

	/**
	 * A positive cached duration is returned directly; otherwise a query is posted to the page and
	 * the cached value, still 0 or less, is returned without waiting for it.
	 */
	public int getDuration() {
		if (duration > 0) {
			return duration;
		} else {
			if (mWebView != null && !destroyed) {
				String javascript = "getDuration";

				Log.d(WEBVIEW_TAG, "Executing Javascript with callback: "
						+ javascript);

				DurationQueryTask task = new DurationQueryTask(this, javascript);

				handler.post(task);
			}

			return duration;
		}
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isPrepared() {
		return prepared;
	}

	/**
	 * Clears the playing, pageLoaded and prepared flags before tearing the WebView down.
	 */
	public void stop() {
		playing = false;
		pageLoaded = false;
		prepared = false;

		destroy();
	}

	/**
	 * Marks the player destroyed first so that queued and later scripts are dropped; the view is
	 * detached at once. On API 19 and below, release is handed to a task that runs 500 ms later;
	 * on newer levels the cache is cleared and the WebView is destroyed and nulled here.
	 */
	public void destroy() {
		Log.d(WEBVIEW_TAG, "player was destroyed");

		destroyed = true;

		this.removeView(mWebView);

		if (Build.VERSION.SDK_INT <= 19) { // KitKat & below
			handler.postDelayed(new DelayedDestroyTask(this), 500);
		} else {
			if (mWebView != null) {
				mWebView.clearCache(true);
				mWebView.destroy();
				mWebView = null;
			}
		}
	}

	public View getView() {
		return this;
	}
}
