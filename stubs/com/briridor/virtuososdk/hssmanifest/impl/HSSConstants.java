// Stand-in for the Virtuoso SDK's bundled HSS manifest constants (not served): V is the set of
// text stream subtypes a Smooth manifest may name ([MS-SSTR] 2.2.2.3 StreamIndex Subtype).
package com.briridor.virtuososdk.hssmanifest.impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class HSSConstants {

    public static final List<String> V = Collections.unmodifiableList(Arrays.asList("SCMD", "CHAP", "SUBT", "CAPT", "DESC", "CTRL", "DATA"));

    private HSSConstants() {}
}
