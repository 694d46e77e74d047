/*
 * ApiException that also stores a numeric status code alongside its message.
 */
package exceptions;

import androidx.annotation.NonNull;

public class CodedException extends ApiException {
    private final int code;

    public CodedException(int statusCode, @NonNull String s) {
        super(s);
        this.code = statusCode;
    }
}
