// Stand-in for LoyalNativeSlider's BaseSliderView (library not served here): one slide; a subclass builds its view
// and hands it with its image view to bindEventAndShow, which loads the image (Glide) and wires the click.
package com.hkm.slider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public abstract class BaseSliderView {

    public enum ScaleType {
        CenterCrop, Fit
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public interface ImageLoadListener {
        void onEnd(boolean result, BaseSliderView target);
    }

    protected Context mContext;
    protected OnSliderClickListener mOnSliderClickListener;
    private ImageLoadListener mLoadListener;
    private ScaleType mScaleType = ScaleType.Fit;
    private String mUrl;
    private int mSlideNumber;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        mOnSliderClickListener = l;
        return this;
    }

    public void setOnImageLoadListener(ImageLoadListener l) {
        mLoadListener = l;
    }

    public final void setSlideOrderNumber(int order) {
        mSlideNumber = order;
    }

    public final int getSliderOrderNumber() {
        return mSlideNumber;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract View getView();

    protected void bindEventAndShow(View v, ImageView targetImageView) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSliderClickListener != null) mOnSliderClickListener.onSliderClick(BaseSliderView.this);
            }
        });
        if (mUrl == null) return;
        DrawableRequestBuilder<String> request = Glide.with(mContext).load(mUrl);
        request = mScaleType == ScaleType.CenterCrop ? request.centerCrop() : request.fitCenter();
        request.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (mLoadListener != null) mLoadListener.onEnd(false, BaseSliderView.this);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (mLoadListener != null) mLoadListener.onEnd(true, BaseSliderView.this);
                return false;
            }
        }).into(targetImageView);
    }
}
