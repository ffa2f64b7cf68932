package app.state;

import kotlinx.coroutines.internal.Symbol;

/**
 * This file includes the set of states for the locking mechanism
 */
public final class LockStates {
    public static final Symbol LOCKED = new Symbol("LOCKED");
    public static final Symbol UNLOCKED = new Symbol("UNLOCKED");
    public static final Symbol UNLOCK_FAIL = new Symbol("UNLOCK_FAIL");
    /**
     * These wrappers hold the same LOCKED and UNLOCKED objects, so their state compares by
     * identity.
     */
    public static final EmptyValue EMPTY_LOCKED = new EmptyValue(LOCKED);
    public static final EmptyValue EMPTY_UNLOCKED = new EmptyValue(UNLOCKED);
}
