/*
 * Lists the user's own comments and replies, building the row text from the message type and
 * styling each row by its read flag. Data rows get bound holders from newBindHolder, and
 * withBindHolder casts the row object before bindView fills it. A tap posts a read receipt with
 * operation type send, marks the bean read, rebinds the row and opens the linked article.
 * markAllRead marks every unread bean in the list. Header, footer and empty-view holders skip view
 * binding, so bindView must not receive them.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.model.MyNewsSendBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNewsSendAdapter extends easyRegularAdapter {

    /**
     * Used for color resources, the receipt POST and launching the article screen.
     */
    private Context context;

    public MyNewsSendAdapter(Context context, ArrayList<MyNewsSendBean.ResultsBean> dataList) {
        super(dataList);
        this.context = context;
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_new_mynews;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newBindHolder(View view) {
        return createBoundViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View itemView) {
        return createViewHolder(itemView);
    }

    protected ViewHolder createBoundViewHolder(View view) {
        return new ViewHolder(view, true);
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public UltimateRecyclerviewViewHolder getNoViewHolder(View itemView) {
        return createPlainViewHolder(itemView);
    }

    public ViewHolder createPlainViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder viewHolder, Object data, int position) {
        bindView((ViewHolder) viewHolder, (MyNewsSendBean.ResultsBean) data, position);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createPlainViewHolder(view);
    }

    /**
     * Appends at the end, while insertItem puts a bean at the front instead.
     */
    public void addItem(MyNewsSendBean.ResultsBean resultsBean) {
        insertLast(resultsBean);
    }

    public void insertItem(MyNewsSendBean.ResultsBean resultsBean) {
        insertFirst(resultsBean);
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.iv_read_state)
        ImageView ivReadState;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_action)
        TextView tvAction;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;


        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);

            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    protected void bindView(final ViewHolder holder,final MyNewsSendBean.ResultsBean bean, final int position) {
        // The first text is always gray whatever the read state. Only the action and content texts
        // switch between black and gray below.
        holder.tvName.setTextColor(context.getResources().getColor(R.color.gray_text8));
        holder.tvTime.setText(LTextUtil.handleData(bean.getCreated_at()));
        holder.tvContent.setText(bean.getComment_content());
        // The literal comes first, so a null message type falls into the reply branch instead of
        // throwing. For example, "comment" gives 你评论了 《Title》, and any other type gives 你回复了
        // Name的评论.
        if( "comment".equals(bean.getMessage_type())){
            holder.tvName.setText("你评论了 《");
            holder.tvAction.setText(bean.getArticle_title()+"》");
            // An is_read of 0 is unread and enables the indicator. Every other value is drawn as
            // read.
            if(bean.getIs_read()==0){
                holder.ivReadState.setEnabled(true);
                holder.tvAction.setTextColor(Color.BLACK);
                holder.tvContent.setTextColor(Color.BLACK);
            }else {
                holder.ivReadState.setEnabled(false);
                holder.tvAction.setTextColor(context.getResources().getColor(R.color.gray_text8));
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.gray_text8));
            }
        }else {
            holder.tvName.setText("你回复了");
            holder.tvAction.setText(bean.getTo_nickname()+"的评论");
            // Same read-state rule as the comment branch, applied to the reply wording.
            if(bean.getIs_read()==0){
                holder.ivReadState.setEnabled(true);
                holder.tvAction.setTextColor(Color.BLACK);
                holder.tvContent.setTextColor(Color.BLACK);
            }else {
                holder.ivReadState.setEnabled(false);
                holder.tvAction.setTextColor(context.getResources().getColor(R.color.gray_text8));
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.gray_text8));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the receive side, the receipt goes out before the bean is marked read.
                // The rebind from notifyItemChanged then draws the row gray.
                sendReadReceipt(bean.getMessage_id(),bean.getMessage_type(),"send");
                bean.setIs_read(1);
                notifyItemChanged(holder.getAdapterPosition());
                // The article id and thumbnail come from the nested article object. The fixed
                // arguments 8, 102 and null are passed as they are.
                NewArticleWebActivity.launch(context, bean.getArticle().getId(), 8, 102, bean.getArticle().getThumbnail(), null);
            }
        });
    }

    /**
     * Builds a JSON body with message_id, action_type and operation_type and posts it to the
     * messages endpoint. The actionType parameter carries the message type.
     */
    private void sendReadReceipt(int messageId, String actionType, String operationType) {
        JSONObject object = new JSONObject();
        try {
            object.put("message_id", messageId);
            object.put("action_type", actionType);
            object.put("operation_type", operationType);
        } catch (JSONException e) {

        }
        // Both callbacks do nothing, so the row stays marked read locally whatever the server
        // answers.
        VolleyUtils.doPost(context, "/api/auth/messages/", true, object.toString(), new VolleyUtils.volleyListener() {

            @Override
            public void onResponse(JSONObject jsonObject) {}

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    public void markAllRead(){
        // Walks the whole list and notifies only the rows whose flag changes, so rows that are
        // already read are not rebound.
        for(int i=0;i<getObjects().size();i++){
            if(((MyNewsSendBean.ResultsBean) getObjects().get(i)).getIs_read()==0){
                ((MyNewsSendBean.ResultsBean) getObjects().get(i)).setIs_read(1);
                notifyItemChanged(i);
            }
        }
    }
}
