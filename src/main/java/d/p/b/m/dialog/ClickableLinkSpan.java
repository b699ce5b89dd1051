/*
 * Clickable span for the text of a progress dialog. It draws the link in a colour resolved from
 * the colorThSecondary theme attribute and th_clickable_span. On a tap it forwards the fragment's
 * parameter secondaryText to the fragment's listener, if one is set.
 */
package d.p.b.m.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.base.AppUtils;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class ClickableLinkSpan extends ClickableSpan {
    public final ProgressDialogFragment fragment;
    public final SpannableString text;

    public ClickableLinkSpan(ProgressDialogFragment progressDialogFragment, SpannableString spannableString) {
        this.fragment = progressDialogFragment;
        this.text = spannableString;
    }

    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint textPaint) {
        // super sets the standard link colour and underline; the colour set next replaces only
        // that colour, so the underline stays.
        super.updateDrawState(textPaint);
        // getContext must return a context here, because ContextCompat.getColor cannot resolve a
        // colour without one, so the span should only be drawn while the fragment is attached.
        Context context = this.fragment.getContext();
        textPaint.setColor(ContextCompat.getColor(context, AppUtils.getColorFromAttr(context, R.attr.colorThSecondary, R.color.th_clickable_span)));
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        if (ProgressDialogFragment.getListener(this.fragment) != null) {
            ProgressDialogFragment progressDialogFragment = this.fragment;
            ProgressDialogFragment.getListener(progressDialogFragment).onSpanClicked(this.fragment, ProgressDialogFragment.getParameter(progressDialogFragment).secondaryText);
        }
        // Collapses the text's selection to a cursor at offset 0 once the click is handled,
        // whether or not a listener was called.
        Selection.setSelection(this.text, 0);
    }
}
