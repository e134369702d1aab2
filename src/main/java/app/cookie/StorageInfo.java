package app.cookie;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.download.api.VirtuosoAssetManager;
import app.util.text.StringHelper;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

/**
 * Computes download storage figures in bytes from the configured base path. Every figure stays
 * zero until updateStorageInfo succeeds, and returns to zero whenever an update fails.
 */
public class StorageInfo {

    /**
     * The context passed to the path resolver
     */
    public Context context;

    /**
     * The config being used
     */
    public DownloadSettings config;

    /**
     * An object helping to get current base destination path
     **/
    public ConfigRegistry pathResolver;

    /**
     * Source of how much storage the app currently uses
     */
    public VirtuosoAssetManager usage;

    // Calculated metrics

    /**
     * Free storage available on device
     */
    public double freeStorage;

    /**
     * Total storage on device
     */
    public double totalStorage;

    /**
     * Space utilized by app
     */
    public double appStorage;

    /**
     * Free storage less the headroom
     */
    public double availableStorage;

    /**
     * Free storage less the headroom, capped by the maximum available
     */
    public double availableLessHeadroom;

    /**
     * Space left to the app under the configured maximum.
     */
    public double maxAvailable;

    /**
     * Constructor
     */
    public StorageInfo(Context context, ConfigRegistry pathResolver, DownloadSettings config, VirtuosoAssetManager usage){
        // Runs before the fields are assigned, so a new instance reports zero for every figure
        // until the first update.
        reset();
        this.context = context;
        this.config = config;
        this.pathResolver = pathResolver;
        this.usage = usage;
    }

    /**
     * Retrieve the space available for downloads
     * @return space in bytes, or 0 when less than one megabyte is available.
     */
    public double getAvailableLessHeadroom() {
        // 1048576 bytes = 1 MB
        return Double.compare(availableLessHeadroom, 1048576.0) < 0 ? 0 : availableLessHeadroom;
    }

    /**
     * Reset storage info values
     */
    public void reset() {
        freeStorage = 0;
        appStorage = 0;
        totalStorage = 0;
        availableLessHeadroom = 0;
        maxAvailable = 0;
        availableStorage = 0;
    }

    /**
     * Update all the storage info data.
     */
    public void updateStorageInfo() {
        // The path is resolved on every update, so a changed preference takes effect on the next
        // call.
        String tempPath = pathResolver.getPreference(this.context, config);
        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, StringHelper.concatStrings("Retrieved Base Destination Path : ",tempPath));
        }
        //headroom defined in mb convert to bytes
        double ideal = CommonUtil.l(config.getHeadroom());
        //max in mb of storage that can be used for downloads
        double maxDataBytes = CommonUtil.l(config.getMaxStorage());
        String diskStatus = Environment.getExternalStorageState();
        if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, StringHelper.concatStrings("diskStatus is ",diskStatus));
        }
        // An external storage state other than mounted, or an empty path, zeroes every figure. The
        // state is checked whichever storage the path is on.
        if ((!diskStatus.equals(Environment.MEDIA_MOUNTED) || TextUtils.isEmpty(tempPath))) {

            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"no path resetting storage");
            }
            reset();
            return;
        }
        if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "+updateStorageInfo "
                    + "\"storage_info\":{"
                    + "\"free_storage\" : "+String.format("%1$,.2f", freeStorage)
                    + ", \"total_storage\" : "+String.format("%1$,.2f", totalStorage)
                    + ", \"app_storage\" : "+String.format("%1$,.2f", appStorage)
                    + ", \"available\" : "+String.format("%1$,.2f", availableLessHeadroom)
                    + ", \"availableLessHeadroom\" : "+String.format("%1$,.2f", availableStorage)
                    + ", \"available_storage\" : "+String.format("%1$,.2f", maxAvailable)
                    + "}");
        }
        StatFs sf;
        try {
            // StatFs throws for a path it cannot stat. The figures are then zeroed rather than
            // left over from the previous update.
            sf = new StatFs(tempPath);
        } catch(Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "could not run stat",e);
            // reset the storage info
            reset();
            return;
        }
        // Block count times block size gives bytes; the product is computed in long before
        // widening to double.
        long blockSize = sf.getBlockSize();
        long availableBlocks = sf.getAvailableBlocks();
        long totalBlocks = sf.getBlockCount();

        //convert to bytes
        freeStorage = availableBlocks * blockSize;
        totalStorage = totalBlocks * blockSize;
        appStorage = usage.getFreeSpaceRatio();

        if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "from stat "
                    + "\"storage_info\":{"
                    + "\"free_storage\" : "+String.format("%1$,.2f", freeStorage)
                    + ", \"total_storage\" : "+String.format("%1$,.2f", totalStorage)
                    + ", \"app_storage\" : "+String.format("%1$,.2f", appStorage)
                    + "}");
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "max storage from registry [" +maxDataBytes+ " ]");
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "After parse - max storage [ " +String.format("%1$,.2f", maxDataBytes) + " ] headroom [ " + String.format("%1$,.2f", ideal) + " ]");
        }
        // A negative maximum means no cap, so the whole device may be used. Otherwise the cap
        // never exceeds total storage.
        if (maxDataBytes < 0.0) {
            maxDataBytes = totalStorage;
        } else {
            maxDataBytes = Math.min(totalStorage, maxDataBytes);
        }
        // Negative headroom counts as none, so subtracting it cannot raise the free figure.
        if (ideal < 0.0) {
            ideal = 0.0;
        }
        if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "After checks for disabled -max storage [ " +String.format("%1$,.2f", maxDataBytes) + " ] headroom [ " + String.format("%1$,.2f", ideal) + " ]");
        }
        // the maximum available is determined by the total not used by the application
        // less the total that the app wants to use
        maxAvailable = Math.max(0, maxDataBytes - appStorage);

        // available is the free storage less the ideal (headroom)
        availableStorage = Math.max(0, freeStorage - ideal);
        // Both figures above are clamped to be non-negative. When availableStorage is zero the cap
        // below is skipped and the result stays zero.
        availableLessHeadroom = availableStorage;

        // available storage is capped by what is available from the the maximum
        if (availableStorage > 0.0)
        {
            // Example: total 64 GB, free 10 GB, headroom 1 GB, max 5 GB and app storage 2 GB give
            // maxAvailable 3 GB, availableStorage 9 GB and availableLessHeadroom 3 GB.
            availableLessHeadroom = Math.min(availableStorage, maxAvailable);
        }
        if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "-updateStorageInfo "
                    + "\"storage_info\":{"
                    + "\"free_storage\" : "+String.format("%1$,.2f", freeStorage)
                    + ", \"total_storage\" : "+String.format("%1$,.2f", totalStorage)
                    + ", \"app_storage\" : "+String.format("%1$,.2f", appStorage)
                    + ", \"available\" : "+String.format("%1$,.2f", availableLessHeadroom)
                    + ", \"availableLessHeadroom\" : "+String.format("%1$,.2f", availableStorage)
                    + ", \"available_storage\" : "+String.format("%1$,.2f", maxAvailable)
                    + "}");
        }
    }
}
