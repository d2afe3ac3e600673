/*
 * A tag's text view whose drawable background is set in code after the superclass has applied any
 * XML attributes.
 */
package com.dortalio.yuelan.view.tagView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dortalio.yuelan.R;

public class TagView extends AppCompatTextView {
    private boolean checked = true;//是否选中；

    public TagView(Context context) {
        super(context);
        initBackground();
    }

    /**
     * This constructor is used when inflating from a layout; the background set afterwards
     * replaces any android:background the layout gave.
     */
    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();

    }

    /**
     * Every constructor applies the unchecked style; TagListView replaces it for checked tags.
     */
    private void initBackground(){
          setBackgroundResource(R.drawable.tag_newuserchoose_orange);
    }

}
