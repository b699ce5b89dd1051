package app.io.file;

/**
 * Hex text of bytes, two upper-case digits a byte (the form the app's stored digests use).
 */
public final class HexUtils {
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            builder.append(String.format("%02X", value));
        }
        return builder.toString();
    }
}
