/*
 * Privacy policy consent dialog built from an AlertDialog around a custom view. One click listener
 * serves three views. The details text opens PrivacyPolicyActivity, and one button calls the host
 * activity's onAgree when it implements PrivacyPolicyListener. The other button stores
 * is_agree_china_privacy_policy as true and calls registerWith on the activity. The listener is
 * picked up in onAttach.
 */
package app.fill.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;

import app.util2.AppPrefs;

import d.p.b.m.dialog.ThinkDialogFragment;

public class PrivacyPolicyDialog extends ThinkDialogFragment {
    public PrivacyPolicyListener listener;
    /**
     * Dispatch by clicked view id: the details text opens the policy screen, one view calls
     * onAgree when a listener is attached, another records consent; any other id is ignored.
     */
    public final View.OnClickListener clickListener = view -> {
        int id = view.getId();
        if (id != R.id.cf) {
            if (id != R.id.cn) {
                if (id == R.id.tz) {
                    startActivity(new Intent(getContext(), PrivacyPolicyActivity.class));
                    return;
                }
                return;
            } else if (PrivacyPolicyDialog.this.listener != null) {
                PrivacyPolicyDialog.this.listener.onAgree();
                return;
            } else {
                return;
            }
        }
        // Consent is stored before registerWith runs.
        FragmentActivity activity = PrivacyPolicyDialog.this.getActivity();
        AppPrefs.prefs.setBoolean(activity, "is_agree_china_privacy_policy", true);
        PrivacyPolicyDialog.this.registerWith(activity);
    };

    public interface PrivacyPolicyListener {
        void onAgree();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host implementing the interface becomes the listener; otherwise the onAgree view
        // does nothing.
        if (context instanceof PrivacyPolicyListener) {
            this.listener = (PrivacyPolicyListener) context;
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with no parent because the builder's setView attaches it to the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.bx, null);
        TextView details = (TextView) view.findViewById(R.id.tz);
        // The string resource is rendered as HTML, so its markup shows as styled text.
        details.setText(Html.fromHtml(getString(R.string.rp)));
        details.setOnClickListener(this.clickListener);
        view.findViewById(R.id.cn).setOnClickListener(this.clickListener);
        view.findViewById(R.id.cf).setOnClickListener(this.clickListener);
        return builder.setView(view).create();
    }
}
