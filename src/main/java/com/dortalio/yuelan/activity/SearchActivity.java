/*
 * A search screen that shows a hot-search list until a query runs, then swaps in a paged result
 * list and an optional row of tags. A query can come from the launch intent, the keyboard search
 * key, a hot item, a tag, or a keyword in the empty-result hint. Each one goes through search,
 * which resets paging and increments searchCount before loadResults fetches page 1. Later pages
 * reuse lastUrl and page through load-more. A reply is ignored if a newer search has started
 * since, the loading flag blocks overlapping page loads, and tagClicked keeps the tag row
 * unchanged after a tag search.
 */
package com.dortalio.yuelan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.textspan.KeywordSpanner;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.SearchAdapter;
import com.dortalio.yuelan.adapter.HotSearchAdapter;
import com.dortalio.yuelan.adapter.SearchTagAdapter;
import com.dortalio.yuelan.model.HotSearchBean;
import com.dortalio.yuelan.model.SearchBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.title_search)
    ActivityTitle titleSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageButton ivSearchClear;
    @BindView(R.id.recy_search_tags)
    RecyclerView recySearchTags;
    @BindView(R.id.multistatus_search)
    LbMultipleStatusView multistatusSearch;
    @BindView(R.id.ultimate_search_hot)
    RecyclerView recySearchHot;
    @BindView(R.id.ultimate_search)
    UltimateRecyclerView ultimateSearch;

    /**
     * Entry 0 is always a locally built first item added before the server items, so server items
     * start at index 1.
     */
    private List<HotSearchBean> hotSearchList = new ArrayList<>();
    /**
     * Backing list handed to resultAdapter. The adapter's insert and removeAll change what is
     * shown.
     */
    private ArrayList<SearchBean.ResultsBean> results = new ArrayList<>();
    private HotSearchAdapter hotSearchAdapter;
    private SearchAdapter resultAdapter;
    private SearchTagAdapter tagsAdapter;
    /**
     * Search URL without the page parameter; load-more requests it again with the current page.
     */
    private String lastUrl;
    private String keyword;
    /**
     * Next page to request, starting at 1. search and the clear button reset it, and every
     * response except the empty-first-page case increments it.
     */
    private int page = 1;
    private final String queryPrefix = "?query=";
    /**
     * Prevents overlapping requests. loadResults ignores any call made while a page is still
     * loading, except that a new search clears it.
     */
    private boolean loading = false;
    /**
     * Counts searches. A reply that arrives after a newer search started is dropped.
     */
    private int searchCount;
    /**
     * Set by a tag click, so the response to that filtered search keeps the current tag row. It is
     * cleared after every response to the latest search.
     */
    private boolean tagClicked;
    /**
     * Once the hint has been built, later empty results reuse it. The flag stays false when
     * building fails, so the next empty result tries again.
     */
    private boolean emptyHintShown;

    /**
     * The keyword travels as the "searchvalue" extra, which onCreate reads.
     */
    public static void startWithKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchvalue", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initViews();
        // Hot searches load on every start, even when a keyword search follows, so the hot list is
        // ready after clearing.
        loadHotSearches();
        //接收传入的搜索关键字，并且进入搜索状态
        keyword = getIntent().getStringExtra("searchvalue");
        // Only a non-empty keyword starts a search at once; null or "" leaves the hot list
        // showing.
        if (keyword != null && !keyword.equals("")) {
            page = 1;
            resultAdapter.setKeyword(keyword);
            setResultsVisible(true);
            etSearch.setText(keyword);
            // Puts the cursor after the pre-filled keyword.
            etSearch.setSelection(etSearch.getText().toString().length());
            search(buildSearchUrl(etSearch.getText().toString()));
        }
    }

    private void initViews() {
        // The status view shows loading until the hot-search request answers; retry repeats only
        // that request.
        multistatusSearch.showLoading();
        multistatusSearch.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHotSearches();
            }
        });


        titleSearch.setText("搜索");
        titleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title scrolls to the top only when results are visible and not
                // empty.
                if (ultimateSearch != null && resultAdapter.getObjects().size() != 0 && ultimateSearch.getVisibility() == View.VISIBLE) {
                    ultimateSearch.getLayoutManager().scrollToPosition(0);
                }
            }
        });
        initSearchBox();
        initHotList();
        initResultList();
    }


    /**
     * 初始化热搜词列表
     */
    private void initHotList() {
        recySearchHot.setLayoutManager(new LinearLayoutManager(this));
        hotSearchAdapter = new HotSearchAdapter(hotSearchList, this);
        recySearchHot.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setListener(new HotSearchAdapter.OnHotSearchClickListener() {
            @Override
            public void onHotSearchClick(String url, String title) {
                // A hot item carries its own URL, so it is used as given instead of going through
                // buildSearchUrl.
                resultAdapter.setKeyword(title);
                //热搜结果列表可见，隐藏热搜词列表
                setResultsVisible(true);
                etSearch.setText(title);
                etSearch.setSelection(etSearch.getText().toString().length());
                search(url);
            }
        });
    }

    /**
     * 初始化结果列表
     */
    private void initResultList() {
        resultAdapter = new SearchAdapter(this, results);
        setupRecyclerView(ultimateSearch, true);
        // On an empty result, builds a hint naming hot entries 3 and 5 as clickable orange
        // keywords. With the local first entry, these are the third and fifth server items. If the
        // list has fewer than six entries, for example the first entry plus four server items,
        // get(5) throws, and the hint is blanked.
        ultimateSearch.setEmptyView(R.layout.lv_empty_view_search, UltimateRecyclerView.EMPTY_CLEAR_ALL, new com.marshalchen.ultimaterecyclerview.ui.emptyview.emptyViewOnShownListener() {
            @Override
            public void onEmptyViewShow(View emptyView) {
                TextView noResultText = (TextView) emptyView.findViewById(R.id.tv_search_no_result);
                if (!emptyHintShown) {
                    try {
                        KeywordSpanner.with(noResultText, "试试" + hotSearchList.get(3).getName() + "、" + hotSearchList.get(5).getName() + "等热门搜索")
                                .click(new KeywordSpanner.OnKeywordClickListener() {
                                    @Override
                                    public void onKeywordClick(View view, String text) {
                                        etSearch.setText(text);
                                        // A hint keyword runs a normal search, the same as typing
                                        // it.
                                        search(buildSearchUrl(text));
                                    }
                                }, false, hotSearchList.get(3).getName(), hotSearchList.get(5).getName())
                                .color(R.color.gray_text6, "试试")
                                .color(R.color.gray_text6, "、")
                                .color(R.color.gray_text6, "等热门搜索")
                                .color(R.color.common_orange_dark, hotSearchList.get(3).getName())
                                .color(R.color.common_orange_dark, hotSearchList.get(5).getName())
                                .background(R.color.gray_f5f5f5, hotSearchList.get(3).getName(), hotSearchList.get(5).getName())
                                .apply();
                        emptyHintShown = true;
                    } catch (IndexOutOfBoundsException e) {
                        noResultText.setText("");
                    }
                }
            }
        });
        ultimateSearch.setAdapter(resultAdapter);
        ultimateSearch.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Reloads the stored URL at the current page; if a page is still loading,
                // loadResults ignores the call.
                loadResults(lastUrl);
            }
        });
    }

    /**
     * 初始化搜索框
     */
    private void initSearchBox() {
        //搜索键盘监听
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box has text.
                ivSearchClear.setVisibility(etSearch.getText().toString().equals("") ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //键盘搜索监听
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //执行搜索
                    search(buildSearchUrl(etSearch.getText().toString()));
                    // A typed search is not tied to a tag, so any tag highlight is removed.
                    if (tagsAdapter != null)
                        tagsAdapter.setSelectedPosition(-1);
                }
                // Returning false lets the EditText still handle the key.
                return false;
            }
        });
        //清除搜索关键字
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the screen back to its hot-list state: no load-more, no keyword highlight,
                // empty box and list, page 1, no tag row.
                ultimateSearch.disableLoadmore();
                resultAdapter.setKeyword(null);
                etSearch.setText("");
                ultimateSearch.hideEmptyView();
                page = 1;
                if (!resultAdapter.isEmpty()) {
                    resultAdapter.removeAll();
                }
                recySearchTags.setVisibility(View.GONE);
                setResultsVisible(false);
                if (tagsAdapter != null)
                    tagsAdapter.setSelectedPosition(-1);
            }
        });
    }

    /**
     * 执行搜索请求
     */
    private void search(String url) {
        // A new search drops the previous tags, empty view and items before requesting page 1.
        recySearchTags.setVisibility(View.GONE);
        ultimateSearch.hideEmptyView();
        ultimateSearch.disableLoadmore();
        setResultsVisible(true);
        page = 1;

        if (!resultAdapter.isEmpty()) {
            resultAdapter.removeAll();
        }
        resultAdapter.setKeyword(etSearch.getText().toString());
        // Incrementing before clearing loading lets this request through even if an older one is
        // still in flight, and that older reply then fails the count check.
        searchCount++;
        loading = false;
        loadResults(url);
    }

    private void loadResults(String loadUrl) {
        if (loading == false) {
            loading = true;
            lastUrl = loadUrl;
            // The count captured here identifies which search this reply belongs to.
            final int count = searchCount;
            // Search URLs built in this class already contain "?query=", so the page is joined
            // with "&".
            VolleyUtils.doGet(SearchActivity.this, lastUrl + "&page=" + page, true, new VolleyUtils.volleyStringListener() {
                @Override
                public void onResponse(String response) {
                    // A stale reply returns without touching loading, since the newer search has
                    // already reset it.
                    if (count != searchCount) return;
                    loading = false;
                    ultimateSearch.disableLoadmore();
                    SearchBean bean = gson.fromJson(response, SearchBean.class);
                    // Results are appended, and page 1 also scrolls to the top. An empty page 1
                    // with nothing listed shows the empty view and returns without incrementing
                    // page or showing tags.
                    if (response != null && bean.getResults().size() != 0) {
                        resultAdapter.insert(bean.getResults());
                        if (page == 1)
                            ultimateSearch.getLayoutManager().scrollToPosition(0);//如果是第一页，滑动到顶部
                    } else if (resultAdapter.getObjects().size() == 0 && page == 1) {
                        //查询结果为空且适配器中无结果列表，则显示空视图
                        ultimateSearch.showEmptyView();
                        ultimateSearch.disableLoadmore();
                        tagClicked = false;
                        return;
                    }
                    // An empty later page still falls through to here, so the "next" check below
                    // decides whether loading continues.
                    page++;
                    // Load-more stays on only while the server gives a next link.
                    if (TextUtils.isEmpty(bean.getNext())) {
                        ultimateSearch.disableLoadmore();
                    } else {
                        ultimateSearch.reenableLoadmore();
                    }
                    // Example: searching "cats" shows the returned tags. Clicking a tag sets
                    // tagClicked, so that response leaves the row as is, and the flag is then
                    // cleared for the next plain search.
                    if (bean.getTags() != null && !tagClicked)
                        showTags(bean.getTags(), bean.getApi_url(), bean.getKeyword());
                    tagClicked = false;
                    resultAdapter.enabled_custom_load_more_view = true;
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors from outdated searches are ignored; an error for the current search
                    // resets both flags.
                    if (count != searchCount) return;
                    tagClicked = false;
                    loading = false;
                    ultimateSearch.disableLoadmore();
                    VolleyErrHandle.ErrorHandle(error, SearchActivity.this);
                }
            });
        }
    }

    /**
     * 添加并显示左滑列表，没有则新建
     * @param apiUrl 搜索结果api
     */
    private void showTags(List<String> tags, final String apiUrl, String keyword) {
        // The adapter and horizontal layout are created once, and later calls only swap in the new
        // tags and keyword.
        if (tagsAdapter == null) {
            tagsAdapter = new SearchTagAdapter(tags, this, keyword);
            LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recySearchTags.setLayoutManager(layoutManager);
            recySearchTags.setAdapter(tagsAdapter);
        } else {
            tagsAdapter.updateTags(tags, keyword);
            tagsAdapter.notifyDataSetChanged();
        }
        // The listener is replaced on each call so it captures the latest apiUrl.
        tagsAdapter.setOnTagClickListener(new SearchTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String tag) {
                //加上 &tag=xxx ，向搜索结果api重新请求
                tagClicked = true;
                // Rebuilds the query from the current box text, for example apiUrl +
                // "?query=cats&tag=" + the encoded tag.
                search(apiUrl + queryPrefix + urlEncode(etSearch.getText().toString()) + "&tag=" + urlEncode(tag));
                // search hid the row, so it is shown again at once to keep the tags visible during
                // a tag search.
                recySearchTags.setVisibility(View.VISIBLE);
            }
        });
        //正常搜索结果则显示左拉列表，如果是搜索结果为空则该列表为隐藏状态
        if (ultimateSearch.getVisibility() == View.VISIBLE) {
            recySearchTags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载热门搜索词条
     */
    private void loadHotSearches() {
        // Clearing first and adding the first entry again lets a retry rebuild the list without
        // duplicates.
        hotSearchList.clear();
        hotSearchList.add(new HotSearchBean("热门搜索", null));
        VolleyUtils.doGet(SearchActivity.this, "/search/hot/", true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                // Content is shown even if parsing then fails; items parsed before a JSONException
                // stay in the list.
                multistatusSearch.showContent();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HotSearchBean hotSearch = gson.fromJson(jsonArray.get(i).toString(), HotSearchBean.class);
                        hotSearchList.add(hotSearch);
                        hotSearchAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the error state, whose retry button calls loadHotSearches again.
                showErrorStatus(error, multistatusSearch);
                VolleyErrHandle.ErrorHandle(error, SearchActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page time is tracked under the title text, and onPause ends it under the same title.
        MobclickAgent.onPageStart(titleSearch.getTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleSearch.getTitle());
        MobclickAgent.onPause(this);
    }

    /**
     * 设置结果列表可见性，该列表和提示列表不能同时可见
     */
    private void setResultsVisible(boolean visible) {
        // The result list and the hot list are always shown one at a time.
        ultimateSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
        recySearchHot.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Also sets the adapter keyword as a side effect. Example: "a b" gives BASE_URL +
     * "/search/?query=a+b", because URLEncoder turns spaces into "+".
     */
    private String buildSearchUrl(String query) {
        resultAdapter.setKeyword(query);
        return com.dortalio.yuelan.AppConfig.BASE_URL + "/search/" + queryPrefix + urlEncode(query);
    }

    /**
     * 对关键词进行URL编码，编码失败时返回原文
     *
     * @param input 原文
     * @return URL-encoded后的文本
     */
    private String urlEncode(String input) {
        try {
            // Java requires UTF-8 support, so the fallback that returns the raw input is only
            // reached if encoding throws.
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return input;
    }
}
