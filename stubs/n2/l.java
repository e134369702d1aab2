// Stands in for androidx LifecycleObserver under its obfuscated name (n2.l); it is androidx's LifecycleObserver.
package n2;

public interface l extends androidx.lifecycle.LifecycleObserver {
}
