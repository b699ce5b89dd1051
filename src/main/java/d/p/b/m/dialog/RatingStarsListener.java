/*
 * Rating bar listener that updates the dialog's face image and message as the star count changes.
 * The rating is rounded to whole stars. Each of 1 to 4 shows its own image plus the general
 * prompt, and 5 shows the fifth image plus a five-star message. The text changes only when
 * fromUser is true, except for values outside 1 to 5.
 */
package d.p.b.m.dialog;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import d.p.resources.DrawableRes2;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class RatingStarsListener implements RatingBar.OnRatingBarChangeListener {
    public final TextView ratingMessage;
    public final ImageView starImage;

    public RatingStarsListener(RateStarsDialog rateStarsDialog, ImageView ivExpression, TextView tvContent) {
        this.starImage = ivExpression;
        this.ratingMessage = tvContent;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Rounding counts 2.5 as 3 and 2.4 as 2.
        int rounded = Math.round(rating);
        if (rounded == 1) {
            this.starImage.setImageResource(DrawableRes2.th_img_vector_star1);
            // Text changes only for user input, so the animator's programmatic updates swap the
            // image without rewriting the message.
            if (fromUser) {
                this.ratingMessage.setText(R.string.th_dialog_msg_rate_stars);
            }
        } else if (rounded == 2) {
            this.starImage.setImageResource(DrawableRes2.th_img_vector_star2);
            if (fromUser) {
                this.ratingMessage.setText(R.string.th_dialog_msg_rate_stars);
            }
        } else if (rounded == 3) {
            this.starImage.setImageResource(DrawableRes2.th_img_vector_star3);
            if (fromUser) {
                this.ratingMessage.setText(R.string.th_dialog_msg_rate_stars);
            }
        } else if (rounded == 4) {
            this.starImage.setImageResource(DrawableRes2.th_img_vector_star4);
            if (fromUser) {
                this.ratingMessage.setText(R.string.th_dialog_msg_rate_stars);
            }
        } else if (rounded != 5) {
            this.starImage.setImageResource(DrawableRes2.th_img_vector_star5);
            this.ratingMessage.setText(R.string.th_dialog_msg_rate_stars);
        } else {
            // Only a user-chosen five gets the five-star message; the animation's five changes the
            // image alone.
            this.starImage.setImageResource(DrawableRes2.th_img_vector_star5);
            if (fromUser) {
                this.ratingMessage.setText(R.string.th_dialog_msg_rate_stars_5_stars);
            }
        }
    }
}
