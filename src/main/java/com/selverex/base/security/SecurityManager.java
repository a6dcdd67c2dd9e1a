/*
 * Process-wide holder for three strings produced by native methods: a signature key, an encryption
 * key and a database password. init fills all three from the given Context, always passing
 * "release". encrypt and verifySignature hand the stored keys to RsaCipher and SignatureVerifier,
 * so init must run before them or they receive null keys.
 */
package com.selverex.base.security;

import android.content.Context;

import app.util.RsaCipher;
import app.util.SignatureVerifier;

public class SecurityManager {

    public static final String TAG = SecurityManager.class.getSimpleName();
    public static SecurityManager instance;
    public String signatureKey;
    public String encryptKey;
    public String databasePassword;

    /**
     * The class lock makes concurrent first calls build a single instance, but the public static
     * field can still be reassigned directly.
     */
    public static SecurityManager getInstance() {
        synchronized (SecurityManager.class) {
            if (instance == null) {
                instance = new SecurityManager();
            }
        }
        return instance;
    }

    public void init(Context context) {
        signatureKey = getSignatureKey(context, "release");
        encryptKey = getEncryptKey(context, "release");
        databasePassword = getDatabasePassword(context, "release");
    }

    public String encrypt(String data) {
        return RsaCipher.encryptByPublicKey(data, encryptKey);
    }

    public boolean verifySignature(String data, String sign) {
        return SignatureVerifier.verifySignature(data, sign, signatureKey);
    }

    public String getStoredDatabasePassword() {
        return databasePassword;
    }

    private native String getSignatureKey(Context context, String buildConfig);

    private native String getEncryptKey(Context context, String buildConfig);

    private native String getDatabasePassword(Context context, String buildConfig);

}
