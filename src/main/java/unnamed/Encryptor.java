package unnamed;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the first 16 bytes of the SHA-256 of the key string; text in and out
 * as UTF-8 and Base64, the key itself travelling RSA-encrypted beside the data.
 */
public class Encryptor {
    private final SecretKeySpec secretKey;

    public Encryptor(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        // SHA-256 gives 32 bytes; the first 16 make an AES-128 key.
        secretKey = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.DEFAULT);
    }
}
