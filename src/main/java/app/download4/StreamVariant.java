/*
 * Adapts one HLS stream-info tag from a master playlist to StreamInfo, copying its fields once and
 * exposing them through getters. PlaylistSelector filters variants by name via matchesCodecs,
 * ranks them by bandwidth, links subtitles through the label and audio through codecs.
 */
package app.download4;

import app.hls.playlist.HlsTags;
import app.hls.playlist.MediaExtra;
import app.hls.resolver.StreamInfo;

import java.net.URI;

/**
 * 流变种（主播放列表中的一个变种流）
 */
public final class StreamVariant implements StreamInfo {
	/** 变种播放列表的URI.*/
	public final URI uri;
	/** 带宽.*/
	public final int bandwidth;
	public final String group;
	/** 用于编解码器匹配的字符串.*/
	public final String name;
	/** 用于匹配音频轨道.*/
	public final String codecs;
	public final String label;
	public final String resolution;

	/**
	 * Each field comes from a cast to HlsTags.StreamInfo, so any other MediaExtra type throws
	 * ClassCastException.
	 */
	public StreamVariant(URI uri, MediaExtra field) {
		this.uri = uri;
		this.bandwidth = ((HlsTags.StreamInfo) field).bandwidth;
		this.name = ((HlsTags.StreamInfo) field).name;
		this.group = ((HlsTags.StreamInfo) field).group;
		this.codecs = ((HlsTags.StreamInfo) field).codecs;
		this.label = ((HlsTags.StreamInfo) field).label;
		this.resolution = ((HlsTags.StreamInfo) field).resolution;
	}

	@Override
	public int getBandwidth() {
		return bandwidth;
	}

	@Override
	public String getCodecs() {
		return codecs;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public URI getUri() {
		return uri;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String getGroup() {
		return group;
	}

}
