/*
 * Declares Callback2, the start, progress, completion and error events that a download task
 * reports to its handler.
 */
package app.download;

import java.io.File;

 public interface DownloadCallbacks {

        interface Callback2 {

            void onStart();

            void onProgress(float progress);

            void onComplete(File file);

            void onError(Exception e);
        }
}
