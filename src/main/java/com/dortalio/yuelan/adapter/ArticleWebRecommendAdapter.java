/*
 * Binds a list of ArticleWebRecommendBean into recycler rows, each showing a title, an account
 * name, a circle-cropped avatar and a rounded thumbnail. Tapping a row hands its link_url and
 * sourceType to ARouterManager.start. onCreateViewHolder and onBindViewHolder delegate to the
 * public inflateViewHolder and bindItem. Every image loads through one Glide RequestManager built
 * on the application context. The list is held by reference, so changes the caller makes appear
 * once the adapter is notified.
 */
package com.dortalio.yuelan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Common.ARouterManager;
import com.dortalio.yuelan.model.ArticleWebRecommendBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ArticleWebRecommendAdapter extends RecyclerView.Adapter<ArticleWebRecommendAdapter.MyViewHolder> {
    private Context context;
    private List<ArticleWebRecommendBean> articles;
    private LayoutInflater inflater;
    private RequestManager requestManager;
    private int sourceType;

    public ArticleWebRecommendAdapter(List<ArticleWebRecommendBean> articles, Context context,int sourceType) {
        this.articles = articles;
        this.inflater = LayoutInflater.from(context);
        // With the application context, image requests follow the app's lifecycle rather than the
        // screen's.
        this.requestManager = Glide.with(context.getApplicationContext());
        this.context = context;
        this.sourceType=sourceType;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are applied.
        return new MyViewHolder(inflater.inflate(R.layout.item_article_web_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindItem(holder,position);
    }
    /**
     * Items are read by position, the one the bind is for; getAdapterPosition() can be -1 while
     * list changes are pending.
     */
    public void bindItem(final MyViewHolder holder, int position){
        holder.tvWebRecommendTitle.setText(articles.get(position).getTitle());
        holder.tvWebRecommendWeixinname.setText(articles.get(position).getWeixin_name());
        // The avatar shows R.mipmap.head until it loads or if it fails, and is cropped to a
        // circle.
        requestManager.load(articles.get(position).getWeixin_avator()).placeholder(R.mipmap.head).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).into(holder.ivWebRecommendIcon);
        // Thumbnails bypass the memory cache. They are center-cropped first and then given corners
        // of radius 20 with margin 0, so the rounding falls on the visible edges of the cropped
        // image.
        requestManager.load(articles.get(position).getThumbnail()).placeholder(R.drawable.defult_img_web).skipMemoryCache(true).bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornersTransformation(context, 20, 0)).into(holder.ivWebRecommendTh);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so a moved item still opens its current
                // link; a tap on a row being removed (-1) opens nothing. sourceType is passed
                // through unchanged.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ARouterManager.start(sourceType,context,articles.get(holder.getAdapterPosition()).getLink_url(),null,15);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list gives no rows.
        return articles.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_web_recommend_th)
        ImageView ivWebRecommendTh;
        @BindView(R.id.tv_web_recommend_title)
        TextView tvWebRecommendTitle;
        @BindView(R.id.iv_web_recommend_icon)
        ImageView ivWebRecommendIcon;
        @BindView(R.id.tv_web_recommend_weixinname)
        TextView tvWebRecommendWeixinname;

        private MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
