/*
 * Declares an empty report payload type with no fields or behaviour.
 */
package com.ralrevex.orionandroid.selfdiagnostic.engine;

public class ReportItem {

}
