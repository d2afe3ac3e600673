/*
 * EditText that drops committed text unless it consists wholly of Chinese characters in U+4E00 to
 * U+9FA5, or wholly of letters, digits, spaces and slashes, or is a single underscore.
 */
package com.dortalio.yuelan.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class LimitEditText extends AppCompatEditText {
    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Replaces the default connection with a plain BaseInputConnection that is not a full
        // editor, so keyboard commits pass through commitText below.
        return new FilteredInputConnection(this, false);
    }

    class FilteredInputConnection extends  BaseInputConnection implements InputConnection{

        public FilteredInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Each committed chunk must match one whole pattern. "你好" or "ab 1/2" pass, while
            // "a_b", "你a" or empty text return false and insert nothing. Only commitText is
            // filtered here.
            if(text.toString().matches("[\u4e00-\u9fa5]+") || text.toString().matches("[a-zA-Z0-9 /]+") ||
                    text.toString().matches("[0-9]") ||text.toString().matches("_")){
                return super.commitText(text, newCursorPosition);
            }else{
                return false;
            }

        }
    }

}
