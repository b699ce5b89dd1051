/*
 * Runs the feedback form, which collects a message, a contact, an optional feedback type, up to
 * four image attachments and a log-upload choice, and hands them to the bound presenter for
 * sending. onCreate wires the views, asks the presenter to load the type options and stores the
 * reason extra. onStart fills the fields from the stored draft, and onStop writes them back.
 * Picked images are turned from their Uri into a local file in onActivityResult and passed to the
 * presenter, which owns the attachment list and calls showAttachments to rebuild the grid.
 * showError opens a progress dialog, and setSubmitting dismisses it and closes the screen on
 * success.
 */
package com.welvelix.feedback.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsList;

import app.base.AppUtils;
import app.base.TagLogger;
import app.mvp.registry.BindPresenter;
import app.io.file.SystemPropertyUtil;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.logs.KeyValue;
import app.logs.LogManager;
import feedback.ui.contract.FeedbackBaseView;
import feedback.ui.contract.FeedbackViewContract;
import feedback.ui.listener.ActivityActionClickListener;
import feedback.ui.listener.ActivityCommandClickListener;
import feedback.ui.listener.FileItemClickListener;
import feedback.ui.listener.FileOpenClickListener;
import feedback.ui.listener.FinishClickListener;
import feedback.ui.listener.InputFocusClickListener;
import feedback.ui.listener.OptionSelectListener;

import java.io.File;
import java.util.List;

@BindPresenter(FeedbackPresenter.class)
public class FeedbackActivity extends ThemedBaseActivity<FeedbackViewContract> implements FeedbackBaseView {

    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 28;

    /**
     * showError shows the dialog under this tag and setSubmitting dismisses it by the same tag, so
     * both must keep using this constant.
     */
    private static final String PROGRESS_DIALOG_TAG = "feedback_progress_dialog";

    public static TagLogger LOG = TagLogger.getLogger("FeedbackActivity");


    public EditText contentEditText;
    public EditText contactEditText;
    public CheckBox uploadLogsCheckBox;
    public LinearLayout attachmentLayout;
    public FeedbackTypeOptionsList feedbackTypeOptionsList;


    public static EditText getContentEditText(FeedbackActivity activity) {
        return activity.contentEditText;
    }

    /**
     * Checks run in order: trimmed content of at least 10 characters, a non-empty contact, a
     * contact that is an email or phone number, then a selected type, but only when type options
     * exist. The first failing check shows a toast and returns before the presenter is called. For
     * example "  too short " trims to "too short", which is 9 characters, and is rejected.
     */
    public static void submitFeedback(FeedbackActivity activity) {
        String content = activity.contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content) || content.length() < 10) {
            activity.showToast(activity.getString(R.string.toast_too_less_feedback_content, 10));
            return;
        }

        String contactMethod = activity.contactEditText.getText().toString().trim();
        if (TextUtils.isEmpty(contactMethod)) {
            activity.showToast(activity.getString(R.string.toast_empty_contact_method));
            return;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(contactMethod).matches() &&
                !Patterns.PHONE.matcher(contactMethod).matches()) {
            activity.showToast(activity.getString(R.string.toast_incorrect_contact_method));
            return;
        }

        List<KeyValue> feedbackTypeInfos = activity.feedbackTypeOptionsList.getFeedbackTypeInfos();
        // With no type options bound, no type is required and the presenter sends a null type.
        if (feedbackTypeInfos != null && feedbackTypeInfos.size() > 0) {
            KeyValue selectedFeedbackTypeInfo = activity.feedbackTypeOptionsList.getSelectedFeedbackTypeInfo();
            if (selectedFeedbackTypeInfo == null) {
                activity.showToast(activity.getString(R.string.toast_no_feedback_type_selected));
                return;
            }
        }

        // The selected type is not passed here because the presenter already holds it from
        // showOption or removeTag.
        activity.getPresenter().submitFeedback(content, contactMethod, activity.uploadLogsCheckBox.isChecked());
    }

    public static void onAddImageClicked(FeedbackActivity activity) {
        activity.openImagePicker();
    }

    /**
     * CATEGORY_OPENABLE limits the picker to images that can be opened as a stream. If no app
     * handles the intent, the error is logged and nothing else happens.
     */
    public final void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            LOG.errorWithThrowable("Activity not found when choosing lock screen", e);
        }
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The presenter calls this when no network is available. It only shows a toast, and the typed
     * fields stay as they are.
     */
    @Override
    public void resetForm() {
        Toast.makeText(this, R.string.msg_network_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            File file = null;
            if (imageUri != null) {
                // Resolve a local file path from the picked Uri
                String filePath;
                if (DocumentsContract.isDocumentUri(this, imageUri)) {
                    if ("com.android.externalstorage.documents".equals(imageUri.getAuthority())) {
                        // External-storage document ids have the form "volume:relative path".
                        // "primary:DCIM/a.jpg" becomes the external storage directory plus
                        // "/DCIM/a.jpg", while "XYZ:Pictures/b.png" becomes
                        // "/storage/XYZ/Pictures/b.png".
                        String[] split = DocumentsContract.getDocumentId(imageUri).split(":");
                        String type = split[0];
                        if ("primary".equalsIgnoreCase(type)) {
                            filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                        } else {
                            filePath = "/storage/" + type + "/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(imageUri.getAuthority())) {
                        // A "raw:" downloads document id carries the path itself. Otherwise the id
                        // is parsed as a long and appended to the downloads content Uri before its
                        // data column is queried, and an id that is not a number gives no path.
                        String documentId = DocumentsContract.getDocumentId(imageUri);
                        if (documentId.startsWith("raw:")) {
                            // Drops the four-character "raw:" prefix and keeps the rest as the
                            // path.
                            filePath = documentId.substring(4);
                        } else {
                            try {
                                filePath = AppUtils.getDataColumn(this,
                                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                Long.valueOf(documentId)), null, null);
                            } catch (NumberFormatException e) {
                                filePath = null;
                            }
                        }
                    } else if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                        // Media document ids have the form "kind:row id". For "image:42" the
                        // Images table is queried with _id=42. Any other kind leaves contentUri
                        // null, and it is passed to getDataColumn as it is.
                        String[] split = DocumentsContract.getDocumentId(imageUri).split(":");
                        String type = split[0];
                        Uri contentUri;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            contentUri = null;
                        }
                        filePath = AppUtils.getDataColumn(this, contentUri, "_id=?", new String[]{split[1]});
                    } else {
                        filePath = null;
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    if ("com.google.android.apps.photos.content".equals(imageUri.getAuthority())) {
                        // For this authority the last path segment is used directly as the path.
                        filePath = imageUri.getLastPathSegment();
                    } else {
                        // Any other content Uri has its own data column read for a path.
                        filePath = AppUtils.getDataColumn(this, imageUri, null, null);
                    }
                } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    filePath = imageUri.getPath();
                } else {
                    filePath = null;
                }

                // Remote paths are not attached
                if (filePath != null && !(filePath.startsWith("http://") || filePath.startsWith("https://"))) {
                    file = new File(filePath);
                }
            }
            // showFile adds the file to the list only if it exists, but it refreshes the grid
            // either way.
            if (file != null) {
                getPresenter().showFile(file);
            }
        }
    }

    /**
     * A null file is ignored here and never reaches the presenter.
     */
    public final void removeAttachmentFile(File file) {
        if (file != null) {
            getPresenter().removeFile(file);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // The first extra is the key of the type to preselect, and the second is the reason tag
        // that goes with the submission.
        String defaultFeedbackType = getIntent().getStringExtra("open_for_feedback_type");
        String errorCode = getIntent().getStringExtra("feedback_reason_tag");

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitle(TitleBar.TitleMode.View, R.string.feedback);
        titleConfigure.setBackClickListener(new FinishClickListener(this));
        titleConfigure.apply();

        contentEditText = findViewById(R.id.et_content);
        contactEditText = findViewById(R.id.et_contact_method);
        uploadLogsCheckBox = findViewById(R.id.cb_upload_logs);
        feedbackTypeOptionsList = findViewById(R.id.v_feedback_type_options);
        feedbackTypeOptionsList.setOptionSelectedListener(new OptionSelectListener(this));


        View feedbackAreaView = findViewById(R.id.v_feedback_area);
        feedbackAreaView.setOnClickListener(new InputFocusClickListener(this));

        // Add image attachments
        attachmentLayout = findViewById(R.id.v_attach_images);

        findViewById(R.id.btn_submit).setOnClickListener(new ActivityActionClickListener(this));

        // Because onStart runs after onCreate, a non-empty saved draft replaces this prefilled
        // content.
        Intent intent = getIntent();
        if (intent != null) {
            String content = intent.getStringExtra("content");
            contentEditText.setText(content);
        }

        // The screen cannot be built unless LogManager has been initialised. Otherwise this throws
        // while the activity is being created.
        LogManager controller = LogManager.getInstance(this);
        if (!controller.initialized) {
            throw new IllegalStateException("FeedbackController is not init");
        }

        // Passing null gives a count of 0, so only the add-image tile is drawn.
        showAttachments(null);

        // removeTag loads the type options and preselects the one whose key matches
        // defaultFeedbackType. showError only stores errorCode as the subject of the later
        // submission.
        FeedbackViewContract presenter = getPresenter();
        presenter.removeTag(defaultFeedbackType);
        presenter.showError(errorCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        FeedbackViewContract presenter = getPresenter();
        // The pair holds the draft content and the draft contact. It is null only when the
        // presenter has no view attached.
        Pair<String, String> pair = presenter.getContactInfo();
        if (pair != null) {
            String draftFeedback = pair.first;
            String draftContactMethod = pair.second;
            if (!TextUtils.isEmpty(draftFeedback)) {
                contentEditText.setText(draftFeedback);
            }

            // With no stored contact, the LogManager callback, if one is set, is asked to reload.
            if (!TextUtils.isEmpty(draftContactMethod)) {
                contactEditText.setText(draftContactMethod);
            } else {
                LogManager controller = LogManager.getInstance(this);
                LogManager.InitParamsCallback callback = controller.callback;
                if (callback != null) {
                    callback.reload();
                }

                String username = null;
                if (!TextUtils.isEmpty(username)) {
                    contactEditText.setText(username);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Saving on every stop keeps the draft across leaving the screen. After a successful
        // submit, the fields are cleared before finish, so an empty draft is stored.
        String content = contentEditText.getText().toString().trim();
        String contactMethod = contactEditText.getText().toString().trim();
        getPresenter().showReport(content, contactMethod);
        super.onStop();
    }

    public static void removeAttachment(FeedbackActivity activity, File file) {
        activity.removeAttachmentFile(file);
    }

    @Override
    public void showAttachments(List<File> files) {
        // The grid is rebuilt from scratch on every call, so the list passed in is the full set of
        // attachments.
        attachmentLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ImageView addImageButton;
        int count = 0;
        if (files != null) {
            count = files.size();
            for (final File file : files) {
                View view = inflater.inflate(R.layout.grid_item_image_attachment, attachmentLayout, false);
                // The tile and its remove button both carry the file as their tag, so their
                // listeners know which attachment was touched.
                view.setTag(file);
                view.setOnClickListener(new FileItemClickListener(this));

                ImageView imageView = view.findViewById(R.id.iv_attachment_image);
                ImageView removeButton = view.findViewById(R.id.iv_remove);

                removeButton.setTag(file);
                removeButton.setOnClickListener(new FileOpenClickListener(this));
                attachmentLayout.addView(view);

                Uri uri = Uri.fromFile(file);
                LogManager controller = LogManager.getInstance(this);
                LogManager.InitParamsCallback callback = controller.callback;
                // Without a LogManager callback the tile is still added, but no thumbnail is
                // loaded into it.
                if (callback == null) {
                    continue;
                }
                callback.loadImage(this, uri, imageView);
            }
        }

        // The add tile appears only below four attachments. With 3 files you get 3 tiles plus the
        // add tile, and with 4 files there is no add tile.
        if (count < 4) {
            View view = inflater.inflate(R.layout.grid_item_image_attachment, attachmentLayout, false);
            addImageButton = view.findViewById(R.id.iv_attachment_image);
            ImageView removeButton = view.findViewById(R.id.iv_remove);
            // The add tile reuses the attachment layout, so its remove button is hidden.
            removeButton.setVisibility(View.GONE);
            attachmentLayout.addView(view);
            addImageButton.setImageResource(R.drawable.btn_add_app_select);
            addImageButton.setOnClickListener(new ActivityCommandClickListener(this));
        }
    }

    @Override
    public void showError(String tag) {
        Context context = getApplicationContext();
        // The dialog is a "please wait" message that the user cannot dismiss, and it carries the
        // tag as its task id.
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.please_wait);
        parameter.cancelable = false;
        parameter.taskId = tag;

        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle args = ProgressDialogFragment.createArguments(parameter);
        dialog.setArguments(args);
        dialog.listener = null;
        ProgressDialogFragment.ProgressListener listener = dialog.listener;
        if (listener != null) {
            dialog.listenerId = listener.getId();
        }
        dialog.show(getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
    }

    @Override
    public void setSubmitting(boolean success) {
        // The progress dialog is dismissed whether the submission succeeded or failed.
        AppUtils.dismissDialog(this, PROGRESS_DIALOG_TAG);
        if (success) {
            // Clearing the fields before finish means onStop saves an empty draft, so the sent
            // text is not restored next time.
            contentEditText.setText(null);
            contactEditText.setText(null);
            showToast(getString(R.string.toast_success_to_feedback));
            finish();

        } else {
            showToast(getString(R.string.toast_fail_to_feedback));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showOptions(List<KeyValue> options, int defaultType) {
        feedbackTypeOptionsList.bindFeedbackTypeInfos(options, defaultType);
    }


    public void openImageViewer(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri fileUri = SystemPropertyUtil.getFileUri(this, file);
        intent.setDataAndType(fileUri, "image/*");
        // The read grant lets the viewing app open the Uri from SystemPropertyUtil.getFileUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
