package d.q.a.a.b;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Stand-in for okhttputils' FileCallBack (library not served): saves the response body as
 * dirPath/fileName and hands that File to a(Object,int) (onResponse), reporting progress on the way.
 */
public abstract class d_2 extends b_2 {
    private final String dirPath;
    private final String fileName;

    public d_2(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public Object a(Response response, int id) throws Exception {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[4096];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                final long done = sum;
                d.q.a.a.d_2.b().a().execute(() -> a(1.0f * done / total, total, id));
            }
        }
        return file;
    }
}
