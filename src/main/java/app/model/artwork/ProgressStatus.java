/*
 * Two progress states, each carrying the string resource used as its label.
 */
package app.model.artwork;

import androidx.annotation.StringRes;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public enum ProgressStatus {

    /**
     * 正在进行
     */
    inProgress(R.string.ii),

    /**
     * 已完成
     */
    finished(R.string.hc);

    /**
     * Resource id of the label text, which must be resolved through a Context.
     */
    @StringRes
    public int labelRes;

    ProgressStatus(@StringRes int labelRes) {
        this.labelRes = labelRes;
    }

}
