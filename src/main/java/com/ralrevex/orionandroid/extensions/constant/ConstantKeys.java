package com.ralrevex.orionandroid.extensions.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * App-wide constant keys.
 */
public final class ConstantKeys {

    private ConstantKeys() {
    }

    /**
     * The OESP API versions the app speaks; a CQ5 oespVersion outside them falls back to 2 (as
     * JcrContentSettings.getOespVersionResolved accepts only 2 and 3).
     */
    public static final class OESP_VERSION {

        private static final List<Integer> SUPPORTED_VERSIONS = Collections.unmodifiableList(Arrays.asList(2, 3));

        private OESP_VERSION() {
        }

        public static List<Integer> getSupportedVersions() {
            return SUPPORTED_VERSIONS;
        }
    }
}
