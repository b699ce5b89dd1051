/*
 * Turns an HTTP response into a file by streaming the body in 4 KB chunks into dirPath/fileName
 * through an XorOutputStream. After each chunk, a ProgressRunnable carrying the running byte count
 * and the content length is queued, and it calls back into the progress method. Subclasses supply
 * the start, progress, completion and error handling.
 */
package app.download;

import app.base.TagLogger;

import d.q.a.a.b.b_2;
import d.q.a.a.d_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileResponseParser extends b_2 {

    public static final TagLogger LOG = TagLogger.getClassLogger(FileResponseParser.class);

    public String dirPath;

    public String fileName;

    public FileResponseParser(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public Object a(Response response, int id) throws Exception {
        InputStream is = null;
        File file = null;
        XorOutputStream xorOutputStream = null;
        try {
            byte[] buf = new byte[1024 * 4];
            is = response.body().byteStream();
            // This value may be -1 when the length is unknown, and it is passed unchanged to every
            // ProgressRunnable.
            long total = response.body().contentLength();
            File f = new File(dirPath);
            if (!f.exists()) {
                // A failed mkdirs is only logged. The FileOutputStream below then throws, and the
                // exception leaves this method after the finally block has closed the streams.
                if (!f.mkdirs()) {
                    LOG.error("Create dest file dir failed");
                }
            }
            file = new File(f, fileName);
            long sum = 0;
            FileOutputStream fos = new FileOutputStream(file);
            // Every byte is XORed with the byte 'y' before it reaches the file, so the stored file
            // differs from the response body. A reader must apply the same XOR to get the original
            // bytes back.
            xorOutputStream = new XorOutputStream((byte) 'y', fos);

            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                xorOutputStream.write(buf, 0, len);
                // One runnable is queued per chunk, each holding the cumulative count. For
                // example, a 10000-byte body read in full 4096-byte chunks reports 4096, 8192,
                // then 10000.
                d_2.b().a().execute(new ProgressRunnable(this, sum, total, id));
            }
            xorOutputStream.flush();
        } finally {
            response.body().close();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (xorOutputStream != null) {
                try {
                    // Closing the XOR stream also closes the FileOutputStream it wraps.
                    xorOutputStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }

        return file;
    }
}
