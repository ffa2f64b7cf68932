/*
 * A chainable context for encoding fields. Each add call pairs a FieldDescriptor with a typed
 * value, returns a context for further calls, and may throw IOException.
 */
package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ValueEncoderContext {
    @NonNull
    ValueEncoderContext addObject(@NonNull FieldDescriptor fieldDescriptor, @Nullable Object value) throws IOException;

    @NonNull
    ValueEncoderContext addBoolean(@NonNull FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    @NonNull
    ValueEncoderContext addLong(@NonNull FieldDescriptor fieldDescriptor, long value) throws IOException;

    @NonNull
    ValueEncoderContext addInt(@NonNull FieldDescriptor fieldDescriptor, int value) throws IOException;
}
