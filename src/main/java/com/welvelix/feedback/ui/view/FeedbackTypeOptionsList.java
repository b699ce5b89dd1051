/*
 * A radio-style picker for feedback types, built from a list of KeyValue entries.
 * bindFeedbackTypeInfos stores the list and the chosen index, then inflates one row per entry into
 * optionsLayout, shows each entry's value and tags the row with its position. A click moves the
 * checked state from selectedView to the clicked row, updates selectedIndex and reports the entry
 * to optionSelectedListener. Rows exist only if the constructor's inflateView found optionsLayout;
 * otherwise binding just stores the data.
 */
package com.welvelix.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.base.TagLogger;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.logs.KeyValue;
import feedback.ui.listener.OptionSelectListener;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeOptionsList extends FrameLayout implements View.OnClickListener {
    static {
        TagLogger.getLogger("FeedbackTypeOptionsList");
    }

    public LinearLayout optionsLayout;
    public List<KeyValue> feedbackTypeInfos = new ArrayList<>();
    /**
     * -1 means no choice, and getSelectedFeedbackTypeInfo then returns null.
     */
    public int selectedIndex = -1;
    public List<View> optionViews = new ArrayList<>();
    public View selectedView;
    public OptionSelectedListener optionSelectedListener;

    public FeedbackTypeOptionsList(Context context) {
        this(context, null);
    }

    public FeedbackTypeOptionsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    /**
     * The layout is attached to this frame. If it lacks the LinearLayout id, optionsLayout stays
     * null and every later bind skips building rows.
     */
    public final void inflateView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_feedback_type_options_list, this);
        LinearLayout optionsLayout = rootView.findViewById(R.id.ll_feedback_type_options);
        if (optionsLayout == null) {
            return;
        }
        this.optionsLayout = optionsLayout;
    }

    public List<KeyValue> getFeedbackTypeInfos() {
        return this.feedbackTypeInfos;
    }

    /**
     * Returns null unless the index lies inside the list. For example, index -1, or index 3 on a
     * three-entry list, gives null.
     */
    public KeyValue getSelectedFeedbackTypeInfo() {
        List<KeyValue> feedbackTypeInfos = this.feedbackTypeInfos;
        int selectedIndex = this.selectedIndex;
        if (feedbackTypeInfos != null && selectedIndex >= 0 && selectedIndex < feedbackTypeInfos.size()) {
            return feedbackTypeInfos.get(selectedIndex);
        }
        return null;
    }

    /**
     * The list and index are stored before any early return, so getSelectedFeedbackTypeInfo
     * reflects them even when no rows are built. The index is not range-checked here; an
     * out-of-range value just leaves every row unchecked.
     */
    public void bindFeedbackTypeInfos(List<KeyValue> feedbackTypeInfos, int selectedIndex) {
        this.feedbackTypeInfos = feedbackTypeInfos;
        this.selectedIndex = selectedIndex;
        if (this.optionsLayout == null) {
            return;
        }
        if (this.feedbackTypeInfos == null) {
            return;
        }
        // With one entry or none, there is nothing to choose from, so the whole list is hidden
        // instead of rebuilt.
        if (this.feedbackTypeInfos.size() <= 1) {
            this.optionsLayout.setVisibility(GONE);
            return;
        }
        // The old rows are dropped and selectedView is cleared so that onClick never unchecks a
        // row from an earlier bind.
        this.optionsLayout.removeAllViews();
        this.selectedView = null;
        optionViews = new ArrayList<>();

        List<KeyValue> infoList = this.feedbackTypeInfos;
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int infoCount = infoList.size();
        for (int i = 0; i < infoCount; ++i) {
            KeyValue info = infoList.get(i);
            View optionView = inflater.inflate(R.layout.view_feedback_type_item, this.optionsLayout, false);
            TextView optionDescTextView = optionView.findViewById(R.id.tv_feedback_type_name);
            optionDescTextView.setText(info.value);
            // onClick reads this tag back to map a clicked row to its entry.
            optionView.setTag(i);
            optionView.setOnClickListener(this);
            // The last row hides its divider line. With three entries, only the row at index 2
            // does.
            if (i == infoCount - 1) {
                View bottomLine = optionView.findViewById(R.id.tv_feedback_type_bottom_line);
                bottomLine.setVisibility(GONE);
            }
            this.optionsLayout.addView(optionView);
            this.optionViews.add(optionView);
            if (i == this.selectedIndex) {
                setOptionItemSelected(optionView);
                this.selectedView = optionView;
            } else {
                setOptionItemAsUnselected(optionView);
            }
        }
        // This brings the list back after an earlier bind hid it for having one entry or none.
        this.optionsLayout.setVisibility(VISIBLE);
    }

    private void setOptionItemSelected(View optionView) {
        RadioButton rb = optionView.findViewById(R.id.rb_selected_feedback_type);
        rb.setChecked(true);
    }

    private void setOptionItemAsUnselected(View optionView) {
        RadioButton rb = optionView.findViewById(R.id.rb_selected_feedback_type);
        rb.setChecked(false);
    }

    /**
     * v must be a row built by bindFeedbackTypeInfos, because its Integer tag is cast to an index.
     * Clicking the row that is already checked returns early, so the listener is not called again.
     */
    public void onClick(View v) {
        if (this.selectedView == v) {
            return;
        }
        if (this.selectedView != null) {
            setOptionItemAsUnselected(this.selectedView);
        }
        this.selectedView = v;
        setOptionItemSelected(this.selectedView);
        int index = (int) this.selectedView.getTag();
        List<KeyValue> infoList = this.feedbackTypeInfos;
        if (infoList != null && index >= 0 && index < infoList.size()) {
            KeyValue info = infoList.get(index);
            // selectedIndex changes on every click, whether or not a listener is set.
            this.selectedIndex = index;
            if (this.optionSelectedListener != null) {
                this.optionSelectedListener.onOptionSelected(info, index);
            }
        }
    }

    public void setOptionSelectedListener(OptionSelectedListener listener) {
        this.optionSelectedListener = listener;
    }

    /**
     * Receives the chosen entry and its position in the bound list.
     */
    public interface OptionSelectedListener {
        void onOptionSelected(KeyValue option, int position);
    }
}
