/*
 * Shows a flat, selectable list of top-level categories in a RecyclerView, with a header row at
 * position 0 and a footer row after the last category. The constructor turns each CategoriesBean
 * into a CategoryItem stored in items, and every count and bind reads that list with a one-row
 * offset for the header. Tapping a non-system row fires OnSelectionChangeListener, flips the row's
 * followed flag and redraws it in place. getSelectedIds later collects the ids still marked
 * followed.
 */
package com.dortalio.yuelan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.model.CategoriesBean;

import java.util.ArrayList;
import java.util.List;

public class NewChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; header is
     * 1, item 2, footer 3.
     */
    public static final int TYPE_ITEM = 2;
    private final int TYPE_HEADER = 1;
    private final int TYPE_FOOTER = 3;
    /**
     * Backs positions 1 to items.size(). It is initialised here, before the constructor body runs,
     * because buildItems appends to it during construction.
     */
    private ArrayList<CategoryItem> items = new ArrayList<>();
    private ArrayList<CategoryItem> displayItems;
    /**
     * When true, binding gives the header and footer rows a white background and the tip text; no
     * method of this class sets it, so it keeps its default false and those rows keep the layout's
     * own look.
     */
    private boolean showTip;
    private OnSelectionChangeListener selectionListener;
    public void setSelectionListener(OnSelectionChangeListener l){
        this.selectionListener = l;
    }
    public NewChannelAdapter(ArrayList<CategoriesBean> rootCategories, Context context) {
        this.context = context;
        this.displayItems = buildItems(rootCategories);
        inflater = LayoutInflater.from(context);
    }
    /**
     * Creates one CategoryItem per bean, each with parentId -1, so every row is drawn and toggled
     * as a top-level tag. Each item is added both to the returned list and to items, so a second
     * call would append duplicates to items.
     */
    private ArrayList<CategoryItem> buildItems(ArrayList<CategoriesBean> categoriesBeen){
        ArrayList<CategoryItem> localItems = new ArrayList<>();
        for (CategoriesBean categoriesBean : categoriesBeen) {
            CategoryItem item = new CategoryItem(categoriesBean.getCategory_id(), categoriesBean.getName(),
                    categoriesBean.getIs_followed(), -1,categoriesBean.getIs_system());
            localItems.add(item);
            items.add(item);
        }
        return localItems;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 categories, position 0 is the header, positions 1 to 3 are items and position 4
        // (items.size() + 1) is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == items.size() + 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Returns the ids of items whose followed flag is 1, in list order, skipping id 0. The list is
     * empty when nothing is followed and null only if items is null.
     */
    public List<Integer> getSelectedIds(){
        List<Integer> idList = new ArrayList<>();
        if (items == null){
            idList = null;
        }else {
            for (int i=0;i<items.size();i++){
                if (items.get(i).getFollowed() == 1 && items.get(i).getCategoryId() != 0){ //已经关注状态
                    idList.add(items.get(i).getCategoryId());
                }
            }
        }
        return idList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                View headerView = inflater.inflate(R.layout.item_newchannel_header, parent, false);
                holder = new HeaderHolder(headerView);
                break;
            case TYPE_ITEM:
                View view = inflater.inflate(R.layout.item_newchannel_checktext, parent, false);
                holder = new CheckTextHolder(view);
                break;
            case TYPE_FOOTER:
                View footerView = inflater.inflate(R.layout.item_newchannel_header, parent, false);
                // The footer reuses the header layout with its tv1 text fully transparent, so the
                // row takes up space but shows no text.
                footerView.findViewById(R.id.tv1).setAlpha(0f);
                holder = new HeaderHolder(footerView);
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CheckTextHolder){
            final CheckTextHolder checkTextHolder = (CheckTextHolder)holder;
            // Adapter position p maps to items index p - 1 because of the header row.
            final CategoryItem item = items.get(position-1);
            checkTextHolder.nameView.setText(item.getName());
            checkTextHolder.updateState(item.getFollowed()==1, item.getParentId() == -1);
            checkTextHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // System categories cannot be toggled: the tap is ignored and the listener is
                    // not told.
                    if (item.getSystem() == 1){ //系统默认
                        return;
                    }
                    // The listener fires before the flag changes, so a synchronous call to
                    // getSelectedIds from it still sees the old selection.
                    if (selectionListener != null){
                        selectionListener.onSelectionChanged();
                    }
                        // Only top-level items toggle, and buildItems gives every item parentId
                        // -1, so each non-system tap flips followed between 0 and 1. The row is
                        // redrawn directly, without notifying the adapter.
                        if (item.getParentId() == -1 && item.getFollowed() == 0){
                        item.setFollowed(1);
                        checkTextHolder.updateState(true, true);
                    }else if (item.getParentId() == -1){
                        item.setFollowed(0);
                        checkTextHolder.updateState(false, true);
                    }
                }
            });
        }else if (holder instanceof HeaderHolder ){
            // Header and footer are both HeaderHolder instances, so this branch styles both rows.
            if (showTip){
                HeaderHolder headHolder = (HeaderHolder) holder;
                headHolder.itemView.setBackgroundColor(Color.parseColor("#ffffffff"));
                headHolder.titleView.setText("我们将努力推荐你更感兴趣的内容");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows, for the header and the footer.
        return items != null ? items.size() + 2 : 0;
    }
    private class HeaderHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv1);
        }
    }
    private class CheckTextHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private ImageView checkView;
        private CheckTextHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv);
            checkView = (ImageView) itemView.findViewById(R.id.iv_channel_secelt_check);
        }
        /**
         * The check icon shows only when checked. Parent rows also switch text colour and
         * background between selected and plain, while child rows keep their current colours; no
         * row in this adapter is a child.
         */
        private void updateState(boolean checked,boolean isParentLevel){
            checkView.setVisibility(checked ? View.VISIBLE : View.GONE);
            if (isParentLevel && checked){
                nameView.setTextColor(Color.parseColor("#ffeb8944"));
                nameView.setBackgroundResource(R.drawable.bg_newchannel_tag_parent_select);
            }else if (isParentLevel){
                nameView.setTextColor(Color.parseColor("#ff565656"));
                nameView.setBackgroundResource(R.drawable.bg_newchannel_tag_parent);
            }
        }
    }
    /**
     * Per-row state. followed holds 1 or 0 and is the only field this adapter changes after
     * construction.
     */
    private class CategoryItem{
        private int system;
        private int categoryId;
        private String name;
        private int followed;//1关注0未关注
        private int parentId;//-1 parent 非-1 child
        private int getSystem() {
            return system;
        }

        public void setSystem(int system) {
            this.system = system;
        }
        private CategoryItem(int categoryId, String name, int followed, int parentId, int system) {
            this.categoryId = categoryId;
            this.name = name;
            this.followed = followed;
            this.parentId = parentId;
            this.system = system;
        }
        private int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        private int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private int getFollowed() {
            return followed;
        }

        private void setFollowed(int followed) {
            this.followed = followed;
        }
    }
    public interface OnSelectionChangeListener{
        void onSelectionChanged();
    }
}
