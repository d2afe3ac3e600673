/*
 * Lists messages, each row showing an update time, title, body and an optional link area that
 * opens the link through HtmlActivity. Normal rows get bound holders from newBindHolder and are
 * filled by bindItem via withBindHolder, while footer holders are made unbound. The link area is
 * shown only for items with a non-empty link, and its click handler looks the item up again by the
 * holder's current position rather than keeping the bound bean.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.activity.my.HtmlActivity;
import com.dortalio.yuelan.model.SystemNewBean;

import java.util.ArrayList;

public class SystemAdapter extends easyRegularAdapter {

    private Context context;

    public SystemAdapter(Context context, ArrayList<SystemNewBean.ResultsBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_system;
    }

    /**
     * The only factory passing true, used by newBindHolder for normal rows.
     */
    protected ViewHolder createBoundViewHolder(View view) {
        return new ViewHolder(view, true);
    }

    public SystemAdapter.ViewHolder createViewHolder(View view) {
        return new SystemAdapter.ViewHolder(view, false);
    }


    // Binds one system message to its holder
    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Object bean, int position) {
        bindItem((ViewHolder) holder, (SystemNewBean.ResultsBean) bean, position);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected UltimateRecyclerviewViewHolder newBindHolder(View view) {
        return createBoundViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return createViewHolder(view);
    }


    protected void bindItem(final ViewHolder holder, SystemNewBean.ResultsBean bean, int position) {
        holder.tvSystemTime.setText(LTextUtil.handleData(bean.getUpdated_at()));
        holder.tvSystemTitle.setText(bean.getTitle());
        holder.tvSystemContent.setText(bean.getContent());
        // TextUtils.isEmpty treats null and the empty string alike, so both hide the link area;
        // setting visibility on every bind also resets recycled rows.
        holder.relaSystemCheck.setVisibility(TextUtils.isEmpty(bean.getLink_url()) ? View.GONE : View.VISIBLE);
        holder.relaSystemCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from getObjects() at the holder's current adapter position,
                // with no header offset, so the tap follows the list as it stands then, not the
                // bean bound here.
                if (!TextUtils.isEmpty(((SystemNewBean.ResultsBean) getObjects().get(holder.getAdapterPosition())).getLink_url())) {
                    String token = ((MyApp) MyApp.getContext()).getToken();
                    // Logged-in users get their token appended to the link, only on the app's own sites
                    if (token == null || token.equals("") || !HtmlActivity.isOwnSite(((SystemNewBean.ResultsBean) getObjects().get(holder.getAdapterPosition())).getLink_url())) {
                        HtmlActivity.startWithOptions(context, null, ((SystemNewBean.ResultsBean) getObjects().get(holder.getAdapterPosition())).getLink_url(), true);
                    } else {
                        // The separator depends on whether the link already has a query: a link
                        // page?id=3 becomes page?id=3&token=T, while page becomes page?token=T.
                        HtmlActivity.startWithOptions(context, null, ((SystemNewBean.ResultsBean) getObjects().get(holder.getAdapterPosition())).getLink_url() + (((SystemNewBean.ResultsBean) getObjects().get(holder.getAdapterPosition())).getLink_url().contains("?") ? "&" : "?") + "token=" + token, true);
                    }
                }
            }
        });
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.tv_system_time)
        TextView tvSystemTime;
        @BindView(R.id.tv_system_title)
        TextView tvSystemTitle;
        @BindView(R.id.tv_system_content)
        TextView tvSystemContent;
        @BindView(R.id.rela_system_check)
        RelativeLayout relaSystemCheck;

        /**
         * Only bound holders get their fields; unbound ones keep null fields.
         */
        ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
