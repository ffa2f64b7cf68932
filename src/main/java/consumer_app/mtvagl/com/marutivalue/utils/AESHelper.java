/*
 * Both directions share the one key built in the constructor and create a new Cipher on each call.
 * encryptStr puts the IV in front of the ciphertext before Base64 encoding. decryptStr reads the
 * first 16 decoded bytes back as the IV and decrypts only the bytes after them. Any failure
 * reaches the caller as an unchecked IllegalStateException.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import android.app.Application;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import consumer_app.mtvagl.com.marutivalue.R;

/**
 * Body cipher of the API envelope (see EncryptInterceptor): AES/CBC/PKCS5Padding with the key from
 * the aes_key setting, a random 16-byte IV per message, wire text = Base64(IV || ciphertext).
 */
public class AESHelper {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public AESHelper(Application application) {
        // The key is the setting's UTF-8 bytes as they stand. AES accepts only 16, 24 or 32 bytes,
        // so any other length fails when a cipher is initialised, not here.
        this.key = new SecretKeySpec(application.getString(R.string.aes_key).getBytes(StandardCharsets.UTF_8), "AES");
    }

    public String encryptStr(String plain) {
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Example: a 5-byte text pads to 16 bytes of ciphertext, giving a 32-byte wire array
            // and 44 Base64 characters. DEFAULT adds line breaks, including one at the end.
            byte[] wire = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, wire, 0, iv.length);
            System.arraycopy(encrypted, 0, wire, iv.length, encrypted.length);
            return Base64.encodeToString(wire, Base64.DEFAULT);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decryptStr(String wireText) {
        try {
            byte[] wire = Base64.decode(wireText, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input that is not Base64, or that decodes to fewer than 16 bytes, throws
            // IllegalArgumentException here or above. That exception is caught below like a cipher
            // failure.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(wire, 0, 16));
            return new String(cipher.doFinal(wire, 16, wire.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("cannot decrypt response", e);
        }
    }
}
