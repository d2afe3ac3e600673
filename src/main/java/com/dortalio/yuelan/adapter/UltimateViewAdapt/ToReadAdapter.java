/*
 * Feeds to-read article entries to a list on top of easyRegularAdapter. The withBindHolder hook
 * casts each holder to this class's ViewHolder and hands off to bindItem. bindItem fills the
 * avatar, author name, thumbnail, title, counts and tags, and attaches two click listeners: one
 * opens an AuthorInfoDialog, the other opens ArticleWebActivity. Holders come in two kinds, chosen
 * by a boolean, and only the newBindHolder path yields bound views. Move and dismiss callbacks
 * change the items and then call the base class. Swipe deletes from a holder go to the optional
 * OnSwipeDeleteListener.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pkmmte.view.CircularImageView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.ArticleWebActivity;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.ParallaxImageView;
import com.dortalio.yuelan.view.AuthorInfoDialog;
import com.dortalio.yuelan.view.recyclerview.BaseViewHolder;
import com.dortalio.yuelan.view.tagView.Tag;
import com.dortalio.yuelan.view.tagView.TagListView;

import java.util.ArrayList;
import java.util.List;

public class ToReadAdapter extends easyRegularAdapter<ToreadResultBean, UltimateRecyclerviewViewHolder> {

    /**
     * This single list is shared by all rows: bindItem clears and refills it for each bind before
     * passing it to setTags.
     */
    private List<Tag> tags = new ArrayList<>();
    private Context context;
    /**
     * Stays null until setSwipeDeleteListener is called; onSwipeDelete checks for null before
     * using it.
     */
    private OnSwipeDeleteListener swipeDeleteListener;

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, ToreadResultBean item, int position) {
        // The cast requires this adapter's ViewHolder, and bindItem also needs its views bound.
        bindItem((ViewHolder) holder, item, position);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Footer holders are built unbound; newViewHolder and newPlainViewHolder both construct
        // ViewHolder(view, false).
        return newViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return newPlainViewHolder(view);
    }

    /**
     * Only this path binds views through ButterKnife and sets the parallax listener. Holders from
     * newFooterHolder, newHeaderHolder, getViewHolder and getNoViewHolder keep every view field null.
     */
    @Override
    protected UltimateRecyclerviewViewHolder newBindHolder(View view) {
        return newBoundViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder getNoViewHolder(View view) {
        return newPlainViewHolder(view);
    }

    public interface OnSwipeDeleteListener {
        void onItemSwiped(int position);
    }

    public ToReadAdapter(Context context, ArrayList<ToreadResultBean> items) {
        // The items go to the base adapter; this class keeps no list of its own, so every item
        // change goes through base-class methods.
        super(items);
        this.context = context;
    }

    protected ViewHolder newBoundViewHolder(View view) {
        return new ViewHolder(view, true);
    }

    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.lv_toread;
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The item is removed before super.onItemDismiss runs with the same position.
        removeAt(position);
        super.onItemDismiss(position);
    }

    public void addItem(ToreadResultBean bean) {
        insertLast(bean);
    }

    public void insertItem(ToreadResultBean bean) {
        insertFirst(bean);
    }

    public ViewHolder newPlainViewHolder(View itemView) {
        return new ViewHolder(itemView, false);
    }

    /**
     * Precondition: holder was built with bindView true. On an unbound holder, the first view
     * access throws NullPointerException.
     */
    protected void bindItem(final ViewHolder holder, final ToreadResultBean bean, int position) {
        VolleyUtils.doSetImage(context, bean.getWeixin_avator(),
                holder.ivWaitingItemIcon, 0, 0);
        // Each bind replaces this listener, so a click shows the author of the bean most recently
        // bound to this holder.
        holder.ivWaitingItemIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorInfoDialog dialog=new AuthorInfoDialog(context,R.style.MyAlertDialogStyle,bean);
                dialog.show();
            }
        });
        holder.tvWaitingItemName.setText(bean.getWeixin_name());
        holder.ivWaitingItemImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        VolleyUtils.doSetImage(context, bean.getThumbnail(),
                holder.ivWaitingItemImg, R.mipmap.default_toread, R.mipmap.default_toread);
        holder.tvWaitingItemTitle.setText(bean.getTitle());
        // Counts are converted to strings first, because TextView.setText(int) would treat the
        // number as a string resource id.
        holder.tvWaitingItemTalknum.setText("" + bean.getComment_num());
        holder.tvWaitingItemChecknum.setText(bean.getForward_num() + "");
        holder.tvWaitingItemParisenum.setText(bean.getAgree_count() + "");
        // Clearing first stops the previous row's tags from carrying over. A bean whose tags are
        // null or empty leaves the list empty, so setTags receives no tags.
        tags.clear();
        if (bean.getTags() != null && bean.getTags().size() != 0) {
            for (int i = 0; i < bean.getTags().size(); i++) {
                Tag tag = new Tag();

                // Each id is the tag's index, so tags [a, b, c] get ids 0, 1 and 2, and every tag
                // is marked checked.
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(bean.getTags().get(i));
                tags.add(tag);
            }
        }
        holder.frameWaitingItemLabel.setTags(tags);
        // 编辑删除功能
        holder.ivSwipDelete.setVisibility(View.GONE);

        // The bean's article id, true and 103 go unchanged to ArticleWebActivity.start.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击去至详情界面
                ArticleWebActivity.start(context, bean.getArticleId(),
                        true,103);
            }
        });

    }

    /**
     * Holders read swipeDeleteListener when a swipe happens, so a listener set later still takes
     * effect, and passing null removes it.
     */
    public void setSwipeDeleteListener(OnSwipeDeleteListener listener) {
        this.swipeDeleteListener = listener;
    }

    /**
     * Row holder that is also its image's ParallaxListener. Unbound holders have every view field
     * null, which is why the delete-button methods check ivSwipDelete.
     */
    public class ViewHolder extends BaseViewHolder implements ParallaxImageView.ParallaxListener {

        @BindView(R.id.iv_waiting_item_icon)
        CircularImageView ivWaitingItemIcon;
        @BindView(R.id.tv_waiting_item_name)
        TextView tvWaitingItemName;
        @BindView(R.id.linear_waiting_item_info)
        LinearLayout linearWaitingItemInfo;
        @BindView(R.id.iv_waiting_item_img)
        ParallaxImageView ivWaitingItemImg;
        @BindView(R.id.tv_waiting_item_title)
        TextView tvWaitingItemTitle;
        @BindView(R.id.frame_waiting_item_label)
        TagListView frameWaitingItemLabel;
        @BindView(R.id.iv_waiting_item_level)
        ImageView ivWaitingItemLevel;
        @BindView(R.id.tv_waiting_item_talknum)
        TextView tvWaitingItemTalknum;
        @BindView(R.id.iv_waiting_item_talk)
        ImageView ivWaitingItemTalk;
        @BindView(R.id.tv_waiting_item_parisenum)
        TextView tvWaitingItemParisenum;
        @BindView(R.id.iv_waiting_item_parise)
        ImageView ivWaitingItemParise;
        @BindView(R.id.tv_waiting_item_checknum)
        TextView tvWaitingItemChecknum;
        @BindView(R.id.iv_waiting_item_check)
        ImageView ivWaitingItemCheck;
        @BindView(R.id.iv_item_toread_swipdelete)
        ImageView ivSwipDelete;

        @Override
        public void onSwipeDelete(int position) {
            // The null check lets an unbound holder still report the swipe to the listener.
            if (ivSwipDelete != null)
                ivSwipDelete.setVisibility(View.GONE);
            if (swipeDeleteListener != null) {
                swipeDeleteListener.onItemSwiped(position);
            }
        }

        @Override
        public void showDeleteButton() {
            if (ivSwipDelete != null)
                ivSwipDelete.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideDeleteButton() {
            if (ivSwipDelete != null)
                ivSwipDelete.setVisibility(View.GONE);
            super.hideDeleteButton();
        }

        ViewHolder(View view, boolean bindView) {
            super(view);
            // With bindView false, no field is bound and no parallax listener is set.
            if (bindView) {
                ButterKnife.bind(this, view);
                // Registration must come after bind, because ivWaitingItemImg is null until
                // ButterKnife fills it.
                ivWaitingItemImg.setListener(this);

            }
        }

        public void releaseImage() {
            // Any exception from release is swallowed, including the NullPointerException on an
            // unbound holder.
            try {
                ivWaitingItemImg.release();
            } catch (Exception e) {

            }

        }

        @Override
        public int[] getParentBounds() {
            // A holder with no parent returns null, so callers must handle a missing result.
            if (itemView.getParent() == null) {
                return null;
            }
            // Returns {item top on screen, list measured height, list top on screen}. For example,
            // a row at y 500 in a list at y 200 that is 1200 tall gives {500, 1200, 200}. The
            // parent must be a RecyclerView, or the cast throws.
            int[] itemLocation = new int[2];
            itemView.getLocationOnScreen(itemLocation);
            int[] listLocation = new int[2];
            ((RecyclerView) itemView.getParent()).getLocationOnScreen(listLocation);
            return new int[]{
                    itemLocation[1], ((RecyclerView) itemView.getParent()).getMeasuredHeight(), listLocation[1]};

        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemCleared() {
            // A value of 0 is transparent, so this removes the selection gray rather than
            // restoring the layout's own background.
            itemView.setBackgroundColor(0);
        }

    }

}
