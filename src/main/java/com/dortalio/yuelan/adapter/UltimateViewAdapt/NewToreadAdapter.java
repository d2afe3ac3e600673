/*
 * Fills each row of a swipeable list of ToreadResultBean items with a Glide-loaded thumbnail and
 * avatar, a title, counters, tags and a level icon, and passes delete and store taps on to an
 * OnToreadActionListener. Item rows come from newBindHolder, which builds a ButterKnife-bound
 * ViewHolder, while header, footer, empty-view and getViewHolder rows get holders whose view
 * fields stay null. withBindHolder then runs for each row it shows, rewriting the shared tagList
 * and setting fresh click listeners on every bind. setListener must be called before a delete or
 * store tap, because those handlers call the listener with no null check.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.RequestManager;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.AuthorInfoDialog;
import com.dortalio.yuelan.view.ParallaxImageView;
import com.dortalio.yuelan.view.tagView.Tag;
import com.dortalio.yuelan.view.tagView.TagListView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class NewToreadAdapter extends SwipeableUltimateViewAdapter<ToreadResultBean> {


    /**
     * Built once in the constructor from the application context, so image loads are tied to the
     * application's lifecycle, not to that of the screen that created the adapter.
     */
    private RequestManager requestManager;
    private Context context;


    /**
     * One list reused for every row: each bind clears it and refills it, so its contents always
     * belong to the row bound last.
     */
    private List<Tag> tagList = new ArrayList<>();

    /**
     * Holds only the most recently opened author dialog, because each avatar tap replaces it;
     * dismissDialog can reach no earlier one.
     */
    private AuthorInfoDialog authorDialog;

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View itemView) {
        // createHolder passes isItem false, the same as createUnboundHolder, so footer holders and
        // those from getViewHolder have null view fields.
        return createHolder(itemView);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View itemView) {
        return createHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View itemView) {
        return createUnboundHolder(itemView);
    }

    @Override
    public UltimateRecyclerviewViewHolder getNoViewHolder(View itemView) {
        return createUnboundHolder(itemView);
    }

    @Override
    protected UltimateRecyclerviewViewHolder newBindHolder(View itemView) {
        // The only factory that yields a bound holder; withBindHolder reads the holder's view
        // fields, so rows bound there must come from here.
        return createBoundHolder(itemView);
    }



    /**
     * Registers itself as the parallax listener of its image, which calls back into getOffsets to
     * learn where the row sits on screen.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder implements  ParallaxImageView.ParallaxListener {

        @BindView(value = R.id.iv_waiting_item_icon)
        ImageView ivWaitingItemIcon;
        @BindView(value = R.id.tv_waiting_item_name)
        TextView tvWaitingItemName;
        @BindView(value = R.id.linear_waiting_item_info)
        LinearLayout linearWaitingItemInfo;
        @BindView(value = R.id.iv_waiting_item_img)
        ParallaxImageView ivWaitingItemImg;
        @BindView(value = R.id.tv_waiting_item_title)
        TextView tvWaitingItemTitle;
        @BindView(value = R.id.frame_waiting_item_label)
        TagListView frameWaitingItemLabel;
        @BindView(value = R.id.iv_waiting_item_level)
        ImageView ivWaitingItemLevel;
        @BindView(value = R.id.tv_waiting_item_talknum)
        TextView tvWaitingItemTalknum;
        @BindView(value = R.id.iv_waiting_item_talk)
        ImageView ivWaitingItemTalk;
        @BindView(value = R.id.tv_waiting_item_parisenum)
        TextView tvWaitingItemParisenum;
        @BindView(value = R.id.iv_waiting_item_parise)
        ImageView ivWaitingItemParise;
        @BindView(value = R.id.tv_waiting_item_checknum)
        TextView tvWaitingItemChecknum;
        @BindView(value = R.id.iv_waiting_item_check)
        ImageView ivWaitingItemCheck;
        @BindView(value = R.id.iv_item_toread_swipdelete)
        ImageView ivSwipDelete;

        @BindView(value = R.id.foreground)
        View foreground;
        @BindView(value = R.id.rela_toread_content)
        RelativeLayout relaContent;
        @BindView(value = R.id.iv_toread_delete)
        ImageView ivDelete;
        @BindView(value = R.id.iv_toread_store)
        ImageView ivStroe;
        ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only item rows bind their fields and register the listener; with isItem false every
            // @BindView field stays null. bind has to come first, since it is what fills
            // ivWaitingItemImg.
            if (isItem) {
                ButterKnife.bind(this, itemView);
                ivWaitingItemImg.setListener(this);

            }
        }


        /**
         * Any exception is swallowed here, including the NullPointerException raised when the
         * holder was built with isItem false and ivWaitingItemImg is null.
         */
        public void applyParallax() {
            try {
                ivWaitingItemImg.applyParallax();
            } catch (Exception e) {

            }
        }

        // Item's y on screen, the list's height and the list's y on screen
        @Override
        public int[] getOffsets() {
            // Returns null while the row is detached from a parent, so callers of getOffsets have
            // to accept null.
            if (itemView.getParent() == null) return null;

            int location[] = new int[2];
            itemView.getLocationOnScreen(location);

            int[] listview_location = new int[2];
            ((RecyclerView) itemView.getParent()).getLocationOnScreen(listview_location);

            // The parent is cast to RecyclerView. Example: a row whose top is at screen y 600, in
            // a list 1500 pixels tall whose top is at y 200, returns {600, 1500, 200}.
            return new int[]{location[1], ((RecyclerView) itemView.getParent()).getMeasuredHeight(), listview_location[1]};
        }


    }


    public NewToreadAdapter(Context context, ArrayList<ToreadResultBean> data) {
        super(data);
        this.context = context;
        requestManager = Glide.with(this.context.getApplicationContext());
    }


    public ViewHolder createUnboundHolder(View view) {
        return new ViewHolder(view, false);
    }

    public ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView, false);
    }

    protected ViewHolder createBoundHolder(View view) {
        return new ViewHolder(view, true);
    }




    @Override
    protected int getNormalLayoutResId() {
        // Layout inflated for normal rows; it must hold every id the binding class looks up, or
        // binding fails.
        return R.layout.lv_new_toread;
    }



    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The data list is swapped before the base class handles the move, so the base class sees
        // the new order.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the item from the data first, then lets the base class handle the dismissal.
        removeAt(position);
        super.onItemDismiss(position);
    }


    @Override
    public void setMode(SwipeItemManagerInterface.Mode mode) {
        // The passed mode is ignored: the item manager is always set to Single, whatever a caller
        // asks for.
        mItemManger.setMode(SwipeItemManagerInterface.Mode.Single);
    }

    public void addItem(ToreadResultBean item) {
        // Appends to the end of the data.
        insertLast(item);
    }

    public void insertItem(ToreadResultBean item) {
        // Puts the item at the front, ahead of all existing rows.
        insertFirst(item);
    }


    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, final ToreadResultBean item, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // A recycled holder may still be swiped open from the row it showed before, so it is
        // closed before the new data goes in.
        viewHolder.swipeLayout.close(false);

        // The thumbnail URL gets a query of resize parameters (m_fill, h_720, w_750). With
        // skipMemoryCache(true) and DiskCacheStrategy.SOURCE, the fetched source image is cached
        // on disk but not in memory.
        requestManager.load(item.getThumbnail()+"?x-oss-process=image/resize,m_fill,h_720,w_750,limit_0").centerCrop().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.new_defult_empty)
                .error(R.mipmap.new_defult_empty)
                .into(viewHolder.ivWaitingItemImg);
        // The avatar is requested at 50x50, then center-cropped and cut to a circle by
        // CropCircleTransformation.
        requestManager.load(item.getWeixin_avator()).override(50, 50)
                .centerCrop().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.head)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(context)})
                .into(viewHolder.ivWaitingItemIcon);


        // Each bind replaces the listener, and the new one captures this row's item, so a tap on a
        // recycled view shows the current row's author.
        viewHolder.ivWaitingItemIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                authorDialog = new AuthorInfoDialog(context, R.style.MyAlertDialogStyle, item);
                authorDialog.show();
            }
        });
        viewHolder.tvWaitingItemName.setText(item.getWeixin_name());
        viewHolder.ivWaitingItemImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.tvWaitingItemTitle.setText(item.getTitle());
        // + "" turns the count into a String; setText(int) would treat the number as a resource id
        // instead.
        viewHolder.tvWaitingItemTalknum.setText(item.getComment_num() + "");
        viewHolder.tvWaitingItemChecknum.setText(item.getViews() + "");
        viewHolder.tvWaitingItemParisenum.setText(item.getAgree_count() + "");

        // Clearing first keeps the previous row's tags out. Null or empty tags leave the list
        // empty. Example: tags ["a","b"] give Tags with ids 0 and 1, both checked.
        tagList.clear();
        if (item.getTags() != null && item.getTags().size() != 0) {
            for (int i = 0; i < item.getTags().size(); i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(item.getTags().get(i));

                tagList.add(tag);
            }
        }

        viewHolder.frameWaitingItemLabel.setTagViewBackgroundRes(R.drawable.bg_tag_toread);
        viewHolder.frameWaitingItemLabel.setTags(tagList);
        // The swipe-delete icon is hidden on every bind, whatever the item holds.
        viewHolder.ivSwipDelete.setVisibility(View.GONE);
        viewHolder.relaContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the article with the same resized thumbnail URL, and the tags as an array,
                // or null when the item has none.
                NewArticleWebActivity.launch(context, item.getArticleId(), 2, 102, item.getThumbnail()+"?x-oss-process=image/resize,m_fill,h_720,w_750,limit_0", item.getTags() == null ? null : item.getTags().toArray(new String[item.getTags().size()]));
            }
        });

        // lazy_degree values 1 to 5 each pick their own drawable; any other value, for example 0
        // or 7, falls back to toread_pl_3.
        switch (item.getLazy_degree()) {
            case 1:
                requestManager.load(R.drawable.toread_pl_1).into(viewHolder.ivWaitingItemLevel);

                break;
            case 2:
                requestManager.load(R.drawable.toread_pl_2).into(viewHolder.ivWaitingItemLevel);

                break;
            case 3:
                requestManager.load(R.drawable.toread_pl_3).into(viewHolder.ivWaitingItemLevel);

                break;
            case 4:
                requestManager.load(R.drawable.toread_pl_4).into(viewHolder.ivWaitingItemLevel);

                break;
            case 5:
                requestManager.load(R.drawable.toread_pl_5).into(viewHolder.ivWaitingItemLevel);

                break;
            default:
                requestManager.load(R.drawable.toread_pl_3).into(viewHolder.ivWaitingItemLevel);

                break;
        }
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every open swipe row is closed first. The position is read at tap time, not
                // taken from the bind-time position, so it stays right after moves or removals;
                // getAdapterPosition yields -1 when the holder no longer has a position.
                closeAllExcept(null);
                listener.onDelete(viewHolder.getAdapterPosition());
            }
        });

        viewHolder.ivStroe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the listener is called before closeAllExcept(null), which is the reverse of the delete
                // handler's order.
                listener.onStore(viewHolder.getAdapterPosition());
                closeAllExcept(null);

            }
        });

        // The base class's binding runs only after every field above is set.
        super.withBindHolder(holder, item, position);
    }

    /**
     * Stays null until setListener is called; the delete and store handlers call it directly.
     */
    private OnToreadActionListener listener;

    public void setListener(OnToreadActionListener listener) {
        this.listener = listener;
    }

    /**
     * Acts only when the last-opened author dialog is showing, and then calls its saveQrImage; it
     * does not close the dialog itself.
     */
    public void dismissDialog() {
        if (null != authorDialog && authorDialog.isShowing()) {
            authorDialog.saveQrImage();
        }
    }

    /**
     * Both methods receive the adapter position read when the button was tapped.
     */
    public interface OnToreadActionListener {
        void onDelete(int pos);

        void onStore(int pos);
    }

}
