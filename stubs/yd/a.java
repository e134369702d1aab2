// Stand-in for Firebase Performance's logger (yd.a): Z says whether it writes to logcat (off), I is its writer.
package yd;

public final class a {
    public boolean Z;
    public final Object I = new Object();
}
