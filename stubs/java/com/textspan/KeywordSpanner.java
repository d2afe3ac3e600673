// Small replacement of an unidentified keyword-highlighting library that the code reached under
// ProGuard names (com.b.a.c, com.a.a.c, com.b.a.a.a_2): sets a text on a TextView with every
// occurrence of the given words coloured, given a background, or made clickable.
package com.textspan;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class KeywordSpanner {

    public interface OnKeywordClickListener {
        void onKeywordClick(View view, String text);
    }

    private final TextView textView;
    private final SpannableString text;
    private boolean clickable;

    private KeywordSpanner(TextView textView, CharSequence text) {
        this.textView = textView;
        this.text = new SpannableString(text);
    }

    public static KeywordSpanner with(TextView textView, CharSequence text) {
        return new KeywordSpanner(textView, text);
    }

    public KeywordSpanner color(int colorRes, String... words) {
        int color = ContextCompat.getColor(textView.getContext(), colorRes);
        for (String word : words) {
            for (int start : find(word)) {
                text.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public KeywordSpanner background(int colorRes, String... words) {
        int color = ContextCompat.getColor(textView.getContext(), colorRes);
        for (String word : words) {
            for (int start : find(word)) {
                text.setSpan(new BackgroundColorSpan(color), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public KeywordSpanner click(final OnKeywordClickListener listener, final boolean underline, String... words) {
        for (final String word : words) {
            for (int start : find(word)) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onKeywordClick(widget, word);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keeps the text colour, so a colour span decides it.
                        ds.setUnderlineText(underline);
                    }
                }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        clickable = true;
        return this;
    }

    /** Puts the spanned text on the TextView. */
    public void apply() {
        textView.setText(text);
        if (clickable) textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private List<Integer> find(String word) {
        List<Integer> starts = new ArrayList<>();
        if (word == null || word.isEmpty()) return starts;
        String s = text.toString();
        for (int i = s.indexOf(word); i >= 0; i = s.indexOf(word, i + word.length())) {
            starts.add(i);
        }
        return starts;
    }
}
