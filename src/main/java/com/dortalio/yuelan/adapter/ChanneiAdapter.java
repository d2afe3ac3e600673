/*
 * Feeds a RecyclerView with a search header at position 0, followed by one card per category; a
 * category whose id is -1 becomes a footer card that shows a fixed remote image. Every method
 * keeps the same one-slot shift, so adapter position p reads categories index p - 1. Row taps go
 * to the optional OnItemClickListener with the bound position, except the header, whose tap opens
 * the search screen instead.
 */
package com.dortalio.yuelan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.SearchActivity;
import com.dortalio.yuelan.model.CategoriesBean;

import java.util.ArrayList;

public class ChanneiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, kept by reference, so later
     * changes to it show once the caller notifies the adapter.
     */
    private ArrayList<CategoriesBean> categories=new ArrayList<CategoriesBean>();
    private OnItemClickListener itemClickListener;
    /**
     * Both codes differ from 0, the type the base adapter returns, so ordinary category cards keep
     * type 0.
     */
    private final int typeFooter=101;
    private final int typeHeader=102;

    public ChanneiAdapter(Context context,ArrayList<CategoriesBean> categories ) {
        this.context=context;
        inflater=LayoutInflater.from(this.context);
        this.categories=categories;

    }

    @Override
    public int getItemViewType(int position) {

        // position 0 is the search header, so categories are shifted by one
        if(position==0){
            return typeHeader;
        }else if(-1==categories.get(position-1).getCategory_id()){
            return typeFooter;
        }else return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType==typeFooter){
            View view=inflater.inflate(R.layout.cardview_channel_last,null);
            holder=new FooterViewHolder(view);
        }else if(typeHeader==viewType){
            View view=inflater.inflate(R.layout.header_item_channel_search,null);
            holder=new SearchHeaderViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.cardview_channel, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each row's listener reports the position captured at bind time; for the header this
        // listener is replaced further down.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(position);
            }
        });

        if(holder instanceof ChanneiAdapter.ViewHolder){
            // Minus one skips the header slot, so position 1 shows categories[0].
            CategoriesBean model=categories.get(position-1);
            ((ViewHolder) holder).tvCardviewChannel.setText("\u2014"+model.getName()+"\u2014");
            // The image skips the memory cache and is stored on disk in its transformed form; the
            // same default drawable serves as both placeholder and error image.
            Glide.with(context.getApplicationContext()).load(model.getThumbnail()).dontAnimate()
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.defult_img_web).error(R.drawable.defult_img_web)
                    .into(((ViewHolder) holder).ivCardviewChannel);
        }else if(holder instanceof ChanneiAdapter.FooterViewHolder){
            Glide.with(context.getApplicationContext()).load("http://images.example/categories/39%E6%B7%BB%E5%8A%A0.png").dontAnimate()
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.defult_img_web).error(R.drawable.defult_img_web)
                    .into(((FooterViewHolder) holder).ivCardviewChannel);


        }else if(holder instanceof SearchHeaderViewHolder){
            // Overrides the listener set above, so a header tap never reaches itemClickListener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, SearchActivity.class));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; an empty list still yields a count of 1, the header alone.
        return categories.size()+1;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_cardview_channel) ImageView ivCardviewChannel;
        @BindView(R.id.tv_cardview_channel) TextView tvCardviewChannel;
        ViewHolder(View convertView){
            super(convertView);
            ButterKnife.bind(this,convertView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_cardview_channel) ImageView ivCardviewChannel;
        FooterViewHolder(View convertView){
            super(convertView);
            ButterKnife.bind(this,convertView);
        }
    }

    /**
     * The header has no bound views; its layout is shown exactly as inflated.
     */
    class SearchHeaderViewHolder extends RecyclerView.ViewHolder{

        SearchHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passing null stops row callbacks, since the click handler checks for null before calling.
     */
    public void setOnItemClickListener(ChanneiAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
