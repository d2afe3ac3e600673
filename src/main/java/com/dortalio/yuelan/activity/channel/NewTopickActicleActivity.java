/*
 * Shows one topic's articles as a paged list under a banner carousel header. onCreate requires a
 * topicId extra, builds the views, then starts two independent GET requests. One request fills
 * banners and the slider; the other appends a page of articles and advances page. A loading flag
 * keeps at most one article request in flight, and load-more is enabled only while the server
 * reports a next page. Banner clicks and article clicks both open NewArticleWebActivity.
 */
package com.dortalio.yuelan.activity.channel;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.TopicArticlesAdapter;
import com.dortalio.yuelan.model.CategoryBannersBean;
import com.dortalio.yuelan.model.TopicArticlesBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewTopickActicleActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener{

    @BindView(R.id.title_topic_articles)
    ActivityTitle titleTopicArticles;
    @BindView(R.id.recycler_topic_articles)
    UltimateRecyclerView recyclerTopicArticles;
    @BindView(R.id.multistatus_newtopick_acticle)
    LbMultipleStatusView multistatusNewtopickActicle;

    private TopicArticlesAdapter adapter;

    private String title;
    private String topicId;
    /**
     * Handed to the adapter at construction; new results are added through adapter.insertLast.
     */
    private ArrayList<TopicArticlesBean.ResultsBean> articles = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only after a successful response, so after
     * a failure the same page is requested again.
     */
    private int page = 1;
    /**
     * -1 leaves the lazy_degree parameter out of the article URL; any other value is sent as is.
     */
    private int lazyDegree = -1; //默认所有
    /**
     * True while an article request is in flight; both callbacks clear it so a later load can
     * start.
     */
    private boolean loading = false;
    /**
     * Parsed banner entries in slide order; a slide's order number indexes this list for clicks
     * and page-change text.
     */
    private List<CategoryBannersBean> banners = new ArrayList<>();
    private SliderLayout bannerSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_topick_activle);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        title = intent.getStringExtra("title") ;
        topicId = intent.getStringExtra("topicId");

        // A missing or empty topicId throws at once, because every request URL is built from it.
        if (topicId == null || topicId.equals("")) {
            throw new RuntimeException("必须入参topicId!!!!!");
        } else {
            // initViews must come first: it creates the adapter, headerView and bannerSlider,
            // which both load callbacks use.
            initViews();
            loadBanners();          //进Activity显示banner
            loadArticles();
        }
    }

    /**
     * Puts the extras under the same keys onCreate reads; title may be null, but a null or empty
     * topicId makes onCreate throw.
     */
    public static void start(Context context, String topicId, String title) {
        Intent intent = new Intent(context, NewTopickActicleActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void initViews() {

        titleTopicArticles.setText(title);

        //点击返回顶部
        titleTopicArticles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls only when the adapter holds at least one article.
                if (recyclerTopicArticles != null && adapter.getObjects().size() != 0) {
                    recyclerTopicArticles.getLayoutManager().scrollToPosition(0);
                }
            }
        });

        adapter = new TopicArticlesAdapter(this, articles);

        setupRecyclerView(recyclerTopicArticles);
        recyclerTopicArticles.setParallaxHeader(createHeader(recyclerTopicArticles));
        recyclerTopicArticles.setAdapter(adapter);
        // Load-more starts disabled; showArticles turns it on only when a response carries a next
        // link.
        recyclerTopicArticles.disableLoadmore();
        recyclerTopicArticles.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Goes through the same loading guard, so load-more callbacks that arrive during a
                // request are ignored.
                loadArticles();

            }
        });

        //点击重试
        multistatusNewtopickActicle.showLoading();
        multistatusNewtopickActicle.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Banners are refetched only if none were parsed, so a retry does not append a
                // second copy to banners.
                if (banners.size() == 0) {
                    loadBanners();
                }
                multistatusNewtopickActicle.showLoading();
                loadArticles();
            }
        });
        //点击跳转已读文章
        adapter.setArticleClickListener(new TopicArticlesAdapter.OnArticleClickListener() {
            @Override
            public void onArticleClick(int position, int articleId, String imgUrl, String[] tags) {
                NewArticleWebActivity.launch(NewTopickActicleActivity.this, articleId, 3, 102,imgUrl,tags);

            }
        });
    }

    private void loadBanners(){
        VolleyUtils.doGet(this, "/api/article/category_banners/?category_id=" + topicId, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                // The header is hidden at creation and becomes visible once the banner request
                // returns.
                headerView.setVisibility(View.VISIBLE);
                if (response != null) {
                    try {
                        // Each array element is converted by gson into a CategoryBannersBean. A
                        // JSONException stops parsing but keeps the entries added so far.
                        JSONArray jsonArry = new JSONArray(response);
                        for (int i = 0; i < jsonArry.length(); i++) {
                            CategoryBannersBean categoryBannersBean = gson.fromJson(jsonArry.get(i).toString(), CategoryBannersBean.class);
                            banners.add(categoryBannersBean);
                        }
                    } catch (JSONException e) {
                    }

                    //设置banner滚动效果
                    if (banners.size() != 0) {
                        try {
                            // Slides are built only when at least one banner exists; any exception
                            // is dropped, leaving the header without slides.
                            addBannerSlides(bannerSlider);
                        } catch (Exception e) {
                        }

                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrHandle.ErrorHandle(error, NewTopickActicleActivity.this);
            }
        });
    }


    private void loadArticles() {

            // Returns without sending a request while another is still pending.
            if (!loading) {
                loading = true;
                //拼凑url
                String url = "/api/article/articles-v2/?" + "category_id=" + topicId + (lazyDegree == -1 ? "" : "&lazy_degree=" + lazyDegree) + "&page=" + page;
                VolleyUtils.doGet(this, url, true, new VolleyUtils.volleyStringListener() {
                    @Override
                    public void onResponse(String response) {
                        recyclerTopicArticles.setVisibility(View.VISIBLE);
                        // The pager indicator is hidden during header setup and is shown here once
                        // articles arrive.
                        bannerSlider.getPagerIndicator().setVisibility(View.VISIBLE);
                        // Cleared before showArticles, so an exception thrown there still leaves
                        // further loads possible.
                        loading = false;
                        showArticles(response);
                        multistatusNewtopickActicle.showContent();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list is hidden only when nothing has been shown yet, so an error on
                        // a later page keeps the loaded articles visible.
                        if (adapter.getObjects().size() == 0){
                            recyclerTopicArticles.setVisibility(View.GONE);
                        }
                        showErrorStatus(error, multistatusNewtopickActicle);
                        loading = false;
                        VolleyErrHandle.ErrorHandle(error,context);
                    }
                });
            }
    }


    private void showArticles(String result) {
        TopicArticlesBean topicArticlesBean = gson.fromJson(result, TopicArticlesBean.class);
        // A null or empty next link marks the last page, so load-more is switched off.
        if (topicArticlesBean.getNext() == null || topicArticlesBean.getNext().equals("")) {
            recyclerTopicArticles.disableLoadmore();
        } else recyclerTopicArticles.reenableLoadmore();

        // Results are appended at the end. An IndexOutOfBoundsException during insertion is
        // swallowed, and the remaining results of that page are skipped.
        try {
            if (topicArticlesBean.getResults().size() != 0) {
                for (TopicArticlesBean.ResultsBean resultsBean : topicArticlesBean.getResults()) {
                    adapter.insertLast(resultsBean);
                }
            }
        }catch (IndexOutOfBoundsException e){}

        // The empty state appears only when the first page brings no results and the adapter is
        // empty too.
        if (page == 1 && topicArticlesBean.getResults().size() == 0 && adapter.getObjects().size() == 0){
           multistatusNewtopickActicle.showEmpty();
        }
        // Advanced on every successful response, even an empty one.
        page += 1;
    }

    /**
     * Header views created in createHeader and read later by the banner callbacks and the
     * page-change listener.
     */
    private View headerView;
    private TextView checkNumText;
    private TextView descText;

    /**
     * Inflates the header, finds the slider and the two text views, and defers slider setup to a
     * global layout callback; the header starts hidden.
     */
    private View createHeader(UltimateRecyclerView recyclerView) {
        headerView = LayoutInflater.from(getApplication()).inflate(R.layout.list_item_newtopic_acticle_header, null, false);
        bannerSlider = (SliderLayout) headerView.findViewById(R.id.header_slider);
        ViewTreeObserver vto = recyclerView.getViewTreeObserver();

        //点击数和描述
        checkNumText = (TextView) headerView.findViewById(R.id.tv_item_check_num);
        descText = (TextView) headerView.findViewById(R.id.ns_slider_desc);


        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                try {

                    // Keeps one neighbouring page off screen, removes slides whose image fails to
                    // load, uses 500 ms transitions and 3000 ms per slide, and places the
                    // indicator at the top right.
                    bannerSlider.setOffscreenPageLimit(1);
                    bannerSlider.setRemoveItemOnFailureToLoad(true);
                    bannerSlider.setSliderTransformDuration(500, new android.support.v4.view.animation.LinearOutSlowInInterpolator());
                    bannerSlider.setPresetTransformer(TransformerL.Default);
                    bannerSlider.setDuration(3000);
                    bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Top);
                    bannerSlider.getPagerIndicator().setDefaultIndicatorColor(R.color.common_orange_dark,R.color.banner_indicator_unselect);
                    bannerSlider.getPagerIndicator().setVisibility(View.GONE);

                    bannerSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            //点击数和标题
                            checkNumText.setText(banners.get(position).getViews() + "");
                            descText.setText(banners.get(position).getTitle());

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        headerView.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Builds one slide per banner in list order and hands all of them to the slider in a single
     * call.
     */
    protected void addBannerSlides(SliderLayout sliderLayout) throws Exception {

        ArrayList<BaseSliderView> listSlider = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(this);
            // An image-processing query is appended to each banner URL, the image is
            // center-cropped, and this activity receives the slide's clicks.
            textSliderView.image(banners.get(i).getImage_url() + "?x-oss-process=image/resize,h_780,w_750/crop,x_0,y_0,h_390,w_750").setScaleType(BaseSliderView.ScaleType.CenterCrop).
                    setOnSliderClickListener(this);
            // The order number is the banner index that onSliderClick reads back.
            textSliderView.setSlideOrderNumber(i);
            listSlider.add(textSliderView);
        }
        sliderLayout.loadSliderList(listSlider);
    }


    /**
     * Slide type whose view is the render_type_text_lb layout, with the banner image shown in
     * ns_slider_image.
     */
    private class TextSliderView extends BaseSliderView {



        private TextSliderView(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text_lb,null);
            ImageView target = (ImageView)v.findViewById(R.id.ns_slider_image);
            // Passes the inflated view and its image view to the base class, which binds events
            // and shows the image.
            bindEventAndShow(v,target );
            return v;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        int index =  slider.getSliderOrderNumber();

        // The slide order number is the index into banners. Tags are passed as null for banner launches.
        NewArticleWebActivity.launch(this, banners.get(index).getArticle_id(), 3, 102,banners.get(index).getThumbnail(),null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is keyed on the title text, and onPause ends the same page name, so start
        // and end stay paired.
        MobclickAgent.onPageStart(titleTopicArticles.getTitle());
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleTopicArticles.getTitle());
        MobclickAgent.onPause(this);
    }
}
