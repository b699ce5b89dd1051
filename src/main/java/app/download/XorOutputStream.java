/*
 * Filters an output stream by XORing each byte with a one-byte key before passing it on, so XORing
 * again with the same key restores the data.
 */
package app.download;

import androidx.annotation.NonNull;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XorOutputStream extends FilterOutputStream {
    public byte key;

    public XorOutputStream(byte key, OutputStream out) {
        super(out);
        this.key = key;
    }

    @Override
    public void write(int b) throws IOException {
        // Only the low 8 bits of b are written, so XOR with the sign-extended key still gives the
        // correct byte.
        b = b ^ key;
        out.write(b);
    }

    @Override
    public void write(@NonNull byte[] buffer, int offset, int length) throws IOException {
        byte[] b = buffer;
        // Any negative term sets the sign bit of the OR, and the last term catches int overflow.
        // Example: a 4-byte buffer with offset 2 and length 3 gives 4 - 5 = -1, so it throws.
        if ((offset | length | (b.length - (length + offset)) | (offset + length)) < 0) {
            throw new IndexOutOfBoundsException();
        } else {
            // Encodes a copy of the caller's bytes before writing it.
            byte[] encoded = new byte[length];
            for (int i = 0; i < length; i++) {
                encoded[i] = (byte) (b[offset + i] ^ key);
            }
            out.write(encoded, 0, length);
        }
    }
}
