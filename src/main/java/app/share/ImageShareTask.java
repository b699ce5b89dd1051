/*
 * Turns a cached artwork into a PNG with rounded corners and a small image in the bottom-right
 * corner, and writes it to a subfolder of the public DCIM directory. The work runs off the main
 * thread. onPreExecute calls onStart and shows a progress dialog. doInBackground prepares the
 * folder, builds the source bitmap from the SVG cache file or the bottom image file, composes and
 * writes the PNG, and asks for a media scan. onPostExecute closes the dialog, using the same tag,
 * and gives the path to the callback.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.crashlytics.android.Crashlytics;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import app.base.AppUtils;
import app.base.TagLogger;
import app.resource.util.CachePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 分享作品图片任务类
 */
public class ImageShareTask extends AsyncTask<Void, Void, String> {
    public static final TagLogger LOG = TagLogger.getClassLogger(ImageShareTask.class);

    /**
     * Opaque identifier handed back unchanged to ShareCallback.onFinished together with the
     * written path.
     */
    public final String key;
    /**
     * Looked up through CachePaths, as the SVG cache file when sourceType is 0 and as the bottom
     * image file when it is 1.
     */
    public final String fileName;
    /**
     * 0 renders the SVG cache file and 1 decodes the bottom image file.
     */
    public final int sourceType;
    /**
     * 0 writes into a hidden temp subfolder that is emptied first, and 1 writes directly into the
     * DCIM subfolder; the value also picks the progress dialog message.
     */
    public final int destType;
    /**
     * Supplies resources, cache paths and the media-scan context, and hosts the progress dialog;
     * it is held for as long as the task lives.
     */
    @SuppressLint("StaticFieldLeak")
    public final FragmentActivity activity;
    /**
     * Must be set before execute(): onStart, the progress dialog, its dismissal and onFinished are
     * used only when it is non-null.
     */
    public ShareCallback listener;


    /**
     * onStart runs on the main thread before the work begins; onFinished runs afterwards with the
     * task's key and the absolute path of the PNG, and is skipped when no path was produced.
     */
    public interface ShareCallback {
        void onStart();

        void onFinished(String key, String filename);
    }

    public ImageShareTask(FragmentActivity act, String key, String fileName, int sourceType, int destType) {
        this.activity = act;
        this.fileName = fileName;
        this.key = key;
        this.sourceType = sourceType;
        this.destType = destType;
    }

    public static FragmentActivity getActivity(ImageShareTask task) {
        return task.activity;
    }

    /**
     * Runs off the main thread and returns the absolute path of the PNG, or null only when reading
     * the SVG cache file fails.
     */
    @Override
    public String doInBackground(Void... params) {
        // Creates the shared DCIM subfolder if needed; a failed mkdirs is only logged and the work
        // goes on.
        File dstFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Paintist");
        if (!dstFolder.exists()) {
            if (!dstFolder.mkdirs()) {
                LOG.error("application data root folder make failed!");
            }
        }

        // For destType 0, the temp folder gets a .nomedia marker when it is first made; on later
        // runs every file except the marker is deleted, so only the newest image remains.
        if (destType == 0) {
            dstFolder = new File(dstFolder, ".tmp");
            if (!dstFolder.exists()) {
                if (dstFolder.mkdirs()) {
                    File file = new File(dstFolder, ".nomedia");
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    LOG.error("application data temp folder make failed!");
                }
            } else {
                // 删除旧的图片文件
                File[] files = dstFolder.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (!".nomedia".equals(file.getName())) {
                            if (!file.delete()) {
                                LOG.error("delete old share file failed!");
                            }
                        }
                    }
                }
            }
        } else if (destType == 1) {
            // 保存路径不变
        } else {
            dstFolder = null;
        }

        Bitmap sourceBitmap = null;
        // The SVG cache file is read fully into memory in 1 KB chunks and decoded into text before
        // it is parsed.
        if (sourceType == 0) {
            String svgPath = CachePaths.getSvgFile(activity, fileName).getAbsolutePath();
            byte[] bytes = null;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(svgPath);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                while ((n = fileInputStream.read(b)) != -1) {
                    // 逐字节异或0x79解密
                    for (int i = 0; i < b.length; i++) {
                        b[i] = (byte) (b[i] ^ 0x79);
                    }
                    // Only the n bytes actually read are kept, so a short final chunk adds no
                    // stale bytes.
                    byteArrayOutputStream.write(b, 0, n);
                }
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                bytes = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure ends the task with null, which onPostExecute treats as nothing to
                // report.
                return null;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The bytes are decoded with the platform default charset.
            String json = new String(bytes);
            lib.svg.SvgParser.logLevel = 3;
            lib.svg.SvgParser svg = lib.svg.SvgParser.fromString(json);
            final CountDownLatch latch = new CountDownLatch(1);
            final Drawable[] drawables = new Drawable[1];
            InputStream bis = null;
            try {
                bis = svg.openInputStream();
                drawables[0] = svg.getPicture(bis).createDrawable();
                latch.countDown();
            } catch (IOException e) {
                // Parse I/O failures are rethrown unchecked, so unlike the read step they do not
                // return null.
                throw new lib.svg.SvgParseException(e);
            } finally {
                if (bis != null) {
                    try {
                        svg.close(bis);
                    } catch (IOException e) {
                        throw new lib.svg.SvgParseException(e);
                    }
                }
            }
            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            int width = drawables[0].getIntrinsicWidth();
            int height = drawables[0].getIntrinsicHeight();
            // This factor fits the longer side to 2048 px and keeps the aspect ratio, scaling
            // small images up as well. For example, 1000x500 gives min(2.048, 4.096) = 2.048,
            // which yields a 2048x1024 bitmap.
            final float longside = Math.min(2048.0F / width, 2048.0F / height);
            int w = (int) (width * longside);
            int h = (int) (height * longside);
            sourceBitmap = app.util2.AppUtils.drawableToBitmap(drawables[0], w, h);
        } else if (sourceType == 1) {
            String bottomPath = CachePaths.getBottomFile(activity, fileName).getAbsolutePath();
            // The bottom image is decoded at its stored size, with no scaling.
            sourceBitmap = BitmapFactory.decodeFile(bottomPath);
        }

        // The file is named by the current time in milliseconds, so each save normally gets a new
        // name.
        File destFile = new File(dstFolder, System.currentTimeMillis() + ".png");

        // 圆角处理
        sourceBitmap = app.util2.AppUtils.toRoundedBitmap(sourceBitmap, 30.0F);

        int sW = sourceBitmap.getWidth();
        int sH = sourceBitmap.getHeight();
        LOG.info("color ::: width ===> " + sW + ", height ===> " + sH);
        // The resource bitmap is scaled to 62x71 dp. Its top-left corner is drawn 65 dp from the
        // right edge and 76 dp from the bottom edge, which leaves margins of 3 dp and 5 dp.
        Bitmap markBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.m_);
        markBitmap = Bitmap.createScaledBitmap(markBitmap, AppUtils.dpToPx(activity, 62), AppUtils.dpToPx(activity, 71), true);
        LOG.info("water ::: width ===> " + sW + ", height ===> " + sH);
        // A white ARGB_8888 bitmap the size of the rounded source, so any transparent pixels of
        // the source come out white in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(sW, sH, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(markBitmap, sW - AppUtils.dpToPx(activity, 65), sH - AppUtils.dpToPx(activity, 76), null);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            // A write failure is logged, but the path is still returned.
            LOG.errorWithStack(e);

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ioExp) {
                    ioExp.printStackTrace();
                }
            }
        }

        // 通知相册
        // MediaScannerConnection也可以通知系统更新相册（Gallery）,这样你的相册程序里就有该相片了;
        if (activity != null) {
            // The scan runs asynchronously and may finish after onPostExecute; its listener
            // receives this task.
            MediaScannerConnection.scanFile(activity, new String[]{destFile.getAbsolutePath()}, null,
                    new MediaScanListener(this));
        } else {
            String nullPointer = "MediaScanner context or destPath is null";
            LOG.error(nullPointer);
            Crashlytics.logException(new Exception(nullPointer));
        }

        return destFile.getAbsolutePath();
    }

    /**
     * Runs on the main thread. The dialog is dismissed by the same tag used in onPreExecute, and
     * onFinished then fires only for a non-null path.
     */
    @Override
    public void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        if (listener != null) {
            AppUtils.dismissDialog(activity, "share_or_save_progress_dialog");
            if (filePath != null) {
                listener.onFinished(key, filePath);
            }
        }
    }

    /**
     * Runs on the main thread before doInBackground. The dialog cannot be cancelled, and its
     * message depends on whether destType is 0 or some other value.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
            int resID;
            if (destType == 0) {
                resID = R.string.j4;
            } else {
                resID = R.string.na;
            }
            Context applicationContext = activity.getApplicationContext();
            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = applicationContext.getString(resID);
            parameter.cancelable = false;
            // Each dialog gets a fresh random task id.
            parameter.taskId = UUID.randomUUID().toString();
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            fragment.setArguments(ProgressDialogFragment.createArguments(parameter));
            fragment.listener = null;
            ProgressDialogFragment.ProgressListener q = fragment.listener;
            if (q != null) {
                fragment.listenerId = q.getId();
            }
            // This tag must match the one dismissed in onPostExecute.
            fragment.showDialog(activity, "share_or_save_progress_dialog");
        }
    }
}
