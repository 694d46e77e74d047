/*
 * Exception for API failures that carries a message and, optionally, the throwable that caused it;
 * both are handed to BaseException.
 */
package exceptions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.BaseException;

public class ApiException extends BaseException {
    public ApiException(@NonNull String s) {
        super(s);
    }
    public ApiException(@NonNull String s, @Nullable Throwable e) {
        super(s, e);
    }
}
