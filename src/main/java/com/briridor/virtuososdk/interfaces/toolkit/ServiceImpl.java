/*
 * Binds to VirtuosoService and forwards download control and throughput queries to it through the
 * IVirtuosoService interface. bind asks the context to bind; the connection callback then sets
 * mService and notifies the optional observer, and a disconnect or unbind clears it again. The
 * forwarding methods call mService directly and turn both a RemoteException and the
 * NullPointerException from an unconnected service into a ServiceException, so callers must wait
 * for the connection before calling them.
 */
package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import aidl.IVirtuosoService;

import com.briridor.virtuososdk.client.IService;
import com.briridor.virtuososdk.client.ServiceException;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import common.Resolver;

/**
 *  Implementation of the IService contract that binds to VirtuosoService.
 *
 */
public class ServiceImpl implements IService {

	/**
	 * The callback handed to bindService and unbindService; it is the only place where mService
	 * gets a live proxy.
	 */
	private final ServiceConnection mServiceConnection ;
	public IVirtuosoService mService = null;
	private IConnectionObserver mObserver;
	private final Context mContext;
	// whether the service is bound
	private boolean mBound;
	// whether the connection is registered with the context
	private boolean mRegistered;

	/**
	 * Constructor
	 * @param context the applications context
	 */
 	public ServiceImpl(Context context) {	
 		if(context==null){
			throw new IllegalArgumentException("Context is invalid");
		}
		this.mContext = context.getApplicationContext();
		this.mServiceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				CnCLogger logger = CnCLogger.Log;
				if (logger.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
					logger.log(CommonUtil.CnCLogLevel.DEBUG, "Service Connected: " + name.getClassName());
				}
				// Connections for any other component are ignored, leaving mService and mBound
				// unchanged.
				if (VirtuosoService.class.getName().equals(name.getClassName())) {
					mService = IVirtuosoService.Stub.asInterface(binder);
					// asInterface yields null for a null binder; in that case mBound stays as it
					// was and the observer is not told.
					if (mService == null)
					{
						logger.log(CommonUtil.CnCLogLevel.ERROR, "service null");
						return;
					}
					mBound = true;
					if (mObserver != null) mObserver.connected();
				}
			}
			
			@Override
			public void onServiceDisconnected(ComponentName name) {
				CnCLogger logger = CnCLogger.Log;
				if (logger.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
					logger.log(CommonUtil.CnCLogLevel.DEBUG, "Service Disconnected: " + name.getClassName());
				}
				mService = null;
				mBound = false;
				if (mObserver != null) mObserver.disconnected();
			}
		};
	}
 	
	@Override
	public synchronized boolean bind() {
		// A new bind is requested when mService is null even if mBound is true. bindService
		// returning true only means the request was accepted, so mBound can be true while mService
		// stays null until onServiceConnected runs.
		if (!this.mBound || mService == null) {
			final Intent intent = new Intent(this.mContext, VirtuosoService.class);
			intent.setAction(Resolver.VERSION_SERVICE_ACTION);
			this.mBound = this.mContext.bindService(intent, this.mServiceConnection,Context.BIND_AUTO_CREATE);	
			// mRegistered records that unbindService will be needed, whether or not the service
			// has connected yet.
			if (this.mBound) this.mRegistered = true;
		}
		return this.mBound;
	}
	
	public double getCurrentThroughput() throws ServiceException {
 		try {
 			return this.mService.getCurrentThroughput();
 		} catch (RemoteException e) {
 			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "rpc failure", e);
 			throw new ServiceException(e.getMessage(), e);
 		} catch (NullPointerException npe) {
 			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "service null", npe);
			throw new ServiceException("Service is not connected", npe);
 		}
	}
	
	public double getOverallThroughput() throws ServiceException {
 		try {
 			return this.mService.getOverallThroughput();
 		} catch (RemoteException e) {
 			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "rpc failure", e);
 			throw new ServiceException(e.getMessage(), e);
 		} catch (NullPointerException npe) {
 			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "service null", npe);
			throw new ServiceException("Service is not connected", npe);
 		}
	}
	
	@Override
	public synchronized int getStatus() throws ServiceException {
		try {
			// While unbound this returns 1 without contacting the service; bound but not yet
			// connected leads to a ServiceException through the null mService.
			return this.mBound ? this.mService.state() : 1;
		} catch (RemoteException e) {
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "rpc failure", e);
 			throw new ServiceException(e.getMessage(), e);
		} catch (NullPointerException npe) {
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "service null", npe);
			throw new ServiceException("Service is not connected", npe);
		}
	}
	
	public double getWindowedThroughput() throws ServiceException {
 		try {
 			return this.mService.getWindowedThroughput();
 		} catch (RemoteException e) {
 			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "rpc failure", e);
 			throw new ServiceException(e.getMessage(), e);
 		} catch (NullPointerException npe) {
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "service null", npe);
 			throw new ServiceException("Service is not connected", npe);
 		}
	}
	
	@Override
	public boolean isBound() {
		return this.mBound;
	}

	@Override
	public void pauseDownloads() throws ServiceException {
		try {
			this.mService.pauseDownloads();
		} catch (RemoteException e) {
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "rpc failure", e);
			throw new ServiceException(e.getMessage(), e);
		} catch (NullPointerException npe) {
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "service null", npe);
			throw new ServiceException("Service is not connected", npe);
		}
	}

	@Override
	public void resumeDownloads() throws ServiceException {
		try {
			this.mService.resumeDownloads();
		} catch (RemoteException e) {
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "rpc failure", e);
			throw new ServiceException(e.getMessage(), e);
		} catch (NullPointerException npe) {
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "service null", npe);
			throw new ServiceException("Service is not connected", npe);
		}
	}
	
	@Override
	public void setConnectionObserver(IConnectionObserver observer) {
		// Replaces any earlier observer; only connection events after this call reach the new one.
		this.mObserver = observer;
	}

	/**
	 * Disconnects from the service.
	 */
	@Override
	public synchronized void unbind()  {
		// Unbinds whenever the connection is registered with the context. Afterwards bind() can bind
		// again.
		if (this.mRegistered) {
			// The fields are reset here because an intentional unbind does not trigger
			// onServiceDisconnected, so the observer gets no disconnected call on this path.
			this.mContext.unbindService(this.mServiceConnection);
			this.mRegistered = false;
			this.mService = null;
			this.mBound = false;
		}
	}
}
