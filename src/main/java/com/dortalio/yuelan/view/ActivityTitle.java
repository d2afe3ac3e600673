/*
 * Title bar card that inflates a fixed layout with a back area, a title text and a settings area.
 * The settings area shows either an image or a text. Back taps call onBackPressed on the hosting
 * Activity, and settings taps go to whatever listener was last set, if any. Every setter touches
 * views found in initViews, which only the attribute-taking constructors call.
 */
package com.dortalio.yuelan.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortalio.yuelan.R;

public class ActivityTitle extends CardView {
    private ImageView backImage;
    private RelativeLayout backContainer;
    private RelativeLayout settingContainer;
    private TextView settingText;
    private TextView titleText;
    private ImageView settingImage;
    private View.OnClickListener settingClickListener;
    private Context context;

    public ActivityTitle(Context context) {
        super(context);
        // This constructor skips initViews, so the child views stay null and every setter throws
        // NullPointerException until initViews is called.
        this.context = context;

    }

    public ActivityTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ActivityTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    public void setText(String str) {
        titleText.setText(str);
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    public void setBackImageGone() {
        // GONE removes the whole back container, so it takes no space and no longer receives taps.
        backContainer.setVisibility(GONE);
    }


    public void setSettingText(String str) {
        // Text and image share the settings slot: showing the text hides the image, and nothing in
        // this class shows the image again.
        settingImage.setVisibility(GONE);
        settingText.setVisibility(VISIBLE);
        settingText.setText(str);
    }

    public void setSettingTextColor(int colorId) {
        // colorId is a color resource id resolved here, not a packed ARGB value.
        settingText.setTextColor(getResources().getColor(colorId));
    }

    public void setSettingImage(int imgId) {
        settingImage.setImageResource(imgId);
    }

    public void setImageViewback(int imgId) {
        backImage.setImageResource(imgId);
    }

    public void initViews() {
        // Inflating with this card as the root attaches the layout's children directly to it, so
        // the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.title_layout, this);
        backImage = (ImageView) findViewById(R.id.title_back);

        titleText = (TextView) findViewById(R.id.title_text);
        settingImage = (ImageView) findViewById(R.id.title_setting);
        backContainer = (RelativeLayout) findViewById(R.id.rel_title_back);
        settingContainer = (RelativeLayout) findViewById(R.id.rel_title_setting);
        settingText = (TextView) findViewById(R.id.tv_title_setting);
        settingContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settingClickListener != null) {
                    // The stored listener receives the container, not the tapped child, as its
                    // view argument.
                    settingClickListener.onClick(settingContainer);
                }
            }
        });
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException on tap.
        backContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        // A radius of 0 gives the card square corners.
        setRadius(0);

    }

    public void setSettingOnClick(OnClickListener mOnClickListener) {
        // Replaces any previous listener; null makes settings taps do nothing.
        this.settingClickListener = mOnClickListener;
    }

    public void setSettingOnClick(final OnSettingClickListener listener) {
        // Wraps the no-argument callback in a click listener, so both setters share one slot and
        // the last call wins.
        setSettingOnClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSettingClick();
            }
        });
    }

    public interface OnSettingClickListener {
        void onSettingClick();
    }

}
