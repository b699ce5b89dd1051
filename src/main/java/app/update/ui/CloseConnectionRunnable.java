/*
 * Releases a download's resources in a fixed order: the output stream, then the input stream, then
 * the HTTP connection. Each close has its own try, so an IOException from the output does not stop
 * the input from closing; null members are skipped.
 */
package app.update.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class CloseConnectionRunnable implements Runnable {
    public final OutputStream output;
    public final InputStream input;
    public final HttpURLConnection connection;

    public CloseConnectionRunnable(DownloadManager2 manager, OutputStream output, InputStream input, HttpURLConnection connection) {
        this.output = output;
        this.input = input;
        this.connection = connection;
    }

    @Override
    public void run() {
        try {
            if (this.output != null) {
                this.output.close();
            }
        } catch (IOException ignored) {

        }
        try {
            if (this.input != null) {
                this.input.close();
            }
        } catch (IOException ignored) {

        }
        // Disconnect comes last, after both streams are closed, and it needs no try because it
        // declares no checked exception.
        if (this.connection != null) {
            this.connection.disconnect();
        }
    }
}
