package com.dortalio.yuelan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyController;
import com.dortalio.yuelan.Utils.http.entity.MultipartRequestParams;
import com.dortalio.yuelan.Utils.http.request.MultipartRequest;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.IconToast;
import com.dortalio.yuelan.view.LimitEditText;

public class ModifyNicknameActivity extends BaseActivity {

    @BindView(R.id.title_modifynickname)
    ActivityTitle titleModifynickname;
    @BindView(R.id.et_modifyname)
    LimitEditText etModifyname;
    @BindView(R.id.iv_modifynickname_clear)
    ImageView ivModifynicknameClear;
    private String nickname;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
        initViews();
    }

    /***
     * 最大长度  限制汉字2个 字符一个
     */
    final int nickname_max_length = 20;

    private void initViews() {

        titleModifynickname.setText("昵称");
        titleModifynickname.setSettingText("保存");
        titleModifynickname.setSettingOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickname();
            }
        });
        nickname = getIntent().getStringExtra("name");
        ivModifynicknameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etModifyname.setText("");
            }
        });
        etModifyname.setFilters(new InputFilter[]{lengthFilter});
        if (nickname != null) {
            etModifyname.setText(nickname);
        }
        int length = etModifyname.getText().length();
        etModifyname.setSelection(length);
    }

    /***
     * 最大长度过滤器
     */
    InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 非ASCII字符计2个长度，其他计1个；被替换的选中文字(dstart到dend)不计
            int count = 0;
            int index = 0;
            while (count <= nickname_max_length && index < dest.length()) {
                char d = dest.charAt(index++);
                if (index <= dstart || index > dend) count += d < 128 ? 1 : 2;
            }
            if (count > nickname_max_length) {
                return dest.subSequence(0, index - 1);
            } else {
                int dindex = 0;
                while (count <= nickname_max_length && dindex < source.length()) {
                    char c = source.charAt(dindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                if (count > nickname_max_length) {
                    return source.subSequence(0, dindex - 1);
                } else {
                    return source.subSequence(0, dindex);
                }
            }
        }
    };


    private void saveNickname() {
        if (!isLoggedIn()) return;
        int length = LTextUtil.length(etModifyname.getText().toString());
        if (length < 4) {
            IconToast.showResult(context, "昵称不小于4个字符", false);
        } else if (etModifyname.getText().length() > nickname_max_length) {
            IconToast.showResult(context, "昵称不大于20个字符", false);
        } else {
            if (!etModifyname.getText().toString().equals(nickname)) {
                MultipartRequestParams params = new MultipartRequestParams();
                final String text = etModifyname.getText().toString();
                params.put("nickname", text);
                MultipartRequest mr = new MultipartRequest(Request.Method.POST, params, com.dortalio.yuelan.AppConfig.BASE_URL + "/api/auth/profile/",
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                IconToast.showResult(context, "修改昵称失败", false);
                            }
                        },
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                IconToast.showResult(context, "修改昵称成功", true);
                                Intent intent = new Intent();
                                intent.putExtra("nickname", text);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, this);
                VolleyController.getInstance(this).addToRequestQueue(mr, "上传");
            }
            InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 强制隐藏键盘
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(titleModifynickname.getTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(titleModifynickname.getTitle());
        MobclickAgent.onPause(this);
    }
}
