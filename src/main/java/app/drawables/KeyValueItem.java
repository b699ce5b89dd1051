/*
 * A list row that cannot be selected and shows a key label beside a value label. The setters and
 * public fields only store text and style; nothing reaches the screen until bindView finds both
 * TextViews in the inflated layout. bindView then sets the text and applies only the styles that
 * were set. A color or size of 0 means the layout's own default stays in place.
 */
package app.drawables;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class KeyValueItem extends ThinkListItem {
    public String key;
    @ColorInt
    public int keyTextColor = 0;

    public String value;
    @ColorInt
    public int valueTextColor = 0;
    public float valueTextSize = 0;
    public boolean valueTextBold = false;

    public KeyValueItem(Context context, int theId, String key, String value) {
        super(context, theId);
        this.setKey(key);
        this.setValue(value);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.th_thinklist_item_view_text_key_value;
    }

    @Override
    public void bindView() {
        super.bindView();

        TextView tvKey = (TextView)findViewById(R.id.th_tv_list_item_text_key);
        tvKey.setText(key);
        // 0 is the "not set" marker, so fully transparent black (0x00000000) can never be applied
        // as a key color; the same holds for valueTextColor.
        if (keyTextColor != 0) {
            tvKey.setTextColor(keyTextColor);
        }

        TextView tvValue = (TextView)findViewById(R.id.th_tv_list_item_text_value);
        tvValue.setText(value);
        if (valueTextColor != 0) {
            tvValue.setTextColor(valueTextColor);
        }
        // The size is read as dip to match setValueTextSizeInDip. For example, 14 gives 14dp
        // whatever the screen density.
        if (valueTextSize != 0) {
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSize);
        }
        if (valueTextBold) {
            // The current typeface is reused, so only bold is added and the font family is kept.
            // Only the true case touches the typeface.
            Typeface typeface = tvValue.getTypeface();
            tvValue.setTypeface(typeface, Typeface.BOLD);
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyTextColor(@ColorInt int keyTextColor) {
        this.keyTextColor = keyTextColor;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueTextColor(@ColorInt int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSizeInDip(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueTextBold(boolean valueTextBold) {
        this.valueTextBold = valueTextBold;
    }
}
