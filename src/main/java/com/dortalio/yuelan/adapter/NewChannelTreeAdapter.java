/*
 * Shows categories as a two-level tree in a RecyclerView: each top-level tag is followed by its
 * child tags while the parent is followed. buildItems fills allItems with every parent and child,
 * and fills visibleItems with the rows currently shown; adapter position p, after the header at 0,
 * reads visibleItems index p - 1. Tapping a parent splices its children from allItems into
 * visibleItems or removes them, and tapping a child toggles it; each non-system tap first fires
 * OnSelectionChangeListener. getSelectedIds reads only visibleItems, so hidden children never
 * count.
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
import java.util.Iterator;
import java.util.List;

public class NewChannelTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    public static final int TYPE_ITEM = 2;
    private static final int TYPE_HEADER = 1;
    /**
     * visibleItems is initialised here, before the constructor body runs, because buildItems adds
     * to it while allItems is still being assigned. allItems holds every row, visible or not, and
     * is only read afterwards.
     */
    private ArrayList<CategoryItem> allItems, visibleItems = new ArrayList<>();
    /**
     * When true, binding gives the header row a white background and fixed title and subtitle
     * texts; when false the layout's own content stays.
     */
    private boolean showHeader;
    private OnSelectionChangeListener selectionListener;
    public void setSelectionListener(OnSelectionChangeListener l){
        this.selectionListener = l;
    }
    public NewChannelTreeAdapter(ArrayList<CategoriesBean> rootCategories, Context context, boolean showHeader) {
        this.context = context;
        this.allItems = buildItems(rootCategories);
        this.showHeader = showHeader;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Parents get parentId -1. Each child gets its parent's category id as parentId and inherits
     * the parent's is_system flag, so children of a system category cannot be toggled either.
     * Children start visible only under a followed parent and are placed right after it, which
     * keeps each parent's visible children contiguous, as the collapse code expects.
     */
    private ArrayList<CategoryItem> buildItems(ArrayList<CategoriesBean> categoriesBeen){
        ArrayList<CategoryItem> localItems = new ArrayList<>();
        for (CategoriesBean categoriesBean : categoriesBeen) {
            CategoryItem item = new CategoryItem(categoriesBean.getCategory_id(), categoriesBean.getName(),
                    categoriesBean.getIs_followed(), -1,categoriesBean.getIs_system());
            localItems.add(item);
            visibleItems.add(item);
            List<CategoriesBean.ChildrenBean> children = categoriesBean.getChildren();
            if (children != null && children.size() != 0){
                for (CategoriesBean.ChildrenBean childrenBean : children) {
                    CategoryItem child = new CategoryItem(childrenBean.getCategory_id(),childrenBean.getName(),
                            childrenBean.getIs_followed(), categoriesBean.getCategory_id(),categoriesBean.getIs_system());
                    localItems.add(child);
                    if (categoriesBean.getIs_followed() == 1){ // 根目录已经选中
                        visibleItems.add(child);
                    }
                }
            }
        }
        return localItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header and every later row is an item; there is no footer row.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Collects ids with followed 1 and id not 0 from the visible rows only. Collapsing a parent
     * also resets its children to 0, so they stay unselected when shown again.
     */
    public List<Integer> getSelectedIds(){
        List<Integer> idList = new ArrayList<>();
        if (visibleItems == null){
            idList = null;
        }else {
            for (int i=0;i<visibleItems.size();i++){
                if (visibleItems.get(i).getFollowed() == 1 && visibleItems.get(i).getCategoryId() != 0){ //是已经关注状态
                    idList.add(visibleItems.get(i).getCategoryId());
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
                View headerView = inflater.inflate(R.layout.item_newchannel_header_1, parent, false);
                holder = new HeaderHolder(headerView);
                break;
            case TYPE_ITEM:
                View view = inflater.inflate(R.layout.item_newchannel_checktext, parent, false);
                holder = new CheckTextHolder(view);
                break;
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CheckTextHolder){
            final CheckTextHolder checkTextHolder = (CheckTextHolder)holder;
            // Adapter position p maps to visibleItems index p - 1 because of the header row.
            final CategoryItem item = visibleItems.get(position-1);
            checkTextHolder.nameView.setText(item.getName());
            // A parentId of -1 selects the parent styling; any other value is a child row.
            checkTextHolder.updateState(item.getFollowed()==1, item.getParentId() == -1);
            checkTextHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = 0;
                    // System rows, and children of system parents, ignore taps without notifying
                    // the listener.
                    if (item.getSystem() == 1){ //系统默认
                        return;
                    }
                    if (selectionListener != null){
                        selectionListener.onSelectionChanged();
                    }
                    // Children are matched by parentId equal to this parent's category id.
                    int categoryId = item.getCategoryId();
                    if (item.getParentId() == -1 && item.getFollowed() == 0){
                        item.setFollowed(1);
                        checkTextHolder.updateState(true, true);
                        // Walks allItems in build order and inserts each child of this parent
                        // after it. The parent at adapter position p sits at index p - 1, so index
                        // p + count is right after the parent and after any children already
                        // inserted. For example, a parent at p = 3 (index 2) with two children
                        // puts them at indices 3 and 4, which are adapter positions 4 and 5.
                        for (CategoryItem categoryItem : allItems) {
                            if (categoryItem.getParentId() == categoryId){
                                visibleItems.add(checkTextHolder.getAdapterPosition()+count, categoryItem);
                                // RecyclerView is told of one inserted row for each child added.
                                notifyItemInserted(checkTextHolder.getAdapterPosition() + 1);
                                count++;
                            }
                        }
                    }else if (item.getParentId() == -1){
                        // Counts this parent's visible children and remembers the index of the
                        // last one. Because they are contiguous after the parent, the first child
                        // is at lastChildIndex - childCount + 1 and its adapter position is one
                        // more. For example, with the parent at index 2 and children at 3 and 4,
                        // lastChildIndex is 4, childCount is 2, and the removed range starts at
                        // adapter position 4 with 2 rows.
                        int childCount = 0;
                        int lastChildIndex = 0;
                        for (int i=0;i<visibleItems.size();i++){
                            if (visibleItems.get(i).getParentId() == categoryId){ //子目录
                                childCount++;
                                lastChildIndex = i;
                            }
                        }
                        // With no visible children, nothing is reported.
                        if (childCount != 0) {
                            notifyItemRangeRemoved(lastChildIndex - childCount + 2, childCount);
                        }
                        // Iterator.remove drops children during the loop without a
                        // ConcurrentModificationException. Each removed child is unfollowed, so
                        // expanding the parent again shows it unchecked.
                        for (Iterator<CategoryItem> iterator = visibleItems.iterator(); iterator.hasNext();){
                            CategoryItem categoryItem = iterator.next();
                            if (categoryItem.getParentId() == categoryId){
                                categoryItem.setFollowed(0); // for next time click
                                iterator.remove();
                            }
                        }
                        item.setFollowed(0);
                        checkTextHolder.updateState(false, true);
                    }else if (item.getFollowed() == 0){
                        item.setFollowed(1);
                        checkTextHolder.updateState(true, false);
                    }else {
                        item.setFollowed(0);
                        checkTextHolder.updateState(false, false);
                    }

                }
            });
        }else if (holder instanceof HeaderHolder ){
            if (showHeader){
                HeaderHolder headHolder = (HeaderHolder) holder;
                headHolder.itemView.setBackgroundColor(Color.parseColor("#ffffffff"));
                headHolder.titleView.setText("发现你喜欢的");
                headHolder.subtitleView.setText("我们将努力推荐你更感兴趣的内容");
            }
        }
    }
    @Override
    public int getItemCount() {
        // One extra row for the header.
        return visibleItems != null ? visibleItems.size() + 1 : 0;
    }
    private class HeaderHolder extends RecyclerView.ViewHolder{
        /**
         * titleView reads R.id.tv and subtitleView reads R.id.tv1; both are set only when
         * showHeader is true.
         */
        TextView titleView,subtitleView;
        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv);
            subtitleView = (TextView) itemView.findViewById(R.id.tv1);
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
         * Parent rows switch colour and background between selected and plain. Child rows always
         * use the orange text and child background, so only the check icon shows whether a child
         * is followed.
         */
        private void updateState(boolean checked,boolean isParentLevel){
            checkView.setVisibility(checked ? View.VISIBLE : View.GONE);
            if (isParentLevel && checked){
                nameView.setTextColor(Color.parseColor("#ffeb8944"));
                nameView.setBackgroundResource(R.drawable.bg_newchannel_tag_parent_select);
            }else if (isParentLevel){
                nameView.setTextColor(Color.parseColor("#ff565656"));
                nameView.setBackgroundResource(R.drawable.bg_newchannel_tag_parent);
            }else {
                nameView.setTextColor(Color.parseColor("#ffeb8944"));
                nameView.setBackgroundResource(R.drawable.bg_newchannel_tag_child);
            }
        }
    }
    public interface OnSelectionChangeListener{
        void onSelectionChanged();
    }
    /**
     * Per-row state. parentId is -1 for a top-level category and the parent's category id for a
     * child; followed is 1 or 0.
     */
    private class CategoryItem{
        private int categoryId;
        private String name;
        private int followed;//1关注0未关注
        private int parentId;//-1 parent 非-1 child
        private int system;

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
}
