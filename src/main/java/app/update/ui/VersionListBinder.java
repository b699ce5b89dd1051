/*
 * Binds update description strings into the row text view of the update dialog's SimpleAdapter.
 */
package app.update.ui;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/*
 *
 * 为版本内容列表设置文字
 */
public class VersionListBinder implements SimpleAdapter.ViewBinder {

    /**
     * The fragment argument is not kept.
     */
    public VersionListBinder(UpdateDialogFragment fragment) {
    }

    /**
     * 实现为列表设置内容
     *
     * @param view               列表中的子项
     * @param data               对应的数据内容
     * @param textRepresentation 数据内容的String表示形式
     * @return 数据为空时返回false，否则返回true
     */
    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {

        // Returning false lets SimpleAdapter apply its own default binding.
        if (data == null) {
            return false;
        }

        int id = view.getId();
        if (id == R.id.tv_list_item_update_content) {
            ((TextView) view).setText((String) data);
        }

        // True is returned for any non-null data, so SimpleAdapter does no binding of its own even
        // for views other than the content text view.
        return true;
    }
}
