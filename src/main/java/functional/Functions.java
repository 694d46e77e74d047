package functional;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.NullableFunction;

public final class Functions<T, R> {

    /**
     * Function that returns its argument
     *
     * @param <T> Argument type
     * @return function returning its argument
     */
    @NonNull
    public static <T> NullableFunction<T, T> identity() {
return o -> o;
}
}
