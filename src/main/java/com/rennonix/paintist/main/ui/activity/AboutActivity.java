/*
 * Builds an About screen that shows the app name with its version and offers a hidden developer
 * entry, which is reached only by long-pressing a text view. ExitConfirmDialog builds a
 * single-line password prompt, and the dialog's on-show behavior is supplied by
 * PasswordDialogShowListener. computeDigest turns a string into a hex SHA-1 digest followed
 * directly by a hex MD5 digest.
 */
package com.rennonix.paintist.main.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.view.TitleBar;

import app.base.TagLogger;
import app.io.file.HexUtils;
import d.p.b.m.dialog.ThinkDialogFragment;
import app.ui.listener.AboutCloseListener;
import app.ui.listener.DeveloperLongClickListener;
import app.ui.listener.PasswordDialogShowListener;
import app.util2.AppInfo;
import app.util2.AppPrefs;
import app.log.LogHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AboutActivity extends CBBaseActivity {

    public static final TagLogger logger = TagLogger.getClassLogger(AboutActivity.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);

        TitleBar titleBar = findViewById(R.id.ro);
        // Title and back listener are only staged on the configure object and take effect when
        // apply is called.
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View, R.string.a1);
        configure.setBackClickListener(new AboutCloseListener(this));
        configure.apply();

        TextView nameTextView = findViewById(R.id.ty);
        String versionName = AppInfo.getVersionName();
        AppInfo.getVersionCode();
        // Keeps the text the layout already shows, then adds a space and the version name; in
        // debug mode a decorated suffix follows the version directly, otherwise an empty string is
        // appended.
        nameTextView.setText(String.format("%s %s%s", nameTextView.getText(), versionName,
                AppPrefs.isDebugEnabled(this) ?
                        LogHelper.decorate("-", 2715)
                        : ""));

        ImageView logoImageView = (ImageView) findViewById(R.id.hy);
        // The logo is made clickable, but no click listener is attached to it here.
        logoImageView.setClickable(true);

        TextView devTextView = findViewById(R.id.sc);
        devTextView.setClickable(true);
        // A long press is the only gesture wired on this view.
        devTextView.setOnLongClickListener(new DeveloperLongClickListener(this));
    }

    public static class ExitConfirmDialog extends ThinkDialogFragment {

        // Build the dialog and return it
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final MaterialEditText passwordInput = new MaterialEditText(getActivity());
            passwordInput.setMetTextColor(ContextCompat.getColor(getContext(), R.color.h4));
            // Without floating label text, the hint is the only label the field shows.
            passwordInput.setFloatingLabel(2);
            passwordInput.setHint("Hello?");
            passwordInput.setFloatingLabelText(null);
            passwordInput.setSingleLine(true);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.jc),
                    getResources().getDimensionPixelSize(R.dimen.jd),
                    getResources().getDimensionPixelSize(R.dimen.jc),
                    getResources().getDimensionPixelSize(R.dimen.jd));
            passwordInput.setLayoutParams(layoutParams);
            // The password variation masks the typed characters.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            ThinkDialogFragment.ThinkAlertBuilder builder = new ThinkDialogFragment.ThinkAlertBuilder(getActivity());
            builder.title = "Should I open the door for you?";
            builder.customView = passwordInput;
            // The positive button gets no click handler here; PasswordDialogShowListener receives
            // the dialog and the input field once the dialog is shown.
            builder.setPositiveButton(R.string.lb, null);
            final AlertDialog dialog = builder.create();

            dialog.setOnShowListener(new PasswordDialogShowListener(this, dialog, passwordInput));

            return dialog;
        }
    }

    /**
     * 获取指定字符串的SHA1和MD5
     *
     * @param message 输入的字符串
     * @return SHA1的16进制表示 + MD5的16进制表示
     */
    public static String computeDigest(String message) {
        // Null input yields null rather than an exception.
        if (message == null) {
            return null;
        }

        MessageDigest sha = null;
        MessageDigest md5 = null;
        // Holds the name of the algorithm currently being requested, so the error log can report
        // which lookup failed.
        String algorithm = null;
        try {
            // Uses the platform default charset, so for non-ASCII text the digest depends on that
            // encoding.
            byte[] bytes = message.getBytes();

            // Compute the SHA1 digest
            algorithm = "SHA-1";
            sha = MessageDigest.getInstance(algorithm);
            byte[] shaDigest = sha.digest(bytes);

            // Compute the MD5 digest
            algorithm = "MD5";
            md5 = MessageDigest.getInstance(algorithm);
            byte[] md5Digest = md5.digest(bytes);

            String shaDigests = HexUtils.toHex(shaDigest);
            String md5Digests = HexUtils.toHex(md5Digest);
            // The SHA-1 hex, built from 20 digest bytes, comes first, and the MD5 hex, built from
            // 16 bytes, follows with no separator.
            return shaDigests + md5Digests;
        } catch (NoSuchAlgorithmException e) {
            LogHelper.logError("Failed to encode string because of missing algorithm: ", algorithm, logger);
        }

        // Reached only when one of the algorithm lookups failed.
        return null;
    }
}
