/*
 * Callback contract notified when a keyed value arrives as work Data or when a key is removed.
 */
package app.listener;

import androidx.annotation.NonNull;
import androidx.work.Data;

public interface ValueListener {

    void onValue(@NonNull String key, @NonNull Data value);

    void onRemoved(@NonNull String key);
}
