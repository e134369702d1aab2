/*
 * Recording sort orders, each mapped to a "field|ASC" or "field|DESC" parameter value; NONE maps
 * to an empty string.
 */
package app.recordings;

public enum RecordingSorting {

    A_Z("title|ASC"),
    LARGEST("diskSpace|DESC"),
    NEWEST("startTime|DESC"),
    OLDEST("startTime|ASC"),
    NONE("");


    private final String mParamValue;

    RecordingSorting(String paramValue) {
            mParamValue = paramValue;
        }

        public String getParamValue() {
            return mParamValue;
        }
}
