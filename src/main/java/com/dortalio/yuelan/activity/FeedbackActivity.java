/*
 * Collects feedback text and contact details and posts both to the feedback endpoint. The activity
 * is its own click listener, and only the commit button leads to submitFeedback. On success it
 * toasts the raw JSON response and closes. On error it passes the failure to VolleyErrHandle and
 * stays open so the text can be sent again.
 */
package com.dortalio.yuelan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.view.ActivityTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.edit_feedback_advice) EditText editFeedbackAdvice;
	@BindView(R.id.edit_feedback_contactinfomation) EditText editFeedbackContactinfomation;
	@BindView(R.id.bt_feedback_commit) Button btFeedbackCommit;
	@BindView(R.id.title_feedbak) ActivityTitle titleFeedbak;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ButterKnife.bind(this);

		initViews();
	}

	private void initViews() {
		btFeedbackCommit.setOnClickListener(this);
		titleFeedbak.setText("反馈");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_feedback_commit:
				submitFeedback();
				break;
			default:
				break;
		}
	}

	private void submitFeedback(){

		JSONObject object = new JSONObject();
		try {
			object.put("content",editFeedbackAdvice.getText().toString());
			object.put("contact",editFeedbackContactinfomation.getText().toString());
		} catch (JSONException e){
		}
		VolleyUtils.doPost(this, "/api/auth/feedback/", true, object, new VolleyUtils.volleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				showToast(response.toString());
				finish();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrHandle.ErrorHandle(error,FeedbackActivity.this);
			}
		});
	}

}
