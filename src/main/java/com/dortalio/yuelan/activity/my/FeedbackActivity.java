/*
 * Screen that sends user feedback. onCreate inflates the layout, binds the views and wires the
 * commit button. A click builds a JSON body from the two text boxes and posts it, and the screen
 * closes only after a successful response. onResume and onPause pair page-start and page-end
 * analytics events under the title text.
 */
package com.dortalio.yuelan.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.view.ActivityTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.title_feedbak)
    ActivityTitle titleFeedbak;
    @BindView(R.id.edit_feedback_advice)
    EditText editFeedbackAdvice;
    @BindView(R.id.edit_feedback_contactinfomation)
    EditText editFeedbackContactinfomation;
    @BindView(R.id.bt_feedback_commit)
    Button btFeedbackCommit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must come before initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        //初始化监听器
        btFeedbackCommit.setOnClickListener(this);

        // This text is also the page name that onResume and onPause send to analytics, so it must
        // be set before the first onResume.
        titleFeedbak.setText("反馈");

    }

    @Override
    public void onClick(View view) {

        // Only the commit button is given this listener, so any other id falls through without
        // effect.
        switch (view.getId()){
            case R.id.bt_feedback_commit:
                submitFeedback();
                break;
        }

    }

    private void submitFeedback() {
        // Both texts are sent as typed; an empty box gives an empty string value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", editFeedbackAdvice.getText().toString());
            jsonObject.put("contact", editFeedbackContactinfomation.getText().toString());
        } catch (JSONException ignore) {
        }
        VolleyUtils.doPost(this, "/api/auth/feedback/", true, jsonObject.toString(), new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject response) {
                showToast("提交成功");
                finish();

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the shared handler deals with the error, and the activity stays open
                // with the typed text kept.
                VolleyErrHandle.ErrorHandle(error, FeedbackActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(titleFeedbak.getTitle());//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page under the same title used in onResume, so the start and end events pair
        // up.
        MobclickAgent.onPageEnd(titleFeedbak.getTitle());
        MobclickAgent.onPause(this);
    }
}
