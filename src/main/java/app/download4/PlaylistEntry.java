/*
 * Immutable record of a playlist to load: its URL, load kind, group key and source object, with
 * bandwidth and codecs read from the attached playlist.
 */
package app.download4;

import app.hls.playlist.Playlist;
import app.hls.resolver.VariantInfo;

import java.net.URL;

/**
 * 待加载的播放列表条目
 */
public final class PlaylistEntry implements VariantInfo {
	/** 已解析的播放列表，可为空。*/
	public final Playlist playlist;
	public final URL url;
	public final int kind;
	/** 播放列表的名称或键。*/
	public final String group;
	/** 来源对象（变体、媒体或I帧流）。*/
	public final Object payload;

	public PlaylistEntry(Playlist playlist, URL url, int kind, String group, Object payload) {
		this.playlist = playlist;
		this.url = url;
		this.group = group;
		this.kind = kind;
		this.payload = payload;
	}

	/**
	 * Returns the playlist's targetDuration, or 0 when there is no playlist.
	 */
	public int getBandwidth() {
		return playlist == null ? 0 : playlist.targetDuration;
	}

	/**
	 * Returns the playlist's text, or "" when there is no playlist.
	 */
	public String getCodecs() {
		return playlist == null ? "" : playlist.text;

	}

}
