package com.briridor.virtuososdk.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.monitor.BatteryMonitor;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSession;

/**
 * Downloader that runs asset and segment downloads. It also observes the CPU monitor and acts as
 * the handler for executor rejections.
 */
public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler {

	ExecutorService rejectedExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", 5));
	ExecutorService serviceExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("svc", 5));
	private final AtomicReference<DownloadThread> activeThread = new AtomicReference<>(null);
	List<DownloadId> downloadIds = new ArrayList<>();
	private BatteryMonitor batteryMonitor;
	ExecutorService downloadExecutor;
	OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;

	static final class DownloadId {
		public final int id;
		public final int priority;

		DownloadId(final DownloadId copy)
		{
			this(copy.id, copy.priority);
		}

		DownloadId(final int id, final int priority)
		{
			super();
			this.id = id;
			this.priority = priority;
		}
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public final boolean equals(final Object o)
		{
			// Two ids are equal only when both id and priority match. The same id at priorities 9
			// and 8 counts as two different ids.
			boolean eq = false;
			do
			{
				if (this == o)
				{
					eq = true;
					break;
				}
				if (null == o)
				{
					break;
				}
				if (!(o instanceof DownloadId))
				{
					break;
				}
				if ((this.id == ((DownloadId)o).id) && (this.priority == ((DownloadId)o).priority))
				{
					eq = true;
					break;
				}
			} while (false);

			return (eq);
		}

		/**
		 *
		 * Copy of a replacable priority (9) download Id with its priority lowered to 8.
		 * @return new downloadId
		 */
		public final DownloadId downgradePriority() {
			// Only priority 9 can be downgraded. Any other priority is rejected, so callers must
			// check before calling.
			if (priority == 9) {			
				return new DownloadId(id, 8);
			} else {
				throw new IllegalArgumentException("Not a valid replacable identifier: " + priority);
			}
		}
		
		
		 /* (non-Javadoc)
	     * @see java.lang.Object#toString()
	     */
	    @Override
	    public final String toString() 
	    {
	    	return "_id : " + id + ", Priority : " + priority;
	    }

		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public final int hashCode()
		{
			final int prime = 31;
			int result = 17;
			result = prime * result + id;
			result = prime * result + priority;
			result = prime * result + super.hashCode();
			return (result);
		}
	}

	static final class RetryState
	{
		long bytesRead = 0;
		int count = 0;
		boolean finished  = false;

		/**
		 * The private constructor means only code nested in DownloaderImpl can create retry state.
		 */
		private RetryState() {}
	}

	/**
	 * Describes a download request for an asset or for one segment of a segmented file
	 */
	static final class SegmentRequest {
		final int index;
		final IEngVSegmentedFile file;
		final IEngVirtuosoFileSegment segment;
		int position;
		final IEngVAsset asset;
		final DownloadThread thread;
		final DownloaderImpl downloader;

		SegmentRequest(int index, IEngVAsset asset, int position, DownloadThread thread, DownloaderImpl downloader) {
			this(index, asset, null, position, thread, downloader);
		}

		SegmentRequest(int index, IEngVSegmentedFile segmentFile, IEngVirtuosoFileSegment segment, DownloadThread thread, DownloaderImpl downloader) {
			this(index, segmentFile, segment, -1, thread, downloader);
		}

		/**
		 * When the asset is type 4, file holds the same object cast to IEngVSegmentedFile; for
		 * other types it is null. Requests built for a segment get position -1.
		 */
		private SegmentRequest(int index, IEngVAsset asset, IEngVirtuosoFileSegment segment, int position, DownloadThread thread, DownloaderImpl downloader) {
			this.index = index;
			// type 4 is a segmented file
			this.file = asset.getType() == 4 ? (IEngVSegmentedFile) asset : null;
			this.asset = asset;
			this.segment = segment;
			this.position = position;
			this.thread = thread;
			this.downloader = downloader;
		}
	}

	static final class DownloadThread extends Thread
	{

		CountDownLatch startLatch = new CountDownLatch(2);
		final DownloadState state;

		IEngVAsset asset;
		private final Bundle extras2;
		Bundle extras;
		private final RetryState stats;
		private String label;
		static final class AcceptAllHostnames implements HostnameVerifier {
			private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

			private AcceptAllHostnames() {}

			@SuppressLint("BadHostnameVerifier")
			@Override
			public final boolean verify(String hostname, SSLSession session) {
				// Despite the class name, this delegates every check to the platform default
				// verifier, captured once when the class loads.
				return PLATFORM_VERIFIER.verify(hostname, session);
			}
		}

		private int downloadItem(final IEngVFile engFile, final int startSize, AtomicBoolean paused) throws Exception {

            InputStream in = null;
			HttpURLConnection urlConnection = null;
			CnCLogger.Log.i("c[ " + state.clientId + "] DownloadItem: url -> " + engFile.getAssetURL() + " uuid -> " + engFile.getUuid());
			File downloadFile = null;
			long initialLength = 0;
			try {
                // setup the file
				downloadFile = new File(engFile.internalFilePath());
                // now setup the connection
				URL url = new URL(originalURLtoFixedURL(engFile.getAssetURL()));
				urlConnection = createConnection(url);
				applyRequestProperties(urlConnection, this.extras);
                applyRequestProperties(urlConnection, engFile.getCustomHeaders());
				// check the status of the file, we could already have the whole damn thing
				initialLength = CommonUtil.FileHelpers.getFileSize(downloadFile);
				// The connection is created but not yet connected. Returning 0 here skips the
				// request, and the finally block still disconnects it.
				if (initialLength > 0)
				{
					if (initialLength == asset.getExpectedSize()) {
						CnCLogger.Log.i("c[ " + state.clientId + "] File already full downloaded: " + downloadFile.getName());
						return 0;
					}
					// resume a partial download
					asset.setCurrentSize(initialLength);
					// The range starts at the on-disk length. For example, 400 bytes on disk gives
					// "bytes=400-".
					String range = "bytes=" + downloadFile.length()+"-";
					urlConnection.setRequestProperty("Range", range);
				}
				
				if (CnCLogger.Log.isLevel(CommonUtil.CnCLogLevel.DEBUG)) {
					Map<String,List<String>> props = urlConnection.getRequestProperties();
					logHeaders( "Request Properties", props.entrySet() );
				}
				int status = -1;
				try {
					urlConnection.connect();
					Map<String,List<String>> props = urlConnection.getHeaderFields();
					logHeaders( "[file: " + engFile.getId() + "] Response Properties", props.entrySet() );
					status = urlConnection.getResponseCode();

				} catch (SSLProtocolException e) {
					// A protocol-level SSL failure is recorded as 403, so it falls into the
					// non-2xx branch below and returns 6.
					status = HttpURLConnection.HTTP_FORBIDDEN;
				}

				CnCLogger.Log.i("Http response for download: " + String.valueOf(status) );

				// record the status code
				engFile.setStatusCode(status);

				if (status >= 500)
				{
                    // Server failure
					CnCLogger.Log.w("c[ " + state.clientId + "] HTTP Server error: " + Integer.toString(status));
					return 6;
				}
				else if (status < 200 || status >= 300)
				{
					CnCLogger.Log.w("c[ " + state.clientId + "] HTTP other error: " + status);
					if (status == 416) {
						// on receiving a REQUEST RANGE NOT SATISFIABLE, for a range request try deleting the on-disk file
						// and restarting the download...

						if (downloadFile.exists() ) {
							// If the delete fails, the stored sizes are left untouched. In every
							// other case current, expected and content length are reset before
							// returning 513.
							if (!downloadFile.delete()) {
								CnCLogger.Log.w("Could not delete file on 416");
							} else {
								engFile.setCurrentSize(0);
								engFile.setExpectedSize(-1);
								engFile.setContentLength((double) -1);									
							}
						} else {
							engFile.setCurrentSize(0);
							engFile.setExpectedSize(-1);
							engFile.setContentLength((double) -1);								
						}
						return 513;
					}
					return 6;
				} else {
					label = urlConnection.getContentType();
					String expectedMime = engFile.getExpectedMimeType();
					if (! TextUtils.isEmpty(expectedMime)) {
						// The comparison uses the whole Content-Type value and ignores case. No
						// check is made when no expected type is set.
						if (!expectedMime.equalsIgnoreCase(label)) {
							return 9;
						}
					}

					// If the file doesn't already have an extension, or the existing one is questionable...
					int offset = engFile.internalFilePath().lastIndexOf(".");
					int len = engFile.internalFilePath().length() - offset;
					// A length from 2 to 5 means a dot followed by 1 to 4 characters, e.g.
					// "/d/file.mp4" gives 4. With no dot, offset is -1 and len becomes the full
					// path length plus one.
					if (len > 5 || len < 2) {
						String extension = null;
						
						// look for a Content-Disposition header.  It may specify a filename attribute, in which case use the filename
						// and attempt to determine an extension.  For example:
						//   Content-Disposition: inline; filename="a-b-c.png"
						String contentDisposition = urlConnection.getHeaderField("Content-Disposition");
						if (!TextUtils.isEmpty(contentDisposition)){
							int pos = contentDisposition.indexOf("filename=");
							if (pos > 0) {
								// This skips the 9 characters of "filename=" plus one more, the
								// opening quote in the example. That turns filename="a-b-c.png"
								// into a-b-c.png" before the cut at the quote, which leaves the
								// extension ".png".
								int next = pos + 10;
								if (next < contentDisposition.length()) {
									String filename = contentDisposition.substring(next).trim();
									int quotePos = filename.indexOf('"');
									if (quotePos >= 0) {
										filename = filename.substring(0, quotePos);
									}
									if (!TextUtils.isEmpty(filename)) {
										int idx = filename.lastIndexOf(".");
										if (idx >= 0) {
											extension = filename.substring(idx);
										}
									}
								}
							}
						}

						if (!TextUtils.isEmpty(extension)) {
							engFile.setFilePath(engFile.internalFilePath() + extension);
							File renamedFile = new File(engFile.internalFilePath());
							// An empty file is not renamed, only repointed. Later writes then go
							// to the new path.
							if (downloadFile.length() > 0) downloadFile.renameTo(renamedFile);
							downloadFile = renamedFile;
						}
					}
				}

				// reset the expected content length if the server reports any different that we expect
				double reportedContentLength = parseContentLength(urlConnection, false);
				boolean resetDownload = false;
				// A negative stored content length means it is not known yet. The first reported
				// value is stored and pushed to the download queue synchronously.
				if (CommonUtil.DoubleCompare.lessThan(engFile.getContentLength(), 0)) {
					// set this for the first time
					engFile.setContentLength(reportedContentLength);
					// update synchronously
					state.assets.getDownloadQueue().updateFromDownloader(engFile, true);
				} else if (!CommonUtil.DoubleCompare.equals(engFile.getContentLength(),reportedContentLength)) {
					CnCLogger.Log.d("downloadItem: Resetting download and deleting file on reported size change");
					resetDownload = true;
				}

				// A size check runs only when an expected size exists (above -1) and nothing has
				// already forced a reset. Otherwise the reported length becomes the expected size.
				boolean doSizeCheck = !resetDownload && asset.getExpectedSize() > -1;
				if (!doSizeCheck && !resetDownload) {
					asset.setExpectedSize(reportedContentLength);
				}
				if (doSizeCheck && initialLength > 0) {
					// For a resume, the partial length plus the bytes already on disk must equal
					// the total. For example, 400 on disk plus 600 remaining must equal 1000.
					if (status == HttpURLConnection.HTTP_PARTIAL) {
						// checking response headers for Content-Length for a range request should give the size of the remaining data
						long len = parseContentLength(urlConnection, true);
						// which should equal the total length minus the initial length
						if (!CommonUtil.DoubleCompare.equals((double)(initialLength+len),reportedContentLength)) {
							CnCLogger.Log.d("downloadItem: Resetting download and deleting file on remaining length not matching expected size in range headers");
							resetDownload = true;
						}
					} else {
						// The server ignored the Range header and is sending the whole file.
						// Appending it to the existing bytes would corrupt the file, so the
						// download restarts.
						CnCLogger.Log.d("downloadItem: Resetting download and deleting file on range request not returning range response");
						resetDownload = true;
					}
				} 

				if (doSizeCheck) {
					if (!CommonUtil.DoubleCompare.equals(asset.getExpectedSize(),reportedContentLength)) {
						CnCLogger.Log.d("downloadItem: Resetting download and deleting file on stored expected size not matching reported size");
						resetDownload = true;
					}
				}

				// Returning 10 after the delete and zeroing current size makes the next attempt
				// start from an empty file.
				if (resetDownload) {
					if (downloadFile.exists()) {
						CnCLogger.Log.i("deleted file: " + downloadFile.getName());
						downloadFile.delete();
					}
					engFile.setCurrentSize(0);

					return 10;
				}

				int bufferSize = DownloadSpec.Instance().getBufferSize();
				in = new BufferedInputStream(urlConnection.getInputStream(), bufferSize);

				// Read the stream and write it...
				int downloadResponse = downloadFile2(in, engFile, downloadFile, asset.getExpectedSize(), startSize, false, paused);

				CnCLogger.Log.i("c[ " + state.clientId + "] DownloadItem: finished url -> " + asset.getAssetURL() + ", Expected size -> " + asset.getExpectedSize() + ", Size -> " + downloadFile.length() + ", Status -> " + downloadResponse);
				return downloadResponse;
			}
			finally
			{
				// This measures the file the variable refers to at the end, which may be the
				// renamed one. If a reset deleted it, length() is 0 and bytesRead becomes
				// -initialLength.
				stats.bytesRead = downloadFile.length() - initialLength;
				stats.finished= false;
                try {
                    if(null != in)
                    {
                        in.close();
                    }
                } catch(final IOException e){
					CnCLogger.Log.d("Ignored ioexception on close.");
				}
				if(null != urlConnection)
				{
					urlConnection.disconnect();
				}
			}
		}
	}

}
