/*
 * Interface extending q9.a.f with V and I, which takes a ta.f.
 */
package sa;

public interface f extends q9.a.f {
    void V();
    void I(ta.f listener);
}
