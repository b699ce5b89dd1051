/*
 * Handles the end of a media scan by broadcasting a media-scanner scan-file intent for the scanned
 * item's content Uri through the activity obtained from the owning ImageShareTask.
 */
package app.share;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final ImageShareTask owner;

    public MediaScanListener(ImageShareTask owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        ImageShareTask.LOG.info("path = " + path);
        Intent shareIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        shareIntent.setData(uri);
        ImageShareTask.getActivity(owner).sendBroadcast(shareIntent);
    }
}
