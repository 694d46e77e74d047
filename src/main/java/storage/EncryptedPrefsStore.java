/*
 * Saves one string in encrypted form in a private SharedPreferences file and reads it back
 * decrypted. storeEncrypted encrypts through CipherHelper and stores the salt and ciphertext
 * together as a two-element JSON array under one key. loadDecrypted parses that array,
 * Base64-decodes the salt and has CipherHelper decrypt. Both methods report failures through
 * ErrorReporter instead of throwing, and loading yields an empty string when nothing is stored or
 * decryption fails.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import reporting.ErrorCategory;
import reporting.ErrorReporter;

import org.json.JSONArray;
import org.json.JSONException;

import reporting.ErrorMessage;
import crypto.CipherHelper;
import reportutil.ErrorUtils;

/**
 * Stores a string in SharedPreferences in encrypted form.
 */
public final class EncryptedPrefsStore {

    public final SharedPreferences prefs;
    public final CipherHelper cipher;

    public EncryptedPrefsStore(final Context context) {
        // MODE_PRIVATE makes the file accessible only to the calling app.
        this.prefs = context.getSharedPreferences("odt_storage", Context.MODE_PRIVATE);
        this.cipher = new CipherHelper();
    }

    public void storeEncrypted(final String value) {
        try {
            final Pair<String, String> saltAndEncryptedData = cipher.encrypt(value);
            // Stored as a JSON array: [salt, encrypted data]
            final JSONArray array = new JSONArray();
            // Index 0 gets the salt and index 1 the ciphertext. loadDecrypted reads them back by
            // these positions, so the order must stay the same in both methods.
            array.put(saltAndEncryptedData.first).put(saltAndEncryptedData.second);
            // apply updates memory at once and writes to disk in the background, so a failed disk
            // write is not reported here.
            prefs.edit()
                    .putString("odt", array.toString())
                    .apply();
        } catch (IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException |
                 NoSuchPaddingException | InvalidKeyException exception) {
            ErrorReporter.report(ErrorCategory.ENCRYPTION_EXCEPTION,
                    ErrorUtils.wrap(exception, ErrorMessage.FAILED_STORE_ENCRYPTED_DATA));
        } catch (Exception exception) {
            ErrorReporter.report(ErrorCategory.ENCRYPTION_EXCEPTION,
                    ErrorUtils.wrap(exception, ErrorMessage.FAILED_STORE_ENCRYPTED_DATA));
        }
    }

    public String loadDecrypted() {
        final String storedEncryptedDataWithSaltRaw = prefs.getString("odt", null);
        // isEmpty covers both a missing key, where getString returns the null default, and an
        // empty stored string.
        if (!TextUtils.isEmpty(storedEncryptedDataWithSaltRaw)) {
            try {
                final JSONArray array = new JSONArray(storedEncryptedDataWithSaltRaw);
                final String storedEncryptedData = array.getString(1);
                final String storedSalt = array.getString(0);
                // Only the salt is decoded from Base64 here; the ciphertext string goes to decrypt
                // exactly as stored.
                final byte[] salt = Base64.decode(storedSalt, Base64.DEFAULT);
                return cipher.decrypt(storedEncryptedData, salt);
            } catch (IOException | JSONException | InvalidAlgorithmParameterException | NoSuchAlgorithmException |
                     NoSuchPaddingException | InvalidKeyException exception) {
                ErrorReporter.report(ErrorCategory.ENCRYPTION_EXCEPTION,
                        ErrorUtils.wrap(exception, ErrorMessage.FAILED_EXTRACT_ENCRYPTED_DATA));
                // Returning an empty string on failure makes a corrupt or undecryptable value look
                // the same to callers as no stored value.
                return "";
            } catch (Exception exception) {
                ErrorReporter.report(ErrorCategory.ENCRYPTION_EXCEPTION,
                        ErrorUtils.wrap(exception, ErrorMessage.FAILED_EXTRACT_ENCRYPTED_DATA));
                return "";
            }
        }

        return "";
    }
}
