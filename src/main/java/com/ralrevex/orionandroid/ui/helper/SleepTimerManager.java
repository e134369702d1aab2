/*
 * Singleton sleep timer tied to one activity's decor view. startTimer posts a sleep runnable after
 * TIMER milliseconds, reset restarts that countdown, and stopTimer cancels the sleep and wait
 * runnables and removes the timer view. setActivity has to come first, because each view operation
 * is skipped while activity is null. Static methods taking the manager expose its private state to
 * other classes.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrevex.orionandroid.R;

import unnamed.SleepTimerClickListener;
import unnamed.SleepTimerSleepRunnable;
import unnamed.SleepTimerWaitRunnable;

public enum SleepTimerManager
{
	instance;
	private Activity activity;
	/**
	 * 7,200,000 ms, i.e. two hours.
	 */
	public static final long SLEEP_TIME = 7200000;
	/**
	 * 60,000 ms, i.e. one minute.
	 */
	public static final long WAIT = 60000;
	/**
	 * Countdown startTimer actually uses; it starts at SLEEP_TIME and, being public and mutable,
	 * can be changed elsewhere.
	 */
	public static long TIMER = SLEEP_TIME;
	private boolean working;
	/**
	 * When set, the next stopTimer leaves runnables, view and working flag alone and only clears
	 * the lock.
	 */
	private boolean locked;
	private Runnable sleepTimerAction;

	private  View.OnClickListener clickListener = new SleepTimerClickListener(this);

	private Runnable waitAction = new SleepTimerWaitRunnable(this);
	
	private Runnable sleepAction = new SleepTimerSleepRunnable(this);
	
	public static int getWaitSeconds()
	{
		// The cast applies to WAIT before dividing: 60000 / 1000 gives 60.
		return (int) WAIT / 1000;
	}

	public static Runnable getSleepTimerAction(SleepTimerManager mgr)
	{
		return mgr.sleepTimerAction;
	}

	/**
	 * Always returns false after clearing the flag.
	 */
	public static boolean clearWorking(SleepTimerManager mgr)
	{
		mgr.working = false;
		return false;
	}

	public static Activity getActivity(SleepTimerManager mgr)
	{
		return mgr.activity;
	}

	public static View.OnClickListener getClickListener(SleepTimerManager mgr)
	{
		return mgr.clickListener;
	}

	public static Runnable getWaitAction(SleepTimerManager mgr)
	{
		return mgr.waitAction;
	}
	
	public final void stopTimer()
	{
		if (activity != null && !locked)
		{
			Window win = activity.getWindow();
			if (win != null)
			{
				View view = win.getDecorView(); 
				if (view != null)
				{
					view.removeCallbacks(sleepAction);
					view.removeCallbacks(waitAction);
					// Assumes the decor view contains baseActivityTopContainer; a null result
					// would fail on the next line.
					ViewGroup contentView = (ViewGroup) view.findViewById(R.id.baseActivityTopContainer);
					View timerView = contentView.findViewById(R.id.sleepTimerContainer);
					if (timerView != null)
					{
						contentView.removeView(timerView);
					}
				}
			}
			working = false;
		}
		locked = false;
	}
	
	/**
	 * True only while a sleepTimerContainer view is attached inside the top container.
	 */
	public final boolean isVisible()
	{
		boolean result = false;
		if (activity != null)
		{
			Window win = activity.getWindow();
			if (win != null)
			{
				View view = win.getDecorView(); 
				if (view != null)
				{
					ViewGroup contentView = (ViewGroup) view.findViewById(R.id.baseActivityTopContainer);
					View timerView = contentView.findViewById(R.id.sleepTimerContainer);
					result = timerView != null;
				}
			}
		}

		return result;
	}

	public final void setLockTimer(boolean value)
	{
		locked = value;
	}
	
	public final void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public final void setSleepTimerAction(Runnable sleepTimerAction)
	{
		this.sleepTimerAction = sleepTimerAction;
	}

	/**
	 * Removes only the view; posted runnables and the working flag stay as they are.
	 */
	public static void removeTimerView(SleepTimerManager mgr)
	{
		if (mgr.activity != null)
		{
			Window win = mgr.activity.getWindow();
			if (win != null)
			{
				View view = win.getDecorView(); 
				if (view != null)
				{
					ViewGroup contentView = (ViewGroup) view.findViewById(R.id.baseActivityTopContainer);
					View timerView = contentView.findViewById(R.id.sleepTimerContainer);
					if (timerView != null)
					{
						contentView.removeView(timerView);
					}
				}
			}
		}
	}

	/**
	 * Clears any lock and cancels pending runnables before posting a fresh sleep countdown, so
	 * repeated calls do not stack countdowns on this view.
	 */
	public final void startTimer()
	{
		if(this.activity != null)
		{
			locked = false;
			Window win = this.activity.getWindow();
			if (win != null)
			{
				View view = win.getDecorView(); 
				if (view != null)
				{
					view.removeCallbacks(sleepAction);
					view.removeCallbacks(waitAction);
					view.postDelayed(sleepAction, TIMER);
				}
			}
			working = true;
		}
	}
	
	public final boolean isWorking()
	{
		return this.working;
	}

	/**
	 * Skipped when the timer is off or its view is showing; otherwise restarts the full TIMER
	 * countdown.
	 */
	public final void reset()
	{
		if (!this.working || isVisible())
		{
			return;
		}
		if (this.activity != null)
		{
			Window win = this.activity.getWindow();
			if (win != null)
			{
				View view = win.getDecorView(); 
				if (view != null)
				{
					view.removeCallbacks(sleepAction);
					view.removeCallbacks(waitAction);
				}
			}
		}
		startTimer();
	}
}
