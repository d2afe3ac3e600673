package com.dortalio.yuelan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.activity.UIRecyviewAct.MyAgreeActivity;
import com.dortalio.yuelan.activity.UIRecyviewAct.RecommendGoodActivity;
import com.dortalio.yuelan.activity.UIRecyviewAct.SystemNewActivity;
import com.dortalio.yuelan.model.UserCenterBean;
import com.dortalio.yuelan.view.ActivityTitle;

public class NewMyNewsActivity extends BaseActivity {


    @BindView(R.id.title_new_mynews)
    ActivityTitle titleNewMynews;
    @BindView(R.id.iv1)
    ImageView ivComment;
    @BindView(R.id.real_comment)
    RippleView realComment;
    @BindView(R.id.iv2)
    ImageView ivAgree;
    @BindView(R.id.real_agree)
    RippleView realAgree;
    @BindView(R.id.iv3)
    ImageView ivRecommend;
    @BindView(R.id.real_recommend)
    RippleView realRecommend;
    @BindView(R.id.iv4)
    ImageView ivSystem;
    @BindView(R.id.real_system)
    RippleView realSystem;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_agree_num)
    TextView tvAgreeNum;
    @BindView(R.id.tv_recommend_num)
    TextView tvRecommendNum;
    @BindView(R.id.tv_system_num)
    TextView tvSystemNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_news);
        ButterKnife.bind(this);
        titleNewMynews.setText("我的消息");
        realComment.setOnRippleCompleteListener(rippleListener);
        realAgree.setOnRippleCompleteListener(rippleListener);
        realRecommend.setOnRippleCompleteListener(rippleListener);
        realSystem.setOnRippleCompleteListener(rippleListener);
        showUnreadCounts();
    }


    private void showUnreadCounts() {
        UserCenterBean bean = (UserCenterBean) getIntent().getSerializableExtra("bean");
        if(null != bean){
            if (bean.getNew_recommend_num() != 0){
                tvRecommendNum.setText(bean.getNew_recommend_num()+"");
                tvRecommendNum.setVisibility(View.VISIBLE);
            }
            if (bean.getNew_like_num() != 0) {
                tvAgreeNum.setText(bean.getNew_like_num()+"");
                tvAgreeNum.setVisibility(View.VISIBLE);
            }
            if (bean.getNew_comment_num() != 0) {
                tvCommentNum.setText(bean.getNew_comment_num()+"");
                tvCommentNum.setVisibility(View.VISIBLE);
            }
            if (bean.getNew_notice_num() != 0) {
                tvSystemNum.setText(bean.getNew_notice_num()+"");
                tvSystemNum.setVisibility(View.VISIBLE);
            }
        }
    }

    private RippleView.OnRippleCompleteListener rippleListener = new RippleView.OnRippleCompleteListener() {
        @Override
        public void onComplete(RippleView rippleView) {
            switch (rippleView.getId()) {
                case R.id.real_comment:
                    tvCommentNum.setVisibility(View.GONE);
                    startActivity(new Intent(NewMyNewsActivity.this, MyNewsActivity.class));
                    break;
                case R.id.real_agree:
                    tvAgreeNum.setVisibility(View.GONE);
                    startActivity(new Intent(NewMyNewsActivity.this, MyAgreeActivity.class));
                    break;
                case R.id.real_recommend:
                    tvRecommendNum.setVisibility(View.GONE);
                    startActivity(new Intent(NewMyNewsActivity.this, RecommendGoodActivity.class));
                    break;
                case R.id.real_system:
                    tvSystemNum.setVisibility(View.GONE);
                    startActivity(new Intent(NewMyNewsActivity.this, SystemNewActivity.class));
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(titleNewMynews.getTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(titleNewMynews.getTitle());
        MobclickAgent.onPause(this);
    }
}
