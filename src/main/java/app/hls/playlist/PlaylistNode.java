/*
 * Describes a node in a playlist tree, exposing its URI, names, duration, key and timing metadata,
 * state flags, and child nodes reachable by list or iteration.
 */
package app.hls.playlist;

import java.net.URI;
import java.util.List;

public interface PlaylistNode extends Iterable<PlaylistNode> {

	URI getUri();
	
	String getName();
	
	String getTitle();
	
	float getDuration();

	KeyInfo2 getKeyInfo();
	
	MediaExtra getByteRange();
	
	KeyInfo getProgramTime();

	String getTag();

	List<PlaylistNode> getChildren();

	IFrameInfo getMediaRange();
	
	boolean isIndependent();
	
	boolean isDiscontinuity();
	
	boolean isEncrypted();

	boolean isEndList();

	boolean isLive();
}
