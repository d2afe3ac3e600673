/*
 * onFinishInflate collects the FloatingActionButtons inflated into this view, adds the main
 * button, and gives each collected button a label stored under its fab_label tag. onMeasure and
 * onLayout read those tags, so the tags must be set before the first measure. The buttons and
 * buttonColors lists share an index, which is also the index given to listeners and to selectItem.
 * Expand and collapse only flip the expanded flag and the buttons' visibility, then notify the
 * listeners.
 */
package com.dortalio.yuelan.view.FloatingActionButton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A main button that opens and closes the FloatingActionButtons declared inside this view. Open,
 * they stand in a column above the main button, each with its title as a label on its left. A
 * tap on a label is reported as a label setting click; selectItem picks one of the buttons: it is
 * coloured as chosen, the main button takes its icon, and the choice is kept as the app's scene.
 */
public class FloatingActionsMenu extends ViewGroup {
    /**
     * Created in code rather than inflated, so it is not among the collected buttons and is added
     * after them.
     */
    private final FloatingActionButton mAddButton;
    private final List<FloatingActionButton> buttons = new ArrayList<>();
    /**
     * Each button's colour as inflated, by the same index as buttons, so setAddIocnImg can restore
     * the buttons that are not chosen.
     */
    private final List<Integer> buttonColors = new ArrayList<>();
    /**
     * 12dp gap between stacked buttons and between a label and its button; it is also added into
     * the width and height in onMeasure.
     */
    private final int spacing;
    private boolean expanded;
    private ExpandListener expandListener;
    private UpdateListener updateListener;
    private LabelCheckListener labelCheckListener;
    private LabelSettingClickListener labelSettingClickListener;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(12);
        mAddButton = new FloatingActionButton(context);
        mAddButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Collects only FloatingActionButton children. Any other inflated child is measured, but
        // it counts toward neither the size nor the layout.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof FloatingActionButton) {
                buttons.add((FloatingActionButton) getChildAt(i));
            }
        }
        // Added after the scan, so the main button is never collected as a menu button.
        addView(mAddButton);
        for (int i = 0; i < buttons.size(); i++) {
            final FloatingActionButton button = buttons.get(i);
            buttonColors.add(button.getColorNormal());
            TextView label = new TextView(getContext());
            label.setId(R.id.iv_floating_label_edit);
            label.setText(button.getTitle());
            label.setTextColor(Color.WHITE);
            label.setPadding(dp(10), dp(4), dp(10), dp(4));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0x99000000);
            background.setCornerRadius(dp(4));
            label.setBackground(background);
            final int index = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (labelSettingClickListener != null) {
                        labelSettingClickListener.onLabelSettingClick(index, button);
                    }
                }
            });
            // The label is reached later only through this tag, in onMeasure and onLayout.
            button.setTag(R.id.fab_label, label);
            addView(label);
            // Menu buttons start hidden, so the menu opens collapsed. INVISIBLE keeps them in the
            // measured size.
            button.setVisibility(INVISIBLE);
        }
    }

    /**
     * Converts dp to pixels for this display, truncating; at density 2.0, dp(12) gives 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Width is the widest button plus the widest label with its gap. Height is the main button
        // plus one button and one gap per entry. For example, a 56px main button and two 40px
        // buttons with 24px spacing give 56 + 2 * (40 + 24) = 184.
        int buttonWidth = mAddButton.getMeasuredWidth();
        int labelWidth = 0;
        int height = mAddButton.getMeasuredHeight();
        for (FloatingActionButton button : buttons) {
            buttonWidth = Math.max(buttonWidth, button.getMeasuredWidth());
            labelWidth = Math.max(labelWidth, ((View) button.getTag(R.id.fab_label)).getMeasuredWidth() + spacing);
            height += button.getMeasuredHeight() + spacing;
        }
        setMeasuredDimension(resolveSize(buttonWidth + labelWidth, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every button shares one centre line, half the main button's width in from the right
        // edge, so narrower buttons centre on it.
        int centerX = r - l - mAddButton.getMeasuredWidth() / 2;
        // Coordinates are relative to this view: the main button sits on the bottom edge, and y
        // then moves up by one button plus spacing per step.
        int y = b - t - mAddButton.getMeasuredHeight();
        layoutCentered(mAddButton, centerX, y);
        // Walks buttons from last to first, so the last inflated button sits just above the main
        // button and the first one at the top.
        for (int i = buttons.size() - 1; i >= 0; i--) {
            FloatingActionButton button = buttons.get(i);
            y -= spacing + button.getMeasuredHeight();
            layoutCentered(button, centerX, y);
            View label = (View) button.getTag(R.id.fab_label);
            // Centres the label vertically on its button and ends it spacing pixels left of the
            // button's left edge, which the layoutCentered call just above has set.
            int labelTop = y + (button.getMeasuredHeight() - label.getMeasuredHeight()) / 2;
            int labelRight = button.getLeft() - spacing;
            label.layout(labelRight - label.getMeasuredWidth(), labelTop, labelRight, labelTop + label.getMeasuredHeight());
        }
    }

    private static void layoutCentered(View view, int centerX, int top) {
        int left = centerX - view.getMeasuredWidth() / 2;
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Does nothing when already expanded, so listeners hear only real changes.
     */
    public void expand() {
        if (expanded) return;
        setButtonsShown(true);
        if (expandListener != null) expandListener.onExpandChanged(true);
        if (updateListener != null) updateListener.onMenuShown();
    }

    public void collapse() {
        if (!expanded) return;
        setButtonsShown(false);
        if (expandListener != null) expandListener.onExpandChanged(false);
        if (updateListener != null) updateListener.onMenuHidden();
    }

    /**
     * The menu never animates, so this is collapse.
     */
    public void collapseImmediately() {
        collapse();
    }

    private void setButtonsShown(boolean shown) {
        // Written before the loop, so the listeners that expand and collapse call afterwards see
        // the new state.
        expanded = shown;
        // A button's visibility carries over to its label.
        for (FloatingActionButton button : buttons) {
            button.setVisibility(shown ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Enables or disables the buttons inside; the main button always opens and closes the menu.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (FloatingActionButton button : buttons) {
            button.setEnabled(enabled);
        }
    }

    public FloatingActionButton getmAddButton() {
        return mAddButton;
    }

    /**
     * Shows the button at index as the chosen one and puts its icon on the main button. An index
     * outside the buttons (such as -1, no scene yet) leaves both as they are.
     */
    public void setAddIocnImg(int index) {
        if (index < 0 || index >= buttons.size()) return;
        for (int i = 0; i < buttons.size(); i++) {
            // Sets every button's colour each time: the chosen one becomes common_orange and the
            // rest return to their saved colour, so an earlier choice loses its highlight.
            buttons.get(i).setColorNormal(i == index
                    ? getResources().getColor(R.color.common_orange) : buttonColors.get(i));
        }
        mAddButton.setIconDrawable(buttons.get(index).getIconDrawable());
    }

    public void selectItem(int index) {
        // Even when setAddIocnImg ignores an out-of-range index, that index is still saved as the
        // scene and sent to the listener.
        setAddIocnImg(index);
        ((MyApp) MyApp.getContext()).setSence(index);
        if (labelCheckListener != null) labelCheckListener.onLabelChecked(index);
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setOnFloatingActionsMenuUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setLabelCheckListener(LabelCheckListener labelCheckListener) {
        this.labelCheckListener = labelCheckListener;
    }

    public void setLabelSettingClickListener(LabelSettingClickListener labelSettingClickListener) {
        this.labelSettingClickListener = labelSettingClickListener;
    }

    public interface ExpandListener {
        void onExpandChanged(boolean isExpand);
    }

    public interface UpdateListener {
        void onMenuShown();

        void onMenuHidden();
    }

    public interface LabelCheckListener {
        void onLabelChecked(int id);
    }

    public interface LabelSettingClickListener {
        void onLabelSettingClick(int labelId, View actionView);
    }
}
