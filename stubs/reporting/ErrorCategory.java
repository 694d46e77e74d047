package reporting;

// Stand-in for the ad SDK's error categories (used by storage.EncryptedPrefsStore).
public enum ErrorCategory {
    ENCRYPTION_EXCEPTION
}
