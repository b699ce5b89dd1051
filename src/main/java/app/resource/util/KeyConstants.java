/*
 * Computes one decrypted string once, when the class first loads.
 */
package app.resource.util;

import d.p.crypto.DesCrypto;

public class KeyConstants {
    @SuppressWarnings("deprecation")
    public static final String decodedKey = DesCrypto.decrypt(DesCrypto.decodedKey, "");
}
