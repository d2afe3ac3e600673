/*
 * Feeds LazyReadBean items into a list-style view as cards built from one layout, and reuses
 * recycled views through a ViewHolder stored as the view's tag. getView fills each card: Glide
 * loads the thumbnail, the author avatar cropped to a circle and three fixed gray icons; text
 * views get the title, the three counts and the author name; the tag list is rebuilt from the
 * bean's tags; and the level image follows the bean's degree. Tapping the author row opens an
 * AuthorInfoDialog for that bean and keeps it in a field for dismissDialog. Tapping the card calls
 * OnCardActionListener with the position and the item's id.
 */
package com.dortalio.yuelan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.model.LazyReadBean;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.AuthorInfoDialog;
import com.dortalio.yuelan.view.tagView.Tag;
import com.dortalio.yuelan.view.tagView.TagListView;

import java.util.ArrayList;
import java.util.List;

public class SwipeDeckAdapter extends BaseAdapter {
    /**
     * The last dialog opened from any card. Each author tap replaces it, and dismissDialog acts
     * only on this one.
     */
    private AuthorInfoDialog dialog;
    private OnCardActionListener listener;
    /**
     * The initializer is overwritten by the constructor argument, so the adapter reads the
     * caller's list directly.
     */
    private ArrayList<LazyReadBean> list = new ArrayList<>();
    /**
     * One tag list shared by all getView calls. It is cleared and refilled for each card just
     * before being handed to that card's TagListView.
     */
    private List<Tag> tags = new ArrayList<>();
    private Context context;
    private com.bumptech.glide.RequestManager glide;

    public SwipeDeckAdapter(ArrayList<LazyReadBean> list, Context context, com.bumptech.glide.RequestManager glide) {
        this.list = list;
        this.context = context;
        this.glide = glide;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LazyReadBean readBean = list.get(position);

        ViewHolder viewHolder;
        // A null convertView means no recycled card is available. The layout is inflated with the
        // parent for layout params but not attached, and the holder is stored as the tag so the
        // else branch can fetch it on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cardview_swipedeck_lazyread, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //点击作者栏弹出阅读信息
        viewHolder.lazyauthor.setOnClickListener(new View.OnClickListener() {
            // The listener captures readBean and is replaced on every bind, so a recycled card
            // opens the dialog for the bean it currently shows.
            @Override
            public void onClick(View v) {
                //弹框
                dialog = new AuthorInfoDialog(context, R.style.MyAlertDialogStyle, ToreadResultBean.setDateFromLazyReadBean(readBean));
                dialog.show();
            }
        });

        // The thumbnail skips the memory cache and keeps the source image on disk. The same
        // placeholder covers both loading and a failed load.
        glide.load(readBean.getThumbnail())
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.new_defult_empty)
                .error(R.mipmap.new_defult_empty)
                .into(viewHolder.ivItemLazyreadThumbnail);

        // The avatar shows the head image while loading and is cropped to a circle. No error image
        // is set, so a failed load is left to Glide's default handling.
        glide.load(readBean.getWeixin_avator()).placeholder(R.mipmap.head)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .into(viewHolder.authorIcon);

        // The three gray icons are local resources, yet they are loaded through Glide like the
        // network images, each skipping the memory cache.
        glide.load(R.mipmap.love_gray)
                .skipMemoryCache(true)
                .into(viewHolder.ivItemChannelLove);

        glide.load(R.mipmap.check_gray)
                .skipMemoryCache(true)
                .into(viewHolder.ivCheck);


        glide.load(R.mipmap.comments_gray)
                .skipMemoryCache(true)
                .into(viewHolder.ivItemChannelComments);

        viewHolder.tvItemLazyreadTitle.setText(readBean.getTitle());
        // Counts are shown as plain decimal text through String.valueOf; for example, 1200 views
        // shows as "1200".
        viewHolder.tvItemCheckNum.setText(String.valueOf(readBean.getViews()));
        viewHolder.tvItemLoveNum.setText(String.valueOf(readBean.getAgree_count()));
        viewHolder.tvItemTalkNum.setText(String.valueOf(readBean.getComment_num()));
        viewHolder.tvAuthorName.setText(readBean.getWeixin_name());

        // Tag ids are the index in the bean's tag list, starting at 0, and every tag starts
        // checked. When getTags() is null, the card is given no tags.
        tags.clear();
        if (readBean.getTags() != null) {
            for (int i = 0; i < readBean.getTags().size(); i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(readBean.getTags().get(i));
                tags.add(tag);
            }
            viewHolder.taglistItemLazyread.setTags(tags);
        } else {
            // Passing the freshly cleared list still replaces any tags left on a recycled view
            // from its previous bean.
            viewHolder.taglistItemLazyread.setTags(tags);
        }


        // Set on every bind, so a recycled view reports its current position and lazy-read id.
        // With no listener set, the tap is ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(position, readBean.getLazyReadId());
                }
            }
        });

        // Degrees 1 to 5 pick pl1 to pl5; any other value clears the level image.
        switch (readBean.getLazy_degree()) {
            case 1:
                glide.load(R.mipmap.pl1)
                        .skipMemoryCache(true)
                        .into(viewHolder.ivItemLevelChannel);
                break;
            case 2:
                glide.load(R.mipmap.pl2)
                        .skipMemoryCache(true)
                        .into(viewHolder.ivItemLevelChannel);
                break;
            case 3:
                glide.load(R.mipmap.pl3)
                        .skipMemoryCache(true)
                        .into(viewHolder.ivItemLevelChannel);
                break;
            case 4:
                glide.load(R.mipmap.pl4)
                        .skipMemoryCache(true)
                        .into(viewHolder.ivItemLevelChannel);
                break;
            case 5:
                glide.load(R.mipmap.pl5)
                        .skipMemoryCache(true)
                        .into(viewHolder.ivItemLevelChannel);
                break;
            default:
                // Clearing cancels any pending load for this view and removes its image, so a
                // recycled card does not keep a level icon from an earlier item.
                com.bumptech.glide.Glide.clear(viewHolder.ivItemLevelChannel);
                break;
        }

        return convertView;
    }

    /**
     * Can be set after cards are shown, because each tap reads the field at that moment.
     */
    public void setListener(OnCardActionListener listener) {
        this.listener = listener;
    }

    public OnCardActionListener getListener() {
        return listener;
    }

    /**
     * Filled by ButterKnife.bind in the constructor; each field is tied to the id in its
     * annotation inside the card layout.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item_lazyread_thumbnail)
        ImageView ivItemLazyreadThumbnail;
        @BindView(R.id.tv_item_lazyread_title)
        TextView tvItemLazyreadTitle;
        @BindView(R.id.taglist_item_lazyread)
        TagListView taglistItemLazyread;
        @BindView(R.id.iv_item_level_channel)
        ImageView ivItemLevelChannel;
        @BindView(R.id.tv_item_talk_num)
        TextView tvItemTalkNum;
        @BindView(R.id.iv_item_channel_comments)
        ImageView ivItemChannelComments;
        @BindView(R.id.tv_item_love_num)
        TextView tvItemLoveNum;
        @BindView(R.id.iv_item_channel_love)
        ImageView ivItemChannelLove;
        @BindView(R.id.tv_item_check_num)
        TextView tvItemCheckNum;
        @BindView(R.id.civ_lazyread_author_icon)
        ImageView authorIcon;
        @BindView(R.id.linear_lazy_author)
        LinearLayout lazyauthor;
        @BindView(R.id.tv_item_lazyread_authorname)
        TextView tvAuthorName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCardActionListener {
        void onAction(int position, int lazy_read_id);
    }

    /**
     * Does nothing unless an author dialog has been opened and is still showing; in that case it
     * calls the dialog's saveQrImage.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.saveQrImage();
        }
    }
}
