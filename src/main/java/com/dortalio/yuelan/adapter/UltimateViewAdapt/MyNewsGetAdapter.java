/*
 * Lists messages that others sent about the user's comments, either replies or likes, as chosen by
 * actionType at construction. Data rows get bound holders from newBindHolder and are filled by
 * bindView, which draws unread entries black and read ones gray. Tapping a row marks its bean
 * read, rebinds the row, posts a read receipt and opens the linked article. markAllRead flips
 * every unread bean at once. The read flag lives on the beans in the shared list, so the styling
 * follows whichever of these paths changed it last.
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
import com.dortalio.yuelan.model.MyNewsGetBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNewsGetAdapter extends easyRegularAdapter {

    private Context context;
    private String replyText = "回复了你的评论";
    private String likeText = "赞了你的评论";
    /**
     * Fixed for the adapter's lifetime. Any value other than 1 shows likeText on every row.
     */
    private int actionType;//消息类型，1：回复，其他：点赞

    public MyNewsGetAdapter(Context context, ArrayList<MyNewsGetBean.ResultsBean> dataList,int actionType) {
        super(dataList);
        this.context = context;
        this.actionType = actionType;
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

    /**
     * Empty-view, header and footer holders are all created unbound with null view fields, so none
     * of them may be passed to bindView.
     */
    @Override
    public UltimateRecyclerviewViewHolder getNoViewHolder(View itemView) {
        return createPlainViewHolder(itemView);
    }

    public ViewHolder createPlainViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder viewHolder, Object data, int position) {
        bindView((ViewHolder) viewHolder, (MyNewsGetBean.ResultsBean) data, position);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createPlainViewHolder(view);
    }

    public void addItem(MyNewsGetBean.ResultsBean resultsBean) {
        insertLast(resultsBean);
    }

    public void insertItem(MyNewsGetBean.ResultsBean resultsBean) {
        // Adds at the front of the list, where addItem appends through insertLast.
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

    protected void bindView(final ViewHolder holder, final MyNewsGetBean.ResultsBean bean, final int position) {
        // The nickname goes through LTextUtil.handleStringWithLength with a limit of 10 before it
        // is displayed.
        holder.tvName.setText(LTextUtil.handleStringWithLength(bean.getMessage_nickname(),10));
        holder.tvAction.setText(actionType==1?replyText:likeText);
        holder.tvTime.setText(LTextUtil.handleData(bean.getCreated_at()));
        holder.tvContent.setText(bean.getComment_content());
        // Only is_read equal to 0 counts as unread. Any other value, not just 1, gets the gray
        // style.
        if(bean.getIs_read()==0){
            holder.ivReadState.setEnabled(true);
            holder.tvName.setTextColor(Color.BLACK);
            holder.tvContent.setTextColor(Color.BLACK);
        }else {
            holder.ivReadState.setEnabled(false);
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.gray_text8));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.gray_text8));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean changes first, so the rebind from notifyItemChanged already draws the
                // row gray. The holder's current adapter position is used, not the position
                // captured at bind time.
                bean.setIs_read(1);
                notifyItemChanged(holder.getAdapterPosition());
                sendReadReceipt(bean.getMessage_id(),bean.getMessage_type(),"receive");
                NewArticleWebActivity.launch(context, bean.getArticle().getId(), 8, 102, bean.getArticle().getThumbnail(), null);
            }
        });
    }

    /**
     * Here actionType is the parameter. It receives the message type and shadows the field of the
     * same name.
     */
    private void sendReadReceipt(int messageId, String actionType, String operationType) {
        JSONObject object = new JSONObject();
        try {
            object.put("message_id", messageId);
            object.put("action_type", actionType);
            object.put("operation_type", operationType);
        } catch (JSONException e) {

        }
        // Both callbacks are empty, so the outcome of the receipt is not reported and the local
        // read flag stays set either way.
        VolleyUtils.doPost(context, "/api/auth/messages/", true, object.toString(), new VolleyUtils.volleyListener() {

            @Override
            public void onResponse(JSONObject jsonObject) {}

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    public void markAllRead(){
        // Only rows that change are notified. For read flags 0, 1, 0, the items at 0 and 2 are
        // updated and item 1 is left alone.
        for(int i=0;i<getObjects().size();i++){
            if(((MyNewsGetBean.ResultsBean) getObjects().get(i)).getIs_read()==0){
                ((MyNewsGetBean.ResultsBean) getObjects().get(i)).setIs_read(1);
                notifyItemChanged(i);
            }
        }
    }
}
