package com.dortalio.yuelan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.model.SystemBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The topic cards a new user picks from. A tap picks or unpicks a topic, and a picked card shows at
 * full strength while the others are faded. A long-press drag moves a card.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private Context context;
    private List<SystemBean> topics;
    private Set<SystemBean> selected = new HashSet<>();

    /**
     * The list is kept by reference, so topics the caller adds show after a notify call.
     */
    public ChannelAdapter(Context context, List<SystemBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    /**
     * The picked topics in the order the grid shows them.
     */
    public List<SystemBean> getSelected() {
        List<SystemBean> result = new ArrayList<>();
        for (SystemBean topic : topics) {
            if (selected.contains(topic)) result.add(topic);
        }
        return result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cardview_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SystemBean topic = topics.get(position);
        holder.name.setText(topic.getName());
        Glide.with(context).load(topic.getThumbnail()).placeholder(R.drawable.defult_img_web).into(holder.thumbnail);
        showState(holder, selected.contains(topic));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemBean clicked = topics.get(holder.getAdapterPosition());
                if (!selected.remove(clicked)) selected.add(clicked);
                showState(holder, selected.contains(clicked));
            }
        });
    }

    private void showState(ViewHolder holder, boolean picked) {
        holder.itemView.setSelected(picked);
        holder.itemView.setAlpha(picked ? 1f : 0.4f);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        topics.add(toPosition, topics.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Cards are not swiped away.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name;

        ViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_cardview_channel);
            name = (TextView) view.findViewById(R.id.tv_cardview_channel);
        }
    }
}
