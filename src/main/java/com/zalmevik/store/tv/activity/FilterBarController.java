/*
 * Drives a four-item filter bar. Clicking an item asks the activity's scroll view to select a
 * section, and the item is marked checked only if that succeeds; focus changes recolor the items.
 * Each item's visual state is a string tag combining focused or unfocused with checked or
 * unchecked, and applyItemStates repaints all four items from those tags. currentChecked holds the
 * checked item. firstFocusHandled is cleared by a FilterBarFocusResetRunnable posted 100 ms after
 * the bar loses focus, so focus entering the bar jumps to the checked item. The constructor needs
 * the activity's content view already set, since it finds every view by id.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

class FilterBarController implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Key for View.setTag(int, Object). Only the four strings below are ever written under it, and
     * an item with no tag yet reads back null.
     */
    private final int TAG_STATE = -1;
    private final String TAG_STATE_FOCUSED_CHECKED = "state_focused_checked";
    private final String TAG_STATE_FOCUSED_UNCHECKED = "state_focused_unchecked";
    private final String TAG_STATE_UNFOCUSED_CHECKED = "state_unfocused_checked";
    private final String TAG_STATE_UNFOCUSED_UNCHECKED = "state_unfocused_unchecked";

    final GameSoftwareListActivity activity;

    private LinearLayout filterBar;

    private TextView firstItem;
    private TextView secondItem;
    private TextView thirdItem;
    private TextView fourthItem;

    private ImageView firstLine;
    private ImageView secondLine;
    private ImageView thirdLine;
    private ImageView fourthLine;

    /**
     * The item whose section is selected. It starts as the first item and changes only after a
     * successful click.
     */
    private View currentChecked;


    boolean focusChanged = false;

    private Runnable resetRunnable;
    /**
     * False until focus first lands in the bar, then true until the reset runnable runs. This way
     * only the first focus event of each visit redirects to the checked item.
     */
    boolean firstFocusHandled = false;

    public FilterBarController(GameSoftwareListActivity activity) {
        this.activity = activity;
        resetRunnable = new FilterBarFocusResetRunnable(this);

        this.filterBar = (LinearLayout) activity
                .findViewById(R.id.game_software_control_filter_bar);

        firstItem = (TextView) activity
                .findViewById(R.id.game_software_control_filter_bar_item_0);
        firstLine = (ImageView) activity
                .findViewById(R.id.game_software_control_filter_bar_bottom_line_0);
        // Only the first item gets an initial tag, marking it checked. The others have no tag, and
        // applyItemStates paints a null tag as unchecked because null matches none of the checked
        // strings.
        firstItem.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_CHECKED);
        currentChecked = firstItem;
        firstItem.setOnClickListener(this);
        firstItem.setOnFocusChangeListener(this);

        secondItem = (TextView) activity
                .findViewById(R.id.game_software_control_filter_bar_item_1);
        secondLine = (ImageView) activity
                .findViewById(R.id.game_software_control_filter_bar_bottom_line_1);
        secondItem.setOnClickListener(this);
        secondItem.setOnFocusChangeListener(this);

        thirdItem = (TextView) activity
                .findViewById(R.id.game_software_control_filter_bar_item_2);
        thirdLine = (ImageView) activity
                .findViewById(R.id.game_software_control_filter_bar_bottom_line_2);
        thirdItem.setOnClickListener(this);
        thirdItem.setOnFocusChangeListener(this);

        fourthItem = (TextView) activity
                .findViewById(R.id.game_software_control_filter_bar_item_3);
        fourthLine = (ImageView) activity
                .findViewById(R.id.game_software_control_filter_bar_bottom_line_3);
        fourthItem.setOnClickListener(this);
        fourthItem.setOnFocusChangeListener(this);
    }

    public void show() {
        filterBar.setVisibility(View.VISIBLE);
    }

    /**
     * Selects the section behind the clicked item via scrollView.selectItem. Only if that returns
     * true does it repaint: every item is reset to unchecked, then the clicked item gets focused
     * or white colors and a checked tag.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(currentChecked)) {// 点击当前选中项直接return
            HiLog.d("CEXX ---> return directly! ---> mCurrentCheckedViewRecord");
            return;
        }

        // A view that is none of the four items also returns below, because isExecuted stays false
        // and currentItem stays null.
        boolean isExecuted = false;
        TextView currentItem = null;
        ImageView currentLine = null;
        // Item-to-section mapping as written: first 0, second 1, third 3, fourth 2.
        if (v.equals(firstItem)) {
            isExecuted = activity.scrollView.selectItem(0);
            currentItem = firstItem;
            currentLine = firstLine;
        } else if (v.equals(secondItem)) {
            isExecuted = activity.scrollView.selectItem(1);
            currentItem = secondItem;
            currentLine = secondLine;
        } else if (v.equals(thirdItem)) {
            isExecuted = activity.scrollView.selectItem(3);
            currentItem = thirdItem;
            currentLine = thirdLine;
        } else if (v.equals(fourthItem)) {
            isExecuted = activity.scrollView.selectItem(2);
            currentItem = fourthItem;
            currentLine = fourthLine;
        }
        if (!isExecuted) { // 执行失败直接return，不再处理状态
            HiLog.d("CEXX ---> return directly! ---> isExecuted : "
                    + isExecuted);
            return;
        }
        // applyItemStates(true) makes every tagged item unchecked, including the clicked one, so
        // the clicked item's colors and tag must be set after this call.
        applyItemStates(true);
        if (v.isFocused()) {
            currentItem
                    .setTextColor(activity
                            .getResources()
                            .getColor(
                                    R.color.game_software_control_filter_bar_textcolor_focused));
            currentLine.setBackgroundResource(R.drawable.division_title_focus);
        } else {
            currentItem
                    .setTextColor(activity
                            .getResources()
                            .getColor(
                                    R.color.game_software_control_filter_bar_textcolor_white));
            currentLine.setBackgroundResource(R.drawable.division_title_white);
        }
        // Both branches write the same tags: FOCUSED_CHECKED when the view has focus and
        // UNFOCUSED_CHECKED otherwise, whatever the earlier state.
        Object state = v.getTag(TAG_STATE);
        if (TAG_STATE_FOCUSED_CHECKED.equals(state)
                || TAG_STATE_FOCUSED_UNCHECKED.equals(state)) {
            if (v.isFocused()) {
                v.setTag(TAG_STATE, TAG_STATE_FOCUSED_CHECKED);
            } else {
                v.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_CHECKED);
            }
        } else {
            if (v.isFocused()) {
                v.setTag(TAG_STATE, TAG_STATE_FOCUSED_CHECKED);
            } else {
                v.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_CHECKED);
            }
        }
        // Recorded only after success, so a failed selection leaves the previous item as the one
        // whose clicks are ignored.
        currentChecked = v;
    }

    /**
     * On gaining focus it cancels any pending reset, may redirect focus to the checked item, then
     * highlights the item and marks it focused while keeping its checked flag. On losing focus it
     * repaints all items unfocused and schedules the reset.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Moving between two bar items, where one loses focus and the next gains it within 100
            // ms, cancels the reset. firstFocusHandled therefore stays true and no redirect
            // happens.
            GameSoftwareListActivity.uiHandler.removeCallbacks(resetRunnable);
            // On the first focus of a visit, focus landing on any item other than currentChecked
            // is moved there and painting is skipped. The onFocusChange for the checked item, with
            // firstFocusHandled now true, does the painting.
            if (!firstFocusHandled && currentChecked != null) {
                firstFocusHandled = true;
                if (!currentChecked.equals(v)) {
                    currentChecked.requestFocus();
                    return;
                }
            }
            activity.magnifyView.releaseMagnify();
            focusChanged = true;

            if (v.equals(firstItem)) {
                firstItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_focused));
                firstLine.setBackgroundResource(R.drawable.division_title_focus);
            } else if (v.equals(secondItem)) {
                secondItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_focused));
                secondLine
                        .setBackgroundResource(R.drawable.division_title_focus);
            } else if (v.equals(thirdItem)) {
                thirdItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_focused));
                thirdLine.setBackgroundResource(R.drawable.division_title_focus);
            } else if (v.equals(fourthItem)) {
                fourthItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_focused));
                fourthLine
                        .setBackgroundResource(R.drawable.division_title_focus);
            }
            // Keeps the checked half of the tag and sets the focused half. For example,
            // UNFOCUSED_CHECKED becomes FOCUSED_CHECKED, while null or an unchecked state becomes
            // FOCUSED_UNCHECKED.
            Object state = v.getTag(TAG_STATE);
            if (TAG_STATE_FOCUSED_CHECKED.equals(state)
                    || TAG_STATE_UNFOCUSED_CHECKED.equals(state)) {
                v.setTag(TAG_STATE, TAG_STATE_FOCUSED_CHECKED);
            } else {
                v.setTag(TAG_STATE, TAG_STATE_FOCUSED_UNCHECKED);
            }
        } else {
            // 置为灰色
            applyItemStates(false);
            // Runs 100 ms later on the activity's shared uiHandler, unless an item regains focus
            // first and removes it.
            GameSoftwareListActivity.uiHandler.postDelayed(resetRunnable, 100);
        }
    }


    // 根据killChecked刷新各项的文字和下划线颜色
    private void applyItemStates(boolean killChecked) {
        // Each item gets the same rule. An item tagged UNFOCUSED_UNCHECKED is left untouched.
        // Otherwise, with killChecked false a checked item gets white text and underline and
        // becomes UNFOCUSED_CHECKED; every other case gets light text, a transparent underline and
        // UNFOCUSED_UNCHECKED. Example with killChecked false: FOCUSED_CHECKED, null and
        // FOCUSED_UNCHECKED become UNFOCUSED_CHECKED, UNFOCUSED_UNCHECKED and UNFOCUSED_UNCHECKED.
        Object state = firstItem.getTag(TAG_STATE);
        if (!TAG_STATE_UNFOCUSED_UNCHECKED.equals(state)) {
            if (!killChecked
                    && (TAG_STATE_FOCUSED_CHECKED.equals(state) || TAG_STATE_UNFOCUSED_CHECKED
                            .equals(state))) {
                firstItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_white));
                firstLine
                        .setBackgroundResource(R.drawable.division_title_white);

                firstItem.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_CHECKED);
            } else {
                firstItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_light));
                firstLine.setBackgroundColor(activity.getResources().getColor(
                        android.R.color.transparent));
                firstItem.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_UNCHECKED);
            }
        }

        state = secondItem.getTag(TAG_STATE);
        if (!TAG_STATE_UNFOCUSED_UNCHECKED.equals(state)) {
            if (!killChecked
                    && (TAG_STATE_FOCUSED_CHECKED.equals(state) || TAG_STATE_UNFOCUSED_CHECKED
                            .equals(state))) {
                secondItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_white));
                secondLine
                        .setBackgroundResource(R.drawable.division_title_white);

                secondItem.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_CHECKED);
            } else {
                secondItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_light));
                secondLine.setBackgroundColor(activity.getResources()
                        .getColor(android.R.color.transparent));
                secondItem.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_UNCHECKED);
            }
        }

        state = thirdItem.getTag(TAG_STATE);
        if (!TAG_STATE_UNFOCUSED_UNCHECKED.equals(state)) {
            if (!killChecked
                    && (TAG_STATE_FOCUSED_CHECKED.equals(state) || TAG_STATE_UNFOCUSED_CHECKED
                            .equals(state))) {

                thirdItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_white));
                thirdLine.setBackgroundResource(R.drawable.division_title_white);

                thirdItem.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_CHECKED);
            } else {
                thirdItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_light));
                thirdLine.setBackgroundColor(activity.getResources().getColor(
                        android.R.color.transparent));
                thirdItem.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_UNCHECKED);
            }
        }

        state = fourthItem.getTag(TAG_STATE);
        if (!TAG_STATE_UNFOCUSED_UNCHECKED.equals(state)) {
            if (!killChecked
                    && (TAG_STATE_FOCUSED_CHECKED.equals(state) || TAG_STATE_UNFOCUSED_CHECKED
                            .equals(state))) {
                fourthItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_white));
                fourthLine
                        .setBackgroundResource(R.drawable.division_title_white);

                fourthItem.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_CHECKED);
            } else {
                fourthItem
                        .setTextColor(activity
                                .getResources()
                                .getColor(
                                        R.color.game_software_control_filter_bar_textcolor_light));
                fourthLine.setBackgroundColor(activity.getResources().getColor(
                        android.R.color.transparent));
                fourthItem.setTag(TAG_STATE, TAG_STATE_UNFOCUSED_UNCHECKED);
            }
        }
    }
}
