// Stands in for WorkManager's Logger under the short name the delayed work tracker uses (l3.Logger2): the same logger
// as work.Logger2, which the constraint controllers name.
package l3;

public final class Logger2 extends work.Logger2 {
    private Logger2() {
    }
}
