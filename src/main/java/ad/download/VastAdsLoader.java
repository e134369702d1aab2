/*
 * Fetches a VAST or VMAP document from a URL on a background thread, parses it with the shared
 * VastParser, and mirrors the ads into content-provider tables for adverts, tracking beacons,
 * creative slots and the ad video cache. VastFetchTask.doInBackground first deactivates the
 * asset's active adverts, then calls storeAds once per ad set. storeAds reuses existing rows by
 * key and deletes any left-over children. onPostExecute then reports the outcome to a
 * ParseListener on the main thread. Each media file gets a cache row and a target file path, so a
 * separate download step can fetch the video.
 */
package ad.download;

import async.CacheConfig;
import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dynatrace.android.callback.Callback;
import com.briridor.virtuososdk.ads.vast.VirtuosoAdMediaFile;
import com.briridor.virtuososdk.ads.vast.parser.VastParserException;
import com.briridor.virtuososdk.database.impl.provider.AdCreativeSlot;
import com.briridor.virtuososdk.database.impl.provider.AdTrackingBeacon;
import com.briridor.virtuososdk.database.impl.provider.AdVideoCache;
import com.briridor.virtuososdk.database.impl.provider.Advert;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ads.AdBreakInfo;

import vast.parser.Ad;
import vast.parser.VastAdSet;
import vast.parser.VastDocument;
import vast.parser.VastParser;

public class VastAdsLoader {

	/**
	 * Orders media files from largest to smallest: wider first, then taller, then higher bitrate,
	 * so after sorting the first element is the preferred rendition.
	 */
	@SuppressWarnings("rawtypes")
	public class MediaFileComparator implements Comparator
	{

		@Override
		public int compare(Object file1, Object file2) {
			Ad.Linear.MediaFile mp1 = (Ad.Linear.MediaFile)file1;
			Ad.Linear.MediaFile mp2 = (Ad.Linear.MediaFile)file2;
			// Subtracting mp1 from mp2 gives a descending order: for widths 1280 and 640 with
			// mp1=1280 the result is -640, so the 1280 file sorts first.
			if ((mp2.width - mp1.width) != 0)
				return (mp2.width - mp1.width);
			if ((mp2.height - mp1.height) != 0)
				return (mp2.height - mp1.height);
			return (mp2.bitrate - mp1.bitrate);
		}
	}

	/**
	 * One parser instance shared by every VastFetchTask created from this loader, used through the
	 * outer-class reference in doInBackground.
	 */
	public VastParser	parser;

	public VastAdsLoader()
	{
		parser = new VastParser();
	}
	
	/**
	 * Callback for a fetch task; exactly one of the two methods is called from onPostExecute, or
	 * onParseError from onCancelled.
	 */
	public interface ParseListener
	{
		public void onAdsParsed(URL source, IEngVAsset asset, List<?> ads);
		public void onParseError(int errorCode, String message, IEngVAsset asset);
	}
	
	/**
	 * One task per fetch; the URL comes from execute(), and results, error code and message are
	 * kept on the task between the background and main-thread phases.
	 */
	public class VastFetchTask extends AsyncTask<URL, Void, List<?>>
	{
		public URL						url;
		public Context					context;
		public ContentResolver			resolver;
		public String					authority;
		public IEngVAsset				asset;
		/**
		 * Stays 0 unless doInBackground catches an I/O error (2) or a parse error (3); any
		 * non-zero value wins over the results in onPostExecute.
		 */
		public int						errorCode = 0;
		public String					errorMessage;
		public ParseListener			listener;
		
		public VastFetchTask(Context context, IEngVAsset asset, ParseListener listener)
		{
			this.context = context;
			this.resolver = context.getContentResolver();
			this.authority = CommonUtil.getAuthority(context);
			this.asset = asset;
			this.listener = listener;
		}
		

		/**
		 * Errors are checked first, so even if some ads were already written to the provider
		 * before an exception, the listener only sees the error; an empty result list is reported
		 * as error 3.
		 */
		public void onPostExecute(List<?> ads)
		{
			if (listener==null)
				return;
			if (errorCode!=0) {
				listener.onParseError(errorCode, errorMessage, asset);
				return;
			}
			if (ads==null) {
				listener.onParseError(4, "no vast document results", asset);
				return;
			}
			if (ads.size()>0)
				listener.onAdsParsed(url, asset, ads);
			else
				listener.onParseError(3, "No suitable results found in vast document", asset);
		}

		/**
		 * Marks every active advert of the asset as inactive and stamps the modify time; it runs
		 * before storing so ads missing from the new document stay inactive.
		 */
		public final void deactivateAds(IEngVAsset asset)
		{
			ContentValues		values;
			
			values = new ContentValues();
			values.put("inactive", 1);
			values.put("modifyTime", System.currentTimeMillis());
			resolver.update(Advert.Columns.CONTENT_URI(authority), values, "assetid=? AND inactive=0", new String[]{Integer.toString(asset.getId())});	
		}

		/**
		 * Cancellation is reported as error 1 instead of going through onPostExecute.
		 */
		@Override
		public void onCancelled(List<?> result) {
			if (listener!=null)
				listener.onParseError(1, "parse was cancelled", asset);
		}

		/**
		 * Merges each inline ad of the set into the database and appends each stored AdvertEntry
		 * to storedAds; wrapper ads with no inLine are skipped. Rows are matched on ad id, asset
		 * id and sequence, and children (beacons, creatives, events) are matched by id, URL or
		 * event name so existing rows are updated, not duplicated.
		 */
		@SuppressWarnings({"rawtypes", "unchecked"})
		public final void storeAds(VastAdSet adSet, IEngVAsset asset, AdBreakInfo breakInfo, List<?> storedAds)
		{
			for (Ad ad : adSet.ads)
			{
				AdvertEntry		advert = null;
				
				if (ad.inLine!=null)
				{
					int				assetId = asset.getId();
					int				i=0;
					Cursor			cursor = null;
					
					try {
						// Without an ad id a key is built from the asset id and the title hash,
						// e.g. asset 42 and a title hash of 123 give "42123"; with neither id nor
						// title the ad cannot be keyed and is skipped.
						if (ad.id==null)
						{
							if (ad.inLine.adTitle==null) {
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Vast Ad definition missing adId and inLine title. Cannot store.");
								continue;
							}
							else
								ad.id = Integer.toString(assetId) + Integer.toString(ad.inLine.adTitle.hashCode());
						}
						
						// The break id, or else the source id, is appended so the same ad in two
						// breaks gets two rows, e.g. "42123" plus break "pre" gives "42123pre".
						if (breakInfo!=null)
							if (breakInfo.breakId!=null)
								ad.id = ad.id + breakInfo.breakId;
							else if (breakInfo.sourceId!=null)
								ad.id = ad.id + breakInfo.sourceId;
						
						// An existing row for this key is loaded so its row id and child lists can
						// be reused; otherwise a fresh entry is built with the source URL.
						String[] where = new String[] {ad.id, Integer.toString(assetId), Integer.toString(ad.sequence)};
						cursor = resolver.query(Advert.Columns.CONTENT_URI(authority), Advert.V, "adid=? AND assetid=? AND seq=?", where, null);
						if (cursor != null && cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							advert = new AdvertEntry(cursor);
						}
						else
						{	
							advert = new AdvertEntry(ad.id, assetId, ad.sequence, ad.adSystem, ad.inLine.adTitle, ad.inLine.description, ad.inLine.advertiser, url.toString());
							advert.initialize();
						}
					} finally {
						if (cursor != null && !cursor.isClosed())
							cursor.close();						
					}						
					
					// breakInfo is null for plain VAST documents and set per break for VMAP.
					advert.breakInfo = breakInfo;
					
					//link up any existing beacons
					List<AdvertEntry.TrackingBeacon>		beacons = advert.trackingBeacons;
					List<AdvertEntry.TrackingBeacon>		newBeacons = new ArrayList<AdvertEntry.TrackingBeacon>();
					boolean									found;
					
					for (Ad.Impression imp : ad.inLine.impressions)
					{
						found = false;
						// An impression reuses a stored beacon if their non-empty ids or their
						// URLs match, ignoring case. Matched beacons are removed from the old
						// list, so whatever is left there later counts as stale and is deleted.
						if (beacons != null && beacons.size() > 0)
						{
							for (AdvertEntry.TrackingBeacon b : beacons) {
								if ((!TextUtils.isEmpty(imp.id) && imp.id.equalsIgnoreCase(b.id))
										|| imp.url.equalsIgnoreCase(b.url))
								{
									beacons.remove(b);
									found = true;
									newBeacons.add(b);
									break;
								}
							}
						}
						if (!found)
						{
							newBeacons.add(new AdvertEntry.TrackingBeacon(imp.url, imp.id, ad.id));
						}
					}
					
					// The beacon list now holds exactly one entry per impression in document
					// order, reused or new.
					advert.trackingBeacons = newBeacons;					
					
					List<AdvertEntry.AdCreative>		existingCreatives = advert.creatives;
					List<AdvertEntry.AdCreative>		creatives = new ArrayList<AdvertEntry.AdCreative>();
					List<AdvertEntry.CreativeTrackingEvent>	unmatchedEvents = new ArrayList<AdvertEntry.CreativeTrackingEvent>();
					AdvertEntry.AdCreative				creative;
					List<Ad.Linear.MediaFile>			files;					
					Ad.Linear.MediaFile 				mp = null;
					
					i = 0;
					for (Ad.Creative adCreative : ad.inLine.creatives)
					{
						if (adCreative.linear!=null)
						{
							creative = null;
							// Creatives without an id get the ad id plus a counter, e.g. "A-0".
							// The counter only grows for linear creatives that found a media file,
							// so a creative without media does not use up an index.
							String		tempId = (adCreative.id!=null)?adCreative.id:ad.id+"-"+i;
							if (existingCreatives!=null) {						
								for (AdvertEntry.AdCreative c : existingCreatives)
								{
									if (c.creativeId.equalsIgnoreCase(tempId))
									{
										creative = c;
										creatives.add(creative);
										existingCreatives.remove(creative);
										break;
									}
								}
							}
							
							if (creative==null)
							{
								creative = new AdvertEntry.AdCreative(ad.id, tempId, adCreative.sequence, adCreative.linear.duration, adCreative.linear.skipOffset, adCreative.linear.videoClicks);
								creatives.add(creative);
							}
							
							// Sorting in place with MediaFileComparator leaves the largest
							// rendition first, and that one alone is used.
							files = adCreative.linear.mediaFiles;
							if (files.size()>0)
							{
								Collections.sort(files, new MediaFileComparator());
								mp = files.get(0);
							}
							else
								mp = null;

							// A creative without media files is dropped. If it already had a row,
							// it goes back into existingCreatives so the later cleanup deletes
							// that row.
							if (mp==null)
							{
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Found no suitable linear media file, removing from set of creatives");
								creatives.remove(creative);
								if (creative.dbId>0 && existingCreatives!=null)
									existingCreatives.add(creative);
							}
							else
							{
								VirtuosoAdMediaFile			vmf = null;
								String						advertId = ad.id;
								// The video cache is looked up by media URL, so an ad that reuses
								// a stored file keeps its cache row and download state.
								CacheConfig					registry = CommonUtil.d();
								
								try {
									String authority = registry.authority;					
									cursor = resolver.query(AdVideoCache.Columns.CONTENT_URI(authority), AdVideoCache.V, "assetUrl=?", new String[] {mp.url}, null);
									if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
										vmf = new VirtuosoAdMediaFile(cursor);
								} finally {
									if (cursor != null && !cursor.isClosed())
										cursor.close();
								}											
								
								// No cached entry yet: the file name is the ad id followed by the
								// media file id, and the target path is built from the registry's
								// default storage location.
								if (vmf==null)
								{
									String 								fileName = StringHelper.newBuilder(advertId).append(mp.id).toString();
									vmf = new VirtuosoAdMediaFile(fileName, mp, "");
									ConfigRegistry r = registry.registry;
									Context c = registry.context;
									
									DownloadSettings settings = registry.settings;
									String ext = null;
									// The extension is taken from the last dot of the URL and kept
									// only if it is under six characters including the dot, e.g.
									// ".mp4".
									int index = vmf.assetUrl.lastIndexOf(".");
									if (index >= 0)
										ext = vmf.assetUrl.substring(index);
									
									String path = r.getDefaultValue(c, settings);
									if (!TextUtils.isEmpty(path))
									{
										StringBuilder builder = StringHelper.newBuilder(path);
										// When isRoamingAllowed() is true, the files go straight
										// into the default path; otherwise the settings path
										// becomes a subfolder.
										if (settings.isRoamingAllowed())
										{
											if (!path.endsWith("/"))
												builder.append("/");
										}
										else
										{
											// Joins the two paths with exactly one slash and ends
											// them with a slash, e.g. "/data/x" with "ads" gives
											// "/data/x/ads/", and "/data/x/" with "/ads" gives the
											// same.
											String p = settings.getSettingsPath();
											if (p == null)
												p = "/";
											if (!p.startsWith("/") && !path.endsWith("/"))
												p = StringHelper.concatStrings("/", p);
											if (p.startsWith("/") && path.endsWith("/"))
												p = p.replaceFirst("/", "");
											if (p.endsWith("/") == false)
												p = StringHelper.concatStrings(p, "/");
											builder.append(p);
										}
										
										File file = new File(builder.toString());
										if (!file.exists())
											file.mkdirs();
										builder.append(vmf.fileName);
										// Directories are created before the file name is
										// appended; with an empty default path the file gets no
										// path at all.
										if (ext != null && ext.length() < 6)
											builder.append(ext);
										vmf.filePath = builder.toString();
									}
									else
										vmf.filePath = null;
									// New media files start in status 1, the same status failed
									// downloads are reset to below.
									vmf.errorType = 1;
								}

								creative.mediaFile = vmf;
								creative.fileId = mp.id;
								creative.mimeType = mp.type;
								creative.apiFramework = mp.apiFramework;
								creative.width = mp.width;
								creative.height = mp.height;
								creative.scalable = mp.scalable;
								
								//link existing tracking events to creative
								List<AdvertEntry.CreativeTrackingEvent>		creativeEvents = creative.trackingEvents;
								List<AdvertEntry.CreativeTrackingEvent>		newCreativeEvents = new ArrayList<AdvertEntry.CreativeTrackingEvent>();
								
								// Stored creative events are matched by event name, and on a match
								// they take the URL and offset from the document. Unmatched
								// document events become new rows with a zero in that constructor
								// slot.
								for (Ad.Tracking t : adCreative.linear.trackingEvents)
								{
									AdvertEntry.CreativeTrackingEvent		match = null;
									if (creativeEvents.size()>0)
									{
										for (AdvertEntry.CreativeTrackingEvent c : creativeEvents)
										{
											if (c.event.contentEquals(t.event))
											{
												match = c;
												match.url = t.url;
												match.offset = t.offset;
												creativeEvents.remove(match);
												newCreativeEvents.add(match);
												break;
											}
										}
									}
									if (match==null)
									{
										newCreativeEvents.add(new AdvertEntry.CreativeTrackingEvent(ad.id, t.url, t.event, 0, t.offset, creative.creativeId));
									}
								}
								creative.trackingEvents = newCreativeEvents;
								
								// Events with no counterpart in the document are collected and
								// deleted only after the advert row is saved.
								unmatchedEvents.addAll(creativeEvents);
								i++;
							}
						}
						else {
							CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, StringHelper.appendThreeAndBuild(StringHelper.newBuilder("Only supporting linear ads, skipping creative: "), adCreative.id, " for ad id: ", ad.id));
						}
					}
					
					advert.creatives = creatives;
					
					// An ad with no usable linear creative is not saved and not returned. Rows it
					// may already have in the database are left as they are.
					if (creatives.size()==0)
					{
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, StringHelper.newBuilder("Not adding advert - no suitable creative elements: ").append(advert.adId).toString());
						advert = null;
					}
					else
					{
						//save the advert
						Uri u = null;
						// A negative row id means the advert was built fresh; otherwise the
						// existing row is updated with a new modify time and recomputed hash.
						if (advert.rowId<0)
						{
							u = resolver.insert(Advert.Columns.CONTENT_URI(authority), advert.toContentValues());
							if (u!=null) {
								if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
									CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, StringHelper.concatObject("insert ", u));
								// The new row id is read from the second path segment of the
								// returned content URI.
								advert.rowId = Integer.parseInt(u.getPathSegments().get(1));
							}
						}
						else
						{
							advert.updateModifyTime();
							advert.hash = advert.computeHash();
							if (resolver.update(ContentUris.withAppendedId(Advert.Columns.CONTENT_URI(authority), advert.rowId), advert.toContentValues(), null, null) <= 0) {
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not update advert details");
							}
						}
						
						// Child rows are written only when the advert has a positive row id, i.e.
						// the insert returned a URI or the row already existed.
						if (advert.rowId > 0)
						{
							// Stale beacons left over from the impression matching are deleted by
							// their stored id.
							if (beacons!=null && beacons.size() > 0)
							{
								for (AdvertEntry.TrackingBeacon b : beacons) {
									resolver.delete(AdTrackingBeacon.Columns.CONTENT_URI(authority), "_id=?", new String[] {Integer.toString(b.dbId)});
								}
							}				

							//save beacons
							Uri uriBeacon = AdTrackingBeacon.Columns.CONTENT_URI(authority);
							for (AdvertEntry.TrackingBeacon b : advert.trackingBeacons)
							{
								if (b.dbId>=0)					
									resolver.update(ContentUris.withAppendedId(uriBeacon, b.dbId), b.toContentValues(), null, null);
								else {
									u = resolver.insert(uriBeacon, b.toContentValues());
									if (u!=null)
										b.dbId = Integer.parseInt(u.getPathSegments().get(1));
								}
							}
							
							//delete any existing creative elements
							if (existingCreatives!=null && existingCreatives.size() > 0)
							{
								// Removes creatives that were stored earlier but are no longer in
								// the document or have no media.
								for (AdvertEntry.AdCreative c : existingCreatives)
								{
									resolver.delete(ContentUris.withAppendedId(AdCreativeSlot.Columns.CONTENT_URI(authority), c.dbId), null, null);
								}
							}
							
							// Unmatched creative events live in the beacon table, so they are
							// deleted through that URI.
							for (AdvertEntry.CreativeTrackingEvent e : unmatchedEvents)
							{
								if (e.dbId>0)
									resolver.delete(ContentUris.withAppendedId(AdTrackingBeacon.Columns.CONTENT_URI(authority), e.dbId), null, null);
							}
							
							VirtuosoAdMediaFile			vmf = null;
							//save creative elements
							for (AdvertEntry.AdCreative c : advert.creatives)
							{
								vmf = c.mediaFile;
								if (vmf!=null)
								{
									// A positive id means the cache row already exists, so it is
									// not inserted again.
									if (vmf.id>0){
										if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
											CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, StringHelper.appendTwoStrings(StringHelper.newBuilder("Media file already created for creative "), c.creativeId, " - not recreating"));
										
										// Per the log message, statuses 0, 3, 4, 5 and 7 count as
										// failed. They are reset to 1 and the row is rewritten so
										// the download is tried again.
										int status = vmf.errorType;
										if (status==0 ||
												status==4 ||
												status==3 ||
												status==5 ||
												status==7) {
											if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
												CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Existing media file in failure state. Retrying download");
											vmf.errorType = 1;
											resolver.update(ContentUris.withAppendedId(AdVideoCache.Columns.CONTENT_URI(authority), vmf.id), vmf.toContentValues(), null, null);
										}
									}
									else
									{
										u = resolver.insert(AdVideoCache.Columns.CONTENT_URI(authority), vmf.toContentValues());
										if (u!=null)
											vmf.id = Integer.parseInt(u.getPathSegments().get(1)); 
									}
									
									// The creative row is saved after the media file so it can
									// hold the media file's row id.
									c.mediaFileId = vmf.id;
									if (c.dbId>0  )
										resolver.update(ContentUris.withAppendedId(AdCreativeSlot.Columns.CONTENT_URI(authority), c.dbId), c.toContentValues(), null, null);
									else
										resolver.insert(AdCreativeSlot.Columns.CONTENT_URI(authority), c.toContentValues());
									
									Uri uriCreativeEvent = AdTrackingBeacon.Columns.CONTENT_URI(authority);
									for (AdvertEntry.CreativeTrackingEvent e : c.trackingEvents)
									{
										if (e.dbId>0)
											resolver.update(ContentUris.withAppendedId(uriCreativeEvent, e.dbId), e.toContentValues(), null, null);
										else
										{
											u = resolver.insert(uriCreativeEvent, e.toContentValues());
											if (u!=null)
												e.dbId = Integer.parseInt(u.getPathSegments().get(1));											
										}
									}
								}
								else
								{
									CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, StringHelper.appendTwoStrings(StringHelper.newBuilder("Cannot create creative for ad ").append(ad.id).append(", creative "), c.creativeId, " - missing media"));
								}
							}
						}
					}

				}
				// storedAds only receives adverts that got through the creative check, whether or
				// not a database write succeeded.
				if (advert!=null)
				{
					if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, StringHelper.newBuilder("Ad definition processed and stored for asset ").append(asset.getAssetId()).toString());
					((List) storedAds).add(advert);
				}
			}
		}

		/**
		 * Returns a list that is never null, even if the URL is null or an exception is caught.
		 * Catching IOException and VastParserException sets errorCode for onPostExecute.
		 */
		@Override
		public List<?> doInBackground(URL... params) {
			url = params[0];
			List<Object>			results = new ArrayList<Object>();
			
			if (url!=null) {
				
				HttpURLConnection connection = null;
				InputStreamReader reader = null;
				try{
					// Http connection and reader are both released in the finally block whether
					// parsing succeeds or fails.
					connection = AppUtils.openHttpConnection(url);
					
					reader = new InputStreamReader(Callback.getInputStream(connection));
					VastDocument d = parser.parse(reader);
					VastAdSet			adSet;										
					
					adSet = d.adSet;
					// A top-level ad set means a plain VAST response; existing ads are deactivated
					// only if it holds at least one ad.
					if (adSet!=null)
					{
						if (adSet.ads!=null && adSet.ads.size()>0) { //deactivate any existing ads
							deactivateAds(asset);
						}

						storeAds(adSet, asset, null, results);
					}
					else {
						//find number of ads in sets
						int		numAds = 0;
						// VMAP response: ads are counted across all breaks first so deactivation
						// happens once, and only when at least one ad is present.
						for (VastDocument.VastAdBreak b : d.adBreaks) {
							adSet = b.details.adSet;
							if (adSet!=null && adSet.ads!=null)
								numAds += adSet.ads.size();
						}
						if (numAds>0) {
							deactivateAds(asset);
						}
						
						// Each break with VAST data is stored with its own AdBreakInfo, so ads are
						// keyed and tagged per break; breaks without an ad set are skipped.
						for (VastDocument.VastAdBreak b : d.adBreaks)
						{
							if (b.details.adSet!=null)
							{
								AdBreakInfo				info = new AdBreakInfo();
								info.timeOffset = b.timeOffset;
								info.breakType = b.breakType;
								info.breakId = b.breakId;
								info.repeatAfter = b.repeatAfter;
								info.sourceId = b.details.sourceId;
								info.allowMulti = b.details.allowMulti;
								info.followRedirects = b.details.followRedirects;
								
								//build vmap tracking list
								if (b.trackings.size()>0)
								{
									info.vmapTracking = b.getVmapTracking();
								}
								
								storeAds(b.details.adSet, asset, info, results);
							}
							else
							{
								if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
									CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Not adding AdBreak to VMAP set, missing VAST data");
							}
						}
					}
				}
				catch (IOException e) {
					// The exception message is passed to onParseError unchanged and may be null.
					errorCode = 2;					
					errorMessage = e.getMessage();
				} catch (VastParserException ve) {
					errorCode = 3;
					errorMessage = ve.getMessage();
				} finally {
					// A failure while closing the reader is ignored so it cannot replace the parse
					// result or error.
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException ignored) {
						}
					}
					if (connection != null)
						connection.disconnect();
				}
			}
			return results;
		}
	}

}
