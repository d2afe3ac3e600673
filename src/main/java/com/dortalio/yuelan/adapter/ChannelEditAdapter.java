package com.dortalio.yuelan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.model.SystemBean;

import java.util.List;

/**
 * The channel editor grid: a header, the user's channels, a second header, then the channels the
 * user does not follow. A tap on a followed channel drops it to the others and a tap on another
 * channel follows it; a long-press drag reorders the followed ones. The first followed channel is
 * the fixed hot entry, which stays in place. Every change is reported to the listener.
 */
public class ChannelEditAdapter extends RecyclerView.Adapter<ChannelEditAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private static final int TYPE_USER_HEADER = 0;
    /**
     * A channel the user does not follow; the screen refuses drops onto it.
     */
    private static final int TYPE_OTHER = 1;
    private static final int TYPE_OTHER_HEADER = 2;
    private static final int TYPE_USER = 3;

    private Context context;
    private List<SystemBean> userChannels;
    private List<SystemBean> otherChannels;
    private OnChannelChangeListener changeListener;

    /**
     * Drags start on a long press through itemTouchHelper's callback, which calls onItemMove. Both
     * lists are kept by reference and changed in place.
     */
    public ChannelEditAdapter(Context context, ItemTouchHelper itemTouchHelper, List<SystemBean> userChannels, List<SystemBean> otherChannels) {
        this.context = context;
        this.userChannels = userChannels;
        this.otherChannels = otherChannels;
    }

    public List<SystemBean> getUserChannels() {
        return userChannels;
    }

    public void setOnChannelChangeListener(OnChannelChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_USER_HEADER;
        if (position <= userChannels.size()) return TYPE_USER;
        if (position == userChannels.size() + 1) return TYPE_OTHER_HEADER;
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        return userChannels.size() + otherChannels.size() + 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean header = viewType == TYPE_USER_HEADER || viewType == TYPE_OTHER_HEADER;
        View view = LayoutInflater.from(context).inflate(header ? R.layout.item_newchannel_header
                : R.layout.item_newchannel_checktext, parent, false);
        return new ViewHolder(view, header ? R.id.tv1 : R.id.tv);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_USER_HEADER:
                holder.text.setText("我的频道（长按拖动排序，点击移除）");
                break;
            case TYPE_OTHER_HEADER:
                holder.text.setText("更多频道（点击添加）");
                break;
            case TYPE_USER:
                holder.text.setText(userChannels.get(position - 1).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition() - 1;
                        // The hot entry cannot be dropped.
                        if (index <= 0) return;
                        otherChannels.add(0, userChannels.remove(index));
                        notifyDataSetChanged();
                        onChange();
                    }
                });
                break;
            default:
                holder.text.setText(otherChannels.get(position - userChannels.size() - 2).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition() - userChannels.size() - 2;
                        if (index < 0) return;
                        userChannels.add(otherChannels.remove(index));
                        notifyDataSetChanged();
                        onChange();
                    }
                });
        }
    }

    /**
     * Moves a followed channel; the hot entry at position 1 neither moves nor is passed over.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (getItemViewType(fromPosition) != TYPE_USER || getItemViewType(toPosition) != TYPE_USER
                || fromPosition == 1 || toPosition == 1) {
            return;
        }
        userChannels.add(toPosition - 1, userChannels.remove(fromPosition - 1));
        notifyItemMoved(fromPosition, toPosition);
        onChange();
    }

    /**
     * Channels are not swiped away.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    private void onChange() {
        if (changeListener != null) changeListener.onChannelChange();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View view, int textId) {
            super(view);
            text = (TextView) view.findViewById(textId);
        }
    }

    public interface OnChannelChangeListener {
        void onChannelChange();
    }
}
