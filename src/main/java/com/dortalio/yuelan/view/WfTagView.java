package com.dortalio.yuelan.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dortalio.yuelan.R;

public class WfTagView extends AppCompatTextView {
    private boolean checked = true;//是否选中；

    public WfTagView(Context context) {
        super(context);
        initBackground();
    }

    public WfTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public WfTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initBackground();

    }

    /**
     * Every constructor applies the unchecked style; WfTagListview replaces it for checked tags.
     */
    private void initBackground(){
          setBackgroundResource(R.drawable.tag_newuserchoose_orange);
    }

}
