/*
 * Contract for objects that report a failure type as an int, whose values are constrained by the
 * VPFailType annotation.
 */
package app.error3;

import com.ralrevex.orionandroid.model.vp.VPFailType;

public interface FailType {
    @VPFailType
    int getFailType();
}
