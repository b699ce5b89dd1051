/*
 * Supplies the update dialog's image callback, which hands each image URL to Glide to load
 * straight into the given view.
 */
package app.host.main.setup.init;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvelix.common.appupdate.UpdateController;

/**
 * Loads the update dialog's title image.
 */
public class UpdateImageCallback implements UpdateController.Callback {
    @Override
    public void displayImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
