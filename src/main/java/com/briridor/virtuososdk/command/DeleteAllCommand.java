/*
 * Deletes every downloaded asset and the records tied to it, in this order: asset rows through the
 * provider's delete or switch-delete path, root manifest rows, stored licenses, outstanding
 * download end and removal records, and then the contents of the media root directory. authority
 * and context come from the AbstractCommand base. The media root directory itself is kept; only
 * what it contains is removed.
 */
package com.briridor.virtuososdk.command;

import android.net.Uri;
import android.text.TextUtils;

import com.briridor.virtuososdk.database.impl.provider.OutstandingDownloadEnds;
import com.briridor.virtuososdk.database.impl.provider.OutstandingDownloadsRemoved;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.File;

public class DeleteAllCommand extends AbstractCommand {

	/**
	 * Selects the provider path for the asset delete: true uses the switch delete path, false the
	 * plain delete path.
	 */
	final boolean switchDelete;
	
	public DeleteAllCommand(boolean switchDelete)
	{
		this.switchDelete = switchDelete;
	}
	
	@Override
	public void execute()  {
		String deletePath = (switchDelete) ? "/assets/switch_delete" : "/assets/delete"; 
		Uri uri = Uri.parse("content://" + authority + deletePath);
		int count = context.getContentResolver().delete(uri, null, null);
		CnCLogger.Log.d("Removed assets from db: " + count);
		
		count = context.getContentResolver().delete(com.briridor.virtuososdk.database.impl.provider.RootManifest.RootManifestColumns.CONTENT_URI(authority), null, null);
		CnCLogger.Log.d("Removed root records from db: " + count);
		
		// delete license keys
		((com.briridor.virtuososdk.client.drm.LicenseManager) com.briridor.virtuososdk.client.drm.LicenseManager.getLicenseManager(context)).removeLicenses(context, true);
		
		// remove outstanding download end and removal records
		context.getContentResolver().delete(OutstandingDownloadEnds.Columns.CONTENT_URI(authority), null, null);
		context.getContentResolver().delete(OutstandingDownloadsRemoved.Columns.CONTENT_URI(authority), null, null);
		
		// now delete any files under the media root
		String mediaRootPath = CommonUtil.Directory.getMediaRoot(context);
		
		// An empty or null media root skips file cleanup only; the database rows and licenses
		// above are already gone.
		if (!TextUtils.isEmpty(mediaRootPath))
		{
			File mediaRoot = new File(mediaRootPath);
			// A missing or non-directory media root is only logged, and execute returns normally.
			if (!mediaRoot.exists())
			{
				CnCLogger.Log.w("File deletion failed for: " +  mediaRootPath);
			}
			else if (mediaRoot.isDirectory() == false) 
			{
				CnCLogger.Log.w("Not the root directory: " +  mediaRootPath);
			}
			else
			{
				// recursively delete all content in the media root path
				deleteRecursively(mediaRoot);
			}
		}
	}

	/**
	 * Depth-first: each subdirectory is emptied before its own delete, because File.delete fails
	 * on a non-empty directory. The directory passed in is not deleted itself.
	 */
	private void deleteRecursively(File directory)
	{
		File[] files = directory.listFiles();
		// listFiles returns null when the path is not a readable directory, which is treated as
		// nothing to delete.
		if(files == null)
		{
			return;
		}
		for(int ii=0; ii<files.length; ii++)
		{
			String fileName = files[ii].getPath();
			if(files[ii].isDirectory())
			{
				deleteRecursively(files[ii]);
			}
			
			// A failed delete is logged and the loop continues with the next entry.
			if(!files[ii].delete())
			{
				CnCLogger.Log.w("File deletion failed for: " + fileName);
			}
			else
			{
				CnCLogger.Log.i("File deletion succeeded for: " + fileName);
			}
		}
	}

}
