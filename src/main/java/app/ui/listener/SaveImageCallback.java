/*
 * Renders a parsed SVG picture into a PNG thumbnail for a save task and moves it to the output
 * file if that task is still the current one. With fill style 1 the cached bottom bitmap is
 * layered under the picture; otherwise only the picture is drawn. Either way the image is scaled
 * so that its larger side fits 512 pixels.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PictureDrawable;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.io.file.FileUtils;
import app.resource.util.BitmapSaver;
import app.resource.util.CachePaths;

import java.io.File;
import java.io.IOException;

public class SaveImageCallback implements lib.svg.SvgParser.PictureCallback {

	public final ColorFillActivity.SaveProgressTask host;
	public final File outputFile;

	public SaveImageCallback(ColorFillActivity.SaveProgressTask host, File file) {
		this.host = host;
		this.outputFile = file;
	}

	@Override
	public void onSvgLoaded(lib.svg.SvgPicture downloadRequest) {
		PictureDrawable pictureDrawable = downloadRequest.createDrawable();
		File saveDrawableAsPng;
		// Fill style 1 pairs with PaintHookListener making painted areas transparent, so this
		// bottom bitmap shows through them.
		if (ColorFillActivity.SaveProgressTask.getFillStyle(host) == 1) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel and has no alpha channel; this bitmap is the first
			// layer, drawn beneath the picture.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap decodeFile = BitmapFactory.decodeFile(CachePaths.getBottomFile(ColorFillActivity.SaveProgressTask.getActivity(host), ColorFillActivity.SaveProgressTask.getSourceName(host)).getAbsolutePath(), options);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(ColorFillActivity.SaveProgressTask.getActivity(host).getResources(), decodeFile);
			Drawable[] layers = {bitmapDrawable, pictureDrawable};
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			// The size is taken from the larger of the two layers in each dimension.
			int max = Math.max(bitmapDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicWidth());
			int max2 = Math.max(bitmapDrawable.getIntrinsicHeight(), pictureDrawable.getIntrinsicHeight());
			float f = 512.0f / ((float) max);
			float f2 = 512.0f / ((float) max2);
			// The smaller factor keeps the aspect ratio within 512x512; for example, 1024x768
			// gives factors 0.5 and about 0.667, so 0.5 is used and the result is 512x384.
			float min = Math.min(f, f2);
			saveDrawableAsPng = BitmapSaver.saveDrawableAsPng(ColorFillActivity.SaveProgressTask.getActivity(host), layerDrawable, host.taskId, (int) (((float) max) * min), (int) (min * ((float) max2)));
		} else {
			// The same fit-to-512 rule applies to the picture alone; for example, 300x600 gives
			// factors about 1.707 and about 0.853, so the result is 256x512.
			float min2 = Math.min(512.0f / ((float) pictureDrawable.getIntrinsicWidth()), 512.0f / ((float) pictureDrawable.getIntrinsicHeight()));
			saveDrawableAsPng = BitmapSaver.saveDrawableAsPng(ColorFillActivity.SaveProgressTask.getActivity(host), pictureDrawable, host.taskId, (int) (((float) pictureDrawable.getIntrinsicWidth()) * min2), (int) (min2 * ((float) pictureDrawable.getIntrinsicHeight())));
		}
		// When currentTaskId has moved on to a newer task, this result is stale and is not moved
		// to the output file.
		if (ColorFillActivity.currentTaskId.equals(host.taskId)) {
			try {
				FileUtils.moveFile(saveDrawableAsPng, outputFile, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
