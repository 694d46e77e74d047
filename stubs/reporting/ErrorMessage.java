package reporting;

// Stand-in for the ad SDK's error messages (used by storage.EncryptedPrefsStore).
public enum ErrorMessage {
    FAILED_STORE_ENCRYPTED_DATA("failed to store encrypted data"),
    FAILED_EXTRACT_ENCRYPTED_DATA("failed to extract encrypted data");

    public final String text;

    ErrorMessage(String text) {
        this.text = text;
    }
}
