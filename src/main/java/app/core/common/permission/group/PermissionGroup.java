package app.core.common.permission.group;

import android.Manifest;

import androidx.annotation.StringRes;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A group of runtime permissions that Android grants together, with the name the guide shows for
 * it. The "always denied" choice is stored per group name.
 */
public class PermissionGroup implements Serializable {
    public static final PermissionGroup STORAGE = new PermissionGroup("storage",
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
            R.string.permission_group_storage);

    public final String groupName;
    public final String[] permissions;
    @StringRes
    public final int nameResId;

    public PermissionGroup(String groupName, String[] permissions, @StringRes int nameResId) {
        this.groupName = groupName;
        this.permissions = permissions;
        this.nameResId = nameResId;
    }

    public String getGroupName() {
        return groupName;
    }

    public static List<PermissionGroup> getAll() {
        return Collections.singletonList(STORAGE);
    }
}
