/*
 * Holds one TrackingPage shared by the whole process, created when the class loads.
 */
package app.shared;

import app.tracking3.TrackingPage;

public class SharedHolder {
    public final static TrackingPage sharedInstance = new TrackingPage();
}
