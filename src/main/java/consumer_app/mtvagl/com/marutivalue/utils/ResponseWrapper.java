/*
 * Result of an operation in one of two forms: Success holds data with a null message, and Error
 * holds a message with null data. The private constructor leaves these nested classes as the only
 * subclasses.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

public abstract class ResponseWrapper<T> {
    private final T data;
    private final String message;

    public final T getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    private ResponseWrapper(T data, String message) {
        this.data = data;
        this.message = message;
    }

    public static final class Success<T> extends ResponseWrapper<T> {
        public Success(T data) {
            super(data, (String) null);
        }

    }

    public static final class Error<T> extends ResponseWrapper<T> {
        public Error(String message) {
            super(null, message);
        }

    }
}
