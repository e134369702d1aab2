/*
 * Holds the four-character code of the "pssh" box as an int, computed by MediaUtils.fourCc.
 */
package app.extractor;

import app.mediautil.MediaUtils;

public class BoxTypes {

    public static final int psshType = MediaUtils.fourCc("pssh");
}
