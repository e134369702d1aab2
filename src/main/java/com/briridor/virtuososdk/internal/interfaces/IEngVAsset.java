package com.briridor.virtuososdk.internal.interfaces;

import android.content.ContentValues;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IAssetPermission;

/**
 * The internal asset view: it adds writable state and persistence to the public asset and
 * identifier interfaces.
 */
public interface IEngVAsset extends IEngVIdentifier, IAsset 
{
	/** Get the url of the asset. */
	String getUrl();

	String getMetadata();
	
	/** 
	 * Get the retries value
	 */
	@Override
	int getRetries();
	
	/** 
	 * Get the priority level of the asset 
	 */
	int getPriorityLevel();	
	
	/** 
	 * Get the download type
	 */
	int getDownloadType();	
	
	/**
	 * Get the asset's transition target watermark.
	 * @return the transition target watermark.
	 */
	int getTransitionTarget();
	
	/** Set the size of the file based on downloaded progress. */
	void setCurrentSize(double size);

   /** Set the download speed.
	* @param speed file speed in bytes per second (bytes/s)
	* 
	*/
	void setSpeed(double speed);

	/** Set the state of the asset */
	void setState(int state);
	
	void setPlayStartTime(long time);
	
	/**
	 * AddAssetProcessor.run() sets this to 21 when a file was created but adding it failed.
	 */
	void setState2(int state);

	void setSubState(int state);

	/** Set a completion time for the asset. */
	void setCompletionTime(long time);	

	
	/**
	 * The error count is a long, while retries are an int.
	 */
	void setErrorCount(long count);
	
	void setPaused(boolean paused);
	
	/**
	 * The size is a double, like the current size and the speed.
	 */
	void setExpectedSize(double size);
	
	/** Set whether the asset is available for playback / download again */
	void setAvailable(boolean available);
	
	/** Set the download type
	 */
	void setDownloadType(int type);	    
   
	/** Set the number of retries for the asset */
	void setRetries(int retries);	
	
	void setPermission(IAssetPermission permission);	
	
	/** Set the current value of the transition target watermark */
	void setTransitionTarget(int transitionTarget);
	
	/** Set the priority level of the asset */
	void setPriorityLevel(int priorityLevel);		
		
	/** Get the paused state */
	boolean isPaused();	
	
	/** Get the available state */
	boolean isAvailable();	

	/** Get the addedToQueue column's value (VirtuosoAsset.deletable holds it) */
	boolean isAddedToQueue();

	/** Set the addedToQueue column's value */
	void setAddedToQueue(boolean added);

	
	/**
	 * Returns the asset's fields as ContentValues, the column-to-value form Android uses to write
	 * database rows.
	 */
	ContentValues toContentValues();
}
