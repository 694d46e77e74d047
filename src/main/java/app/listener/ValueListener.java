package app.listener;

import androidx.annotation.NonNull;
import androidx.work.Db0i3bw3307;

public interface ValueListener {

    void onValue(@NonNull String key, @NonNull Db0i3bw3307 value);

    void onRemoved(@NonNull String key);
}
