/*
 * Binds BannerActivity's views and clicks in ButterKnife's style. The constructor finds each
 * required view in a source root, casts it into the activity's field, and sends clicks on the
 * banner image and the countdown label to onViewClicked. unbind undoes this by clearing the fields
 * and removing the two listeners.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class BannerActivity_ViewBinding implements Unbinder {
    private BannerActivity target;

    private View bannerView;
    private View timeView;

    @UiThread
    public BannerActivity_ViewBinding(BannerActivity target) {
        // Without an explicit root, lookups start at the window's decor view, which contains the
        // whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BannerActivity_ViewBinding(final BannerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with this description in the message, if the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivBanner' and method 'onViewClicked'");
        target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        // The clickable views are kept so unbind can detach their listeners later.
        bannerView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap cannot skip or route
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_banner, "field 'tvTimeBanner' and method 'onViewClicked'");
        target.tvTimeBanner = Utils.castView(view, R.id.tv_time_banner, "field 'tvTimeBanner'", TextView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivBannerBg = Utils.findRequiredViewAsType(source, R.id.iv_banner_bg, "field 'ivBannerBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerActivity target = this.target;
        // A second unbind throws; target is nulled first so it is always detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBanner = null;
        target.tvTimeBanner = null;
        target.ivBannerBg = null;

        bannerView.setOnClickListener(null);
        bannerView = null;
        timeView.setOnClickListener(null);
        timeView = null;
    }
}
