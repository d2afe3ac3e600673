/*
 * Pages through a list of image URLs, one zoomable PhotoView per page loaded with Glide, and
 * closes the hosting Activity when a photo is tapped. instantiateItem inflates each page once and
 * keeps it in viewCache by position. destroyItem only detaches the view from the pager, so
 * returning to a page re-adds the cached view instead of reloading the image.
 */
package com.dortalio.yuelan.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.dortalio.yuelan.R;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<String> urls;
    private Context context;
    private ViewGroup container;
    /**
     * Inflated pages keyed by position. No entry is ever removed, so every visited page stays in
     * memory for as long as the adapter lives.
     */
    private SparseArray<View> viewCache;

    public PhotoPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        this.viewCache = new SparseArray<>(urls.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (this.container == null) {
            this.container = container;
        }

        View convertView = viewCache.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vp_item_image, container, false);
            convertView.setTag(position);
            PhotoView photo = (PhotoView) convertView.findViewById(R.id.image);
            PhotoViewAttacher attacher;
            attacher = new PhotoViewAttacher(photo);
            // These loads skip Glide's memory cache.
            Glide.with(context).load(urls.get(position)).skipMemoryCache(true).into(photo);
            // A tap on the photo finishes the screen, so context must be an Activity or the cast
            // fails.
            attacher.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    ((Activity) context).finish();
                }
            });
            viewCache.put(position, convertView);
        }

        convertView.setTag(position);
        container.addView(convertView);
        return convertView;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page's key object is its own view, as instantiateItem returns it.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
