/*
 * Names a field together with properties keyed by class; two descriptors are equal when both their
 * names and their property maps are equal.
 */
package app.encoding;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        // The descriptor gets no properties, backed by Collections.emptyMap().
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FieldDescriptor)) return false;
        FieldDescriptor that = (FieldDescriptor) obj;
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        // Combines both hashes, so descriptors that are equal under equals hash alike.
        return 31 * this.name.hashCode() + this.properties.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        // Only the property values are printed, not their class keys.
        return new StringBuilder("FieldDescriptor{name=").append(this.name).append(", properties=")
                .append(this.properties.values()).append("}").toString();
    }
}
