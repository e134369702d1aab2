/*
 * Chooses which HLS playlists to download from a parsed master playlist and queues the rest.
 * selectStreams filters variants by codec, picks one by target bandwidth, and queues matching
 * subtitle and audio renditions, plus extra variants when the requested variant is fast-play. It
 * then loads the chosen variant. Each advanceQueue call loads at most one item from each of three
 * queues and returns false once all are empty. All progress lives in a shared SelectionState,
 * whose allowed and fast-play URL sets carry decisions into later selectStreams calls. Subclasses
 * supply codec and language matching, loading and error reporting.
 */
package app.download4;

import android.text.TextUtils;

import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;
import com.briridor.virtuososdk.client.builders.AssetParams;
import com.briridor.virtuososdk.client.builders.HLSAssetBuilder;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.hls.playlist.Playlist;
import app.hls.resolver.IFrameInfo;
import app.hls.resolver.ManifestResolver;
import app.hls.resolver.MediaInfo2;
import app.hls.resolver.StreamInfo;
import serverads.ParserSource;
import app.util.text.StringHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract public class PlaylistSelector implements ManifestResolver {

	public abstract void reportError(ISegmentedAssetFromParserObserver observer, IEngVSegmentedFile file, int error,
			boolean limited, boolean permissionError);

	public abstract boolean matchesCodecs(String codecs);

	public abstract boolean matchesLanguage(String language, boolean fullMatch);

	/**
	 * Receives the shared state, a URL that is null for an empty media URI, a type (2 for
	 * variants, 8 for I-frames, or a rendition's getKind) and a key (the rendition key, the
	 * I-frame name, or null).
	 */
	public abstract void loadPlaylist(SelectionState state, URL url, int type, String dest, Object payload);

	/**
	 * 变体流选择与待加载播放列表的状态。
	 */
	public static class SelectionState {

		/** 创建参数。*/
		public final HLSAssetBuilder.HLSAssetParams params;
		/** 所选变体的URI。*/
		public String selectedId;
		/** 待加载的媒体（字幕/音频）。*/
		public List<MediaInfo2> pendingMedia;
		/** 待加载的I帧流。*/
		public List<IFrameInfo> pendingIFrames;
		/** 原始URL到最终URL的映射。*/
		public Map<String, String> urlByMedia;
		/** 待加载的快速播放补充变体。*/
		public List<StreamInfo> pendingVariants;
		/** 允许的播放列表URL。*/
		public Set<String> allowedUrls;
		/** 快速播放的播放列表URL。*/
		public Set<String> fastPlayUrls;
		/** 所需的编解码器。*/
		public String[] codecs;
		public IEngVSegmentedFile file;
		public ParserSource stream;
		public String baseUrl;
		public boolean autoSwitch = false;
		public PermissionResult lastResult = null;
		/** Whether the asset's one permission request has been made. */
		public boolean permissionRequested = false;
		/** 下载请求事件是否已发送。*/
		public boolean done = false;

		/**
		 * Queues and URL sets start empty; codecs, file and stream start null. While selectedId is
		 * null, no URI counts as the requested variant.
		 */
		public SelectionState(HLSAssetBuilder.HLSAssetParams params, String url) {
			this.params = params;
			this.baseUrl = url;
			this.pendingMedia = new ArrayList<>();
			this.pendingIFrames = new ArrayList<>();
			this.urlByMedia = new HashMap<>();
			this.pendingVariants = new ArrayList<>();
			this.allowedUrls = new HashSet<>();
			this.fastPlayUrls = new HashSet<>();
			this.codecs = null;
			this.file = null;
			this.stream = null;
		}
	}

	/**
	 * The same instance is passed to every loadPlaylist call, so later parses see the queued items
	 * and URL sets.
	 */
	public SelectionState state;

	public PlaylistSelector(SelectionState state) {
		this.state = state;
	}

	/**
	 * Chooses by target bandwidth params.width: an exact match wins, else the highest below target,
	 * else the lowest. Example: target 2000 with 800, 1500 and 3000 picks 1500; target 500 picks
	 * 800.
	 */
	public void selectStreams(MediaInfo2[] renditions, StreamInfo[] streams, IFrameInfo[] iframes, Playlist source, String rawUri) {
		// 清空待加载的媒体。
		state.pendingMedia.clear();

		// 确定该URI是否与最初选择的变体匹配。
		boolean isRequestedVariant = state.selectedId != null && state.selectedId.equals(rawUri);
		// 是否为所选变体收集快速播放的补充变体。
		boolean willLoadSingleVariant = state.params.hasAudio && isRequestedVariant;
		// 该URI是否属于快速播放。
		boolean fastplay = state.params.hasAudio && state.fastPlayUrls.contains(rawUri);
		// 是否将选中的URL记录到允许的URL集合。
		boolean limited = isRequestedVariant || state.allowedUrls.contains(rawUri);
		
		// bestMatch holds an exact width match, widthLarge the highest bandwidth below target, and
		// lowestWidth the lowest. The other three are tracked only while gathering fast-play
		// extras.
		StreamInfo bestMatch = null;
		StreamInfo lowestWidth = null;
		StreamInfo firstGroup = null;
		StreamInfo bandwidthLarge = null;
		StreamInfo bandwidthLittle = null;
		StreamInfo widthLarge = null;
		for (StreamInfo variant : streams) {
			
			// Variants that fail matchesCodecs are excluded both from selection and from the
			// fast-play extras.
			if (!matchesCodecs(variant.getName())) {
				continue;
			}
			// 按参数中的目标带宽选择
			if (bestMatch == null) {
				// After an exact match the loop breaks unless extras are still being gathered.
				// Once bestMatch is set, later variants no longer update the fallbacks.
				if (variant.getBandwidth() == state.params.width) {
					bestMatch = variant;
					if (!willLoadSingleVariant) {
						break;
					}
				}
				
				if (widthLarge == null || variant.getBandwidth() > widthLarge.getBandwidth()) {
					if (variant.getBandwidth() < state.params.width) {
						widthLarge = variant;
					}
				}
				if (lowestWidth == null || variant.getBandwidth() < lowestWidth.getBandwidth()) {
					lowestWidth = variant;
				}
			}

			// 记录第一个、带宽最高和最低的变体
			if (willLoadSingleVariant) {
				if (firstGroup == null) {
					firstGroup = variant;
				}
				if (bandwidthLarge == null || variant.getBandwidth() > bandwidthLarge.getBandwidth()) {
					bandwidthLarge = variant;
				}
				if (bandwidthLittle == null || variant.getBandwidth() < bandwidthLittle.getBandwidth()) {
					bandwidthLittle = variant;
				}
			}
		}
		// 没有精确匹配时，取低于目标的最高带宽，否则取最低带宽。
		if (bestMatch == null) {
			if (widthLarge != null) {
				bestMatch = widthLarge;
			} else {
				bestMatch = lowestWidth;
			}
		}

		// Reached only when no variant passed the codec filter, since lowestWidth is set by any
		// variant that does. Error 3 carries a codec message only when codecs are configured.
		if (bestMatch == null) {
			// 没有可选的变体。
			if (state.codecs != null && 0 < state.codecs.length) {
				onParseError(3, StringHelper.newBuilder("no streams match desirec codecs: ")
						.append(TextUtils.join(",", state.codecs)).toString());
			} else {
				onParseError(3, "manifest contains no playlists");
			}
			return;
		}

		bestMatch.getBandwidth();

		// 将补充变体排入队列。
		if (willLoadSingleVariant) {
			// Extras are deduplicated by identity: first, highest and lowest are each queued at
			// most once, and never when equal to bestMatch. Example: 800, 1500, 3000 in that order
			// with target 1500 pick 1500 and queue 800 and 3000; 800 as lowest is already queued
			// as first.
			if (firstGroup != null && firstGroup != bestMatch) {
				state.pendingVariants.add(firstGroup);
			}
			if (bandwidthLarge != null && bandwidthLarge != bestMatch && bandwidthLarge != firstGroup) {
				state.pendingVariants.add(bandwidthLarge);
			}
			if (bandwidthLittle != null && bandwidthLittle != bestMatch && bandwidthLittle != firstGroup && bandwidthLittle != bandwidthLarge) {
				state.pendingVariants.add(bandwidthLittle);
			}
			// 如果所选变体也是补充变体之一，记录其URI。
			if (firstGroup == bestMatch || bandwidthLarge == bestMatch || bandwidthLittle == bestMatch) {
				// When the choice is itself one of the extremes, its URI is added to fastPlayUrls,
				// as advanceQueue does for each extra.
				state.fastPlayUrls.add(bestMatch.getUri().toString());
			}
		}
		// 选择与所选变体匹配的字幕和音频。
		for (MediaInfo2 media : renditions) {
			String type = media.getType();
			// Subtitles are kept only when bestMatch has a non-empty label equal, ignoring case,
			// to the rendition's track id, and matchesLanguage passes with true.
			if ("subtitles".equalsIgnoreCase(type) && !TextUtils.isEmpty(bestMatch.getLabel())
					&& bestMatch.getLabel().equalsIgnoreCase(media.getTrackId())) {
				// 只保留所选变体的字幕组。
				if (matchesLanguage(media.getLanguage(), true)) {
					state.pendingMedia.add(media);
					if (media.getUri() != null) {
						String playlist = media.getUri().toString();
						// limited puts rendition URLs into allowedUrls and fastplay puts them into
						// fastPlayUrls. Renditions without a URI are queued but recorded in
						// neither set.
						if (limited) {
							state.allowedUrls.add(playlist);
						}
						if (fastplay) {
							state.fastPlayUrls.add(playlist);
						}
					}
				}
			} else if ("audio".equalsIgnoreCase(type)) {
				String language = media.getLanguage();
				// An audio rendition is queued once when matchesLanguage passes with false and any
				// codec-matching variant, not only bestMatch, has codecs equal to its track id;
				// the break prevents duplicates.
				if (matchesLanguage(language, false)) {
					for (StreamInfo variant : streams) {
						if (!matchesCodecs(variant.getName())) {
							continue;
						}
						String groupId = variant.getCodecs();
						if (TextUtils.isEmpty(groupId) || !variant.getCodecs().equalsIgnoreCase(media.getTrackId())) {
							continue;
						}
						state.pendingMedia.add(media);
						if (media.getUri() != null) {
							String playlist = media.getUri().toString();
							if (limited) {
								state.allowedUrls.add(playlist);
							}
							if (fastplay) {
								state.fastPlayUrls.add(playlist);
							}
						}
						break;
					}
				}
			}
		}

		try {
			if (limited) {
				state.allowedUrls.add(bestMatch.getUri().toString());
			}
			// The chosen variant loads with type 2 and itself as payload. A URI that cannot become
			// a URL reports error 5 instead, and nothing is loaded.
			loadPlaylist(state, bestMatch.getUri().toURL(), 2, null, bestMatch);
		} catch (MalformedURLException ex) {
			AssetParams params = state.params;
			reportError(params.parserObserver, null, 5, false, params.hasAudio);
		}
	}

	public void recordPlaylistUrl(String originalUrl, String finalUrl) {
		// Records a mapping only when originalUrl equals selectedId; any other pair is ignored.
		if (state.selectedId != null && state.selectedId.equals(originalUrl.toString())) {
			state.urlByMedia.put(state.selectedId, finalUrl);
		}
	}

	/**
	 * Each call takes the head of every non-empty queue, so one call can start up to three loads.
	 * It returns false only when all three queues were already empty. A head with a malformed URL
	 * is logged and dropped, not retried.
	 */
	public boolean advanceQueue() {
		if (state.pendingMedia.isEmpty() && state.pendingIFrames.isEmpty() && state.pendingVariants.isEmpty()) {
			return false;
		}
		if (!state.pendingMedia.isEmpty()) {
			MediaInfo2 media = state.pendingMedia.get(0);
			state.pendingMedia.remove(0);
			try {
				URL url = null;
				// Media with a null or empty URI is still loaded, with a null URL.
				if (media.getUri() != null && !TextUtils.isEmpty(media.getUri().toString())) {
					url = media.getUri().toURL();
				}
				loadPlaylist(state, url, media.getKind(), media.getKey(), media);
			} catch (MalformedURLException ex) {
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Invalid ext-x-media URL", ex);
			}
		}
		if (!state.pendingIFrames.isEmpty()) {
			IFrameInfo iframes = state.pendingIFrames.get(0);
			state.pendingIFrames.remove(0);
			try {
				URL url = null;
				if (!TextUtils.isEmpty(iframes.getUri().toString())) {
					url = iframes.getUri().toURL();
				}
				// I-frames load with type 8 and their name as the key; getUri must be non-null
				// here.
				loadPlaylist(state, url, 8, iframes.getName(), iframes);
			} catch (MalformedURLException ex) {
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Invalid ext-x-iframe-stream-inf URL", ex);
			}
		}
		if (!state.pendingVariants.isEmpty()) {
			StreamInfo variant = state.pendingVariants.get(0);
			state.pendingVariants.remove(0);
			try {
				URL url = null;
				if (!TextUtils.isEmpty(variant.getUri().toString())) {
					url = variant.getUri().toURL();
				}
				if (url != null) {
					// Adding the URL first means a later selectStreams call for that URI sets
					// fastplay.
					state.fastPlayUrls.add(url.toString());
				}
				loadPlaylist(state, url, 2, null, variant);
			} catch (MalformedURLException ex) {
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,
						StringHelper.newBuilder("Invalid playlist for fastplay at line: ").append(variant.getGroup())
								.toString(),
						ex);
			}
		}
		return true;
	}
}
