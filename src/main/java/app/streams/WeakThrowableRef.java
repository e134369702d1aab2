/*
 * Weak reference to a throwable that acts as a map key by identity: the hash is the referent's
 * identity hash, and equality needs the same class, the same hash and the same current referent.
 */
package app.streams;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakThrowableRef extends WeakReference<Throwable> {

    public final int identityHash;

    public WeakThrowableRef(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        // The hash is captured now because get() returns null once the reference is cleared, and
        // the key's hash must stay stable so that it can still be removed.
        identityHash = System.identityHashCode(referent);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != WeakThrowableRef.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        WeakThrowableRef that = (WeakThrowableRef) obj;
        return this.identityHash == that.identityHash && this.get() == that.get();
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }
}
