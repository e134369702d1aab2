package com.briridor.virtuososdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IFile;
import app.backplane.BackplaneSettings;
import com.briridor.virtuososdk.interfaces.toolkit.Assets;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.File;

/**
 * Helper to determine if the stored asset is allowed to be played or downloaded by the user.
 */
public class PermissionManager {

    /**
     * Result codes returned by canPlay and canDownload. Only ACCESS_ALLOWED permits the action,
     * and ACCESS_NONE is never returned by this class.
     */
    public static final class Permission {
        /**
         * full access permitted
         */
        public static final int ACCESS_ALLOWED = 1;
        /**
         * No access defined
         */
        public static final int ACCESS_NONE = 0;
        /**
         * Denied, MOFF event has occurred
         */
        public static final int ACCESS_DENIED_MOFF = 2;
        /**
         * Denied, Window hasn't started
         */
        public static final int ACCESS_DENIED_WINDOW = 3;
        /**
         * Denied, Asset has expired
         */
        public static final int ACCESS_DENIED_EXPIRED = 4;
        /**
         * Denied, asset has been disabled
         */
        public static final int ACCESS_DENIED_DISABLED = 5;
        /**
         * Denied, device download is disabled
         */
        public static final int ACCESS_DENIED_DEVICE_DISABLED = 6;
        /**
         * Denied, file has not been downloaded or does not exist at expected location
         */
        public static final int ACCESS_DENIED_DOES_NOT_EXIST = 7;
        /**
         * Denied, the filesize on disk does not match what is expected to be there
         */
        public static final int ACCESS_DENIED_FILE_SIZE = 8;

        private Permission() {}
    }

    public PermissionManager(){}

    /**
     * Checks the provided attributes to see if the asset is playable.  This function
     * takes into account:
     * <ul>
     *   <li>Start and End Window
     *   <li>Valid session
     *   <li>EAD
     *   <li>EAP
     *   <li>File - if file size is positive and file path is not empty (the file must exist and,
     *   unless the path is a directory, its size on disk must be equal to the provided size)
     * </ul>
     *
     * @return the Permission code
     */
    public int canPlay(Context context, String accountId, long ead, long eap, long startWindow, long endWindow, long completionTime, long firstPlayTime, double fileSize, String path)
    {
        // validate windows
        if(System.currentTimeMillis() /1000 < startWindow) {
            // All times are in seconds since the epoch. The window checks run before the EAD/EAP
            // checks, so a window denial is reported ahead of any expiry.
            CnCLogger.Log.i("PermissionManager: DENIED: before start window");
            return Permission.ACCESS_DENIED_WINDOW;
        }

        if(System.currentTimeMillis() /1000 > endWindow) {
            CnCLogger.Log.i("PermissionManager: DENIED:  expiry after end window");
            return Permission.ACCESS_DENIED_EXPIRED;
        }

        // An ead of -1 or Long.MAX_VALUE means no expiry after download, and a completionTime of 0
        // means the download has not completed, so neither can expire. For example, completionTime
        // 1000 and ead 3600 deny from second 4600 on. This bound is inclusive, while the end
        // window above uses a strict comparison.
        boolean ead_expired = ((ead == -1L || ead == Long.MAX_VALUE) ||
                completionTime == 0) ? false : (System.currentTimeMillis()/1000) >= (completionTime+ead);
        if (ead_expired) {
            CnCLogger.Log.i("PermissionManager: DENIED:  expiry after download");
            return Permission.ACCESS_DENIED_EXPIRED;
        }

        // This follows the same rule as EAD, but counts from the first play. For example,
        // firstPlayTime 5000 and eap 600 deny from second 5600 on.
        boolean eap_expired = ((eap == -1L || eap == Long.MAX_VALUE) ||
                firstPlayTime == 0) ? false : (System.currentTimeMillis()/1000) >= (firstPlayTime+eap);
        if (eap_expired) {
            CnCLogger.Log.i("PermissionManager: DENIED:  expiry after play");
            return Permission.ACCESS_DENIED_EXPIRED;
        }

        // check valid session
        BackplaneSettings settings = new BackplaneSettings(context, accountId);
        // Both conditions must hold. An invalid session whose authentication status is anything
        // other than 2 still passes.
        if (!settings.C() && (settings.s0() == 2)) {
            CnCLogger.Log.i("PermissionManager: DENIED: Session invalid");
            return Permission.ACCESS_DENIED_MOFF;
        }

        // verify asset file on disk
        if(fileSize > 0 && !TextUtils.isEmpty(path))
        {
            // The file is only checked when a positive size and a path are given. A size of -1
            // from getFileSize or an empty path from getPath skips it.
            File assetFile = new File(path);
            if(!assetFile.exists()) {
                // not yet downloaded
                return Permission.ACCESS_DENIED_DOES_NOT_EXIST;
            }

            // check the content length
            double size = assetFile.length();
            // File.length() is unspecified for directories, so a directory only has to exist.
            if (!assetFile.isDirectory()) {
                if (!CommonUtil.DoubleCompare.equals(size, fileSize)) {
                    return Permission.ACCESS_DENIED_FILE_SIZE;
                }
            }
        }
        CnCLogger.Log.i("PermissionManager: OKAY");
        return Permission.ACCESS_ALLOWED;
    }

    /**
     * Checks if the asset is playable
     *
     * @param accountId the account the asset belongs to
     * @param assetId the id of the asset
     * @return the Permission code
     */
    public int canPlay(Context context, String accountId, String assetId)
    {

        // The asset is looked up by id in the given account.
        Assets assets = new Assets(context, accountId);
        IAsset asset = (IAsset) assets.get(assetId);
        // no asset, DNE
        if(asset == null)
        {
            return  Permission.ACCESS_DENIED_DOES_NOT_EXIST;
        }
        // The expected size is only positive when the download status is 10, so other statuses
        // play without a size check.
        double fileSize = getFileSize(asset.getDownloadStatus(), asset.getExpectedSize(), asset.getContentLength());
        String path = getPath(asset);
        return canPlay(context, accountId, asset.getEad(), asset.getEap(), asset.getStartWindow(), asset.getEndWindow(),
                asset.getCompletionTime(), asset.getFirstPlayTime(), fileSize, path);
    }

    /**
     * Gets the content length expected on disk.  Part of the comparison done to see if
     * asset can be played
     *
     * @param status - the download status
     * @param expectedLength - the expected length
     * @param contentLength - the content length
     * @return the size on disk expected
     */
    public double getFileSize(int status, double expectedLength, double contentLength)
    {
        // The value -1 disables the size check in canPlay.
        double fileSize = -1;
        if(status == 10)
        {
            // A positive expected length wins. For example, expected 0 and content 2048 give 2048,
            // while expected 1024 and content 2048 give 1024.
            fileSize = (expectedLength > 0) ? expectedLength : contentLength;
        }
        return fileSize;
    }

    /**
     * Gets the path of the file, assuming it is of type IFile.
     *
     * @param asset the asset
     * @return the file path, or an empty string if the asset is not a file
     */
    public String getPath(IAsset asset)
    {
        // The empty string makes canPlay skip the file check for assets that are not files.
        String path = "";
        if(asset instanceof IFile)
        {
            path = ((IFile)asset).getFilePath();
        }
        return path;
    }

    /**
     * Returns the earliest of the EAD, EAP and window expiry times, or Long.MAX_VALUE when none
     * applies. Unlike canPlay, ead and eap must be positive here. For example, ead 3600 with
     * completion 1000 gives 4600, eap 600 with first play 4200 gives 4800, and ewin 5000 gives
     * 4600.
     */
    public static long effectiveExpiry(long ead, long eap, long ewin, long completionTime, long firstPlayTime)
    {
        long eadExpiredAt = (ead > 0 && ead != Long.MAX_VALUE && completionTime != 0) ? ead + completionTime : Long.MAX_VALUE;
        long eapExpiredAt = (eap > 0 && eap != Long.MAX_VALUE && firstPlayTime != 0) ? eap + firstPlayTime : Long.MAX_VALUE;

        // find the least expiration
        long expiry = (eadExpiredAt < Long.MAX_VALUE) ? eadExpiredAt : Long.MAX_VALUE;
        // An ewin of 0 or less is ignored.
        expiry = (eapExpiredAt < expiry) ? eapExpiredAt : expiry;
        if(ewin > 0 && ewin < expiry)
        {
            expiry = ewin;
        }
        return expiry;
    }

    /**
     * Checks if the asset can be downloaded
     *
     * @param enabled if the asset is enabled for download
     * @param ead the time (in seconds) at which the item expires
     * @return the Permission code
     */
    public int canDownload(Context context, String accountId, boolean enabled, long ead)
    {
        // Checks run in order: item disabled, then device disabled, then expiry. Here ead is an
        // absolute time in seconds, not a duration added to a completion time as in canPlay.
        CnCLogger.Log.i("+ canDownload");
        // check enabled
        if(!enabled)
        {
            CnCLogger.Log.i("PermissionManager: DENIED:  download dislabed for item");
            return Permission.ACCESS_DENIED_DISABLED;
        }

        // check device enabled
        BackplaneSettings settings = new BackplaneSettings(context, accountId);
        if(!settings.O())
        {
            CnCLogger.Log.i("PermissionManager: DENIED:  download disabled for device");
            return Permission.ACCESS_DENIED_DEVICE_DISABLED;
        }
        // check expired
        if ((System.currentTimeMillis()/1000) >= ead) {
            CnCLogger.Log.i("PermissionManager: DENIED:  item expired");
            // the item is expired, don't download it
            return Permission.ACCESS_DENIED_EXPIRED;
        }
        return Permission.ACCESS_ALLOWED;
    }
}
