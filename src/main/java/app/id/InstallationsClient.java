/*
 * Contract that returns Play services Tasks, one for an installation id string and one for a token
 * object; the token request takes a forceRefresh flag.
 */
package app.id;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface InstallationsClient {
    @NonNull
    Task<String> getId();

    @NonNull
    Task<com.google.firebase.installations.DHu306> getToken(boolean forceRefresh);
}
