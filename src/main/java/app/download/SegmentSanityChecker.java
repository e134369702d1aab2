/*
 * Checks that a finished asset's data is complete and, for segmented assets, repairs or resets
 * fragments that are not. validateContentLengths compares sizes: file length against expected size
 * for types 1 and 9, and each fragment's state and sizes for types 4 and 10. It accumulates
 * validatedBytes, which finalSize reports. checkCount checks the same asset by counts, first
 * refreshing totals from the content provider. handleInvalidContent runs
 * removeIncompleteFragments, which sends each incomplete fragment through recoverFragment;
 * fragments that cannot be recovered go to deleteFragment, and both methods persist through
 * DownloadEngine.updateSegment.
 */
package app.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download.api.Marker;
import app.download.api.SegmentData;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SegmentSanityChecker {
    /**
     * manager supplies the context and authority that checkCount uses; updater is passed to every
     * updateSegment call.
     */
    public DownloadEngine.Manager manager;
    public DownloadEngine.Updater updater;
    public final Context context;
    public IEngVAsset asset;
    /**
     * Bytes confirmed complete: the single-file path replaces the value with the file length,
     * while the segmented path adds each complete fragment's size to what is already there.
     */
    public double validatedBytes = 0L;
    public int validatedCount;

    public SegmentSanityChecker(IEngVAsset asset, DownloadEngine.Manager manager, DownloadEngine.Updater updater) {
        this.asset = asset;
        this.validatedBytes =0;
        this.manager = manager;
        this.updater = updater;
        // Fragment queries use this application context, while checkCount uses manager.context.
        context = CommonUtil.applicationContext;
    }

    /**
     * missing is how many incomplete fragments are tolerated. Types other than 1, 4, 9 and 10
     * return true without touching validatedBytes.
     */
    public boolean validateContentLengths(int missing) {
        boolean result = true;
        if (asset.getType() == 1 || asset.getType() == 9) {
            IEngVFile file = (IEngVFile) asset;
            String fileName = file.getFilePath();
            java.io.File fn = new java.io.File(fileName);
            long desiredSize = (long) file.getExpectedSize();
            // File.length returns 0 for a missing file, so a missing file fails unless the
            // expected size is 0; validatedBytes still takes the on-disk length even on a
            // mismatch.
            long currentSize = fn.length();
            if (currentSize != desiredSize) {
                result =  false;
            }
            validatedBytes = currentSize;
        } else if (asset.getType() == 4 || asset.getType() == 10) {
            int errorCount = 0;
            try {
                // Every fragment is checked even after a failure, so each bad one is logged; a
                // failure only clears result.
                for (SegmentData fragment : fragments()) {
                    double contentLength = fragment.getContentLength();
                    double currentSize = fragment.getCurrentSize();
                    int fragmentStatus = fragment.getErrorType();

                    // A fragment counts as complete only with errorType 10; any other value adds
                    // to errorCount.
                    if (fragmentStatus != 10) {
                        errorCount++;
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,
                            "validateContentLengths for segmented failure - fragment not complete " +
                            "errorCount:" + errorCount + " acceptable:" + missing +
                            " segment id = " + fragment.getId()
                            + " status = " + AppUtils.getDownloadStateName(fragmentStatus)
                            + " [ contentLength: " + contentLength + ", currentSize: "
                                + currentSize + " ] equal = "
                                + CommonUtil.DoubleCompare.equals(currentSize, contentLength));
                        // A fragment for which isEncFragment is true fails the check at once.
                        // Otherwise failure starts once errorCount passes missing: with missing 2,
                        // the third incomplete fragment gives 3 > 2 and result turns false.
                        if (fragment.isEncFragment() || errorCount > missing) {
                            result = false;
                        }
                    } else if (!CommonUtil.DoubleCompare.equals(currentSize, contentLength)) {
                        // A complete fragment must also have matching sizes, compared with
                        // DoubleCompare.equals rather than ==; a mismatch fails the check without
                        // adding to errorCount.
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Current size does not match content length: current size: "
                                + currentSize + ", content length: " + contentLength);
                        result = false;
                    } else {
                        // Only complete, size-matched fragments add to the total: for example,
                        // three such fragments of 1000 bytes each add 3000.
                        validatedBytes += currentSize;
                    }
                }
            } catch (Exception ex) {
                // Any exception, such as a failed cast to IEngVSegmentedFile inside fragments(),
                // fails the whole check.
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Issue in sanity checking fragments: " + ex.getMessage());
                result = false;
            }
        }
        return result;
    }

    /** The asset's fragments, read through one query that is closed again. */
    private List<SegmentData> fragments() {
        List<SegmentData> fragments = new ArrayList<>();
        Marker query = null;
        try {
            query = ((IEngVSegmentedFile) asset).queryFragments(context, 0, false);
            // The loop stops when hasRows is false or next returns null; the finally block closes
            // the query even if reading throws.
            while (((VirtuosoSegmentedFile.SegmentQueryResult) query).hasRows) {
                SegmentData fragment = (SegmentData) ((VirtuosoSegmentedFile.SegmentQueryResult) query).next();
                if (fragment == null) {
                    break;
                }
                fragments.add(fragment);
            }
        } finally {
            if (query != null) ((VirtuosoSegmentedFile.SegmentQueryResult) query).close();
        }
        return fragments;
    }

    /**
     * The fragment is kept only if the on-disk length exactly equals current and current equals
     * size. Otherwise, or when the path is empty, it is deleted and false is returned.
     */
    public final boolean recoverFragment(DownloadEngine engine, SegmentData fragment, double size, double current) {
        // getTitle supplies the fragment's file path, here and in deleteFragment.
        String fileName = fragment.getTitle();
        boolean recovered;

        if (!TextUtils.isEmpty(fileName)) {
            File fn = new File(fileName);
            long current2 = fn.length();
            // An exact match is needed: size 1000, current 1000 and a 1000-byte file recover, but
            // a 999-byte file, or current 900, leads to deletion. The long file length is widened
            // to double for the comparison.
            if (current2 == current && CommonUtil.DoubleCompare.equals(current, size)) {
                // Recovery sets the retry count to 10 and clears deleted, then persists the
                // fragment through updateSegment before returning true.
                fragment.setRetryCount(10);
                fragment.setDeleted(false);
                engine.updateSegment((IEngVSegmentedFile) asset, fragment, updater);
                recovered = true;

                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, StringHelper.newBuilder("Recovering fragment: id = ")
                                .append(fragment.getId())
                                .append(", parent UUID = ")
                                .append(fragment.getAssetUuid())
                                .append(", contentLength = ").append(size)
                                .append(", currentSize: ").append(current)
                                .toString());
                }
            } else {
                deleteFragment(fragment, engine);
                recovered = false;
            }
        } else {
            recovered = false;
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, StringHelper.newBuilder("bad fragment: id = ").append(fragment.getId())
                        .append(", parent UUID =  ").append(fragment.getAssetUuid())
                        .append(", url = ").append(fragment.getUrl())
                        .append(", contentLength = ").append(size)
                        .append(", currentSize: ").append(current)
                        .append("- INVALID FILE PATH")
                        .toString());
            // A fragment with no path is still reset and persisted by deleteFragment, though no
            // file is removed.
            deleteFragment(fragment, engine);
        }
        return recovered;
    }

    public final void deleteFragment(SegmentData fragment, DownloadEngine engine) {
         String filePath = fragment.getTitle();
         // The result of File.delete is only logged; a failed delete does not stop the reset
         // below.
         if (!TextUtils.isEmpty(filePath)) {
             File delete = new File(filePath);
             if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
                 CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, StringHelper.concatStrings("Deleting fragment: ", filePath));
             }
             boolean result = delete.delete();
             if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
                 CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, StringHelper.newBuilder("Delete successful? ").append(result? "true":"false").toString());
             }
         } else {
             CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Invalid File Path cannot delete file");
         }
         // The record is reset whether or not a file was deleted: progress 0, retry count 1,
         // deleted true and score 0, then a single updateSegment writes it.
         fragment.setProgress(0);
         if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
             CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Set size of deleted fragment to 0");
         }
         fragment.setRetryCount(1);
         fragment.setDeleted(true);
         if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
             CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Set status back to AssetStatus.DOWNLOAD_PENDING");
         }
         fragment.setScore(0);
         if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
             CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Set  deleted fragment to 0");
         }
         engine.updateSegment((IEngVSegmentedFile) asset, fragment, updater);
         if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
             CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Called update() on fragment");
         }
     }

    /**
     * Checks by counts rather than bytes: types 4 and 10 compare totals, types 1 and 9 pass, and
     * any other type fails.
     */
    public boolean checkCount(int missing) {
        boolean result = true;
        if (asset.getType() == 4 || asset.getType() == 10) {
            IEngVSegmentedFile file = (IEngVSegmentedFile) asset;
            ContentResolver resolver = manager.context.getContentResolver();
            Cursor counts = null;
            Cursor cursorError = null;
            try {
                // Totals are re-read from the asset's queue row and pushed to the asset only when
                // they differ; a failure here is logged, and the asset's own counts are used.
                Uri uri = ContentUris.withAppendedId(CommonUtil.d().assetManager.getQueue2().getContentUri(), file.getId());
                counts = resolver.query(uri, new String[]{"hlsFragmentCount", "hlsVideoFragmentCount"}, null, null, null);
                if (counts != null && counts.moveToFirst()) {
                    int total = counts.getInt(0);
                    int video = counts.getInt(1);
                    if (total != file.getSegmentCount2() || video != file.getVideoFragmentCount()) {
                        file.setSegmentTotals(total, video);
                    }
                }
            } catch (Exception e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,  "Failed to update count totals for asset in sanity checker");
            } finally {
                if (counts != null && !counts.isClosed()) {
                    counts.close();
                }
            }

            int total = file.getSegmentCount2();
            int completed = file.getCompletedFragmentCount();

            // When the asset's counts disagree, completed is recounted from the segment rows under
            // this asset's uuid that have errorType 10, isRaw 0, fileType not 10 and fastplay
            // below 2, and the result is stored via setPendingCount. An exception here is not
            // caught and reaches the caller, though the cursor is still closed.
            if (total != completed) {
                try {
                    Uri uri = Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(manager.authority) + "/parent/" + asset.getUuid());
                    cursorError = resolver.query(uri, new String[]{"_id"}, "errorType=10 AND isRaw=0 AND fileType != 10 AND fastplay < 2", null, null);

                    // A null cursor keeps the asset's own completed count.
                    if (cursorError != null) {
                        int dbComplete = cursorError.getCount();
                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.F)) {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.F, "setting completed to value from db. old =  " + completed + " dbcompleted = " + dbComplete);
                        }
                        ((IEngVSegmentedFile) asset).setPendingCount(dbComplete);
                        completed = dbComplete;
                    }
                } finally {
                    if (cursorError != null && !cursorError.isClosed()) {
                        cursorError.close();
                    }
                }
            }

            if (total != completed) {
                int errors = ((IEngVSegmentedFile) asset).getSegmentErrorCount();
                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "checkCount total = " + total + " completed = " + completed +
                        " errored = " + errors + "permitted errs = " + missing);
                }
                // Passes only if errors do not exceed missing and completed plus errors covers
                // every segment. With total 100, completed 97, errors 3 and missing 5, the check
                // passes; missing 2 fails; completed 95 with errors 3 fails because 98 != 100.
                if (missing < errors || completed + errors != total) {
                    result = false;
                }
            }
        } else if (asset.getType() != 1 && asset.getType() != 9) {
            result = false;
        }
            return result;
    }

    /** The bytes the last validateContentLengths found complete: the asset's validated size. */
    public double finalSize() {
        return validatedBytes;
    }

    /**
     * Recovers each incomplete fragment whose file on disk is whole and deletes the others
     * (recoverFragment); returns how many were deleted.
     */
    public int removeIncompleteFragments(DownloadEngine engine) {
        // The && skips complete fragments (errorType 10) entirely; an incomplete fragment is
        // counted only when recoverFragment returns false, meaning deleteFragment has reset it.
        int removed = 0;
        for (SegmentData fragment : fragments()) {
            if (fragment.getErrorType() != 10
                    && !recoverFragment(engine, fragment, fragment.getContentLength(), fragment.getCurrentSize())) {
                removed++;
            }
        }
        return removed;
    }

    /**
     * The completion reason after a failed check: 0 when every incomplete fragment could be
     * recovered, else 10 (the size error), which a single file always gets.
     */
    public int handleInvalidContent(DownloadEngine engine) {
        if (asset.getType() == 4 || asset.getType() == 10) {
            // Example: three incomplete fragments that are all recovered give 0; if one of them is
            // deleted, the result is 10.
            return removeIncompleteFragments(engine) == 0 ? 0 : 10;
        }
        return 10;
    }
}
