/*
 * Lists search tags in a RecyclerView below a header row that shows headerText, and tracks one
 * selected tag. Row 0 is the header and row p shows tags.get(p - 1). selectedPosition stores an
 * adapter position, so it is one more than the tag index, and -1 means none. A tap sets the
 * selection, rebinds all rows so that only the selected one is highlighted, and then reports the
 * position and tag text to OnTagClickListener.
 */
package com.dortalio.yuelan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortalio.yuelan.R;

import java.util.List;

public class SearchTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> tags;
    private Context context;
    private OnTagClickListener clickListener;
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private String headerText;
    public SearchTagAdapter(List<String> tags, Context context, String headerText) {
        this.tags = tags;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.headerText = headerText;
    }
    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header and 1 is a tag.
        return position == 0 ?  0 : 1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    /**
     * Replaces the tags and header text and clears the selection only when the new list differs by
     * equals; an equal list leaves everything, header text included, unchanged. It does not notify
     * the RecyclerView itself.
     */
    public void updateTags(List<String> tags,String headerText){
        if (!this.tags.equals(tags)){
            this.tags = tags;
            this.headerText = headerText;
            selectedPosition = -1;
        }
    }
    public void setHeaderText(String headerText){
        this.headerText = headerText;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new HeaderHolder(inflater.inflate(R.layout.item_search_tag_head,null)) :
        new TagHolder(inflater.inflate(R.layout.item_search_tag,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagHolder){
            TagHolder tagHolder = (TagHolder) holder;
            tagHolder.tagView.setText(tags.get(position-1));
            // Only the row whose adapter position equals selectedPosition gets the highlighted
            // colour and background.
            tagHolder.tagView.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.common_orange_dark : R.color.gray_text4));
            tagHolder.tagView.setBackgroundResource(position == selectedPosition ? R.drawable.bg_threesence_tag_select : R.drawable.bg_threesence_tag_unselect);
            // The listener keeps the adapter position read at bind time; a rebind after
            // notifyDataSetChanged gives the row a new listener.
            tagHolder.itemView.setOnClickListener(new TagClickListener(holder.getAdapterPosition()));
        }else if (holder instanceof HeaderHolder){
            HeaderHolder headerHolder = (HeaderHolder)holder;
            headerHolder.keywordView.setText(headerText);
        }
    }

    public void setOnTagClickListener(OnTagClickListener l){
        clickListener = l;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return tags.size() + 1;
    }

    private class HeaderHolder extends RecyclerView.ViewHolder{
        TextView keywordView;
        HeaderHolder(View itemView) {
            super(itemView);
            keywordView = (TextView)itemView.findViewById(R.id.keyword);
        }
    }
    private class TagHolder extends RecyclerView.ViewHolder{
        TextView tagView;
        TagHolder(View itemView) {
            super(itemView);
            tagView = (TextView)itemView.findViewById(R.id.tv3);
        }
    }
    private class TagClickListener implements View.OnClickListener{
        private int position;
        private TagClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // For example, tapping the second tag (adapter position 2) stores selectedPosition 2,
            // refreshes every row, and reports (2, tags.get(1)); the reported position includes
            // the header offset.
            setSelectedPosition(position);
            notifyDataSetChanged();
            if (clickListener != null){
                String result = tags.get(position-1);
                clickListener.onTagClick(position, result);
            }
        }
    }

    public interface OnTagClickListener{
        void onTagClick(int Position,String result);
    }
}
