/*
 * Shows a topic's articles with thumbnail, source name, title colored by read state, view count,
 * tags and a level icon, and lets rows be moved, dismissed and swiped. getItemViewType picks
 * header, load-more, plain or normal codes from the item count and position; normal rows get bound
 * holders whose views are looked up by id, and bindItem fills them. A tap, when a click listener
 * is set, updates the read flag and view count in the stored item and refreshes the row in place
 * before notifying the OnArticleClickListener. onItemSwiped forwards swipes to the
 * ArticleActionListener by direction.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.model.TopicArticlesBean;
import com.dortalio.yuelan.view.tagView.Tag;
import com.dortalio.yuelan.view.tagView.TagListView;

import java.util.ArrayList;
import java.util.List;

public class TopicArticlesAdapter extends easyRegularAdapter<TopicArticlesBean.ResultsBean, UltimateRecyclerviewViewHolder> {

    private Context context;
    private OnArticleClickListener listener;
    private ArticleActionListener actionListener;
    /**
     * One list reused for every row: bindItem clears and refills it before handing it to the row's
     * TagListView.
     */
    private List<Tag> tags = new ArrayList<>();

    public TopicArticlesAdapter(Context context, ArrayList<TopicArticlesBean.ResultsBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        int TYPE_VIEW_LOAD_MORE = 2;
        int TYPE_VIEW_NORMOL = 0;
        int TYPE_VIEW_PLAIN = 3;

        int TYPE_HEADER = 1;
        int viewType = TYPE_VIEW_NORMOL;
        // With no articles, position 0 always gets the header code even if no header view is set,
        // position 1 the load-more code when load more is enabled and plain otherwise, and every
        // later position plain.
        if (getAdapterItemCount() == 0) {
            switch (position) {
                case 0:
                    viewType = TYPE_HEADER;
                    break;
                case 1:
                    if (enableLoadMore())
                        viewType = TYPE_VIEW_LOAD_MORE;
                    else
                        viewType = TYPE_VIEW_PLAIN;
                    break;
                default:
                    viewType = TYPE_VIEW_PLAIN;
                    break;
            }
        } else if (getAdapterItemCount() > 0) {
            // The load-more test comes first, so it wins over the header check. Example: with
            // getItemCount() of 5 and load more enabled, position 4 is load more, position 0 is
            // header when a header view is set, and 1 to 3 are normal.
            if (position == getItemCount() - 1 && enableLoadMore()) {
                viewType = TYPE_VIEW_LOAD_MORE;
            } else if (position == 0 && hasHeaderView()) {
                viewType = TYPE_HEADER;
            } else {
                viewType = TYPE_VIEW_NORMOL;
            }
        } else {
            viewType = TYPE_VIEW_NORMOL;
        }
        return viewType;
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.lv_topic_articles;
    }

    /**
     * Only holders from this factory, used by newBindHolder, have their views looked up; the
     * others keep null fields.
     */
    protected ViewHolder createBoundViewHolder(View view) {
        return new ViewHolder(view, true);
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    public ViewHolder createUnboundViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    // Binds one article to its holder
    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, TopicArticlesBean.ResultsBean bean, int position) {
        bindItem((ViewHolder) holder, bean, position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the stored items before the base move handling.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the stored item first, then lets the base class finish the dismissal.
        removeAt(position);
        super.onItemDismiss(position);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createUnboundViewHolder(view);
    }

    @Override
    protected UltimateRecyclerviewViewHolder newBindHolder(View view) {
        return createBoundViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder getNoViewHolder(View view) {
        return createUnboundViewHolder(view);
    }

    protected void bindItem(final ViewHolder holder, final TopicArticlesBean.ResultsBean bean, final int position) {
        RequestManager requestManager = Glide.with(context);
        // Loads the thumbnail with the same fixed resize query sent in the click callback, resized
        // to 220 by 210 pixels, kept out of the memory cache and cached on disk in transformed
        // form.
        requestManager.load(bean.getThumbnail() + "?x-oss-process=image/resize,m_fill,h_720,w_750,limit_0")
                .override(220, 210)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.new_defult_empty)
                .error(R.mipmap.new_defult_empty)
                .into(holder.thumbnail);

        holder.nickname.setText(bean.getWeixin_name());
        holder.title.setText(bean.getTitle());
        // Unread items (is_read 0) are black; any other value shows the read gray.
        holder.title.setTextColor(context.getResources()
                .getColor(bean.getIs_read() == 0 ? R.color.black : R.color.gray_readed));
        // Concatenating with an empty string turns the int count into text; passing the int itself
        // to setText would be taken as a string resource id.
        holder.checkNum.setText("" + bean.getViews());

        tags.clear();
        // Each tag gets its index as id, is checked and uses size 11; the shared list was cleared
        // just before, so tags from the previously bound row don't carry over.
        for (int i = 0; i < bean.getTags().size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setSize(11);
            tag.setTitle(bean.getTags().get(i));
            tags.add(tag);
        }
        holder.tagList.setTags(tags);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing changes on tap unless a listener is set.
                if (listener != null) {
                    // Data index is one less than the adapter position when a header is set
                    getObjects().get(holder.getAdapterPosition() - (hasHeaderView() ? 1 : 0)).setIs_read(1);
                    // The stored item is updated in place and the title color and count are set
                    // directly on this holder, without notifying the adapter; for example 41 views
                    // become 42 and the title turns gray at once.
                    getObjects().get(holder.getAdapterPosition() - (hasHeaderView() ? 1 : 0)).setViews(
                            getObjects().get(holder.getAdapterPosition() - (hasHeaderView() ? 1 : 0)).getViews() + 1);
                    holder.title.setTextColor(context.getResources()
                            .getColor(getObjects().get(holder.getAdapterPosition() - (hasHeaderView() ? 1 : 0)).getIs_read() == 0 ? R.color.black : R.color.gray_readed));
                    holder.checkNum.setText("" + getObjects().get(holder.getAdapterPosition() - (hasHeaderView() ? 1 : 0)).getViews());
                    // position is the bind-time value captured in the closure, while the updates
                    // above use the current adapter position; the thumbnail goes out with its
                    // resize query and the tags as an array.
                    listener.onArticleClick(position,
                            bean.getId(),
                            bean.getThumbnail() + "?x-oss-process=image/resize,m_fill,h_720,w_750,limit_0",
                            bean.getTags().toArray(new String[bean.getTags().size()]));
                }
            }
        });

        // lazy_degree 1 to 5 selects icons pl1 to pl5; any other value clears the image view so a
        // recycled row doesn't keep a previous row's icon.
        switch (bean.getLazy_degree()) {
            case 1:
                requestManager.load(R.mipmap.pl1)
                        .asBitmap()
                        .into(holder.levelIcon);
                break;
            case 2:
                requestManager.load(R.mipmap.pl2)
                        .asBitmap()
                        .into(holder.levelIcon);
                break;
            case 3:
                requestManager.load(R.mipmap.pl3)
                        .asBitmap()
                        .into(holder.levelIcon);
                break;
            case 4:
                requestManager.load(R.mipmap.pl4)
                        .asBitmap()
                        .into(holder.levelIcon);
                break;
            case 5:
                requestManager.load(R.mipmap.pl5)
                        .asBitmap()
                        .into(holder.levelIcon);
                break;
            default:
                Glide.clear(holder.levelIcon);
                break;
        }
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {

        TagListView tagList;
        ImageView thumbnail;
        TextView nickname;
        TextView title;
        ImageView levelIcon;
        TextView checkNum;

        /**
         * Views are found by id only for bound holders; with isItem false every field stays null.
         */
        ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                tagList = (TagListView) view.findViewById(R.id.taglist_item_channel);
                thumbnail = (ImageView) view.findViewById(R.id.iv_item_channel_thumbnail);
                nickname = (TextView) view.findViewById(R.id.tv_item_channel_nickname);
                title = (TextView) view.findViewById(R.id.tv_item_channel_title);
                checkNum = (TextView) view.findViewById(R.id.tv_item_check_num);
                levelIcon = (ImageView) view.findViewById(R.id.iv_item_level_channel);
            }
        }

        @Override
        public void onItemSelected() {
            // Shades the row light gray while selected; onItemClear restores the transparent
            // background.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setArticleClickListener(OnArticleClickListener listener) {
        this.listener = listener;
    }

    public interface OnArticleClickListener {
        void onArticleClick(int position, int id, String thumbnail, String[] tags);
    }

    public void setArticleActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Called by the swipe callback before the row leaves the list, so position still indexes the
     * swiped article. A swipe to the right (end) reports a change, one to the left (start) a
     * to-read, as the lazy-read cards do.
     */
    public void onItemSwiped(int position, int direction) {
        // With no action listener set, the swipe is ignored here.
        if (actionListener == null) return;
        // Any direction other than RIGHT or END, including UP or DOWN, falls to onToRead.
        if (direction == ItemTouchHelper.RIGHT || direction == ItemTouchHelper.END) {
            actionListener.onChange(position);
        } else {
            actionListener.onToRead(position);
        }
    }

    /**
     * The two swipe actions on a row; position indexes the adapter's items.
     */
    public interface ArticleActionListener {
        void onChange(int position);

        void onToRead(int position);
    }

}
