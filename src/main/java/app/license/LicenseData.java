package app.license;

/**
 * Results of the SDK licence check.
 */
public final class LicenseData {
    private LicenseData() {
    }

    /**
     * Details of one licence validation: failureReason is 0 when the licence is valid, otherwise
     * the validator's failure code.
     */
    public static final class LicenseStatus {
        public int failureReason = -1;

        @Override
        public String toString() {
            return "LicenseStatus{failureReason=" + failureReason + "}";
        }
    }
}
