/*
 * Relays tag-file download results to a ColorFillListFragment: a failure goes to
 * handleDownloadFailure, and a finished file's name goes to onFileSaved, which reloads when that
 * name matches the fragment's tag. Start and progress are ignored.
 */
package app.gallery.ui;

import java.io.File;

import app.download.DownloadManager2;

public class DownloadListener implements DownloadManager2.Listener {
    private final ColorFillListFragment fragment;

    DownloadListener(ColorFillListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onFailure(String err) {
        ColorFillListFragment.logger.info("downloadFailed ===> " + err);
        ColorFillListFragment.handleDownloadFailure(this.fragment, err);
    }

    @Override
    public void onComplete(File file) {
        ColorFillListFragment.logger.info("downloadSuccess ===> " + file.getName());
        ColorFillListFragment.onFileSaved(this.fragment, file.getName());
    }
}
