/*
 * Decodes the key, initialises a verifier, feeds it the data bytes and checks the decoded
 * signature.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Replacement for the missing signature check: SHA256withRSA over the UTF-8 data, with the
 * signature and the X.509 public key given as Base64; a key or signature that cannot be read
 * fails the check.
 */
public class SignatureVerifier {

    public static boolean verifySignature(String data, String base64Sign, String base64X509PublicKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64X509PublicKey, Base64.DEFAULT))));
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(base64Sign, Base64.DEFAULT));
        } catch (Exception e) {
            // Every exception ends as false, including a null argument or malformed Base64.
            // Callers therefore cannot tell a non-matching signature from unreadable input.
            return false;
        }
    }
}
