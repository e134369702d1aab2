/*
 * Holds SolroLinFragment's fully qualified class name as a string constant.
 */
package content;

import app.details.SolroLinFragment;

public final class Constants {
    public static final String className = SolroLinFragment.class.getName();
    public static final Constants instance = null;
}
