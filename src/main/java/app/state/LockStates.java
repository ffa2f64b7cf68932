package app.state;

import y9.u_2;

/**
 * This file includes the set of states for the locking mechanism
 */
public final class LockStates {
    public static final u_2 LOCKED = new u_2("LOCKED");
    public static final u_2 UNLOCKED = new u_2("UNLOCKED");
    public static final u_2 UNLOCK_FAIL = new u_2("UNLOCK_FAIL");
    /**
     * These wrappers hold the same LOCKED and UNLOCKED objects, so their state compares by
     * identity.
     */
    public static final EmptyValue EMPTY_LOCKED = new EmptyValue(LOCKED);
    public static final EmptyValue EMPTY_UNLOCKED = new EmptyValue(UNLOCKED);
}
