/*
 * Wraps a state object, fixed at construction, and prints it as Empty[state].
 */
package app.state;

public final class EmptyValue {

    public final Object state;

    public EmptyValue(Object obj) {
        this.state = obj;
    }

    @Override
    public String toString() {
        return new StringBuilder("Empty[").append(this.state).append(']').toString();
    }
}
