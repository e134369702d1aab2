// Stands in for androidx.lifecycle:lifecycle-runtime-ktx (lifecycleScope), which no reachable registry serves:
// a main-thread coroutine scope per lifecycle, cancelled when that lifecycle is destroyed.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

val LifecycleOwner.lifecycleScope: CoroutineScope
    get() {
        val ref = lifecycle.mInternalScopeRef
        (ref.get() as CoroutineScope?)?.let { return it }
        val scope = LifecycleScope(lifecycle)
        if (!ref.compareAndSet(null, scope)) return ref.get() as CoroutineScope
        lifecycle.addObserver(scope)
        return scope
    }

private class LifecycleScope(private val lifecycle: Lifecycle) : CoroutineScope, LifecycleEventObserver {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
