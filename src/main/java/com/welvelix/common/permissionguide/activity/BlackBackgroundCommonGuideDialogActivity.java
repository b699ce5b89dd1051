package com.welvelix.common.permissionguide.activity;

/**
 * The same guide as CommonGuideDialogActivity over a black window (its theme in the manifest). The
 * Oppo guides start it by class name with a "SayWhat" extra.
 */
public class BlackBackgroundCommonGuideDialogActivity extends CommonGuideDialogActivity {
}
