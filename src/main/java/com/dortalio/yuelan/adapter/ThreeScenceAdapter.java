/*
 * Shows one scene's categories as RecyclerView rows between a header and a footer, and reports
 * which categories the user follows. Row 0 is the header, with the scene's banner and the keywords
 * joined by " / "; the last row is a footer; each row between maps to category index position - 1.
 * Tapping a category flips its is_followed flag in the shared bean when the user is logged in, and
 * opens the login screen otherwise. The constructor records the followed ids, and buildFollowJson
 * compares the current flags with that record to decide whether to return a JSON update.
 */
package com.dortalio.yuelan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.model.ThreeSenceBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeScenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private LayoutInflater inflater;

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; they only need to differ
     * from each other.
     */
    public static final int TYPE_CONTENT = 2;
    private static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 3;
    //所选场景 0学习 1价值 2释放
    private int scene;
    /**
     * Glide request manager used for the header banner, created from the constructor's context.
     */
    private com.bumptech.glide.RequestManager requestManager;
    private ThreeSenceBean senceBean;
    /**
     * Followed category ids captured once in the constructor. isFollowUnchanged compares against
     * this snapshot, and no shown code refreshes it.
     */
    private int[] followedIds;

    public ThreeScenceAdapter(ThreeSenceBean dataBean, Context context, int scene) {
        this.context = context;
        this.scene = scene;
        senceBean = dataBean;
        inflater = LayoutInflater.from(context);
        // Glide.with throws IllegalArgumentException for a context it cannot use, such as a
        // destroyed activity. The exception is ignored, so construction still completes and
        // requestManager stays null.
        try {
            requestManager = Glide.with(context);
        } catch (IllegalArgumentException ignored) {
        }
        // Must run after senceBean is assigned, because getFollowedCategoryIds reads it. With a
        // null bean the snapshot is an empty array.
        followedIds = getFollowedCategoryIds();

    }


    @Override
    public int getItemViewType(int position) {
        // With N categories there are N + 2 rows: 0 is the header, N + 1 the footer and 1..N the
        // content. For example, with 3 categories these are row 0, rows 1 to 3 and row 4.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * 已关注分类是否未改变
     */

    private boolean isFollowUnchanged() {
        // Compares element by element in list order. Both arrays are built in the same category
        // order, so toggling a category off and back on counts as unchanged.
        int[] followedCategoryIds = getFollowedCategoryIds();
        if (followedCategoryIds.length != followedIds.length) {
            return false;
        } else {
            for (int i = 0; i < followedCategoryIds.length; i++) {
                if (followedCategoryIds[i] != followedIds[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 生成已关注分类的Json
     *
     * @return followJSONObject json格式，未改变时为null
     */
    public JSONObject buildFollowJson() {

        // Returns null when the followed set is unchanged, and also when a JSONException is
        // caught, since the catch block is empty.
        if (!isFollowUnchanged()) {
            JSONArray categories = new JSONArray();
            int[] followedCategoryIds = getFollowedCategoryIds();
            for (int followedCategory : followedCategoryIds) {
                categories.put(followedCategory);
            }

            JSONObject followJSONObject = new JSONObject();
            try {
                // scene is 0-based but sent 1-based: scene 2 with followed ids 5 and 8 gives
                // {"scene_id":3,"categories":[5,8]}.
                followJSONObject.put("scene_id", scene + 1);
                followJSONObject.put("categories", categories);
                return followJSONObject;
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * 所有已关注的 分类id
     */
    private int[] getFollowedCategoryIds() {
        // Only categories with is_followed == 1 count. The result keeps list order and is empty,
        // not null, when none are followed or the bean is null.
        List<Integer> dataList = new ArrayList<>();//先存入 List
        // The null check sits in the loop condition, so a null bean runs no iterations.
        // getCategories() itself must not return null.
        for (int i = 0; senceBean != null && i < senceBean.getCategories().size(); i++) {
            if (senceBean.getCategories().get(i).getIs_followed() == 1)
                dataList.add(senceBean.getCategories().get(i).getCategory_id());
        }
        // Copied into a primitive array so that isFollowUnchanged compares int values with !=
        // rather than Integer references.
        int[] ids = new int[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            ids[i] = dataList.get(i);
        }
        return ids;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three handled below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // Inflated with the parent for layout params but not attached, since RecyclerView
                // attaches the view itself.
                View headerView = inflater.inflate(R.layout.item_head_three_sence, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;

            case TYPE_CONTENT:
                View categoryView = inflater.inflate(R.layout.item_threesence_checktext, parent, false);
                viewHolder = new CategoryViewHolder(categoryView);
                break;

            case TYPE_FOOTER:
                View footerView = inflater.inflate(R.layout.white_content, parent, false);
                viewHolder = new FooterViewHolder(footerView);
                break;
        }
        return viewHolder;
    }

    /**
     * Returns null when senceBean is null and an empty string when there are no keywords. For
     * example, keywords a, b and c become "a / b / c".
     */
    private String getKeywordsText() {
        String keywordsText = null;
        if (senceBean != null) {
            StringBuilder keywordsCombine = new StringBuilder();
            for (int i = 0; i < senceBean.getKeywords().size(); i++) {
                if (i != 0) {
                    keywordsCombine.append(" / ");
                }
                keywordsCombine.append(senceBean.getKeywords().get(i));
            }
            keywordsText = keywordsCombine.toString();
        }

        return keywordsText;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Content rows are offset by one for the header, so adapter position 3 shows category
            // index 2.
            final ThreeSenceBean.CategoriesBean categoryBean = senceBean.getCategories().get(position - 1);
            categoryViewHolder.tvTag.setText(categoryBean.getName());
            // Set on every bind, so a recycled holder never keeps another category's checked look.
            categoryViewHolder.updateCheckState(categoryBean.getIs_followed() == 1);
            categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When the user is not logged in, the flag is left unchanged and LoginActivity
                    // starts with request code 1. The context must be an Activity for this cast.
                    if (!((MyApp) MyApp.getContext()).isLogin()) {

                        //未登录跳转到登录
                        ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), 1);
                    } else {
                        //已登录
                        if (categoryBean.getIs_followed() == 0) {
                            // Only the bean is changed here; notifyItemChanged then rebinds the
                            // row, which redraws it from the new flag. Any value other than 0
                            // counts as followed and is turned to 0.
                            categoryBean.setIs_followed(1);
                            notifyItemChanged(categoryViewHolder.getAdapterPosition());

                        } else {
                            categoryBean.setIs_followed(0);
                            notifyItemChanged(categoryViewHolder.getAdapterPosition());
                        }
                    }
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // A header row exists only when senceBean is non-null (the count is 0 otherwise), so
            // the joined keyword text is set here.
            headerViewHolder.tvThreeSenceTag.setText(getKeywordsText());
            // Scene values other than 0, 1 and 2 load no banner.
            switch (scene) {
                case 0://学习
                    requestManager.load(R.drawable.sence_banner_study)
                            .skipMemoryCache(true)
                            .into(headerViewHolder.ivThreeSenceBannner);

                    break;
                case 1://价值
                    requestManager.load(R.drawable.sence_banner_talkvalue)
                            .skipMemoryCache(true)
                            .into(headerViewHolder.ivThreeSenceBannner);

                    break;
                case 2://释放

                    requestManager.load(R.drawable.sence_banner_release)
                            .skipMemoryCache(true)
                            .into(headerViewHolder.ivThreeSenceBannner);
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        // The header and footer add two rows to the category count. A null bean shows no rows at
        // all, not even the header.
        return senceBean != null ? senceBean.getCategories().size() + 2 : 0;//头 尾各占一个size
    }

    /**
     * Its two fields are filled by ButterKnife.bind in the constructor, using the ids in the
     * annotations.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {//头

        @BindView(R.id.tv_three_sence_tag)
        TextView tvThreeSenceTag;
        @BindView(R.id.iv_three_sence_bannner)
        ImageView ivThreeSenceBannner;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private class CategoryViewHolder extends RecyclerView.ViewHolder {//选项 正文

        private TextView tvTag;
        private ImageView ivCheck;

        private CategoryViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tv);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_channel_secelt_check);
        }

        /**
         * Icon visibility, text color and background are all set in both branches, so the row's
         * look depends only on isChecked.
         */
        private void updateCheckState(boolean isChecked) {
            ivCheck.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            if (isChecked) {
                tvTag.setTextColor(Color.parseColor("#ffeb8944"));
                tvTag.setBackgroundResource(R.drawable.bg_threesence_tag_select);

            } else {
                tvTag.setTextColor(Color.parseColor("#ff9b9b9b"));
                tvTag.setBackgroundResource(R.drawable.bg_threesence_tag_unselect);
            }
        }
    }

    /**
     * Declares no fields, and onBindViewHolder does nothing for it, so the footer shows its layout
     * exactly as inflated.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
