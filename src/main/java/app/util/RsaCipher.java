/*
 * Parses the key and sets up one cipher. It encrypts the UTF-8 bytes chunk by chunk and appends
 * each block before a single Base64 encode. Any failure is rethrown unchecked.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Replacement for the missing RSA helper: encrypts UTF-8 text with a Base64 X.509 public key in
 * 245-byte chunks (RSA/ECB/PKCS1Padding, 2048-bit key) and returns the joined blocks as Base64.
 */
public class RsaCipher {

    /**
     * A 2048-bit key gives 256-byte blocks, and PKCS#1 v1.5 padding takes 11 bytes of each,
     * leaving 245 bytes of input per block.
     */
    public static final int CHUNK_SIZE = 245;

    public static String encryptByPublicKey(String data, String base64X509PublicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64X509PublicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < bytes.length; i += CHUNK_SIZE) {
                // doFinal resets the cipher after each chunk, so one init serves them all. For
                // example, 600 bytes go in as 245, 245 and 110 and come out as 768 bytes.
                out.write(cipher.doFinal(bytes, i, Math.min(CHUNK_SIZE, bytes.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
