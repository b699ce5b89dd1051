/*
 * Implements a full-screen viewer that shows one coloring picture, described by the ColorFillInfo
 * passed in the intent, inside a zoomable image view with half-second fade transitions. For
 * sourceType 0 it reads the picture's cached SVG file, XORs each byte with 0x79, and parses the
 * resulting text with SvgParser, wiring in a fill hook and a drawable callback. Any other source
 * type decodes a cached bitmap on a background AsyncTask, and the task puts the result into
 * imageView through the static getImageView.
 */
package com.rennonix.paintist.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Fade;
import android.view.WindowManager;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import app.base.TaskExecutor;
import app.resource.util.CachePaths;
import app.ui.listener.BigImageCallbackImpl;
import app.ui.listener.BigImageDrawableCallback;
import app.ui.listener.BigImageZoomListener;
import app.ui.listener.BlackFillPaintHook;
import lib.svg.SvgParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BigImageShowActivity extends CBBaseActivity {

    public ZoomImageView imageView;

    public ColorFillInfo colorFillInfo;

    public static ZoomImageView getImageView(BigImageShowActivity activity) {
        return activity.imageView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.a5);

        // The intent must carry this extra, because everything below reads its sourceType and id.
        colorFillInfo = getIntent().getParcelableExtra("color_fill_info");
        Fade fadeTransition = new Fade();
        fadeTransition.setDuration(500);
        getWindow().setEnterTransition(fadeTransition);
        getWindow().setExitTransition(fadeTransition);

        imageView = (ZoomImageView) findViewById(R.id.v7);
        imageView.setImageSingleTapUpLisener(new BigImageZoomListener(this));

        int sourceType = colorFillInfo.sourceType;
        // A value of 0 selects the SVG path; any other value loads a bitmap.
        if (sourceType == 0) {
            File image = CachePaths.getSvgFile(this, colorFillInfo.id);

            String filePath = image.getAbsolutePath();

            byte[] bytes = null;

            try (FileInputStream fis = new FileInputStream(filePath)) {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    // The whole buffer is XORed, but only the first length bytes are written, so
                    // leftover bytes from a short read never reach the output. Because XOR with
                    // the same value undoes itself, a stored byte 0x18 becomes 0x61.
                    for (int i = 0; i < buffer.length; i++) {
                        buffer[i] = (byte) (0x79 ^ buffer[i]);//异或
                    }
                    baos.write(buffer, 0, length);
                }

                baos.flush();
                baos.close();

                bytes = baos.toByteArray();
            } catch (IOException e) {
                // If the file cannot be read, the activity closes and returns before any parsing.
                e.printStackTrace();
                // No picture to show.
                finish();
                return;
            }

            // The bytes are turned into text with the platform default charset.
            String svg = new String(bytes);

            SvgParser.logLevel = 3;
            SvgParser svgLoader = SvgParser.fromString(svg);
            // The element hook and the drawable callback are both wired before loading starts.
            svgLoader.elementListener = new BlackFillPaintHook(this);
            svgLoader.loadPicture(new BigImageDrawableCallback(this));
        } else {
            LoadBitmapTask loadTask = new LoadBitmapTask(this, colorFillInfo.id);
            loadTask.listener = new BigImageCallbackImpl(this);
            // Runs through TaskExecutor with an empty parameter array, which doInBackground
            // ignores.
            TaskExecutor.executeTask(loadTask, new Void[0]);
        }
    }

    /**
     * Decodes the cached bitmap off the UI thread, then reports start and result through the
     * listener.
     */
    public static class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public final String imagePath;

        public LoadBitmapTask(Context context, String image) {
            // Keeps the application context rather than the context passed in, and uses it only
            // for the file path lookup.
            appContext = context.getApplicationContext();
            imagePath = image;
        }

        public LoadBitmapTask.BitmapLoadListener listener;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the background work begins; with no listener, nothing
            // is signalled.
            if (this.listener != null) {
                ((BigImageCallbackImpl) this.listener).onLoadStart();
            }
        }

        @Override
        public Bitmap doInBackground(Void... param) {
            File image = CachePaths.getBottomFile(appContext, imagePath);

            String filePath = image.getAbsolutePath();

            // decodeFile returns null for a missing or undecodable file, and that null is handed
            // on to setImageBitmap.
            return BitmapFactory.decodeFile(filePath);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (this.listener != null) {
                // The image view is reached through the listener's activity; with no listener the
                // decoded bitmap is dropped.
                BigImageShowActivity.getImageView(((BigImageCallbackImpl) this.listener).activity).setImageBitmap(result);
            }
        }

        /**
         * This interface declares no methods, so the task casts the listener to
         * BigImageCallbackImpl to use it.
         */
        public interface BitmapLoadListener {
        }
    }

}
