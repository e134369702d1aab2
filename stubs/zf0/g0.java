// kotlinx.coroutines' Delay under its obfuscated name (zf0.g0), as the app's handler dispatcher (ag0.b_2) implements it.
package zf0;

public interface g0 extends kotlinx.coroutines.Delay {
}
