/*
 * Scope marker with no state: all instances equal one another, hash to 0 and print as
 * Scope['null'].
 */
package app.module.builder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class NullScope {
    public NullScope() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NullScope) {
            Objects.requireNonNull((NullScope) obj);
            // Compares null with null, so any NullScope matches, which agrees with the constant
            // hashCode.
            return Intrinsics.areEqual((Object) null, (Object) null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "Scope['null']";
    }
}
