/*
 * Turns reply data into TextViews for FloorView. buildSubFloor assembles a SpannableStringBuilder
 * with coloured name spans, and buildHiddenFloor makes the closing count line. Both go through
 * buildRow, so every row gets the same padding and text size.
 */
package com.dortalio.yuelan.view.floorview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.model.CommentBean;

/**
 * Builds the rows of a FloorView: one line per reply, "name 回复 name: text" with the names
 * coloured, and a closing line for the replies left out.
 */
public class CommentFloorViewFactory {

    public TextView buildSubFloor(Context context, CommentBean.ResultsBean.RepliesBean reply) {
        int nameColor = ContextCompat.getColor(context, R.color.new_web_comment_user_name);
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendColored(text, reply.getNickname(), nameColor);
        String replyTo = reply.getReply_to_nickname();
        // Without a reply-to name the row reads just "name: text".
        if (replyTo != null && replyTo.length() > 0) {
            text.append(" 回复 ");
            appendColored(text, replyTo, nameColor);
        }
        text.append(": ");
        if (reply.getContent() != null) {
            text.append(reply.getContent());
        }
        return buildRow(context, text);
    }

    public TextView buildHiddenFloor(Context context, int total) {
        // The line shows total, the full number of replies, not just those left out; with 7
        // replies it reads 查看全部7条回复.
        TextView row = buildRow(context, "查看全部" + total + "条回复");
        row.setTextColor(ContextCompat.getColor(context, R.color.new_web_comment_user_name));
        return row;
    }

    private static void appendColored(SpannableStringBuilder text, String part, int color) {
        // The start is taken before appending so the span covers only this part. A null part gives
        // a zero-length span.
        int start = text.length();
        text.append(part == null ? "" : part);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static TextView buildRow(Context context, CharSequence text) {
        TextView row = new TextView(context);
        // 4dp converted to pixels for the current screen, for example 12px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        row.setText(text);
        return row;
    }
}
