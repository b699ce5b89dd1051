/*
 * Builds and shows the app's alert dialogs from a dialog fragment whose host activity type is a
 * generic parameter. ThinkAlertBuilder gathers title, message, buttons, list items and check box
 * settings in public fields. Its create() then inflates one shared layout, picks between two title
 * and message variants depending on whether a picture or custom title layout is used, and fills at
 * most one content area. List content goes through ChoiceListAdapter, which renders ChoiceItem
 * rows in plain, single-choice or multiple-choice mode and keeps the checked state on the items
 * themselves. The fragment side sets a frameless style in onCreate and routes show and dismiss
 * through ThinkActivity when the host is one.
 */
package d.p.b.m.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.base.AppUtils;

import com.welvelix.common.activity.ThinkActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import java.util.List;

public class ThinkDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends DialogFragment {

    /**
     * Row data for ChoiceListAdapter. The checked field is the selection state that getView reads
     * and select() writes, so the caller's own item list holds the current choice.
     */
    public static class ChoiceItem {
        public CharSequence title;
        public CharSequence description;
        public Drawable icon;
        public boolean checked;

        /**
         * Stores only title; titleId has no effect on the item, and icon, description and checked
         * keep their defaults.
         */
        public ChoiceItem(int titleId, CharSequence title) {
            this.title = title;
        }

        public ChoiceItem() {
        }
    }

    /**
     * View holder cached in each row's tag by getView, so recycled rows skip the findViewById
     * lookups.
     */
    private static class ListItemHolder {
        public TextView titleView;
        public TextView descriptionView;
        public ImageView iconView;
        public RadioButton radioButton;
        public CheckBox checkBox;
    }

    public interface DialogCallback {
    }

    /**
     * Chooses which selector getView shows: none for OnlyList, a radio button for SingleChoice and
     * a check box for MultipleChoice.
     */
    private enum ListMode {
        OnlyList,
        SingleChoice,
        MultipleChoice
    }

    public enum TitleSize {
        NORMAL,
        BIG
    }

    /**
     * Holds the caller's list by reference, so select() changes the same ChoiceItem objects the
     * builder was given.
     */
    public static class ChoiceListAdapter extends BaseAdapter {
        public List<ChoiceItem> items;
        public ListMode mode;

        public ChoiceListAdapter(List<ChoiceItem> items, ListMode mode) {
            this.items = items;
            this.mode = mode;
        }

        /**
         * The callback argument is not stored, so this constructor behaves like the two-argument
         * one.
         */
        public ChoiceListAdapter(List<ChoiceItem> items, ListMode mode, DialogCallback callback) {
            this.items = items;
            this.mode = mode;
        }

        /**
         * Marks position as checked. In SingleChoice mode every item is cleared first, so
         * selecting item 2 after item 0 leaves only item 2 checked. In MultipleChoice this method
         * only sets a flag and never clears one. It does not notify the adapter, so shown rows
         * keep their old state until they are rebound. A position outside the list throws
         * IndexOutOfBoundsException.
         */
        public void select(int position) {
            if (items == null) {
                return;
            }

            if (mode == ListMode.SingleChoice) {
                for (int i = 0; i < (items == null ? 0 : items.size()); i++) {
                    items.get(i).checked = false;
                }
            }

            items.get(position).checked = true;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so the ListView shows nothing instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids can't tell rows apart; positions must be used
            // instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItemHolder holder;
            // A recycled row already carries its holder, set by the else branch when it was first
            // inflated.
            if (convertView != null) {
                holder = (ListItemHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                holder = new ListItemHolder();

                // Passing parent gives the row correct layout params, while attachToRoot false
                // leaves adding the row to the ListView.
                convertView = inflater.inflate(R.layout.th_alert_dialog_list_item, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_select);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            }

            // No null check is needed here: with a null list getCount is 0, so the ListView never
            // asks for a row.
            ChoiceItem item = items.get(position);

            // Both branches set visibility because a recycled row may still show the previous
            // item's icon or description.
            Drawable icon = item.icon;
            if (icon != null) {
                holder.iconView.setImageDrawable(icon);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }

            holder.titleView.setText(item.title);
            // Null or empty descriptions collapse the line instead of leaving a blank gap.
            if (!TextUtils.isEmpty(item.description)) {
                holder.descriptionView.setText(item.description);
                holder.descriptionView.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionView.setVisibility(View.GONE);
            }

            if (mode == ListMode.OnlyList) {
                holder.radioButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
            } else if (mode == ListMode.SingleChoice) {
                holder.radioButton.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                // The button only mirrors item.checked; row clicks are handled by the ListView
                // listener set in create().
                holder.radioButton.setChecked(item.checked);
            } else if (mode == ListMode.MultipleChoice) {
                holder.radioButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(item.checked);
            }

            return convertView;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getActivity();
        // Without an attached activity there is no theme to read, so the default style is left
        // unchanged.
        if (context == null) {
            return;
        }

        // if attr thNoFrameDialogTheme is defined, use it instead of default
        TypedValue outValue = new TypedValue();
        // With resolveRefs true the lookup follows references to the final style id. When the
        // theme lacks the attribute, resourceId stays 0, which triggers the fallback.
        context.getTheme().resolveAttribute(R.attr.thNoFrameDialogTheme, outValue, true);
        int theme = outValue.resourceId;
        if (theme == 0) {
            theme = R.style.ThDialogFragment;
        }
        // STYLE_NO_FRAME asks DialogFragment for a dialog without its own frame, while theme
        // supplies the window styling.
        setStyle(DialogFragment.STYLE_NO_FRAME, theme);
    }

    /**
     * Posts a {@link DismissRunnable} for this fragment and builds an empty alert dialog.
     *
     * @return new dialog
     */
    public Dialog createDialog() {
        // The runnable runs on a later pass of the current thread's looper, after this method has
        // returned. new Handler() with no arguments requires the calling thread to have a looper,
        // such as the main thread.
        new Handler().post(new DismissRunnable(ThinkDialogFragment.this));
        // With no fields set, create() yields a dialog with no buttons, and with the title text,
        // title icon and message all hidden.
        return new ThinkAlertBuilder(getActivity()).create();
    }

    /**
     * A null activity is ignored. ThinkActivity hosts receive the fragment through their own
     * showDialogFragment; other hosts use the standard show with the support fragment manager and
     * the tag.
     */
    public void showDialog(FragmentActivity activity, String fragmentTag) {
        if (activity == null) {
            return;
        }

        if (activity instanceof ThinkActivity) {
            ((ThinkActivity) activity).showDialogFragment(this, fragmentTag);
        } else {
            show(activity.getSupportFragmentManager(), fragmentTag);
        }
    }

    /**
     * Removes this dialog rather than adding it: ThinkActivity hosts handle it through
     * dismissDialogFragment, and other hosts call dismiss() directly. A null activity does
     * nothing.
     */
    public void registerWith(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof ThinkActivity) {
            ((ThinkActivity) activity).dismissDialogFragment(this);
        } else {
            dismiss();
        }
    }

    /**
     * Every field is public and can be set directly. The setters only cover the title and two of
     * the buttons, resolving string ids through context.
     */
    public static class ThinkAlertBuilder {
        public Context context;
        public CharSequence title = null;
        public boolean titleHidden = false;
        public Drawable titleIcon;
        public boolean singleLineTitle;
        public CharSequence comment = null;
        public Drawable titleImage;
        /**
         * -1 keeps the AnimationDrawable's own fade; create() applies only values above zero.
         */
        public int enterFadeDuration = -1;
        public int exitFadeDuration = -1;
        public TitleSize titleSize = TitleSize.NORMAL; //big picture title or small picture title
        public int titleBgColor; //title area background

        /**
         * Custom title layout inflated into the title area. Any nonzero id switches create() to
         * the picture-title variant, even without titleImage.
         */
        @LayoutRes
        public int titleLayoutId;
        public View customView;
        /**
         * Receives the view returned by inflating titleLayoutId with titleArea as root. Because
         * the layout is attached, that view is titleArea itself, not the layout's top view.
         */
        public CustomViewCallback titleViewBinder;

        /**
         * A value greater than zero takes precedence over message, customView and every list in
         * create().
         */
        public int messageResId = 0;
        public CharSequence message = null;
        /**
         * Applied before the content branch. The custom view, list and empty branches hide the
         * message regardless of this value.
         */
        public int messageVisibility = View.VISIBLE;

        public CharSequence positiveText = null;
        public CharSequence neutralText = null;
        public CharSequence negativeText = null;

        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener neutralListener;
        public DialogInterface.OnClickListener negativeListener;

        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public DialogInterface.OnClickListener choiceListener;
        public DialogInterface.OnClickListener itemClickDismissListener;

        public int themeResId;
        public int titleAreaMode = 0; // The title area is shown only when this is 0.
        /**
         * Read as left, top, right and bottom in pixels for the picture title area, so it needs at
         * least four entries.
         */
        public int[] padding;
        /**
         * create() checks the content lists in the order choiceItems, listItems,
         * multipleChoiceItems and shows only the first non-null one.
         */
        public List<ChoiceItem> choiceItems;
        public List<ChoiceItem> listItems;
        public ChoiceListAdapter adapter;
        public List<ChoiceItem> multipleChoiceItems;

        public boolean checkBoxShown = false;
        public CharSequence checkBoxText = null;
        /**
         * Only read when checkBoxShown is true.
         */
        public boolean checkBoxChecked = true;
        public boolean cancelable = true;

        public interface CustomViewCallback {
            void onInflated(View customView);
        }

        public ThinkAlertBuilder(Context context) {
            this.context = context;
            // The title background is read from the plain context at construction, so a later
            // themeResId does not change it.
            titleBgColor = AppUtils.getColorFromAttr(context, R.attr.colorThDialogTitleBgPrimary, R.color.th_primary);
        }

        public ThinkAlertBuilder setTitle(@StringRes int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public ThinkAlertBuilder setPositiveButton(@StringRes int stringId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getString(stringId);
            this.positiveListener = listener;
            return this;
        }

        public ThinkAlertBuilder setNegativeButton(@StringRes int stringId, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getString(stringId);
            this.negativeListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public AlertDialog create() {
            // A themeResId of 0 or less uses the context's own theme for the dialog.
            AlertDialog.Builder builder = themeResId > 0 ? new AlertDialog.Builder(new ContextThemeWrapper(context, themeResId))
                    : new AlertDialog.Builder(context);

            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }

            if (neutralText != null) {
                builder.setNeutralButton(neutralText, neutralListener);
            }

            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }

            builder.setCancelable(cancelable);
            boolean titleMode = titleAreaMode == 0;
            // The dialog is built before the custom layout exists so the list listeners below can
            // be handed it; setView at the end attaches the layout.
            AlertDialog dialog = builder.create();

            Context contextDialog = context;
            // Inflated with the builder's context, not the themed wrapper, so themeResId styles
            // the dialog but not the views in this layout.
            View layout = View.inflate(contextDialog, R.layout.th_alert_dialog, null);

            FrameLayout titleArea = (FrameLayout) layout.findViewById(R.id.v_title_area);

            boolean usePicInTitle = false;
            if (titleMode) {
                if (titleLayoutId != 0) {
                    View inflatedView = LayoutInflater.from(contextDialog).inflate(titleLayoutId, titleArea);
                    if (titleViewBinder != null) {
                        titleViewBinder.onInflated(inflatedView);
                    }
                    usePicInTitle = true;
                }

                if (titleImage != null) {
                    ImageView imageView = (ImageView) layout.findViewById(R.id.iv_image_title);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(titleImage);
                    // Fade durations and start() apply only to an AnimationDrawable; any other
                    // drawable is shown as a still image.
                    if (titleImage instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) titleImage;
                        if (enterFadeDuration > 0) {
                            animationDrawable.setEnterFadeDuration(enterFadeDuration);
                        }
                        if (exitFadeDuration > 0) {
                            animationDrawable.setExitFadeDuration(exitFadeDuration);
                        }
                        animationDrawable.start();
                    }
                    usePicInTitle = true;
                }

                // The area height comes from a dimension picked by titleSize; for example, BIG
                // uses th_image_title_area_big_height.
                if (usePicInTitle) {
                    if (titleSize == TitleSize.BIG) {
                        ViewGroup.LayoutParams params = titleArea.getLayoutParams();
                        params.height = context.getResources().getDimensionPixelSize(R.dimen.th_image_title_area_big_height);
                        titleArea.setLayoutParams(params);
                    } else if (titleSize == TitleSize.NORMAL) {
                        ViewGroup.LayoutParams params = titleArea.getLayoutParams();
                        params.height = context.getResources().getDimensionPixelSize(R.dimen.th_image_title_area_normal_height);
                        titleArea.setLayoutParams(params);
                    }
                    // Background and padding apply only to picture titles; a text-only title keeps
                    // the layout defaults.
                    titleArea.setBackgroundResource(titleBgColor);
                    int[] pad = padding;
                    if (pad != null) {
                        titleArea.setPadding(pad[0], pad[1], pad[2], pad[3]);
                    }
                }
                ImageView imgTitle;
                TextView tvTitle;
                // The layout holds two title rows. The one that doesn't match the picture mode is
                // hidden, so only one appears.
                if (usePicInTitle) {
                    imgTitle = (ImageView) layout.findViewById(R.id.iv_title_icon_2);
                    tvTitle = (TextView) layout.findViewById(R.id.tv_title_2);
                    View tvAndIconTitle = layout.findViewById(R.id.v_title_and_icon_1);
                    tvAndIconTitle.setVisibility(View.GONE);
                } else {
                    imgTitle = (ImageView) layout.findViewById(R.id.iv_title_icon);
                    tvTitle = (TextView) layout.findViewById(R.id.tv_title);
                    View tvAndIconTitle = layout.findViewById(R.id.v_title_and_icon_2);
                    tvAndIconTitle.setVisibility(View.GONE);
                }
                // titleHidden wins over a set title.
                if (titleHidden) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    if (title != null) {
                        tvTitle.setText(title);
                        tvTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                }
                if (titleIcon != null) {
                    imgTitle.setImageDrawable(titleIcon);
                    imgTitle.setVisibility(View.VISIBLE);
                } else {
                    imgTitle.setVisibility(View.GONE);
                }
                // Long titles are cut in the middle with an ellipsis, so both the start and the
                // end stay readable.
                if (singleLineTitle) {
                    tvTitle.setSingleLine(true);
                    tvTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                }
            } else {
                // A nonzero titleAreaMode hides the whole area, title text and icon included, and
                // leaves usePicInTitle false.
                titleArea.setVisibility(View.GONE);
            }

            TextView tvMessage;
            // Message text follows the same two-variant scheme as the title, so its position also
            // depends on usePicInTitle.
            if (usePicInTitle) {
                tvMessage = (TextView) layout.findViewById(R.id.tv_message_2);
                TextView tv = (TextView) layout.findViewById(R.id.tv_message);
                tv.setVisibility(View.GONE);
            } else {
                tvMessage = (TextView) layout.findViewById(R.id.tv_message);
                TextView tv = (TextView) layout.findViewById(R.id.tv_message_2);
                tv.setVisibility(View.GONE);
            }
            tvMessage.setVisibility(messageVisibility);
            ListView listView = null;
            // Only the first match in this chain fills the content. For example, setting both
            // message and choiceItems shows the message and no list.
            if (messageResId > 0) {
                tvMessage.setText(messageResId);
            } else if (message != null) {
                tvMessage.setText(message);
            } else if (customView != null) {
                tvMessage.setVisibility(View.GONE);
                LinearLayout llCustomView = (LinearLayout) layout.findViewById(R.id.ll_content);
                llCustomView.removeAllViews();
                llCustomView.addView(customView);
            } else if (choiceItems != null) {
                tvMessage.setVisibility(View.GONE);
                listView = (ListView) layout.findViewById(R.id.lv_list);
                listView.setVisibility(View.VISIBLE);
                // Each list branch replaces adapter, overwriting any adapter assigned before
                // create().
                adapter = new ChoiceListAdapter(choiceItems, ListMode.SingleChoice);
                listView.setAdapter(adapter);
                // The listener is built with both this builder and the dialog, so it can work with
                // the adapter assigned just above.
                listView.setOnItemClickListener(new SingleChoiceItemListener(this, dialog));
            } else if (listItems != null) {
                tvMessage.setVisibility(View.GONE);
                listView = (ListView) layout.findViewById(R.id.lv_list);
                listView.setVisibility(View.VISIBLE);
                adapter = new ChoiceListAdapter(listItems, ListMode.OnlyList, null);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ItemClickDismissListener(this, dialog));
            } else if (multipleChoiceItems != null) {
                tvMessage.setVisibility(View.GONE);
                listView = (ListView) layout.findViewById(R.id.lv_list);
                listView.setVisibility(View.VISIBLE);
                adapter = new ChoiceListAdapter(multipleChoiceItems, ListMode.MultipleChoice);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new MultiChoiceItemListener(this, dialog));
            } else {
                tvMessage.setVisibility(View.GONE);
            }
            // The comment line is independent of the content branch, and it is skipped if the
            // layout has no tv_comment.
            if (comment != null) {
                TextView tvComment = (TextView) layout.findViewById(R.id.tv_comment);
                if (tvComment != null) {
                    tvComment.setVisibility(View.VISIBLE);
                    tvComment.setText(comment);
                }
            }
            if (listView != null) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Dividers are removed for every list mode by setting their height to zero.
                listView.setDividerHeight(0);
            }
            // Only the text, state and visibility are set here; no change listener is attached to
            // the check box.
            if (checkBoxShown) {
                CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkbox);
                checkBox.setText(checkBoxText);
                checkBox.setChecked(checkBoxChecked);
                checkBox.setVisibility(View.VISIBLE);
            }
            // Zero spacing on all four sides lets the inflated layout fill the dialog's content
            // area without the default view insets.
            dialog.setView(layout, 0, 0, 0, 0);
            return dialog;
        }
    }
}
