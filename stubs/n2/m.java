// Stands in for androidx LifecycleOwner under its obfuscated name (n2.m); it is androidx's LifecycleOwner.
package n2;

public interface m extends androidx.lifecycle.LifecycleOwner {
}
