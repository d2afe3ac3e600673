/*
 * Shows a list of HotSearchBean entries as RecyclerView rows of a single text view and reports
 * taps through OnHotSearchClickListener. Each row shows the bean's name, and the row at adapter
 * position 0 gets a different text color from the others. On a tap, the adapter passes the bean's
 * encoded API URL if it is non-null, otherwise its plain API URL, together with the name. If
 * neither URL is set or no listener is present, the tap does nothing.
 */
package com.dortalio.yuelan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.model.HotSearchBean;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read on every bind and click, so the caller's list is the adapter's
     * data.
     */
    private List<HotSearchBean> list;
    private Context context;
    private LayoutInflater inflater;
    private  OnHotSearchClickListener listener;
    private static final int TYPE_TOP=0;
    private static final int TYPE_NORMAL =1;
    /**
     * May be set or replaced at any time: the click handler reads the field when the tap happens,
     * so a listener set after binding still gets taps.
     */
    public void setListener(OnHotSearchClickListener listener) {
        this.listener = listener;
    }
    public HotSearchAdapter(List<HotSearchBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotSearchViewHolder(inflater.inflate(R.layout.item_search_hot, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HotSearchViewHolder viewHolder = (HotSearchViewHolder) holder;
        viewHolder.tvName.setText(list.get(position).getName());
        // Both branches set a color, so a recycled holder never keeps the color from its previous
        // position.
        if (holder.getAdapterPosition() == 0){
            viewHolder.tvName.setTextColor(0xFF272727);
        }else {
            viewHolder.tvName.setTextColor(0xFFFDAE66);
        }

        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, not captured at bind, so
                // taps still match the right item after rows move. When both URLs are present, the
                // encoded one wins.
                if (listener !=null &&list.get(viewHolder.getAdapterPosition()).getApi_encode_url()!=null){
                    listener.onHotSearchClick(list.get(viewHolder.getAdapterPosition()).getApi_encode_url(), list.get(viewHolder.getAdapterPosition()).getName());
                }else if (listener !=null &&list.get(viewHolder.getAdapterPosition()).getApi_url()!=null){
                    listener.onHotSearchClick(list.get(viewHolder.getAdapterPosition()).getApi_url(), list.get(viewHolder.getAdapterPosition()).getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HotSearchViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public HotSearchViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv);
        }
    }
    public interface OnHotSearchClickListener{
        void onHotSearchClick(String url,String title);
    }
}
