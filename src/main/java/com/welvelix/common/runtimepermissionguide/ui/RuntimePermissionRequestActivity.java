/*
 * Asks for a set of runtime permissions and reports the outcome. onCreate checks them first. If
 * every one is already granted, it reports success at once without showing anything. Otherwise it
 * shows a title bar and a non-cancelable dialog whose buttons use the request and dismiss
 * listeners. startRequestPermissions then either opens the app's settings page or asks the system
 * directly. Both routes use request code 11145 and end in notifyResult, which reports the two
 * result lists and finishes.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import app.base.TagLogger;
import app.runtime.permission.RuntimePermissionHelper;
import app.runtime.permission.RuntimePermissionPrefs;
import app.core.common.permission.group.PermissionGroup;
import app.permission.request.ui.DismissSuggestDialogListener;
import app.permission.request.ui.FinishActivityClickListener;
import app.permission.request.ui.RequestPermissionClickListener;
import app.permission.request.ui.ShowGuideRunnable;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import d.p.b.m.dialog.ThinkDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 只申请运行时权限的Activity
 */
public class RuntimePermissionRequestActivity extends ThemedBaseActivity {

    public static final TagLogger logger = TagLogger.getClassLogger(RuntimePermissionRequestActivity.class);

    /**
     * Both lists are created in onCreate only when the permissions extra is present. The result
     * callbacks append to them.
     */
    public List<String> grantedPermissions;
    public List<String> deniedPermissions;
    public String[] permissions;

    /**
     * String resource id of the calling screen's title, or 0 when the extra is absent. It is used
     * for the title bar and the dialog message.
     */
    @StringRes
    public int fromActivity;

    /**
     * The permission names travel under the key "key_permission_groups". A bgColor of 0 keeps the
     * layout's own background.
     */
    public static void start(Context context, String[] permissions,
            @StringRes int fromActivity, @ColorInt int bgColor) {
        Intent intent = new Intent(context, RuntimePermissionRequestActivity.class);
        intent.putExtra("key_from_activity", fromActivity);
        intent.putExtra("key_permission_groups", permissions);
        intent.putExtra("background_color", bgColor);
        // Outside of an activity the intent has to start a new task
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        permissions = intent.getStringArrayExtra("key_permission_groups");
        fromActivity = intent.getIntExtra("key_from_activity", 0);
        if (permissions == null) {
            return;
        }

        grantedPermissions = new ArrayList<>();
        deniedPermissions = new ArrayList<>();

        // The loop stops at the first missing permission, since only a yes-or-no answer is needed
        // here.
        boolean hasAllPermissions = true;
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
                break;
            }
        }

        // notifyResult finishes the activity, so in this case no layout is ever set.
        if (hasAllPermissions) {
            grantedPermissions.addAll(Arrays.asList(permissions));
            notifyResult(true);
            return;
        }

        setContentView(R.layout.activity_runtime_permission);

        // 0 is both the default and the "no color" value, so fully transparent black cannot be
        // requested.
        int color = intent.getIntExtra("background_color", 0);
        if (color != 0) {
            View root = findViewById(R.id.content);
            root.setBackgroundColor(color);
        }

        List<TitleBar.ButtonItem> buttonItems = new ArrayList<>();
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View, fromActivity);
        configure.setBackClickListener(new FinishActivityClickListener(this));
        configure.setButtonItems(buttonItems);
        // Removes the title bar's shadow.
        TitleBar.setTitleElevation(titleBar, 0.0F);
        configure.apply();

        GrantPermissionDialogFragment fragment = new GrantPermissionDialogFragment();
        Bundle params = new Bundle();
        params.putInt("arg_key_title", fromActivity);
        fragment.setArguments(params);
        // The dialog ignores back presses and outside touches, so only its two buttons can close
        // it.
        fragment.setCancelable(false);
        fragment.showDialog(this, "SuggestGrantRuntimePermissionDialogFragment");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        logger.info("==> onRequestPermissionsResult");
        // 11145 is the code used both for the system request and for the settings page.
        if (requestCode != 11145) {
            return;
        }
        // When the system cancels a request, the arrays are empty. Both lists then stay empty, and
        // the branch below reports success.
        for (int i = 0; i < grantResults.length; i++) {
            String permission = permissions[i];
            int result = grantResults[i];
            if (result == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }

        if (deniedPermissions == null || deniedPermissions.isEmpty()) {
            logger.info("All perms granted");
            notifyResult(true);
        } else {
            for (String p : deniedPermissions) {
                // If the rationale flag is false after a denial, the user chose not to be asked
                // again. The group is then marked always denied, so the next
                // startRequestPermissions sends the user to settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                    logger.info("Perms denied");
                    //点了拒绝
                } else {
                    logger.info("Choose Don't Ask Again");
                    //点了Don't ask Again
                    PermissionGroup group = RuntimePermissionHelper.findPermissionGroup(p);
                    if (group != null) {
                        RuntimePermissionPrefs.setAlwaysDenied(this, group, true);
                    }
                }
            }
            notifyResult(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings page. The result code is ignored, and every permission is
        // checked again from scratch.
        if (requestCode == 11145) {
            boolean allGranted = true;
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    deniedPermissions.add(p);
                } else {
                    grantedPermissions.add(p);
                }
            }
            notifyResult(allGranted);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static class GrantPermissionDialogFragment extends ThinkDialogFragment<RuntimePermissionRequestActivity> {

        @Override
        public @NonNull
        Dialog onCreateDialog(Bundle savedInstanceState) {
            // The title id comes from fromActivity. getString throws Resources.NotFoundException
            // if it is not a valid string id, such as 0.
            int title = getArguments().getInt("arg_key_title");
            ThinkDialogFragment.ThinkAlertBuilder builder = new ThinkDialogFragment.ThinkAlertBuilder(getActivity());
            builder.setTitle(R.string.grant_permission);
            builder.message = getString(R.string.rationale_runtime_permission, getString(title));
            builder.setPositiveButton(R.string.grant, new RequestPermissionClickListener(this));
            builder.setNegativeButton(R.string.cancel, new DismissSuggestDialogListener(this));
            return builder.create();
        }
    }

    /**
     * Sends both lists with the overall flag. On success, setAlwaysDenied is called with false for
     * each permission's group; the activity finishes in both cases.
     */
    public final void notifyResult(boolean granted) {
        RuntimePermissionHelper.sendPermissionResult(this, grantedPermissions, deniedPermissions, granted);
        if (granted) {
            for (String p : permissions) {
                PermissionGroup group = RuntimePermissionHelper.findPermissionGroup(p);
                RuntimePermissionPrefs.setAlwaysDenied(this, group, false);
            }
        }
        finish();
    }

    public static void notifyResult(RuntimePermissionRequestActivity activity, boolean granted) {
        activity.notifyResult(granted);
    }

    /**
     * Picks one route for the whole set. Example: for camera plus microphone where only the
     * microphone group is flagged always denied, both permissions go through the settings page.
     */
    public static void startRequestPermissions(RuntimePermissionRequestActivity activity) {
        // Unknown groups and groups denied for good can only be granted in the app's settings page
        boolean goToSettings = false;
        for (String p : activity.permissions) {
            PermissionGroup group = RuntimePermissionHelper.findPermissionGroup(p);
            // The flag is read under a key built from the group name and counts as false when
            // never set.
            if (group == null || RuntimePermissionPrefs.PREFS.getBoolean(activity,
                    RuntimePermissionPrefs.alwaysDeniedKey(group.getGroupName()), false)) {
                goToSettings = true;
                break;
            }
        }

        if (goToSettings) {
            // Opens this app's detail page in system settings. Coming back lands in
            // onActivityResult with code 11145.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", activity.getPackageName(), null));
            intent.addCategory("android.intent.category.DEFAULT");
            activity.startActivityForResult(intent, 11145);
            // Permissions with no known group add null entries here.
            List<PermissionGroup> groups = new ArrayList<>();
            for (String p : activity.permissions) {
                groups.add(RuntimePermissionHelper.findPermissionGroup(p));
            }
            // The guide is posted 500 ms later so it appears over the settings screen after that
            // screen has opened. new Handler() binds to the calling thread's looper.
            new Handler().postDelayed(new ShowGuideRunnable(activity, groups), 500L);
        } else {
            // The system dialog's answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, activity.permissions, 11145);
        }
    }

}
