package crypto;

import android.util.Base64;
import android.util.Pair;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

// Stand-in for the ad SDK's cipher helper used by storage.EncryptedPrefsStore: AES-CBC under a key derived
// (PBKDF2) from a fresh random salt. encrypt gives (Base64 salt, Base64 iv+ciphertext); decrypt reverses it.
public final class CipherHelper {
    private static final char[] PASSPHRASE = "odt_storage".toCharArray();
    private final SecureRandom random = new SecureRandom();

    private static SecretKeySpec key(byte[] salt) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] raw = factory.generateSecret(new PBEKeySpec(PASSPHRASE, salt, 1000, 128)).getEncoded();
        return new SecretKeySpec(raw, "AES");
    }

    public Pair<String, String> encrypt(String value) throws IOException, GeneralSecurityException {
        byte[] salt = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(salt), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] data = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, data, 0, iv.length);
        System.arraycopy(encrypted, 0, data, iv.length, encrypted.length);
        return new Pair<String, String>(Base64.encodeToString(salt, Base64.NO_WRAP),
                Base64.encodeToString(data, Base64.NO_WRAP));
    }

    public String decrypt(String encryptedData, byte[] salt) throws IOException, GeneralSecurityException {
        byte[] data = Base64.decode(encryptedData, Base64.DEFAULT);
        if (data.length < 16) {
            throw new IOException("encrypted data too short");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(salt), new IvParameterSpec(Arrays.copyOf(data, 16)));
        byte[] plain = cipher.doFinal(data, 16, data.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
