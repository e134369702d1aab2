/*
 * Hands each incoming broadcast intent to every registered handler whose registered intents match
 * it, and runs each match as a task on an executor. It finishes the receiver's PendingResult only
 * after the last of those tasks ends. onReceive and its HandlerTasks share an AtomicInteger
 * counter, and the code that brings it to zero calls finish. Handlers match intents by comparing
 * Intent.filterHashCode values, which they record when registerIntent is called.
 */
package com.briridor.virtuososdk.service;

import static com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel.DEBUG;
import static com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel.ERROR;
import static com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel.VERBOSE;
import static com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel.WARN;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import concurrent.pool.CnCThreadPoolExecutor;
import concurrent.pool.ConcurrentHashSet;
import concurrent.pool.NamedThreadFactory;

public final class BroadcastReceiverMessageHandler
{
	private final Set<BaseBroadcastHandler>			handlers;
	private final CnCThreadPoolExecutor				executor;
	private final int								threadCount;

	public BroadcastReceiverMessageHandler()
	{
		this(1);
	}

	public BroadcastReceiverMessageHandler(int threadCount)
	{
		handlers = new ConcurrentHashSet<BaseBroadcastHandler>();
		// Values below one are raised to one, so 0 or -3 both give threadCount 1; the value is
		// passed as the second executor argument after a fixed 1.
		this.threadCount = Math.max(1, threadCount );
		executor = new CnCThreadPoolExecutor(1, this.threadCount, new NamedThreadFactory("msg_handler", Thread.NORM_PRIORITY));
	}


	/**
	 * Each handler's registered codes are emptied too, so a handler added again later matches
	 * nothing until registerIntent is called on it again.
	 */
	public void clear()
	{
		for(BaseBroadcastHandler handler : handlers)
			handler.clear();

		handlers.clear();
	}


	public void onReceive(final Context context, final Intent intent, final BroadcastReceiver.PendingResult result)
	{
		// Starts at one so the result is finished here when no task was submitted.
		final AtomicInteger pendingCount = new AtomicInteger(1);
		// Each HandlerTask constructor raises the counter before submit. With two matching
		// handlers it goes 1, 2, 3, and the onReceive decrement below leaves 2.
		for(final BaseBroadcastHandler handler : handlers)
		{
			if(handler.canHandleIntent(intent))
			{
				if(CnCLogger.Log.shouldLog(VERBOSE))
					CnCLogger.Log.log(VERBOSE, "found handler[%s] for intent : %s", handler.getClass().getSimpleName(), intent.getAction());
				executor.submit( new HandlerTask(handler, result, pendingCount) {
					
					@Override
					public Intent getIntent() {
						return intent;
					}
					
					@Override
					public Context getContext() {
						return context;
					}
				});
			}
		}
		// Releases the initial 1. With no match the counter drops 1 to 0 and the result is
		// finished here. Otherwise the tasks take it from 2 to 1 to 0, and the second task to end
		// calls finish.
		if(pendingCount.decrementAndGet() == 0)
		{
			if(CnCLogger.Log.shouldLog(DEBUG))
				CnCLogger.Log.log(DEBUG, "no handler found for intent : %s", intent);
			result.finish();
		}
	}
	
	public abstract class HandlerTask implements Runnable
	{
		private BaseBroadcastHandler handler;
		private BroadcastReceiver.PendingResult result;
		private AtomicInteger pendingCount;

		/**
		 * Counting happens here, on the submitting thread, so every task is counted before
		 * onReceive releases its own initial count.
		 */
		private HandlerTask( BaseBroadcastHandler handler, BroadcastReceiver.PendingResult result, AtomicInteger pendingCount)
		{
			this.handler = handler;
			this.result = result;
			this.pendingCount = pendingCount;
			pendingCount.incrementAndGet();
		}
		
		public abstract Context getContext();
		public abstract Intent getIntent();
		
		@Override
		public void run()
		{
			if(CnCLogger.Log.shouldLog(VERBOSE))
				CnCLogger.Log.log(VERBOSE, "trying task for [%s] handler.", handler.getClass().getSimpleName());
			try
			{
				// handleReceive checks the filter hash again, so if the handler's codes were
				// cleared or removed after matching, nothing runs, but the counter is still
				// decremented.
				handler.handleReceive(getContext(), getIntent());
			}
			catch(Throwable e)
			{
				CnCLogger.Log.log(ERROR, "handler[%s] failed handling intent: %s", handler.getClass().getSimpleName(), getIntent().getAction(), e);
			}
			finally
			{
				try
				{
					// Only the task that brings the counter to zero calls finish. An
					// IllegalStateException from that call is logged and not passed to the
					// executor.
					if(pendingCount.decrementAndGet() == 0)
					{
						if(CnCLogger.Log.shouldLog(VERBOSE))
							CnCLogger.Log.log(VERBOSE, "Finishing pending result " + result.toString());
						result.finish();
					}	
				}
				catch(IllegalStateException ex)
				{
					CnCLogger.Log.log(WARN, "Illegal state on broadcast finishing broadcast receiver");
				}
			}
		}
	}

	public void registerMessageHandler( BaseBroadcastHandler... hlrs )
	{
		if(hlrs != null)
		{
			if(CnCLogger.Log.shouldLog(VERBOSE))
				CnCLogger.Log.log(VERBOSE, "Trying to add [%s] handlers.", hlrs.length);
			int count = 0;
			for(int i=0;i<hlrs.length;i++)
			{
				BaseBroadcastHandler hlr = hlrs[i];
				// add returns false for a handler already in the set, so count includes only
				// handlers that were new.
				if(handlers.add(hlr))
				{
					++count;
				}
			}
			if(CnCLogger.Log.shouldLog(VERBOSE))
				CnCLogger.Log.log(VERBOSE, "Managed to add [%s] handlers. Total registered now %s", count, handlers.size());
		}
	}

	public void unregisterMessageHandler( BaseBroadcastHandler... hlrs )
	{
		if(hlrs != null)
		{
			if(CnCLogger.Log.shouldLog(VERBOSE))
				CnCLogger.Log.log(VERBOSE, "Trying to remove [%s] handlers.", hlrs.length);
			int count = 0;
			for(int i=0;i<hlrs.length;i++)
			{
				BaseBroadcastHandler hlr = hlrs[i];
				if(handlers.remove(hlr))
				{
					++count;
				}
				else
				{
					CnCLogger.Log.log(WARN, "Failed removing handler[%s]. Registered????", hlr.getClass().getSimpleName());
				}
					
			}
			if(CnCLogger.Log.shouldLog(VERBOSE))
				CnCLogger.Log.log(VERBOSE, "Managed to remove [%s] handlers. Total registered now %s", count, handlers.size());
		}
	}
	
	public static abstract class BaseBroadcastHandler
	{
		/**
		 * Stores filterHashCode values, not the intents, so intents that compare equal as filters
		 * share one entry.
		 */
		private final Set<Integer>	_handledIntentCodes;
		private final ComponentName		_component;
		
		public BaseBroadcastHandler(Context context, Class<?> clz, Intent... intents)
		{
			this(new ComponentName(context, clz), intents);
		}
		
		public BaseBroadcastHandler(Intent... intents)
		{
			// With a null component, registerIntent sets null on component-less intents, so they
			// keep no component.
			this(null, intents);
		}
		
		public BaseBroadcastHandler(ComponentName name, Intent... intents)
		{
			_handledIntentCodes = new ConcurrentHashSet<Integer>();
			_component = name;
			registerIntent(intents);
		}

		public abstract void handleMessage(Context context, Intent intent);
		
		/**
		 * Private, but HandlerTask can call it because both are nested in the same outer class.
		 */
		private void handleReceive(Context context, Intent intent)
		{			
			if (intent == null)
			{
				if(CnCLogger.Log.shouldLog(DEBUG))
					CnCLogger.Log.log(DEBUG, "%s Cannot handle a null intent", this.getClass().getSimpleName());
				return;
			}
			
			int hashcode = intent.filterHashCode();
			
			if (_handledIntentCodes.contains(hashcode) == false)
			{
				CnCLogger.Log.log(WARN, "%s intent hashcode [%s] for %s is not registered.", this.getClass().getSimpleName(), hashcode, intent.getAction());
				return;
			}
			
			handleMessage(context, intent);
		}
		
		public boolean canHandleIntent(Intent intent)
		{
			if (intent == null)
			{
				CnCLogger.Log.log(WARN, "%s intent is null - cannot handle.", this.getClass().getSimpleName());
				return false;
			}
			
			// filterHashCode takes the component into account, so an incoming intent must carry
			// the same component that registration gave it.
			int hashcode = intent.filterHashCode();
			
			if (_handledIntentCodes.contains(hashcode) == false)
			{
				if(CnCLogger.Log.shouldLog(VERBOSE))
					CnCLogger.Log.log(VERBOSE, "%s cannot handle %s with code: %s.", this.getClass().getSimpleName(), intent, hashcode);
				return false;
			}
			
			return true;
		}
		
		public void clear()
		{
			_handledIntentCodes.clear();
		}
		
		public void registerIntent(Intent... intents)
		{
			if(intents != null)
			{
				if(CnCLogger.Log.shouldLog(VERBOSE))
					CnCLogger.Log.log(VERBOSE, "%s Trying to add [%s] intents.", this.getClass().getSimpleName(), intents.length);
				int count = 0;
				for(int i=0;i<intents.length;i++)
				{
					Intent intent = intents[i];
					// This changes the caller's Intent object, giving it this handler's component
					// before its hash is taken.
					if(intent.getComponent() == null)
					{
						intent.setComponent(_component);
					}
					
					int hashcode = intent.filterHashCode();
				
					// A duplicate hash is not counted, so count shows only new codes.
					if (_handledIntentCodes.add(hashcode) == true)
					{
						++count;
					}
				}
				if(CnCLogger.Log.shouldLog(VERBOSE))
					CnCLogger.Log.log(VERBOSE, "%s Managed to add [%s] intents.", this.getClass().getSimpleName(), count);
			}
		}

		public void unregisterIntent(Intent... intents)
		{
			if(intents != null)
			{
				if(CnCLogger.Log.shouldLog(VERBOSE))
					CnCLogger.Log.log(VERBOSE, "%s Trying to remove [%s] intents.", this.getClass().getSimpleName(), intents.length);
				int count = 0;
				for(int i=0;i<intents.length;i++)
				{
					Intent intent = intents[i];
					// No component is set here, so a component-less intent hashes differently from
					// its registered form when _component is set. In that case removal fails and
					// only a warning is logged.
					int hashcode = intent.filterHashCode();
				
					if (_handledIntentCodes.remove(hashcode) == true)
					{
						++count;
					}
					else
					{
						CnCLogger.Log.log(WARN, "%s Failed removing hash[%s] for %s. Registered????", this.getClass().getSimpleName(), hashcode, intent);
					}
				}
				if(CnCLogger.Log.shouldLog(VERBOSE))
					CnCLogger.Log.log(VERBOSE, "%s Managed to remove [%s] intents.", this.getClass().getSimpleName(), count);
			}
		}
	}
}
