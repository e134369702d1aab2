package com.briridor.virtuososdk.internal.interfaces;

import android.content.Context;

import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.client.ISegmentedAsset;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;

import java.util.List;
import java.util.Set;

import download.SegmentCursor;
import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.download.api.Marker;
import app.download.api.SegmentData;

import dash.manifest.Mpd;

import app.hls.resolver.VariantInfo;

import app.download4.PlaylistSelector;
import app.download4.SourceHolder;

/**
 * A segmented asset; queries that take a selection and selectionArgs use them as a SQL-style WHERE
 * clause and its bound values.
 */
public interface IEngVSegmentedFile extends IEngVAsset, ISegmentedAsset {

    /**
     * Looks up the segment results for the given asset and id strings, using the supplied Context.
     */
    Marker querySegmentResults(Context c, String asset, String id);
    
    /** update the database with the segment data and return the correct interface object. */
	SegmentData nextSegment(final Context c, Set<Integer> knownSegments);
	
    /**
     * Get the playlist path for this asset.
     * @return the playlist path.
     */
    public String getPlaylistPath();
    
    /** 
     * Get the base url for the asset.
     * @return the base url.
     */    
    public String getBaseUrl();
    
    /**
     * Update the stored manifest using parameters extracted from the assets stored information and the 
     * pass in download settings and configuration settings. 
     * @param settings the download settings to build into the manifest
     * @param appConfig the app configuration settings to build into the manifest
     * @param context A Context
     */    
    void populateManifest(DownloadSettings settings, ConfigRegistry appConfig, Context context);

    /**
     * Update the stored manifest from a parsed source.
     */        
    void populateManifest(SourceHolder source, int csize, int videoIdx, int audioIdx, boolean ea, SegmentProgressCallback cb) throws AssetCreationFailedException;
    
    /**
     * Update the file/module with the hls fast play manifest.
     */
    void populateHlsFastPlay(VariantInfo vi, int csize, boolean ea, SegmentProgressCallback cb) throws AssetCreationFailedException;
    
    /**
     * Fill this asset's fast-play manifest.
     */
    void buildFastPlayManifest(Mpd mpd, Mpd fpmpd, int csize, int videoIdx, int audioIdx, boolean ea, SegmentProgressCallback cb) throws AssetCreationFailedException;
    
    /**
     * Build an asset's manifest.
     */
    void buildManifest(SourceHolder source, int csize, int index, String baseUrl, SegmentProgressCallback cb) throws AssetCreationFailedException;

    /**
     * Build an asset's manifest from an MPD.
     */
    void parseManifest(Mpd mpd, int csize, int index, String baseUrl, SegmentProgressCallback cb) throws AssetCreationFailedException;
    
    /**
     * Fill this asset's data with the extracted variant info
     */
    void populateFragments(VariantInfo vi, int csize, String baseUrl, SegmentProgressCallback cb, PlaylistSelector.SelectionState state) throws AssetCreationFailedException;

    /** Set the playlist path for this asset */
    public void setPlaylistPath(String path);

    
    /** Get the engineering query result of segments for the given asset */
    public List<ISegment> querySegments(Context c);

    /**
     * The type and chunkable arguments narrow which fragments are returned.
     */
    public Marker queryFragments(Context c, int type, boolean chunkable);
    
    /**
     * Builds a playback-info query from a selection and its arguments.
     */
    public SegmentCursor createPlaybackInfoQuery(Context c, String selection, String[] selectionArgs);

    public int getFragmentCount();
    
    /** 
     * Update the segment data with the items as indicated from the extracted variant info
     * @param variantInfo the variant data
     * @param underlyingMPDSegmentCount how many segments underlie the mpd segment
     * @param baseUrl the base url
     * @return a list of segments
     */
    List<ISegment> createSegments(VariantInfo variantInfo, int underlyingMPDSegmentCount, String baseUrl);
    
    /** Query all segments from the database */
    public List<ISegment> querySegments(Context c, String selection, String[] selectionArgs);
    
    /** Query segments from the database */
    public List<ISegment> createSegments(Context c, String selection, String[] selectionArgs);

    /** Query a single segment from the database */
    public ISegment querySegment(Context c, String selection, String[] selectionArgs);
    
    /**
     * Finds a single segment by its integer id.
     */
    public ISegment getSegmentById(Context c, int id);
    
    /**
     * This overload takes a Context; the no-argument getSegmentCount() is a separate method.
     */
    public int getSegmentCount(Context c);
    
    /**
     * Counts the fragments that match the selection.
     */
    public int countFragments(Context c, String selection, String[] selectionArgs);
    
    /** Get the number of pending items */
    public int getPendingCount();
    
    /** Update the segment data for a given item */
    public boolean processSegment(Context c, SegmentData item);

    /**
     * resetSegments, clearSegments and resetSegmentState are three distinct calls; check which one
     * a caller needs before swapping them.
     */
    public void resetSegments();
    
    public boolean saveSegment(SegmentData sd, Context c);
    
    public void clearSegments();

    /** Clears the failed segment count (getSegmentErrorCount). */
    void resetSegmentErrorCount();

    /** Sets the completed segment count (getDownloadedCount). */
    void setCompletedCount(int count);

    /** Whether the protection found in the manifest is one the SDK can fetch licences for (Widevine). */
    boolean contentProtectionTypeIsSupported();

    /** Delete a set of segments */
    public void deleteSegments(Context c, String selection, String[] selectionArgs);
    
    public String getLocalPath();
    
    /** Set the current value of the pending items count */
    public void setPendingCount(int count);   
    
    public void setVideoFragmentCompletedCount(int count);
    
    public void setLicenseInfo(String string, String status);
    
    public int getSegmentCount();
    
    public void updateExpectedSize();
    
    public void resetSegmentState();
    
    /**
     * Updates the downloaded count and the completed count together.
     */
    public void updateSegmentCounts(int downloaded, int completed);
    
    /**
     * Sets the total segment count and the completed count together.
     */
    public void setSegmentTotals(int segCount, int completed);
    
    public int getDownloadedCount();
    
    /**
     * Returns the next segment still waiting to download.
     */
    SegmentData nextPendingSegment(Context c);

    /**
     * Returns a boolean result of refreshing the DRM licenses.
     */
    boolean refreshDrmLicenses(Context c);

    /**
     * @param c Context
     */
	boolean fetchLicenses(Context c);
	
    /**
     * Fill this asset's data with the extracted variant info
     */
	void addUpdateSegmentDescriptors(Context c, VariantInfo vi);

	/**
	 * The HLS version is returned as a string.
	 */
	String getHlsVersion();

	int getStatus();

	boolean isValid();

	/** Receives progress while segments are created. */
	interface SegmentProgressCallback {}

	/** Told when the asset's download may start (AssetPopulateTask's start observer). */
	interface a {
		void V();
	}
}
