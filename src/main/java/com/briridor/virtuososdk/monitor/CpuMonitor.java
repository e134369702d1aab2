package com.briridor.virtuososdk.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CpuMonitor continuously observes the ratio of CPU usage by the current process
 * and the device in which the app is running.  It also evaluates those ratios into a
 * threshold defined by {@link Threshold}.
 *
 * To monitor CPU usage call either `addObserver()` or `startMonitoring` then poll using `processUsage()`
 * or `systemUsage()`.  Either the observer methods, or the polling methods may not be
 * available on all devices.  Calling `supported()` will determine if the
 * observer methods are available.
 *
 * To receive a callback when usage or the threshold changes add an observer.
 * This observer will immediately start the monitor and therefore there's no
 * need to call `startMonitoring()` separately.
 *
 */
public final class CpuMonitor
{

    /**
     * Defines the different threshold points for cpu usage
     */
    public static final class Threshold
    {
        /**
         * Usage is less than 20%. Below
         * this threshold the device is considered idle.
         */
        public static final int LOW = 0;

        /**
         * Usage is between 20 and 60%. The device
         * is observably in use but there is still capacity
         * for additional processing.
         */
        public static final int NORMAL = 1;

        /**
         * Usage is between 60 and 90%. The device
         * is very busy.
         */
        public static final int HIGH = 2;

        /**
         * Usage is 90% or greater.
         */
        public static final int CRITICAL = 3;

        private Threshold() {}
    }

    /**
     * CpuInfo encapsulates the current data on cpu usage for both the device
     * and the current process
     */
    public class CpuInfo {

        /**
         * The process data and the system data are updated separately by the monitor thread.
         */
        private CpuData processInfo = new CpuData();
        private CpuData systemInfo = new CpuData();

        public CpuData getSystemInfo() {return systemInfo;}
        public CpuData getProcessInfo() {return processInfo;}

        /**
         * Clears the peak data and resets the peak to the current values.
         */
        public synchronized void clearPeakData() {
            // Clearing sets each peak to the current value, while resetting drops it to zero and
            // LOW.
            systemInfo.clearPeak();
            processInfo.clearPeak();
        }

        /**
         * Resets the peak data to 0.
         */
        public synchronized void resetPeakData() {
            systemInfo.resetPeak();
            processInfo.resetPeak();
        }
    }

    /**
     * CPU data describes the CPU load as a ratio to total available and provides
     * a simple descriptor to indicate the level of load -- useful for basing decisions
     * on when it might be useful to consume addition cpu resources for a specific
     * purpose.  While the thresholds are the same for system and process data it is
     * unlikely that the process load will ever be classified at the CRITICAL threshold.
     */
    public class CpuData {
        /**
         * Usage is a percentage, and the thresholds below assume the 0 to 100 range.
         */
        private float usage = 0;
        private float peakUsage = 0;
        private int peakThreshold = 0;
        private int threshold = 0;

        /**
         * Get the current usage ratio as a percentage
         */
        public float getUsage() {
            return usage;
        }
        /**
         * Get the calculated value defining the level of usage (LOW, NORMAL etc).
         */
        public int getThreshold() {
            return threshold;
        }

        /*
         * Update the CPU data based on the current calculation
         */
        public synchronized int update(float cpu) {
            // The return value holds flags: 1 means the threshold changed and 2 means the usage
            // changed. For example, moving from 15 to 25 crosses LOW to NORMAL and returns 3.
            int changes = 0;
            float old = usage;
            usage = cpu;
            int tOld = threshold;
            // Boundaries belong to the higher band, so 20 is NORMAL, 60 HIGH and 90 CRITICAL.
            if (cpu < 20)
                threshold = Threshold.LOW;
            else if (cpu < 60)
                threshold = Threshold.NORMAL;
            else if (cpu < 90)
                threshold = Threshold.HIGH;
            else
                threshold = Threshold.CRITICAL;

            // calculate and save what has changed
            if (tOld != threshold) {
                changes |= 1;
            }
            if (old != usage) {
                changes |= 2;
            }

            // calculate peak
            if( usage > peakUsage) {
                peakUsage = usage;
            }
            // The peak threshold only ever rises. CRITICAL has no case, so once reached it stays
            // until clearPeak or resetPeak.
            switch(peakThreshold) {
                case Threshold.LOW:
                    peakThreshold = threshold;
                    break;
                case Threshold.NORMAL:
                    if(threshold != Threshold.LOW) {
                        peakThreshold = threshold;
                    }
                    break;
                case Threshold.HIGH:
                    if(threshold == Threshold.CRITICAL) {
                        peakThreshold = threshold;
                    }
                    break;
            }
            // return the changes as flags
            return changes;
        }


        /**
         * Get the peak usage ratio as a percentage since the peak was last cleared or reset.
         */
        synchronized public float getPeakUsage() {
            return peakUsage;
        }
        /**
         * Get the peak threshold defining the level of usage (LOW, NORMAL etc) reached since the
         * peak was last cleared or reset.
          */
        synchronized public int getPeakThreshold() {
            return peakThreshold;
        }

        synchronized public void clearPeak(){
            peakUsage = usage;
            peakThreshold = threshold;
        }
        synchronized public void resetPeak() {
            peakUsage = 0;
            peakThreshold = Threshold.LOW;
        }


    }

    /**
     * This starts true and is set false once by the monitor thread after repeated read failures.
     * Nothing in this class sets it back to true.
     */
    final private AtomicBoolean supported = new AtomicBoolean (true);
    private CpuInfo cpuInfo = null;
    private volatile boolean monitoring = false;
    private volatile HandlerThread monitorThread = null;
    private List<ICpUObserver> observers = null;
    /**
     * The pid is read once, so the process readings always refer to the process that created the
     * singleton.
     */
    private int pid;

    /**
     * Singleton.
     */
    private static SoftReference<CpuMonitor> instanceRef = null;

    /**
     * Singleton accessor.
     */
    public static synchronized CpuMonitor instance() {
        // Soft-reference singleton. If it is collected, a new instance starts with no observers,
        // no data and supported reset to true.
        CpuMonitor mb = null;
        if (instanceRef != null) {
            mb = instanceRef.get();
        }
        if (mb == null) {
            mb = new CpuMonitor();
            instanceRef = new SoftReference<CpuMonitor>(mb);
        }
        return mb;
    }

    /**
     * Private constructor.
     */
    private CpuMonitor() {
        observers = new ArrayList<>();
        cpuInfo = new CpuInfo();
        pid = android.os.Process.myPid();
    }

    /**
     * Adds an CpUObserver which will receive callbacks when usage or threshold levels change.
     *
     * If the observer is already oberving this list, then it is not added again. If the parameter passed in is null
     * then it is not added.
     *
     * If the supported flag is false, then the observer is notified immediately via the `notSupported()` callback
     * indicating that no monitoring will take place.
     *
     * If the supported flag is true (the default) then the observer is added and the monitor
     * is started.
     *
     * @param observer  the observer to be notified when usage changes.
     */
    public final synchronized void addObserver(ICpUObserver observer) {
        // A null observer still starts monitoring. When unsupported, the observer is told at once,
        // is not added, and no monitoring starts.
        if (observer != null) {
            if(!supported.get()) {
                observer.notSupported();
                return;
            }
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
        startMonitoring();
    }

    /**
     * Remove the ICpUObserver from the broadcast list.
     * @param observer  the observer to remove.
     */
    public final synchronized void removeObserver(ICpUObserver observer) {
        // This does not stop monitoring, even when the last observer is removed.
        if (observer != null) {
            observers.remove(observer);
        }
    }


    /**
     * Flag indicating whether or not monitoring is supported. If `true` then {@link #addObserver addObserver()}
     * or {@link #startMonitoring startMonitoring()} may be called;
     * @return `CpuMonitor.supported` (boolean)
     */
    public final boolean supported() { return supported.get();}

    /**
     * Notify the observers of changes in processLoad and systemLoad
     *
     * @param processFlags change flags for the process data (1 = threshold, 2 = usage)
     * @param systemFlags change flags for the system data (1 = threshold, 2 = usage)
     */
    private void notifyObservers(int processFlags, int systemFlags) {
        synchronized (this) {
            for (ICpUObserver observer : observers) {
                // A threshold change is reported instead of a load change, never both in one
                // round. The threshold callback carries the usage too.
                if ((processFlags & 0x1) == 0x1) {
                    observer.processThresholdChange(cpuInfo.processInfo.threshold, cpuInfo.processInfo.usage);
                } else if((processFlags & 0x2) == 0x2){
                    observer.processLoadChange(cpuInfo.processInfo.usage);
                }
                if ((systemFlags & 0x1) == 0x1) {
                    observer.systemThresholdChange(cpuInfo.systemInfo.threshold, cpuInfo.systemInfo.usage);
                } else if((systemFlags & 0x2) == 0x2){
                    observer.systemLoadChange(cpuInfo.systemInfo.usage);
                }
            }
        }
    }

    // stop the monitor if not supported and notify any observers if required.
    private void handleNotSupported() {
        // This runs on the monitor thread. stopMonitoring clears the flag, so the loop exits after
        // the current pass.
        synchronized (this) {
            stopMonitoring();
            for (ICpUObserver observer : observers) {
                observer.notSupported();
            }
        }
    }

    /**
     * Starts the CPU monitor thread. Note calling this method multiple times will
     * have no effect.
     *
     * Each measurement takes two samples one second apart, after which the thread
     * waits two seconds before the next measurement.
     *
     * Polling the monitor or getting an initial result with the observer callback
     * takes time to complete as it's impossible to calculate what the
     * utilisation is without observing it over time.
     *
     *
     * @return  a boolean flag indicating if monitoring has started.
     */
    public final boolean startMonitoring() {
        // Once unsupported, monitoring cannot start again.
        if(!supported.get()) {
            return false;
        }
        if(monitoring) {
            return monitoring;
        }

        // flag that the thread should run
        monitoring = true;

        // start the thread
        monitorThread = new HandlerThread("CPU monitoring");
        // Each start creates a new thread. The monitoring flag above keeps repeated calls from
        // creating more.
        monitorThread.start();
        new Handler(monitorThread.getLooper()).post(new Runnable() {
            // This counts consecutive failures and is reset by any successful read. The fourth
            // failure in a row marks monitoring as unsupported.
            int failureCount=0;


            public void run() {

                // Each pass takes about three seconds: two samples one second apart, then a
                // two-second wait.
                while (monitoring && Thread.currentThread() == monitorThread) {
                    // take a serial sample, sleep and take a 2nd sample
                    MonitorUtil.StatUtil sysUtils = new MonitorUtil.StatUtil();
                    // Usage comes from the difference between two samples, so a single reading
                    // cannot give a value.
                    String sys = sysUtils.readSystem();
                    String proc = sysUtils.readProcess(pid);
                    try {
                        // sleep for 1 second waiting for the values to change
                        Thread.sleep(1000);
                    } catch (Exception e) {CnCLogger.Log.d("This exception has been caught and ignored.  It is logged for tracking purposes.", e);}

                    String sys2 = sysUtils.readSystem();
                    String proc2 = sysUtils.readProcess(pid);

                    // now calculate our cpu info and readings
                    if(TextUtils.isEmpty(sys) || TextUtils.isEmpty(sys2)) {
                        failureCount++;
                        if(failureCount > 3) {
                            // compareAndSet ensures observers receive notSupported only once, even
                            // if failures continue.
                            if(supported.compareAndSet(true,false)) {
                                handleNotSupported();
                            }
                        }
                    } else {
                        try {
                            CnCLogger.Log.d("CPU Stat 1("+sys+") CPU Stat 2("+sys2+")");
                            failureCount = 0;
                            // calculate systemInfo
                            int systemChanges = 0;
                            float cpuUsage = sysUtils.calcSystemCpuUsage(sys, sys2);
                            // A negative value means no usage could be computed. The previous
                            // value is kept and no change is flagged.
                            if( cpuUsage >=0 ) {
                                systemChanges = cpuInfo.systemInfo.update(cpuUsage);
                            }

                            // calculate processInfo
                            long systemUptime = sysUtils.getSystemUptime(sys.split(" "));
                            long systemUptime2 = sysUtils.getSystemUptime(sys2.split(" "));
                            // The process share is measured against the total system time that
                            // passed between the two samples.
                            long cpuDelta = systemUptime2 - systemUptime;
                            cpuUsage = sysUtils.calcProcessCpuUsage(proc, proc2, cpuDelta);
                            int processChanges = 0;
                            if( cpuUsage >=0 ) {
                                processChanges = cpuInfo.processInfo.update(cpuUsage);
                            }
                            // now callback for changes
                            if( processChanges >0 || systemChanges > 0) {
                                // Observers are only called when something changed in this pass.
                                notifyObservers(processChanges, systemChanges);
                            }
                        } catch( Exception e) {
                            failureCount++;
                            if(failureCount > 3) {
                                if (supported.compareAndSet(true, false)) {
                                    handleNotSupported();
                                }
                            }
                        }
                    }

                    try {
                        // This waits on the Runnable itself, not on the CpuMonitor, so the wait
                        // holds no lock that addObserver or notifyObservers need. An interrupt
                        // ends the loop.
                        synchronized (this) {
                            // now wait for 2 seconds for next interval
                            wait(2000);
                        }
                    } catch(InterruptedException e) {
                        CnCLogger.Log.d("This exception was caught and gracefully handled.  It is logged for reporting purposes.", e);
                        break;
                    }


                }
            }
        });

        // This is always true at this point.
        return monitoring;
    }

    /**
     * Stop the monitor thread.  The last known values remain available, and monitoring
     * may be started again with startMonitoring().
     */
    public final void stopMonitoring() {
        if (monitorThread != null) {
            // quit() stops the looper but does not interrupt the running loop. The loop ends when
            // it next checks monitoring, up to one pass later.
            monitorThread.quit();
            monitorThread = null;
        }
        monitoring = false;
    }

    /**
     * Removes observers and stops the CPU monitor thread.
     */
    public final void dispose() {
        // Observers are dropped without a notSupported callback.
        if (monitoring) {
            stopMonitoring();
        }
        synchronized (this) {
            observers.clear();
        }
    }


    /**
     * Returns the latest percentage of usage relative to available
     * CPU resource for this process. This is a percentage of the total
     * as opposed to processor utilization. That is to say that if there are
     * 4 processors, then this value is the % of available processor time this
     * process has utilized, not a % in relation to any one core.
     *
     * @return CPU usage (float)
     */
    public final float processUsage() {
        // Returns 0 until the first successful measurement.
        return cpuInfo.processInfo.usage;
    }

    /**
     * Returns the latest percentage of usage relative to available
     * CPU resource for the device in which this process is running. This is a percentage
     * of the total as opposed to processor utilization. That is to say that if there are
     * 4 processors, then this value is the % of available processor time, not a % in
     * relation to any one core.
     *
     * @return CPU usage (float)
     */
    public final float systemUsage() { return cpuInfo.systemInfo.usage; }

    /**
     * Returns the last threshold value calculated for the process data.
     *
     * If monitoring has not started or resources did not make monitoring a possibility, this
     * function will return Threshold.LOW.
     *
     * To receive the details about the CPU usage you must either poll it on an infrequent basis after
     * {@link #startMonitoring() startMonitoring}, or add an observer.
     *
     * @return the threshold enumeration
     */
    public final int processThreshold() {
        return cpuInfo.processInfo.threshold;
    }

    /**
     * Returns the last threshold value calculated for the system utilisation data.
     *
     * If monitoring has not started or resources did not make monitoring a possibility, this
     * function will return Threshold.LOW.

     * To receive the details about the CPU usage you must either poll it on an infrequent basis
     * after {@link #startMonitoring() startMonitoring}, or add an observer.
     * @return the threshold enumeration
     */
    public final int systemThreshold() {
        return cpuInfo.systemInfo.threshold;
    }

    /**
     * Callback interface for CPU usage and threshold changes.
     */
    public interface ICpUObserver {
        /**
         * Calls come from the monitor thread while the CpuMonitor lock is held.
         */
        void processThresholdChange(int threshold, float value);
        void processLoadChange(float value);
        void systemThresholdChange(int threshold, float value);
        void systemLoadChange(float value);
        void notSupported();
    }
}
