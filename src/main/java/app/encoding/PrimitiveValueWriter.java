/*
 * A chainable writer of single string or boolean values; each add may throw IOException.
 */
package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface PrimitiveValueWriter {
    @NonNull
    PrimitiveValueWriter addString(@Nullable String value) throws IOException;

    @NonNull
    PrimitiveValueWriter addBool(boolean value) throws IOException;
}
