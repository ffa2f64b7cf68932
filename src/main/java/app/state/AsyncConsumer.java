package app.state;

import c9.f_2;

/**
 * Pairs a plain callback with a variant that also takes a continuation.
 */
public interface AsyncConsumer {
    void onEvent(Object value);

    Object handleSuspend(Object value, f9.c_2<? super f_2> continuation);
}
