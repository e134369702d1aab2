/*
 * Shared marker constants for lock state: symbols for locked, unlocked and failed unlock, plus
 * Empty wrappers around the locked and unlocked symbols.
 */
package app.sync;

import app.coroutines.internal.Symbol;

public final class LockState {

    public static final Symbol unlockFail = new Symbol("UNLOCK_FAIL");
    public static final Symbol locked = new Symbol("LOCKED");
    public static final Symbol unlocked = new Symbol("UNLOCKED");
    public static final Empty lockedOp = new Empty(locked);
    public static final Empty unlockedOp = new Empty(unlocked);
}
