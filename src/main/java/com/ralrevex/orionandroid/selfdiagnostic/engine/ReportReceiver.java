/*
 * Declares a one-method callback through which a ReportItem is delivered.
 */
package com.ralrevex.orionandroid.selfdiagnostic.engine;

public interface ReportReceiver {

    void onReport(ReportItem pItem);
}
