package com.briridor.virtuososdk.internal.interfaces.concurrent;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A reentrant lock whose conditions wait for a state test to hold, not just for a signal.
 */
public class CnCReentrantLock extends ReentrantLock
{
	private static final long serialVersionUID = 1L;

	/**
	 * A test of the state the lock guards; V is given the lock and answers whether the state
	 * waited for has been reached.
	 */
	public interface b_2
	{
		boolean V(Object lock);
	}

	/**
	 * A condition made by {@link #newCondition(b_2)}.
	 */
	public static abstract class LockCondition
	{
		/** Waits, holding the lock, until the test holds for subject. */
		public abstract void awaitUntil(Object subject) throws InterruptedException;

		/** Wakes every waiter to test again. */
		public abstract void signalAwaitableConditon();
	}

	/**
	 * Waits on a plain condition of the lock until its test holds; signal it through
	 * {@link #condition}.
	 */
	public static class SignalCondition extends LockCondition
	{
		public final Condition condition;
		public final b_2 test;
		public final CnCReentrantLock lock;

		public SignalCondition(CnCReentrantLock lock, Condition condition, b_2 test)
		{
			this.lock = lock;
			this.condition = condition;
			this.test = test;
		}

		/**
		 * Waits, holding the lock, until the test holds. Returns at once if it already does.
		 */
		public void await() throws InterruptedException
		{
			while (!test.V(lock))
				condition.await();
		}

		@Override
		public void awaitUntil(Object subject) throws InterruptedException
		{
			while (!test.V(subject))
				condition.await();
		}

		@Override
		public void signalAwaitableConditon()
		{
			condition.signalAll();
		}
	}

	public LockCondition newCondition(b_2 test)
	{
		return new SignalCondition(this, super.newCondition(), test);
	}
}
