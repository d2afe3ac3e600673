/*
 * Shows the about screen: it inflates the about layout and puts a fixed title string on the page's
 * title view.
 */
package com.dortalio.yuelan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.andexert.library.RippleView;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class AboutYuelanActivity extends AppCompatActivity {

    @BindView(R.id.real_version)
    RippleView realVersion;
    @BindView(R.id.real_newfeature)
    RippleView realNewFeature;
    @BindView(R.id.real_useragreement)
    RippleView realUserAgreement;
    @BindView(R.id.currentversion)
    TextView currentVersion;
    @BindView(R.id.versoninfo_more)
    ImageView versionInfoMore;
    @BindView(R.id.tag_newversion)
    TextView tagNewVersion;
    @BindView(R.id.version)
    TextView version;

    private ActivityTitle title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_yuelan);
        // The title view is looked up inside the inflated layout, so this must come after
        // setContentView; earlier, findViewById returns null and setText throws.
        title = (ActivityTitle) findViewById(R.id.title_about);
        title.setText("关于阅懒");
    }
}
