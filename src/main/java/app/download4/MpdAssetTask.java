/*
 * Drives a DASH asset and can rebuild its manifest XML. createAsset sets the file's video and
 * audio stream ids, parses the manifest for push requests, builds a paused fast-play manifest for
 * subscriptions, and sends the download-requested event. appendRepresentationXml walks the stored
 * manifest elements recursively and queries the file's stored fragments for each element, so it
 * can write BaseURL lines, Initialization sourceURL attributes and SegmentURL media attributes.
 * resolveSegmentUrl supplies each fragment's location.
 */
package app.download4;

import android.content.Context;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IManifestParserObserver;
import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.client.builders.MPDAssetBuilder;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

import app.download.api.SegmentData;
import dash.manifest.Mpd;

import java.util.Map;

/**
 * MPD 资源创建任务
 */
public class MpdAssetTask extends AssetPopulateTask {
	public final MPDAssetBuilder.MPDAssetParams assetParams;
	public final Mpd period;
	
	/**
	 * When true, SegmentURL handling first consults the start observer's manifest parser observer;
	 * it is false unless set from outside.
	 */
	public boolean observerEnabled;
	public final Mpd representation;

	/**
	 * The final constructor argument is true only when a representation is supplied, and
	 * createAsset's fast-play branch depends on that flag.
	 */
	public MpdAssetTask(MPDAssetBuilder.MPDAssetParams assetParams, IEngVSegmentedFile segmentedFile,
			Mpd period, Mpd representation) {
		super(segmentedFile, assetParams, assetParams.assetId, period.videoStreamId, period.audioStreamId, null,
				true, representation != null);
		this.period = period;
		this.representation = representation;
		this.assetParams = assetParams;
	}

	@Override
	public void createAsset() throws AssetCreationFailedException {
		this.segmentedFile.setBitrates(period.videoStreamId, period.audioStreamId);

		if (isPushRequest) {
			this.segmentedFile.parseManifest(period, this.bitrateIndex, this.qualityLevel,
					this.assetUrl, this.mStartObserver);
		}

		if (isSubscription) {
			this.segmentedFile.setPaused(true);
            // Inside this branch isSubscription is true, so this equals !isPushRequest: it is true
            // only when parseManifest above was skipped.
            boolean recursive = isSubscription && (!this.isPushRequest);
            this.segmentedFile.buildFastPlayManifest(representation, period, this.bitrateIndex, this.qualityLevel,
					this.getPriority(), recursive, this.mStartObserver);
		}

		sendDownloadRequestedEvent(segmentedFile, assetParams);
	}

	/**
	 * 递归生成元素及其子元素的 MPD XML。
	 */
	public final StringBuilder appendRepresentationXml(Context context, StringBuilder builder, IEngVSegmentedFile file, SegmentData parent, SegmentData element, String prefix, Map<String, ISegment> segments) {
		String elementName = element.getRawTag();
		String rootPath = file.getFilePath();
		SegmentData segment;
		// SegmentBase and SegmentTemplate write their BaseURL lines from the element's stored
		// fragments, queried with its priority, before their own opening tag.
		if ("SegmentBase".equals(elementName) || "SegmentTemplate".equals(elementName)) {
			VirtuosoSegmentedFile.SegmentQueryResult conn = null;
			try {
				
				conn = (VirtuosoSegmentedFile.SegmentQueryResult) file.queryFragments(context, element.getPriority(), false);
				while (conn.hasRows && null != (segment = (SegmentData) conn.next())) {
					// A template needs only the first fragment's local path as a directory
					// BaseURL, so the loop stops after one row.
					if ("SegmentTemplate".equals(elementName)) {
						String localPath = segment.getLocalPath();
            			builder.append("<BaseURL>");
            			builder.append(localPath);
            			builder.append("/");
            			builder.append("</BaseURL>");
            			builder.append("\r\n");
            			break;
					} 
					// Each SegmentBase fragment gives a BaseURL relative to the file path; for
					// example, rootPath /data/a and location /data/a/v/seg.mp4 give /v/seg.mp4.
					// The full location is also recorded in segments when a map is given.
					if ("SegmentBase".equals(elementName)) {
						 builder.append("<BaseURL>");

						String remoteLocation = resolveSegmentUrl(segment);
	
	                    String relativeLocation = remoteLocation.replace(rootPath, "");
	                    builder.append(relativeLocation);
	                    builder.append("</BaseURL>");
	                    builder.append("\r\n");
	
	                    if (segments != null) {
	                        segments.put(remoteLocation, segment);
	                    }
					}
				}

			} finally {
				// Each query result is closed in finally, so an exception part-way through the
				// rows still releases it.
				if (conn != null) {
					conn.close();
				}
			}

		}

		StringBuilder xml = builder.append("<").append(elementName);
		// The hash is appended straight after the tag name, so any attributes it holds need their
		// own leading space.
		String attributes = element.getHash();
		if (!TextUtils.isEmpty(attributes)) {
			xml.append(attributes);
		}

		boolean appendText = true;
		// Initialization gets one sourceURL attribute per stored fragment, each value prefixed
		// with prefix.
		if (elementName.equals("Initialization")) {
			VirtuosoSegmentedFile.SegmentQueryResult conn = null;
			try {
				conn = (VirtuosoSegmentedFile.SegmentQueryResult) file.queryFragments(context, element.getPriority(), false);
				while (conn.hasRows && null != (segment = (SegmentData) conn.next())) {
					xml.append(" sourceURL=\"").append(prefix + resolveSegmentUrl(segment)).append("\"");
				}
				
			} finally {
				if (conn != null) {
					conn.close();
				}
			}
		}

		String segmentUrl = element.getSegmentUrl();
		SegmentData match;
		// A SegmentURL inside a SegmentList gets no text. Instead it gets a media attribute from
		// the first fragment, looked up by the parent's priority, whose asset URL equals
		// segmentUrl.
		if (parent != null && "SegmentList".equals(parent.getRawTag()) && "SegmentURL".equals(elementName)) {
			VirtuosoSegmentedFile.SegmentQueryResult conn = null;
			try {
				appendText = false;
				if (this.observerEnabled) {
					element.setSegmentUrl(segmentUrl);
					AssetPopulateTask owner = this.mStartObserver.outer;
					IManifestParserObserver parserObserver = owner.manifestObserver;
					// A non-empty value from the parser observer replaces segmentUrl for matching;
					// a null observer or an empty result keeps the element's own URL.
					String observerUrl = parserObserver != null ? parserObserver.I(owner.segmentedFile, element) : null;
					if (!TextUtils.isEmpty(observerUrl)) {
						segmentUrl = observerUrl;
					}
				}
				conn = (VirtuosoSegmentedFile.SegmentQueryResult) file.queryFragments(context, parent.getPriority(), false);
				while (conn.hasRows && null != (match = (SegmentData) conn.next())) {
					if (segmentUrl.equals(match.getAssetUrl())) {
						 xml.append(" media=\"").append(prefix + resolveSegmentUrl(match)).append("\"");
						 break;
					}
				}

			} finally {
				if (conn != null) {
					conn.close();
				}
			}

		}

		xml.append(">").append("\r\n");
		// Other elements carry their segment URL as text on its own line, followed by any asset
		// id.
		if (appendText && !TextUtils.isEmpty(segmentUrl)) {
			xml.append(segmentUrl).append("\r\n");
		}
		String assId = element.getAssetId();
		if (!TextUtils.isEmpty(assId)) {
			xml.append(assId).append("\r\n");
		}

		// The root MPD gets prefix plus the file path as its BaseURL, and the relative BaseURLs
		// written for SegmentBase have that path stripped.
		if (elementName.equals("MPD")) {
			xml.append("<BaseURL>").append(prefix + rootPath).append("</BaseURL>").append("\r\n");
		}

		VirtuosoSegmentedFile.SegmentQueryResult conn = null;
		try {
			// 递归处理子元素
			conn = (VirtuosoSegmentedFile.SegmentQueryResult) file.queryFragments(context, element.getPriority(), true);
			// Children come from a second query passing true. A row is recursed into only when it
			// is not the element itself, isDeleted returns true and its type is not 7. Each
			// recursive call's returned builder is carried forward.
			while (conn.hasRows && null != (segment = (SegmentData) conn.next())) {
				if (segment.getId() != element.getId() && segment.isDeleted() && segment.getType() != 7) {
					 builder = appendRepresentationXml(context, builder, file, element, segment, prefix, segments);
				}
			}
		} finally {
			if (conn != null) {
				conn.close();
			}
		}

		// The closing tag follows all children, so the output nests like the stored element tree.
		return builder.append("</").append(elementName).append(">").append("\r\n");
	}

	/**
	 * Returns the fragment's title. When the title is null, markComplete is called once and the
	 * title is read again, and that second value is returned as is.
	 */
	public final String resolveSegmentUrl(SegmentData segment) {
		String url = segment.getTitle();
		if (url == null) {
			segment.markComplete();
			url = segment.getTitle();
		}
		return url;
	}

}
