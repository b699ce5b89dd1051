/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package ad.device;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the config server's data (and its cached copies). The SDK's own scheme is not in the
 * tree; this stand-in and the stub config server (stubs.server.TornerelConfigHandler) agree on
 * Base64(AES/ECB/PKCS5Padding) with the MD5 of the app id as key.
 */
public class CipherUtil {
    public static String decrypt(String cipherText, String appId) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(appId.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
