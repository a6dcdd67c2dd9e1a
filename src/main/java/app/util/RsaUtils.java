/*
 * Decrypts Base64 RSA ciphertext using a PKCS#8 private key that is itself given as Base64. The
 * key is decoded and loaded, and a PKCS1-padded cipher is set up for decryption. The ciphertext is
 * fed in fixed-size blocks, and the plaintext chunks are joined and read as UTF-8. Checked crypto
 * exceptions are rethrown as RuntimeException.
 */
package app.util;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {

    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * Each chunk passed to doFinal is 256 bytes, which is the ciphertext length of a 2048-bit RSA
     * key.
     */
    public static final int BLOCK_SIZE = 256;

    public static String decryptRsa(String data, String key) {
        Cipher cipher = createCipher(key);
        byte[] binaryData = doFinalInBlocks(cipher, decodeBase64(data), BLOCK_SIZE);
        return new String(binaryData, StandardCharsets.UTF_8);
    }

    public static Cipher createCipher(String privateKey) {
        // The cipher comes from the provider registered as BC. If none is registered,
        // Cipher.getInstance throws IllegalArgumentException, which propagates uncaught.
        Provider provider = Security.getProvider("BC");
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION, provider);
            Key key = loadPrivateKey(privateKey);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    public static Key loadPrivateKey(String key) {
        byte[] keyBytes = decodeBase64(key);
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new RuntimeException("Invalid key str", e);
        }
    }

    public static byte[] doFinalInBlocks(Cipher cipher, byte[] data, int blockSize) {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            int idx = 0;
            int blockCount = 0;
            int texts;
            // idx is recomputed from the block count. With 512 input bytes and a block size of
            // 256, the loop decrypts bytes 0–255 and then 256–511, and stops when nothing is left;
            // a shorter final remainder is passed as it is.
            while ((texts = data.length - idx) > 0) {
                byte[] bytes;
                if (texts > blockSize) {
                    bytes = cipher.doFinal(data, idx, blockSize);
                } else {
                    bytes = cipher.doFinal(data, idx, texts);
                }
                baos.write(bytes, 0, bytes.length);
                blockCount++;
                idx = blockCount * blockSize;
            }
            return baos.toByteArray();
        } catch (Exception e) {
            Log.i("ABC","exception-->"+e);
            throw new RuntimeException(e);
        }
    }

    /**
     * NO_WRAP keeps the encoded text on one line with no trailing newline.
     */
    public static String encodeBase64(byte[] data) {
        return new String(Base64.encode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

}
