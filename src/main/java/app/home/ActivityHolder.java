/*
 * Immutable wrapper holding one MainActivity2 reference, set once in the constructor.
 */
package app.home;

public final class ActivityHolder {

    public final MainActivity2 activity;

    public ActivityHolder(MainActivity2 activity) {
        this.activity = activity;
    }

}
