/*
 * Shows one topic's articles as a paged list, with a banner slider as the list header. initViews
 * reads the extras and builds the header and adapter. onCreate then calls requestBanners, which
 * reads topicId and headerView, so initViews must have set both before it runs. requestBanners
 * fills the shared banners list and turns it into slides. Each slide's order number is its index
 * in banners, and both the page-change listener and onSliderClick look items up by that index.
 * loadData appends each page of articles from the inherited requestUrl, and the getter overrides
 * give the base class this screen's views, last response, list URL and layout.
 */
package com.dortalio.yuelan.activity.UIRecyviewAct;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.hkm.slider.SliderLayout;
import com.hkm.slider.SliderTypes.BaseSliderView;
import com.hkm.slider.TransformerL;
import com.hkm.slider.Tricks.ViewPagerEx;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.MainActivity;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.TopicArticlesAdapter;
import com.dortalio.yuelan.model.BaseBean;
import com.dortalio.yuelan.model.CategoryBannersBean;
import com.dortalio.yuelan.model.TopicArticlesBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ARouter launches fill title, topicId and type through the generated injector. start() puts only
 * topicId and title, so type stays 0 on that path.
 */
@Route(path = "/channel/topic")
public class NewTopickActicleActivity extends BaseUlRecycleActivity implements BaseSliderView.OnSliderClickListener {

    @BindView(R.id.title_topic_articles)
    ActivityTitle titleTopicArticles;
    @BindView(R.id.recycler_topic_articles)
    UltimateRecyclerView recyclerTopicArticles;
    @BindView(R.id.multistatus_newtopick_acticle)
    LbMultipleStatusView multistatusNewtopickActicle;
    private TopicArticlesAdapter adapter;
    private ArrayList<TopicArticlesBean.ResultsBean> articles = new ArrayList<>();
    private TopicArticlesBean topicArticles;
    private SliderLayout sliderLayout;
    /**
     * Holds banners in server order. Entries are only ever appended, so index i always matches
     * slide order number i.
     */
    private List<CategoryBannersBean> banners = new ArrayList<>();
    private View headerView;


    private TextView checkNumText;
    private TextView descText;

    /**
     * initViews reads these three values from the intent again itself, so they are set even when
     * the screen is opened with start() rather than through ARouter.
     */
    @Autowired
    String title;

    @Autowired
    String topicId;

    @Autowired
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Banners are requested once here, separately from the article pages. retryLoad asks again
        // only if this request produced none.
        requestBanners();
    }

    /**
     * No "type" extra is added, so onBackPressed will not open MainActivity for screens started
     * this way.
     */
    public static void start(Context context, String topicId, String title) {
        Intent intent = new Intent(context, NewTopickActicleActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        topicId = intent.getStringExtra("topicId");
        type = intent.getIntExtra("type", 0);
        // Both the article URL and the banner URL embed topicId, so a null or empty value stops
        // the screen with an exception instead of issuing malformed requests.
        if (topicId == null || topicId.equals("")) {
            throw new RuntimeException("必须入参topicId!!!!!");
        }
        titleTopicArticles.setText(title);
        bindScrollToTop(titleTopicArticles);
        adapter = new TopicArticlesAdapter(this, articles);
        setupRecyclerView(recyclerTopicArticles);
        // The header must be created before requestBanners runs, because its response handler
        // shows headerView and fills sliderLayout.
        recyclerTopicArticles.setNormalHeader(createHeaderView(recyclerTopicArticles));
        recyclerTopicArticles.setAdapter(adapter);
        // Keeps the list invisible until the first article response sets alpha back to 1.
        recyclerTopicArticles.setAlpha(0);
        super.initViews();
        adapter.setArticleClickListener(new TopicArticlesAdapter.OnArticleClickListener() {
                                            @Override
                                            public void onArticleClick(int position, int id, String thumbnail, String[] tags) {
                                                // Article taps open the web view with 3 and 102, the
                                                // same two numbers used for banner taps.
                                                NewArticleWebActivity.launch(NewTopickActicleActivity.this, id, 3, 102, thumbnail, tags);
                                            }
                                        }
        );

    }

    @Override
    public void loadData() {
        // Skips the request while the inherited loading flag is set, so a repeated trigger does
        // not start a second fetch.
        if (loading) return;
        super.loadData();
        VolleyUtils.doApiV1Get(this, requestUrl, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                recyclerTopicArticles.setAlpha(1);
                topicArticles = gson.fromJson(response, TopicArticlesBean.class);
                onLoadSuccess(response);
                // The indicator was hidden when the slider was configured. It appears once the
                // first article response arrives.
                sliderLayout.getPagerIndicator().setVisibility(View.VISIBLE);
                try {
                    // Each result is appended in order, after anything earlier pages already
                    // added.
                    if (topicArticles.getResults().size() != 0) {
                        for (TopicArticlesBean.ResultsBean bean : topicArticles.getResults()) {
                            adapter.insertLast(bean);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // An empty page shows the empty view only when the adapter holds nothing. For
                // example, a first page of 0 results shows it, while a later page of 0 after 20
                // loaded rows keeps the list.
                if (topicArticles.getResults().size() == 0) {
                    if (adapter.getObjects().size() == 0) {
                        multistatusNewtopickActicle.showEmpty();
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadError(error);
            }
        });
    }


    private View createHeaderView(UltimateRecyclerView view) {
        // Inflated with the application context and no parent. The result is handed to
        // setNormalHeader as the list header.
        headerView = LayoutInflater.from(getApplication()).inflate(R.layout.list_item_newtopic_acticle_header, null, false);
        sliderLayout = (SliderLayout) headerView.findViewById(R.id.header_slider);
        ViewTreeObserver vto = view.getViewTreeObserver();
        checkNumText = (TextView) headerView.findViewById(R.id.tv_item_check_num);
        descText = (TextView) headerView.findViewById(R.id.ns_slider_desc);
        // Configures the slider after layout: 3000 ms per slide, 500 ms transitions, and the
        // indicator at the top right. The indicator stays hidden until articles load.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    sliderLayout.setOffscreenPageLimit(1);
                    sliderLayout.setRemoveItemOnFailureToLoad(true);
                    sliderLayout.setSliderTransformDuration(500, new LinearOutSlowInInterpolator());
                    sliderLayout.setPresetTransformer(TransformerL.Default);
                    sliderLayout.setDuration(3000);
                    sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Top);
                    sliderLayout.getPagerIndicator().setDefaultIndicatorColor(R.color.common_orange_dark, R.color.banner_indicator_unselect);

                    sliderLayout.getPagerIndicator().setVisibility(View.GONE);
                    //添加ViewPager滑动事件监听
                    sliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Shows the view count and title of the banner whose index matches the
                            // selected page.
                            checkNumText.setText(banners.get(i).getViews() + "");
                            descText.setText(banners.get(i).getTitle());
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The header stays hidden until the banner request answers.
        headerView.setVisibility(View.GONE);
        return headerView;
    }

    private void requestBanners() {
        // Fetches the banners for this topic. Both the success and error callbacks run against
        // this activity.
        VolleyUtils.doApiV1Get(this, "/v1/category_banner/?category_id=" + topicId
                , true, new VolleyUtils.volleyStringListener() {
                    @Override
                    public void onResponse(String response) {
                        // The header is shown on any successful response, even one that yields no
                        // banners.
                        headerView.setVisibility(View.VISIBLE);
                        if (response != null) {
                            JSONArray array;
                            try {
                                // Each array element is converted with gson. A JSONException ends
                                // the loop but keeps the banners parsed before it.
                                array = new JSONArray(response);
                                for (int i = 0; i < array.length(); i++) {
                                    CategoryBannersBean bannerBean = gson.fromJson(array.get(i).toString(), CategoryBannersBean.class);
                                    banners.add(bannerBean);
                                }
                            } catch (JSONException e) {
                            }
                            // With no banners, the slider is left empty.
                            if (banners.size() == 0) return;
                            try {
                                addBanners(sliderLayout);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A banner failure goes to VolleyErrHandle, not to onLoadError, which is
                        // used for the article list.
                        VolleyErrHandle.ErrorHandle(error, NewTopickActicleActivity.this);
                    }
                });
    }

    /**
     * Builds one TextSliderView per banner, in list order, and loads them into the slider
     * together.
     */
    protected void addBanners(SliderLayout slider) throws Exception {
        ArrayList sliderList = new ArrayList<>();

        for (int i = 0; i < banners.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image((banners.get(i).getImage_url()) + "?x-oss-process=image/resize,h_780,w_750/crop,x_0,y_0,h_390,w_750")
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            // The order number is the index into banners. onSliderClick uses it to find the tapped
            // banner.
            textSliderView.setSlideOrderNumber(i);
            sliderList.add(textSliderView);
        }
        slider.loadSliderList(sliderList);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Opens the tapped banner's article with the same 3 and 102 as list taps. The thumbnail is
        // passed and the tags are null.
        NewArticleWebActivity.launch(this, banners.get(slider.getSliderOrderNumber()).getArticle_id(), 3, 102,
                banners.get(slider.getSliderOrderNumber()).getThumbnail(), null);

    }


    @Override
    protected void retryLoad() {
        super.retryLoad();
        // Banners are appended without clearing, so they are fetched again only when none exist.
        // This avoids duplicate slides after a retry.
        if (banners.size() == 0) {
            requestBanners();
        }
    }

    /**
     * Slide built from render_type_text_lb. Its ns_slider_image is the image view handed to the
     * inherited bindEventAndShow(v, target).
     */
    private class TextSliderView extends BaseSliderView {

        private TextSliderView(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            // A new layout is inflated on each call. The image view inside it is handed to
            // bindEventAndShow.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text_lb, null);
            ImageView target = (ImageView) v.findViewById(R.id.ns_slider_image);

            bindEventAndShow(v, target);
            return v;
        }
    }

    @Override
    UltimateRecyclerView getRecyclerView() {
        return recyclerTopicArticles;
    }

    @Override
    LbMultipleStatusView getStatusView() {
        return this.multistatusNewtopickActicle;
    }

    @Override
    BaseBean getBean() {
        return this.topicArticles;
    }

    @Override
    String getListUrl() {
        // Article pages are filtered by the topic id, so the list matches the banner request's
        // category.
        return "/v1/articles/?category_id=" + topicId;
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_new_topick_activle;
    }

    @Override
    void onDataReady() {
        // Turns on the adapter's custom load-more view once the base class reports the data is
        // ready.
        adapter.enabled_custom_load_more_view = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name for analytics is the title text. onPause ends the page under the same
        // name.
        MobclickAgent.onPageStart(titleTopicArticles.getTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleTopicArticles.getTitle());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // A launch with type 10 opens MainActivity before finishing, so leaving this screen lands
        // on the main screen.
        if (type == 10) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
