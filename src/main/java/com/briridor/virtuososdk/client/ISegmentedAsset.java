package com.briridor.virtuososdk.client;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * An asset downloaded as many segments (HLS, DASH or smooth streaming).
 */
public interface ISegmentedAsset extends IAsset
{
	List<ISegment> getSegmentsForDownload(Context context);

	void setProgress(double progress);

	boolean checkLicenses(Context context);

	int getSegmentCount2();

	long getLastUpdate();

	URL getPlaylistUrl() throws MalformedURLException;

	boolean isReady();

	String getFilePath();

	int getVideoFragmentCount();

	int getSegmentErrorCount();

	int getDownloadState();

	String getDrmToken();

	long getTotalBytes();

	long getBytesDownloaded();

	boolean isEncrypted();

	long getDuration();

	boolean isComplete();

	int getCompletedFragmentCount();

	String getHlsCodecs();

	int incrementFailedCount();

	void setBitrates(int bitrate, int audioBitrate);

	/**
	 * The segmented asset type (subContentType): 6 HLS, 7 HSS, 8 DASH.
	 */
	int getSubType();

	/** The values AssetStore writes to the bitrate, audio_bitrate, targetDuration, hlsFragmentCount and fastplay columns. */
	long c1();
	long h1();
	long H0();
	int G0();
	boolean y1();

	/** Whether the asset is protected (the "protected" column) and its protection system uuid, which AssetPopulateTask names in the download event. */
	boolean h4();
	String a3();
}
