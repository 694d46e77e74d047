/*
 * Packs a throwable's class name, message, printed stack trace and, when a promo is given, its
 * code into one flat Object array in which each key at an even index is followed by its value.
 */
package app.error;

import android.text.TextUtils;
import android.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.marker2.PromoItem;

public abstract class ErrorReport {

    // Flattens the error details into alternating key/value entries.
    public static Object[] buildErrorParams(Throwable error, PromoItem promo) {
        // Capacity 3 is only a starting size; with a stack trace and a promo the list grows to
        // four pairs.
        List<Pair<String, Object>> errorParams = new ArrayList<>(3);
        errorParams.add(new Pair<>("exception_name", error.getClass().getSimpleName()));
        errorParams.add(new Pair<>("description", error.getMessage()));
        StringWriter innerWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(innerWriter);
        // The trace is printed into an in-memory writer and read back as text; an empty result
        // adds no entry.
        error.printStackTrace(printWriter);
        String stackTrace = innerWriter.getBuffer().toString();
        if (!TextUtils.isEmpty(stackTrace)) {
            errorParams.add(new Pair<>("stack_trace", stackTrace));
        }
        if (promo != null) {
            errorParams.add(new Pair<>("error_code", promo.getCode()));
        }
        // Example: three pairs give a six-slot array, with keys at 0, 2 and 4 and values at 1, 3
        // and 5.
        Object[] errorParamsResult = new Object[errorParams.size() * 2];
        int keyIndex = 0;
        int valueIndex = 1;
        for (int i = 0; i < errorParams.size(); i++) {
            Pair<String, Object> keyValue = errorParams.get(i);
            errorParamsResult[keyIndex] = keyValue.first;
            errorParamsResult[valueIndex] = keyValue.second;
            keyIndex += 2;
            valueIndex += 2;
        }
        return errorParamsResult;
    }

}
