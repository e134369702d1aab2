/*
 * Holds static Api parts: two q9.a.g keys and two builders. b_2 goes with options a and e with
 * d_2. Every key and builder is passed to i_2.c with its message once the class loads.
 */
package sa;

import com.google.android.gms.common.api.Scope;

import app.cast.session.i_2;

public final class c_2 {
    public static final q9.a.g<ta.a> V;
    public static final q9.a.g<ta.a> I;
    public static final q9.a.a_2<ta.a, a> Z;
    public static final q9.a.a_2<ta.a, d_2> B;

    static {
        V = new q9.a.g<>();
        I = new q9.a.g<>();
        Z = new b_2();
        B = new e();

        // These Scope objects are built here and not kept in any field.
        new Scope("profile");
        new Scope("email");
        i_2.c(Z, "Cannot construct an Api with a null ClientBuilder");
        i_2.c(V, "Cannot construct an Api with a null ClientKey");
        i_2.c(B, "Cannot construct an Api with a null ClientBuilder");
        i_2.c(I, "Cannot construct an Api with a null ClientKey");
    }
}
