package com.briridor.virtuososdk.download;
import com.briridor.virtuososdk.database.impl.provider.Settings;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCDependancyExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadPoolExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.Filter;
import com.briridor.virtuososdk.internal.interfaces.concurrent.IDependancyRunnable;
import com.briridor.virtuososdk.internal.interfaces.concurrent.INamedRunnable;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.monitor.BatteryMonitor;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implementation of the {@linkplain com.briridor.virtuososdk.download.DownloaderInterfaces.IDownloader IDownloader} interface
 *
 */
public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler {

	static final class DownloadId {
		
		final public int id;
		final public int priority;
		
		/**
		 * Copy constructor. shouldSubmit uses it to store an identifier that is separate from the
		 * runnable's own.
		 */
		DownloadId(DownloadId other) {
			this(other.id, other.priority);
		}
		
		DownloadId(int id, int priority) {
			this.id = id;
			this.priority = priority;
		}
		
		/**
		 * Two identifiers are equal only when both id and priority match, so (5, 8) and (5, 9) are
		 * different tasks.
		 */
		@Override
		public final boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (obj instanceof DownloadId) {
				return (id == ((DownloadId)obj).id) && (priority == ((DownloadId)obj).priority);
			}
			return false;
		}
		
		/**
		 * Only priority 9 can be downgraded, and it maps to 8 with the same id. Any other priority
		 * throws IllegalArgumentException.
		 */
		public final DownloadId downgradePriority() {
			if (priority == 9) {
				return new DownloadId(id, 8);
			} 
			throw new IllegalArgumentException("Not a valid replacable identifier: " + priority);
		}
		
		@Override 
		public final String toString() {
			return "_id : " + this.id + ", Priority : " + this.priority;
		}
		
		@Override
		public final int hashCode() {
			final int prime = 31;
			int result = 17;
			result = prime * result + id;
			result = prime * result + priority;
			result = prime * result + super.hashCode();
			return result;
		}
	}
	
	 /**
	  * Runs on behalf of a dependant task: it unwraps the wrapped DownloadProgressRunnable and
	  * submits that to the executor again.
	  */
	 static final class DependantTaskRunner implements Runnable {

        private final Runnable task;

		private final ThreadPoolExecutor executor;

		private final CnCReentrantLock lock;

		DependantTaskRunner(Runnable runnable, ThreadPoolExecutor executor, CnCReentrantLock lock) {
			this.task = runnable;
			this.executor = executor;
			this.lock = lock;
		}

		@Override
		public final void run() {
			if (task instanceof CnCDependancyExecutor.DependantTask) {
				try {
					this.lock.lock();
					DownloadProgressRunnable publisher = (DownloadProgressRunnable) ((CnCDependancyExecutor.DependantTask) task).Runnable();
					// Set before submitting so that shouldSubmit accepts this runnable even though
					// its identifier is in the retry list, and then drops it from that list.
					publisher.submitted = true;
					executor.submit(publisher);
				} finally {
					this.lock.unlock();
				}
			}
		}
	}

	  /**
	   * Decides whether a task identifier may run, given the identifiers of tasks still tracked as
	   * submitted and not yet finished.
	   */
	  static final class DependencyPredicate implements CnCReentrantLock.Predicate {

         private List<DownloadId> dependencies;

		public DependencyPredicate(List<DownloadId> dependencies) {
			this.dependencies = dependencies;
		}

		/**
		 * Returns false at the first unfinished dependency and true when none blocks. Priorities
		 * outside -1, 0, 7, 8, 9, 10, 20 and 30 throw IllegalArgumentException.
		 */
		@Override
        public final boolean complete(Object parent) {
			DownloadId tPar = (DownloadId) parent;
			boolean checkDependencies;

			switch (tPar.priority) {
			case -1:
			case 0:
			case 7:
			case 8:
			case 10:
				// these never wait on other tasks
				checkDependencies = false;
				break;
			default:
				checkDependencies = true;
				break;
			}

            if (checkDependencies) {
            	for (DownloadId dependantId : this.dependencies){
            		boolean dependancyMatch = false;
            		
            		switch(tPar.priority) {
            		// Priority 20 waits for any tracked task of priority 7, 8, 9, 10 or 30,
            		// whatever its id.
            		case 20:
            			dependancyMatch = (
            					dependantId.priority == 8 ||
            					dependantId.priority == 9 ||
            					dependantId.priority == 10 ||
            					dependantId.priority == 7 ||
            					dependantId.priority == 30
            					)?true:false;
            			break;
            		// Priority 30 waits on the same set as 20, except other priority 30 tasks.
            		case 30:
            			dependancyMatch = (
            					dependantId.priority == 8 ||
            					dependantId.priority == 9 ||
            					dependantId.priority == 10 ||
            					dependantId.priority == 7
            					)?true:false;
            			break;
            		// Priority 9 waits only for a priority 8 task with the same id. For example,
            		// (5, 9) is blocked by (5, 8) but not by (6, 8).
            		case 9:
            			dependancyMatch = (dependantId.priority == 8 && dependantId.id == tPar.id)?true:false;
            			break;
            		case -1:
            		case 0:
            		case 7:
            		case 8:
            		case 10:
            			dependancyMatch = false;
            			break;
                    default:
                        throw new IllegalArgumentException("Not  A DownloadMessage Type");
                    }

                    if (dependancyMatch) {
                        CnCLogger.Log.dev("Dependancy : " + dependantId + " not yet complete for " + tPar);
                        return false;
                    }

                }
                CnCLogger.Log.dev("Dependancies for " + tPar + "completed ");
            }
            return true;
		}

	}

     static final class ExecutorHook implements CnCThreadPoolExecutor.Hook {

         private List<DownloadId> dependencies;

		private List<DownloadId> retries;

		CnCThreadPoolExecutor executor;

		boolean shuttingDown = false;

		private CnCReentrantLock lock;
		
		OrderedBlockingDeque<DownloadProgressRunnable> queue;
		
		private CnCReentrantLock.AwaitableCondition dependencyCondition;

		/**
		 * @param lock
		 * @param dependancyList
		 * @param retryList
		 * @param dependency
		 * @param executor
		 * @param queue
		 */
		public ExecutorHook(CnCReentrantLock lock, List<DownloadId> dependancyList, List<DownloadId> retryList,
				CnCReentrantLock.AwaitableCondition dependency, CnCThreadPoolExecutor executor, OrderedBlockingDeque<DownloadProgressRunnable> queue) {
			super();
			this.lock = lock;
			this.dependencies = dependancyList;
			this.retries = retryList;
			this.dependencyCondition = dependency;
			this.executor = executor;
			this.queue = queue;
		}

		@Override
		public final void onStartRun(Runnable r, Thread t) {
			if (r instanceof INamedRunnable) {
				CnCLogger.Log.dev(threadTag() + "Starting Run for " + ((INamedRunnable) r).Name()
                        + " thread : " + t.getName());
			}
		}

		@Override
		public final boolean onEndRun(Runnable r, Throwable t) {
			if (r instanceof INamedRunnable) {
				CnCLogger.Log.dev(threadTag() + "Ending Run for " + ((INamedRunnable) r).Name());
			}

			return false;
		}

		/**
		 * Blocks the calling thread, with the lock held, until the dependency condition accepts
		 * this task's identifier. An interrupt denies execution, unless it happens during
		 * shutdown, in which case execution is still permitted.
		 */
		@Override
		public final boolean allowExecution(Runnable r) {
			boolean permitted = true;
			if (r instanceof CnCDependancyExecutor.DependantTask) {
                String tag = threadTag();
                try {
					this.lock.lock();
					DownloadProgressRunnable repub = (DownloadProgressRunnable) ((CnCDependancyExecutor.DependantTask) r)
                            .Runnable();

                    CnCLogger.Log.dev(tag + " - Permit Execution request for " + repub);
					 CnCLogger.Log.dev(tag + " - Permit Execution dependencies list :  " + this.dependencies);

                    CnCLogger.Log.dev(tag + "awaiting dependancyCondition");
                    dependencyCondition.awaitUntil(repub.TaskIdentifier());
                    CnCLogger.Log.dev(tag + "dependancyCondition okay");

                } catch (InterruptedException e) {
                    if (!shuttingDown) {
                        CnCLogger.Log.e(tag + " Permit Execution request interrupted .");
                        e.printStackTrace();
                        permitted = false;
                    } else
                        CnCLogger.Log.v(tag + " Permit execution request interrupted for shutdown");
                } finally {
					this.lock.unlock();
				}
                CnCLogger.Log.dev(tag + " Permit Execution request okay = " + permitted);

            }
			return permitted;
		}

		@Override
		public final void onBeforeExecute(Thread t, Runnable r) {
			if (r instanceof CnCDependancyExecutor.DependantTask) {
				CnCDependancyExecutor.DependantTask repub = (CnCDependancyExecutor.DependantTask) r;
				CnCLogger.Log.dev(threadTag()
                        + "Starting Execution for " + repub.TaskIdentifier() + " named: "
                        + ((INamedRunnable) repub.Runnable()).Name()
                        + " in thread : " + t.getName());
			}
		}

		@Override
		public final void onAfterExecute(Runnable r, Throwable t) {
			if (r instanceof CnCDependancyExecutor.DependantTask) {

				try {
					this.lock.lock();

					Runnable runner = ((CnCDependancyExecutor.DependantTask) r)
							.Runnable();

					if (runner instanceof DownloadProgressRunnable) {

						DownloadProgressRunnable progressRunner = (DownloadProgressRunnable) runner;

						if (progressRunner.message.file != null) {

							CnCLogger.Log.dev(threadTag()
                                    + "Ending Execution  for " + progressRunner.TaskIdentifier() + " named: "
                                    + progressRunner.Name()
                                    + " of type " + DownloaderImpl.messageTypeName(progressRunner.what));

							// The dependency list can hold the same identifier more than once,
							// because shouldSubmit adds one again when a replacement fails.
							// indexOf removes only one entry per completed run.
							int dependancyIndex = this.dependencies
									.indexOf(progressRunner.TaskIdentifier());
							if (dependancyIndex >= 0) {
								this.dependencies.remove(dependancyIndex);
								CnCLogger.Log.dev(threadTag() + " Removed " + progressRunner.TaskIdentifier() + " from dependency list.");
							} else {
								CnCLogger.Log.w(threadTag() + " could NOT remove "
										+ progressRunner.TaskIdentifier()
                                        + " from dependency list index less than 0.");
							}

							// verify the size of a completed segment
							if (progressRunner.what == 9
									&& progressRunner.message.segment != null
									&& progressRunner.message.thread != null) {
                                CnCLogger.Log.dev(threadTag() + "onEndRun Unregistering  "
                                        + progressRunner.message.segment.getId() + " from loaded set");
								boolean correct_size = true;
								IEngVirtuosoFileSegment seg = progressRunner.message.segment;
                                double content_length = seg.getContentLength();
                                double current_size = seg.getCurrentSize();

                                if (!CommonUtil.DoubleCompare.equals(current_size, content_length)) {
									CnCLogger.Log
                                            .w("Current size does not match content length: current size: "
													+ current_size
                                                    + ", content length: "
                                                    + content_length);
                                    correct_size = false;
                                }

								if (!correct_size) {
									CnCLogger.Log.e(threadTag() + "onEndRun of  SEGMENT_COMPLETE "
                                            + progressRunner.message.segment.getId()
                                            + " is not  correct size");
								}

							}

                            CnCLogger.Log.dev(threadTag() + " onAfterExecute Removing tracker of  "
                                    + progressRunner.Name());

                            CnCLogger.Log.dev(threadTag() + "onAfterExecute Tracking Progress Runnables  "
                                    + this.dependencies.size());
						}
                        // The signal is sent even when the message has no file, so that tasks
                        // blocked in allowExecution check their dependencies again after every
                        // run.
                        CnCLogger.Log.dev(threadTag() + "onAfterExecute Signalling conditions for continue");
                        this.dependencyCondition.signalAwaitableConditon();

					}
				} finally {
					this.lock.unlock();

				}
			}
		}

		/**
		 * Swaps the queued task whose identifier equals id for a task built around the
		 * replacement. The filter returns null for every other entry. Returns whether the queue
		 * reports a replacement.
		 */
		private boolean replaceQueued(
				final DownloadProgressRunnable replacement, final DownloadId id) {
			try {
				boolean replaced = false;
                this.lock.lock();
				replaced = this.queue.replace(replacement,
						new Filter() {

							@SuppressWarnings("rawtypes")
							@Override
							public Object apply(Object toFilter) {
								Runnable original = (Runnable) toFilter;
								if (((IDependancyRunnable) original).TaskIdentifier().equals(id)) {
									return executor
											.createReplacementTask((FutureTask) original, replacement);
								} 
								return null;
							}
						});
				return replaced;
			} finally {
				this.lock.unlock();
			}
		}

		private static String threadTag() {
			return " ThreadId: (" + Thread.currentThread().getId() + ") ";
		}

		/**
		 * Returns false when the runnable should not be submitted as a new task. Only
		 * DownloadProgressRunnables with a file are tracked; everything else is always allowed
		 * through.
		 */
		@Override
		public final boolean shouldSubmit(Runnable r) {
            String tag = threadTag();

			try {
				this.lock.lock();
				if (r instanceof DownloadProgressRunnable) {

					DownloadProgressRunnable progressRunner = (DownloadProgressRunnable) r;

					if (progressRunner.message.file != null) {

						boolean submitResult = true;

						// if have one already return false
						if (this.dependencies
								.contains(progressRunner.TaskIdentifier())) {

                            // If the queued copy is replaced, the newer runnable takes its place
                            // and nothing new is submitted. If it is not replaced, the runnable is
                            // submitted and its identifier is tracked a second time.
                            boolean replaced = replaceQueued(progressRunner,
                                    (DownloadId) progressRunner
											.TaskIdentifier());
							if (replaced)
								submitResult = false;
							CnCLogger.Log.dev(tag + "NOT Storing submission of " + progressRunner.Name()
									+ " one already submitted for processing. Tried replace with result " + replaced);

						} // or if a retry is allowed to be submitted
						else if (this.retries
								.contains(progressRunner.TaskIdentifier())) {
							// A retry whose identifier is still in the retry list is accepted only
							// when DependantTaskRunner resubmits it, which it marks with the
							// submitted flag. A fresh submission with that identifier is refused.
							if (progressRunner.submitted) {
								CnCLogger.Log.dev(tag + " Storing submission of Retry : " + progressRunner.Name());
								this.retries.remove(progressRunner
										.TaskIdentifier());

							} else {
                                CnCLogger.Log.dev(tag + "NOT Storing submission of " + progressRunner.Name() +
										" one already awaiting retry.");
								submitResult = false;
							}
						} else if (((DownloadId) progressRunner.TaskIdentifier()).priority == 9
                                && this.dependencies.contains(((DownloadId) progressRunner
                                        .TaskIdentifier()).downgradePriority())) {
							boolean replaced = replaceQueued(progressRunner,
									((DownloadId) progressRunner
											.TaskIdentifier())
											.downgradePriority());
							if (replaced)
								submitResult = false;
							CnCLogger.Log.dev(tag + "NOT Storing submission of " + progressRunner.Name() +
									" upgrading already submitted task for processing. Tried replace with result " + replaced);
						} else {

							CnCLogger.Log.dev(tag + " Storing submission of : " + progressRunner.Name());
						}

						// tracked submitted runnables
						if (submitResult)
							this.dependencies
									.add(new DownloadId(
											(DownloadId) progressRunner
                                                    .TaskIdentifier()));

						return submitResult;
					}
				}
			} finally {
				this.lock.unlock();
			}
			return true;
		}

		@Override
		public final void onSubmitted(Runnable r, Future<?> f) {
			if (r instanceof INamedRunnable) {
				CnCLogger.Log.dev(threadTag() + "Submitted " + ((INamedRunnable) r).Name() +
                        " for Execution");
			}
		}
	}

	/**
	 * Describes one download unit. The asset constructor leaves segment null, and the segment
	 * constructor sets position to -1.
	 */
	static final class SegmentRequest
    {
		final int index;
		final IEngVSegmentedFile file;
		final IEngVAsset asset;
		final IEngVirtuosoFileSegment segment;
		int position;
		final DownloadThread thread;
		final DownloaderImpl downloader;

		SegmentRequest(int index, IEngVAsset asset,
                       int position, DownloadThread thread, DownloaderImpl downloader)
        {
			this(index, asset, null, position, thread, downloader);
		}

		SegmentRequest(int index, IEngVSegmentedFile file,
                       IEngVirtuosoFileSegment segment, DownloadThread thread, DownloaderImpl downloader)
        {
			this(index, file, segment, -1, thread, downloader);
		}

		private SegmentRequest(int index, IEngVAsset asset,
                       IEngVirtuosoFileSegment segment, int position, DownloadThread thread, DownloaderImpl downloader)
        {
			this.index = index;
			// The file is set only when the asset type is 4. Any other type leaves it null, even
			// when a segment is given.
			this.file = (asset.getType() == 4) ? (IEngVSegmentedFile) asset:null;
			this.asset = asset;
			this.segment = segment;
			this.position = position;
			this.thread = thread;
			this.downloader = downloader;
		}
	}

	ExecutorService rejectExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", 5));

	VirtuosoEngineStatus engineStatus = null;

	/**
	 * Holds the current download thread, or null when there is none. It is an AtomicReference so
	 * that threads can swap it without taking the lock.
	 */
	private final AtomicReference<DownloadThread> activeThread = new AtomicReference<DownloadThread>(null);

	CnCThreadPoolExecutor threadPool;
	OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;

	ExecutorService executor;
	int pendingCount = 0;

    private DownloaderInterfaces.DownloadProvider downloadProvider;
	private Settings settings;
    RetryState state = new RetryState((byte) 0);
    
    private BatteryMonitor batteryMonitor;
    
    static final class DownloadContext {
    	public DownloaderImpl owner;
    	public DownloadThread thread;

    	private DownloadContext() {}

    	/**
    	 * The byte argument is never read. It only gives the package a constructor that reaches
    	 * the private no-argument one.
    	 */
    	DownloadContext(byte unused) {
    		this();
    	}
    }
    
    static final class RetryState {
    	boolean finished = false;
    	long bytesRead = 0;
    	int count = 0;

    	private RetryState() {}

    	/**
    	 * The byte argument is never read. Fields start at false, 0 and 0.
    	 */
    	RetryState(byte unused) {
    		this();
    	}
    }
}
