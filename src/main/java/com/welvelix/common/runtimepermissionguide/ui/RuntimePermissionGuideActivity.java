/*
 * Shows a guide screen for permission groups that must be switched on by hand. start passes the
 * groups through the intent. onCreate turns their display names into a title and a description and
 * hands both to the guide view, then starts its animation. Any touch-down closes the screen, and
 * onDestroy stops the view's animation.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

import app.base.TagLogger;
import app.core.common.permission.group.PermissionGroup;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 显示需要手动赋予权限的引导
 */
public class RuntimePermissionGuideActivity extends ThinkActivity {

    public static final TagLogger logger = TagLogger.getClassLogger(RuntimePermissionGuideActivity.class);

    /**
     * 权限列表
     */
    public List<PermissionGroup> permissionGroups;
    public RuntimePermissionGuideView guideView;

    /**
     * The cast to Serializable throws ClassCastException unless the caller's list class is
     * serializable, as ArrayList is.
     */
    public static void start(Context context, List<PermissionGroup> permissionGroups) {
        Intent intent = new Intent(context, RuntimePermissionGuideActivity.class);
        intent.putExtra("permission_groups", (Serializable) permissionGroups);
        // Outside of an activity the intent has to start a new task
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any new touch closes the guide. The event is still passed to super, so views inside get
        // it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runtime_permission_guide);

        permissionGroups = (List<PermissionGroup>) getIntent().getSerializableExtra("permission_groups");
        // On an empty or missing list, guideView is never assigned. That is why onDestroy checks
        // it for null.
        if (permissionGroups == null || permissionGroups.isEmpty()) {
            logger.error("Permission Group is Empty!! Do Not show Guide");
            finish();
            return;
        }

        guideView = (RuntimePermissionGuideView) findViewById(R.id.v_guide_view);

        StringBuilder descBuilder = new StringBuilder();
        // The HashSet drops duplicate names, so two groups with the same name appear once. Its
        // iteration order is unspecified, so which name ends up first in the list is not fixed.
        Set<String> nameList = new HashSet<>();
        for (int i = 0; i < permissionGroups.size(); i++) {
            nameList.add(getString(permissionGroups.get(i).nameResId));
        }

        List<String> list = new ArrayList<>(nameList);
        // At least one group passed the check above, so list has at least one name.
        String permissionName = list.get(0);
        String desc = getString(R.string.desc_runtime_permission, permissionName);
        descBuilder.append(getString(R.string.desc_title_runtime_permission, permissionName));

        Pair<String, String> descPair;
        // Both branches share the same second string. Example with names A and B: the title is
        // title(A) followed by desc(B), and the description is desc(A). With only A, the title is
        // just title(A).
        if (list.size() == 1) {
            //只需要调整一个权限
            descPair = Pair.create(descBuilder.toString(), desc);
        } else {
            //还有别的权限需要调整
            for (int i = 1; i < list.size(); i++) {
                descBuilder.append(getString(R.string.desc_runtime_permission, list.get(i)));
            }
            descPair = Pair.create(descBuilder.toString(), desc);
        }
        guideView.setDescription(descPair.first, descPair.second);
        guideView.startAnimation();
    }

    @Override
    public void onDestroy() {
        if (guideView != null) {
            guideView.release();
        }
        super.onDestroy();
    }
}
