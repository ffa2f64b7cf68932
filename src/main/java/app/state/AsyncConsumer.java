/*
 * Receives values either directly or through a suspending call with a continuation.
 */
package app.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AsyncConsumer {
    void onEvent(Object value);

    Object handleSuspend(Object value, Continuation<? super Unit> continuation);
}
