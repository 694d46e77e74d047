/*
 * ApiException with no extra state, built from a message and an optional cause, both passed
 * straight to the parent.
 */
package exceptions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GenericException extends ApiException {
    public GenericException(@NonNull String s) {
        super(s);
    }
    public GenericException(@NonNull String s, @Nullable Throwable e) {
        super(s, e);
    }
}
