// kotlinx.coroutines' MainCoroutineDispatcher under its obfuscated name (zf0.j1_2), as the app's handler dispatcher
// (ag0.b_2) extends it.
package zf0;

public abstract class j1_2 extends kotlinx.coroutines.MainCoroutineDispatcher {
}
