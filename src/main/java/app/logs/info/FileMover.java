/*
 * Copies a source file onto the target path when the item is written; the target is also the
 * item's own file.
 */
package app.logs.info;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.base.file.FileItem;
import app.io.file.FileUtils;

import java.io.File;
import java.io.IOException;

public class FileMover extends FileItem.Item {
    public File source;
    public File target;

    public FileMover(Context context, @NonNull File source, @NonNull File target) {
        super(context, target);
        this.source = source;
        this.target = target;
    }

    @Override
    public void write() {
        try {
            if (source.exists()) {
                FileUtils.copyFile(source, target, false, false);
            }
        } catch (IOException e) {
        }
    }
}
