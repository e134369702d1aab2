/*
 * Adds a streaming asset to the catalog on its own thread. run checks for a duplicate asset id,
 * has the format subclass create the segmented file, records its uuid, attaches any ancillary
 * files and hands the result to the callback. The three nested subclasses cover MPD, HSS and HLS
 * parameters. Each casts the shared params and calls a different catalog factory. Failures are
 * caught in run, which marks and saves any created asset and tells the params' parser observer;
 * the callback is reached only on success.
 */
package com.briridor.virtuososdk.internal.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.builders.AssetParams;
import com.briridor.virtuososdk.client.builders.HLSAssetBuilder;
import com.briridor.virtuososdk.client.builders.HSSAssetBuilder;
import com.briridor.virtuososdk.client.builders.MPDAssetBuilder;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.List;

import app.download.api.SegmentedFileCallback;
import app.download.api.VirtuosoAssetManager;

public abstract class AddAssetProcessor extends Thread
{
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Set once by the constructor and read by run and each createFile. run also writes the new
	 * asset's uuid into it, so the callback receives this same object with the uuid filled in.
	 */
	public AssetParams assetParams;
	public VirtuosoAssetManager catalog;
	public SegmentedFileCallback addAssetHandler;
	
	public AddAssetProcessor(AssetParams params, VirtuosoAssetManager catalog, SegmentedFileCallback addAssetHandler)
	{
		assetParams = params;
		this.catalog = catalog;
		this.addAssetHandler = addAssetHandler;
	}
	
	/** Creates the segmented file described by the asset parameters. */
	public abstract VirtuosoSegmentedFile createFile() throws AssetCreationFailedException;
	
	/**
	 * Check whether we are allowed to create duplicate assets or not
	 * If the option exists in the app manifest we need to check it so we must use the context
	 * @param params the asset parameters
	 * @throws DuplicateAssetException if creation of the defined asset is not allowed
	 */
	public void checkForDuplicate(AssetParams params)
	{
		// The context comes from the shared settings helper, so that helper must be set up before
		// this thread runs.
		Context context = CommonUtil.getSettingsHelper().context;
		try 
		{
    	    // When the manifest meta-data flag is true, the catalog lookup is skipped and
    	    // duplicates are created freely.
    	    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    	    Bundle bundle =  ai.metaData;
            if(bundle != null && bundle.getBoolean("com.briridor.virtuososdk.asset.duplicate_allowed", false))
            {
    	    	return;
    	    }
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			/* Do nothing! */
		} 
		// if not then carry on looking
		List<IIdentifier> results = catalog.findAssetsByAssetId(params.assetId);
		// A null result counts as no match, and any non-empty list rejects the add. If the package
		// lookup above failed, execution still reaches this point and the check applies as if the
		// flag were off.
		if(results != null && results.size() > 0)
		{
			throw new DuplicateAssetException(params.assetId);
		}
	}
	
	@Override
	public void run ()
	{
		// Stays null unless createFile returned. Failures in the duplicate check or in createFile
		// itself therefore give the observer a null asset, and nothing is saved.
		VirtuosoSegmentedFile asset = null;
		try
		{
			// The duplicate check must run first so that no catalog entry is created for an id
			// already present.
			checkForDuplicate(assetParams);
			asset = createFile();
			// The asset's uuid is set before the callback so the parse request names the asset it fills.
			assetParams.uuid = asset.uuid;
			if(assetParams.ancillaryFiles != null && assetParams.ancillaryFiles.size() > 0)
			{
				asset.addAncillaryFiles(assetParams.ancillaryFiles);
			}
			// Reached only when every step above succeeded. An exception thrown from the callback
			// lands in the matching catch below with asset set.
			addAssetHandler.onSegmentedFileReady(asset, assetParams);
		}
		catch (AssetCreationFailedException e1)
		{
			if(asset != null)
			{
				// A created asset has its state changed and persisted through updateAsset before
				// the observer hears of the failure.
				asset.setState2(21);
				catalog.updateAsset(asset, true);
			}
			// The observer gets code 6, the same code used for invalid parameters. Unlike the
			// other two cases, nothing is logged here.
			if(assetParams!=null && assetParams.parserObserver!=null)
				assetParams.parserObserver.V(asset, 6, false);
		}
		catch (AddAssetProcessor.DuplicateAssetException e2)
		{
			// Duplicates report code 9, which lets the observer tell them apart from the other
			// failures.
			if(asset != null)
			{
				asset.setState2(21);
				catalog.updateAsset(asset, true);
			}
			if(assetParams!=null && assetParams.parserObserver!=null)
				assetParams.parserObserver.V(asset, 9, false);
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Failed to create asset: " + e2.getMessage());
		}
		catch (IllegalArgumentException e3)
		{
			// Covers the IllegalArgumentException each subclass throws for a mismatched parameter
			// type. Any other runtime exception is not caught and ends the thread.
			if(asset != null)
			{
				asset.setState2(21);
				catalog.updateAsset(asset, true);
			}
			if(assetParams!=null && assetParams.parserObserver!=null)
				assetParams.parserObserver.V(asset, 6, false);
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Failed to create asset: " + e3.getMessage());
		}
	}
	
	/** An exception that signals a duplicate asset exists */
	@SuppressWarnings("serial")
    public static class DuplicateAssetException extends RuntimeException
	{
		public DuplicateAssetException(final String assetId)
		{
			super(assetId + " already exists in Virtuoso catalog. Duplicate assets are not allowed");		
		}
	}
	
	public static class MPDAddAssetProcessor extends AddAssetProcessor
	{
		public MPDAddAssetProcessor(AssetParams params, VirtuosoAssetManager catalog, SegmentedFileCallback addAssetHandler)
		{
			super(params, catalog, addAssetHandler);
		}

		@Override
		public VirtuosoSegmentedFile createFile() throws AssetCreationFailedException 
		{
			// The constructor's params must be the matching builder's type, or run reports the
			// failure through the observer.
			if (!(assetParams instanceof MPDAssetBuilder.MPDAssetParams))
				throw new IllegalArgumentException("Incorrect asset parameters for HLSAssetProcessor");
			MPDAssetBuilder.MPDAssetParams params = (MPDAssetBuilder.MPDAssetParams)assetParams;
			
			// MPD passes both width and height to the sized factory.
			return catalog.createSegmentedFileWithSize(params.assetId, params.url.toString(), 
					params.ownerId, params.hasVideo, params.hasAudio, params.width, params.height);
		}		
	}
	
	public static class HSSAddAssetProcessor extends AddAssetProcessor
	{
		public HSSAddAssetProcessor(AssetParams params, VirtuosoAssetManager catalog, SegmentedFileCallback addAssetHandler)
		{
			super(params, catalog, addAssetHandler);
		}

		@Override
		public VirtuosoSegmentedFile createFile() throws AssetCreationFailedException 
		{
			if (!(assetParams instanceof HSSAssetBuilder.HSSAssetParams))
				throw new IllegalArgumentException("Incorrect asset parameters for HLSAssetProcessor");
			HSSAssetBuilder.HSSAssetParams params = (HSSAssetBuilder.HSSAssetParams)assetParams;
			
			// HSS uses the plain factory, with no dimensions.
			return catalog.createSegmentedFile(params.assetId, params.url.toString(), 
					params.ownerId, params.hasVideo, params.hasAudio);
		}		
	}
	
	public static class HLSAddAssetProcessor extends AddAssetProcessor
	{
		public HLSAddAssetProcessor(AssetParams params, VirtuosoAssetManager catalog, SegmentedFileCallback addAssetHandler)
		{
			super(params, catalog, addAssetHandler);
		}

		@Override
		public VirtuosoSegmentedFile createFile() throws AssetCreationFailedException 
		{
			if (!(assetParams instanceof HLSAssetBuilder.HLSAssetParams))
				throw new IllegalArgumentException("Incorrect asset parameters for HLSAssetProcessor");
			HLSAssetBuilder.HLSAssetParams params = (HLSAssetBuilder.HLSAssetParams)assetParams;
			
			// HLS passes the live flag and the width, but no height.
			return catalog.createSegmentedFileWithOptions(params.assetId, params.url.toString(), 
					params.ownerId, params.live, params.hasVideo, params.hasAudio, params.width);

		}		
	}
}
