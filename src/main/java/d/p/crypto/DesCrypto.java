/*
 * Turns a string key into a DES key and decrypts hex-encoded ciphertext with it. toDesKey fits the
 * key to 16 characters and builds a DES secret, returning null for a null key or any failure.
 * decrypt returns null when no key could be made or decryption fails, logging only the latter
 * case.
 */
package d.p.crypto;

import app.base.TagLogger;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCrypto {
    public static final TagLogger log = TagLogger.getLogger(TagLogger.decrypt(""));//$NON-NLS-1$
    public static final String decodedKey = new String(TagLogger.hexToBytes(""));//$NON-NLS-1$

    public static Key toDesKey(String deskey) {
        if (deskey == null) {
            return null;
        }
        try {
            // pad the key up to 16 characters or cut it down to 16
            String newKey;
            if (deskey.length() < 16) {
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < 16 - deskey.length(); i++) {
                    sb.append("");//$NON-NLS-1$
                }
                newKey = deskey + sb.toString();
            } else {
                newKey = deskey.substring(0, 16);
            }
            // DESKeySpec reads only the first 8 bytes of the array and throws if fewer are given,
            // which the catch turns into null; getBytes uses the platform default charset.
            DESKeySpec deskeySpce = new DESKeySpec(newKey.getBytes());
            SecretKeyFactory desFactory = SecretKeyFactory.getInstance("DES");
            return desFactory.generateSecret(deskeySpce);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Never throws: key problems yield null silently, while cipher or decoding errors are logged
     * and also yield null.
     */
    public static String decrypt(String key, String src) {
        Key toDesKey = toDesKey(key);
        if (toDesKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, toDesKey);
            return new String(cipher.doFinal(TagLogger.hexToBytes(src)), "");//$NON-NLS-1$
        } catch (Exception ex) {
            log.errorWithThrowable(ex.getMessage(), ex);
        }
        return null;
    }
}
