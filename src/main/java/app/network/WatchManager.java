package app.network;

import android.os.FileObserver;
import android.text.TextUtils;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.File;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Manages complex path watch relationships, starting watchers on paths which may not exist.
 * If a watched path is deleted, it will be re-created if possible, and a watch attempt will be made.
 * Child paths will be verified and watched where possible
 *
 * This is somewhat lazy - we really only monitor for deletion events regardless of what the name
 * indicates. A watch is only established after a verification step has taken place.
 */


public class WatchManager  {

    /**
     * Only the private constructor increments this; the holder below normally creates a single
     * instance.
     */
    public static int instanceCount = 0;
    public ConcurrentHashMap<String, DependentObserver>  observers;

    /**
     * The JVM initializes this holder class only on first access to INSTANCE, so the manager is
     * created lazily and once, without explicit locking.
     */
    public static class InstanceHolder {
        public static final WatchManager INSTANCE = new WatchManager();
    }

    public ReentrantLock lock = new ReentrantLock();

    private WatchManager()
    {
        instanceCount++;
        if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
        {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Instantiated %s times", instanceCount);
        }
        observers = new ConcurrentHashMap<>();
    }

    /**
     * Returns true only if the path exists on return, either beforehand or after the create
     * attempt.
     */
    public final boolean ensurePath(File path)
    {
        boolean result = path.exists();
        if( !result){
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"The path '%s' does not yet exist - creating", path.getAbsolutePath());
            result = CommonUtil.b_2.D(path);
            // Existence is checked again so that a create call returning false still succeeds when
            // the path is present anyway.
            if(result || path.exists()){
                result = true;
            }
            else
            {
                result = false;
                if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"The path '%s' does not exist after creation - create failed", path.getAbsolutePath());
            }
        }
        return result;
    }

    /* Observer for a path and its dependant paths.
    * Each instance keeps its dependants in a map keyed by path so that they are not GC'd.
    * The dependants are constructed recursively when the instance is constructed.
    */
    public class DependentObserver extends FileObserver {


        public ConcurrentHashMap<String, DependentObserver>  dependants = new ConcurrentHashMap<>();
        public AtomicBoolean watching = new AtomicBoolean(false);
        public String path;
        public ReentrantLock stateLock = new ReentrantLock();
        public String tag = "0";
        public AtomicBoolean verified = new AtomicBoolean(false);


        /**
         * The root constructor watches both its own deletion and deletions inside it. It builds
         * dependants indexed by their position in paths, then blocks in ensureWatching until it is
         * verified and watching.
         */
        public DependentObserver(String parentpath, String... paths) {
            super(parentpath, FileObserver.DELETE_SELF|FileObserver.DELETE);
            path = parentpath;
            int i = 0;
            for( String s: paths){
                // Keyed by path, so a duplicate in paths replaces the earlier dependant while i
                // still advances.
                dependants.put(s, new DependentObserver(i, s));
                i++;
            }
            ensureWatching();
        }

        /**
         * A dependant watches only its own deletion and does not start itself; the parent's
         * startWatching does that.
         */
        public DependentObserver(int index, String parentpath, String... paths) {
            super(parentpath, FileObserver.DELETE_SELF);
            path = parentpath;
            // Every instance starts from "0", so a tag shows only the index within the direct
            // parent. The second child at any depth is "0_1".
            tag = tag + "_" + index;
            int i = 0;
            for( String s: paths){
                dependants.put(s, new DependentObserver(i, s));
                i++;
            }
        }

        /**
         * Verify the dependants and the path of this observer. If the path does not exist, create it
         */
        public final boolean verify(String caller){

            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Verification request from %s for %s with path: %s", (TextUtils.isEmpty(caller)?"null":caller), tag, path);

            boolean result = true;
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Verifying dependants for: %s", tag);
            // Children are verified first, depth first. A failing child marks this node unverified
            // but the remaining children are still verified.
            final Enumeration<DependentObserver> dependants = this.dependants.elements();
            while (dependants.hasMoreElements()) {
                DependentObserver d = dependants.nextElement();
               if( !d.verify(tag)){
                   CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Verification of dependant %s with path:  %s  FAILED", d.tag, d.path);
                   result = false;
               }
            }

            // Only a missing path is created; an existing path counts as verified whatever its
            // type.
            if(!(new File(path)).exists()){
                if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))

                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "path for %s does not exist creating", tag);
                boolean mkpath = CommonUtil.b_2.D(new File(path));
                if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))

                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "main path creation returned: %s", mkpath);
                if(!mkpath)
                {
                    result = false;
                }
            }

            // startWatching returns without watching while this is false.
            verified.set(result);
            return result;
        }

        /**
         * This will start, verify and ensure a watch cycle
         */
        public void restartWatch(){
            // The order is stop, verify, start. Stopping clears watching so the start is not
            // skipped, and verifying sets verified, without which startWatching returns early.
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "+ %s with path: %s", tag, path);
            // something earlier caused a shutdown or it was never started anyway
            // attempt to ensure a watch and a verification for the cycle
            stopWatching();
            verify(tag);
            //verification should have created any dependant paths from first level deep so start this watcher
            startWatching();
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "- %s with path: %s", tag, path);
        }

        public void ensureWatching()
        {
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "+ %s with path: %s", tag, path);
            try {
                // Serializes cycles for this node between constructors, parents and the observer
                // thread that delivers DELETE_SELF.
                stateLock.lock();
                // Cycles repeat while the watch started but the path vanished meanwhile. If the
                // path cannot be created, watching stays false and the loop ends.
                do {
                    restartWatch();
                }
                // either a watch has never been started or an error caused it to be terminated
                while(watching.get() && !verified.get()) ;
            } finally {
                stateLock.unlock();
            }
        }

        @Override
        public void onEvent(int event, String s) {

            // Only DELETE_SELF triggers a new cycle; DELETE events for entries inside the root
            // path are just logged.
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "%s Received event %s for %s", tag, event, s);
            // on self deletion, stop, verify and restart watching on this path and its dependents
            if (event == FileObserver.DELETE_SELF) {
                if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "%s Received a Self Deletion event for %s", tag, s);
                // attempt to ensure a watch and a verification for the cycle
                ensureWatching();
            }
        }


        @Override
        public void startWatching() {
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, " %s with path: %s", tag, path);

            if(watching.get())
            {
                if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Already watching %s with path: %s will return NOOP.", tag, path);

                return;
            }

            if(!verified.get())
            {
                if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Cannot watch - not verified %s with path: %s will return NOOP.", tag, path);

                return;
            }
            // The watch on this path begins before any dependant is ensured.
            super.startWatching();
            watching.set(true);

            // now ensure dependents
            final Enumeration<DependentObserver> dependants = this.dependants.elements();
            while (dependants.hasMoreElements()) {
                DependentObserver d = dependants.nextElement();
                // Stopping a parent stops all its children, so after a restart every child is
                // cycled again.
                if( !(d.watching.get() && d.verified.get() )) {

                    // restart any dependant that is not both watching and verified
                    d.ensureWatching();
                }
            }
            // If the path vanished while children were started, verified drops to false and the
            // caller's loop runs another cycle.
            verified.set((new File(path)).exists());
        }

        @Override
        public void stopWatching() {
            // A node that is not watching returns here without stopping its dependants.
            if(!watching.get()) {
                if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Already not watching %s with path: %s will return NOOP.", tag, path);
                return;
            }
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "stopwatching %s with path: %s", tag, path);
                        super.stopWatching();
            watching.set(false);
            final Enumeration<DependentObserver> dependants = this.dependants.elements();
            while (dependants.hasMoreElements()) {
                DependentObserver d = dependants.nextElement();
                // Recursion stops the whole subtree below a watching node.
                d.stopWatching();
            }
        }

    }


}
