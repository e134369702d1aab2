/*
 * Per-child flex properties such as order. FlexLine casts each view's layout params to this type,
 * which is also Parcelable.
 */
package z8;

import android.os.Parcelable;

public interface FlexItem extends Parcelable {
    int H3();

    int I();

    int I0();

    void K0(int value);

    int K3();

    float N0();

    void P2(int value);

    int Q2();

    int S1();

    int S2();

    float T0();

    int X();

    int Z();

    float a0();

    int b4();

    int getOrder();

    int l0();

    boolean v1();
}
