package com.briridor.virtuososdk.monitor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Readings of the kernel's CPU counters for CpuMonitor.
 */
public final class MonitorUtil {
    private MonitorUtil() {
    }

    /**
     * Reads /proc/stat and /proc/[pid]/stat and works out usage in percent from two samples.
     * A reading that fails gives null; a usage that can't be worked out gives -1.
     */
    public static final class StatUtil {

        /** The "cpu" line of /proc/stat (jiffies since boot per state), or null. */
        public String readSystem() {
            return readLine("/proc/stat");
        }

        /** The /proc/[pid]/stat line of the process, or null. */
        public String readProcess(int pid) {
            return readLine("/proc/" + pid + "/stat");
        }

        /** The sum of the jiffy counters of a split "cpu" line (the label and empty tokens are skipped). */
        public long getSystemUptime(String[] fields) {
            long total = 0;
            for (String field : fields) {
                if (!field.isEmpty() && Character.isDigit(field.charAt(0))) {
                    total += Long.parseLong(field);
                }
            }
            return total;
        }

        /** Busy share of the time between two "cpu" lines: 100 * (total - idle - iowait) / total. */
        public float calcSystemCpuUsage(String sys, String sys2) {
            if (sys == null || sys2 == null) {
                return -1;
            }
            String[] a = sys.trim().split("\\s+");
            String[] b = sys2.trim().split("\\s+");
            long total = getSystemUptime(b) - getSystemUptime(a);
            long idle = idleOf(b) - idleOf(a);
            if (total <= 0) {
                return -1;
            }
            return 100f * (total - idle) / total;
        }

        /** The process's share (user + system jiffies) of cpuDelta system jiffies, in percent. */
        public float calcProcessCpuUsage(String proc, String proc2, long cpuDelta) {
            if (proc == null || proc2 == null || cpuDelta <= 0) {
                return -1;
            }
            return 100f * (processTime(proc2) - processTime(proc)) / cpuDelta;
        }

        // idle and iowait are the 4th and 5th counters after the label
        private static long idleOf(String[] fields) {
            return Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
        }

        // utime and stime are the 14th and 15th fields; the name before them may hold spaces
        private static long processTime(String stat) {
            String[] f = stat.substring(stat.lastIndexOf(')') + 2).split("\\s+");
            return Long.parseLong(f[11]) + Long.parseLong(f[12]);
        }

        private static String readLine(String path) {
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                return reader.readLine();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
