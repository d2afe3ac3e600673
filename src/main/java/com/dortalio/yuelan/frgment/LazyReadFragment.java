/*
 * Shows recommended articles as a swipeable card deck over a blurred backdrop of the top card's
 * thumbnail, and fetches more pages from the recommend endpoint as the user nears the end. The
 * fields beans, currentIndex and page are shared state: loadRecommendations and reloadForScene
 * feed JSON into appendCards, which fills beans and refreshes the backdrop, while swipes, card
 * taps and returns from the article screen move currentIndex and call loadThumbnail. The floating
 * menu switches scenes, which resets paging and reloads the deck, and a one-time guide walks
 * through the menu shortly after onStart. Views are bound in onCreateView, so the setup in
 * onActivityCreated depends on that call order.
 */
package com.dortalio.yuelan.frgment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.activity.sence.ThreeScenceActivity;
import com.dortalio.yuelan.adapter.SwipeDeckAdapter;
import com.dortalio.yuelan.model.LazyReadBean;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.FloatingActionButton.FloatingActionButton;
import com.dortalio.yuelan.view.FloatingActionButton.FloatingActionsMenu;
import com.dortalio.yuelan.view.LbMultipleStatusView;
import com.dortalio.yuelan.view.fancyshowcase.FancyShowCaseListener;
import com.dortalio.yuelan.view.fancyshowcase.FancyShowCaseQueue;
import com.dortalio.yuelan.view.fancyshowcase.FancyShowCaseView;
import com.dortalio.yuelan.view.fancyshowcase.FocusShape;
import com.dortalio.yuelan.view.swipeDeck.SwipeDeck;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONException;

public class LazyReadFragment extends BaseLazyReadFragment {

    @BindView(R.id.swipe_deck)
    SwipeDeck cardStack;
    @BindView(R.id.fag_lazy_read)
    ImageView frgLazyRead;
    @BindView(R.id.action_a)
    FloatingActionButton actionA;
    @BindView(R.id.action_b)
    FloatingActionButton actionB;
    @BindView(R.id.action_c)
    FloatingActionButton actionC;
    @BindView(R.id.multiple_actions)
    FloatingActionsMenu multipleActions;
    @BindView(R.id.touch_outside)
    View touchOutside;
    /**
     * Cards in deck order. This same list object is handed to the adapter at construction and is
     * only changed in place (add, clear), never reassigned.
     */
    private ArrayList<LazyReadBean> beans = new ArrayList<>();
    private SwipeDeckAdapter adapter;
    /**
     * Index in beans of the card on top of the deck. Swipes and card taps advance it, a closed
     * article steps it back, and loadThumbnail clamps it into 0..size-1.
     */
    private int currentIndex = 0;
    /**
     * 1-based id sent as scene_id; the app's stored scene and the menu labels are 0-based, hence
     * the +1 where they are converted. A value of 0 is sent as 1.
     */
    private int sceneId;
    /**
     * Next page to request; appendCards increments it only after a non-empty page, and every scene
     * change or retry resets it to 1.
     */
    private int page = 1;
    /**
     * True while a page request is pending, so swipes among the last cards ask for that page once.
     */
    private boolean pageLoading = false;
    /**
     * Both fields only hold the last parsed response and card inside appendCards.
     */
    JSONArray articles;
    LazyReadBean bean;
    @BindView(R.id.multistatus_lazyread)
    LbMultipleStatusView multistatusLazyread;
    /**
     * Tied to the application context, so backdrop loads follow the app's lifecycle rather than
     * this fragment's.
     */
    private RequestManager glideManager;
    private BlurTransformation transformation;

    private SwipeDeckAdapter.OnCardActionListener swipeListener = new SwipeDeckAdapter.OnCardActionListener() {
        @Override
        public void onAction(int pos, int artId) {
            // Only react to clicks on the card currently on top
            if (pos != currentIndex) return;
            cardStack.resetTopCard();
            // Request code 103 is what onActivityResult matches to undo this tap when the article
            // is closed; tags are passed as null when the card has none.
            NewArticleWebActivity.launch(getActivity(),
                    artId,
                    1,
                    103,
                    beans.get(currentIndex).getThumbnail() + "?x-oss-process=image/resize,m_fill,h_720,w_750,limit_0",
                    beans.get(currentIndex).getTags() == null ? null : beans.get(currentIndex).getTags().toArray(new
                            String[beans.get(currentIndex).getTags().size()]));
            // A tap advances the deck index the way a swipe does.
            currentIndex++;

            // Prefetch check: with 20 cards, tapping card 16 makes currentIndex 17, and 17 > 15
            // requests the next page; pageLoading keeps repeated triggers to one request.
            if (currentIndex > beans.size() - 5) {
                loadRecommendations();
            }
        }
    };
    /**
     * Set when the first guide step appears, so the next menu expansion continues with the
     * per-action steps; cleared after that expansion.
     */
    private boolean guideShowing = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Converts the stored 0-based scene into the 1-based id the API expects.
        sceneId = ((MyApp) MyApp.getContext()).getSence() + 1;

        // initViews must come before loadRecommendations, because the response handler uses the
        // adapter and status view created there.
        initViews();
        initMenuListeners();

        loadRecommendations();

        loadRecommendGood();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The guide is posted 400 ms later on the menu's queue instead of running here. A
        // NullPointerException while building it marks the guide as done through setHasLordMain,
        // so later starts skip it rather than failing again.
        multipleActions.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    showGuide();
                } catch (NullPointerException e) {
                    ((MyApp) MyApp.getContext()).setHasLordMain();
                }
            }
        }, 400L);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_lazy_read, container, false);
        // Fills the @BindView fields; anything that touches them must run after this.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initViews() {
        multipleActions.setAddIocnImg(((MyApp) MyApp.getContext()).getSence());
        // Stays in the loading state until the first response. Retry resets paging and the deck
        // before fetching page 1 again.
        multistatusLazyread.showLoading();
        multistatusLazyread.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multistatusLazyread.showLoading();
                page = 1;
                beans.clear();
                currentIndex = 0;
                loadRecommendations();
            }
        });

        glideManager = Glide.with(getActivity().getApplicationContext());
        adapter = new SwipeDeckAdapter(beans, getActivity(), glideManager);
        cardStack.setAdapter(adapter);
        adapter.setListener(swipeListener);
        // Swipe callbacks pass currentIndex, not the stable id, so currentIndex must match the top
        // card when a swipe finishes.
        cardStack.setCallback(new SwipeDeck.SwipeCallback() {
            @Override
            public void onSwipedRight(long stableId) {
                onCardSwiped(true, currentIndex);
            }

            @Override
            public void onSwipedLeft(long stableId) {
                onCardSwiped(false, currentIndex);
            }

            @Override
            public boolean canSwipe(long stableId) {
                return true;
            }
        });
        cardStack.setLeftImage(R.id.iv_item_lazyread_swipdelete);
        cardStack.setRightImage(R.id.iv_item_lazyread_swiplove);
        // The backdrop is drawn at 40% opacity.
        frgLazyRead.setAlpha(0.4f);
    }

    private void initMenuListeners() {
        multipleActions.setExpandListener(new FloatingActionsMenu.ExpandListener() {
            @Override
            public void onExpandChanged(boolean isExpand) {
                // Once the guide has run (notHasLordMain() is false), collapsing the menu shows
                // the scene-setting showcase.
                if (!isExpand && !((MyApp) MyApp.getContext()).notHasLordMain()) {
                    new FancyShowCaseView.FancyShowCaseBuilder(getActivity())
                            .delay(0)
                            .id("sence_setting")
                            .customView(R.layout.fancyshowcase_sence_setting, null)
                            .enableFocusAnimation(false)
                            .build()
                            .show();
                }
                // The overlay appears 450 ms after any expand or collapse; its touch handler hides
                // it again.
                multipleActions.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchOutside.setVisibility(View.VISIBLE);
                    }
                }, 450L);
            }
        });

        multipleActions.setLabelCheckListener(new FloatingActionsMenu.LabelCheckListener() {
            @Override
            public void onLabelChecked(int id) {
                // Labels are 0-based, so label 1 selects scene 2. Checking the label of the
                // current scene does nothing.
                if (id + 1 != sceneId) {
                    page = 1;
                    id = id + 1;
                    sceneId = id;
                    MobclickAgent.onEvent(getActivity(), "" + sceneId);
                    reloadForScene(sceneId);
                    showSceneToast(sceneId);
                }
            }
        });

        multipleActions.setLabelSettingClickListener(new FloatingActionsMenu.LabelSettingClickListener() {
            @Override
            public void onLabelSettingClick(int labelId, View actionView) {
                ThreeScenceActivity.start(0, 0, labelId, getActivity());
            }
        });
        touchOutside.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch always hides the overlay. It is consumed only when it collapses
                // an expanded menu; otherwise it reaches the views below.
                touchOutside.setVisibility(View.GONE);
                if (multipleActions.isExpanded()) {
                    multipleActions.collapseImmediately();
                    return true;
                }
                return false;
            }
        });
    }

    private void loadRecommendations() {
        if (pageLoading) return;
        pageLoading = true;
        // Requests the current page for the current scene. Both callbacks clear pageLoading first,
        // so a failed page can be requested again.
        VolleyUtils.doGet(getActivity(),
                "/api/article/recommend-v4/?page=" + page + "&scene_id=" + ((sceneId == 0) ? 1 : sceneId),
                true,
                new VolleyUtils.volleyStringListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pageLoading = false;
                        showErrorStatus(error, multistatusLazyread);
                    }

                    @Override
                    public void onResponse(String response) {
                        pageLoading = false;
                        // Content is shown before parsing. An empty first page then switches to
                        // the empty state in appendCards.
                        multistatusLazyread.showContent();
                        frgLazyRead.setVisibility(View.VISIBLE);
                        appendCards(response);
                    }
                });

    }

    /**
     * idx is currentIndex at swipe time. With 10 cards, idx 6 > 5 starts a prefetch, and on the
     * last card (idx 9) the loading view is shown until the next page arrives.
     */
    private void onCardSwiped(boolean isSwipeRight, int idx) {
        if (idx > beans.size() - 5) {
            loadRecommendations();
        }
        if (idx == beans.size() - 1) {
            multistatusLazyread.showLoading();
        }
        LazyReadBean bean = beans.get(idx);
        if (isSwipeRight) {
            currentIndex++;
            // A right swipe records a "change" action for the card.
            BaseActivity.recordAction(getActivity(), bean.getLazyReadId(), "change");
        } else {
            // When isToreadFilled() is true, the deck's swipeTopCard is called and currentIndex is
            // not advanced here. Otherwise the index moves on. In both cases the card is passed to
            // addToReadList.
            if (ToreadResultBean.isToreadFilled()) {
                cardStack.swipeTopCard();
            } else {
                currentIndex++;
            }
            BaseActivity.addToReadList(getActivity(), ToreadResultBean.setDateFromLazyReadBean(bean));
        }
        // Redraws the backdrop for the new currentIndex.
        loadThumbnail();
    }


    @OnClick({R.id.action_a, R.id.action_b, R.id.action_c})
    public void onClick(View view) {
        // The three action buttons select menu items 0 to 2.
        switch (view.getId()) {
            case R.id.action_a:
                multipleActions.selectItem(0);
                break;
            case R.id.action_b:
                multipleActions.selectItem(1);
                break;
            case R.id.action_c:
                multipleActions.selectItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scene picked in ThreeScenceActivity comes back as the scenceid extra, or -1 when it is
        // absent. This id is used as is, without the +1 applied to menu labels.
        if (requestCode == ThreeScenceActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            int id = data.getIntExtra("scenceid", -1);
            page = 1;
            // reloadForScene is asynchronous, so assigning sceneId right after the call still
            // happens before its response. Later page loads use the new id.
            reloadForScene(id);
            sceneId = id;
            if (multipleActions.isExpanded()) {
                multipleActions.collapse();
            }
            showSceneToast(sceneId);
        } else {
            switch (resultCode) {
                case NewArticleWebActivity.RESULT_CLOSED:
                    // Closing an article opened by a card tap undoes that tap's currentIndex++,
                    // floors the index at 0 and redraws the backdrop.
                    if (requestCode == 103) {
                        cardStack.getBackCacheCardContainer();
                        currentIndex--;
                        if (currentIndex < 0) {
                            currentIndex = 0;
                        }
                        loadThumbnail();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private BlurTransformation getTransformation() {
        // Created once and reused for every backdrop load.
        if (transformation == null) {
            transformation = new BlurTransformation(getActivity());
        }
        return transformation;
    }

    private void loadThumbnail() {
        // Clamps the index before use: with 10 cards, 12 becomes 9 and -1 becomes 0.
        if (currentIndex > beans.size() - 1) {
            currentIndex = beans.size() - 1;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        // When the current drawable is a Glide drawable whose bitmap is null or recycled, neither
        // branch runs and no load is started.
        if (frgLazyRead.getDrawable() != null && frgLazyRead.getDrawable() instanceof GlideBitmapDrawable) {
            // The current backdrop is only used as placeholder while its bitmap is still alive
            if (((GlideBitmapDrawable) frgLazyRead.getDrawable()).getBitmap() != null
                    && !((GlideBitmapDrawable) frgLazyRead.getDrawable()).getBitmap().isRecycled()) {

                // skipMemoryCache keeps the backdrops out of Glide's memory cache. RESULT stores
                // the transformed, blurred image on disk, so revisiting a card reads the blur from
                // disk.
                glideManager.load(beans.get(currentIndex).getThumbnail() + "?x-oss-process=image/resize,m_fill,h_720,w_750,limit_0")
                        .centerCrop()
                        .crossFade()
                        .skipMemoryCache(true)
                        .placeholder(frgLazyRead.getDrawable())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(getTransformation())
                        .into(frgLazyRead);
            }
        } else {
            glideManager.load(beans.get(currentIndex).getThumbnail() + "?x-oss-process=image/resize,m_fill,h_720,w_750,limit_0")
                    .centerCrop()
                    .crossFade()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(getTransformation())
                    .into(frgLazyRead);
        }
    }


    /**
     * Parses a JSON array of cards and appends them. Malformed JSON on an empty deck shows the error
     * view; otherwise it is swallowed, and the backdrop refresh and page++ still run.
     */
    private void appendCards(String response) {
        try {
            articles = new JSONArray(response);
            // An empty array leaves page unchanged, so the next trigger asks for the same page
            // again. Only an empty first page switches to the empty view.
            if (articles.length() == 0) {
                if (page == 1) multistatusLazyread.showEmpty();
                return;
            }
            for (int i = 0; i < articles.length(); i++) {
                // Each element is converted through its JSON text into a LazyReadBean by gson.
                bean = gson.fromJson(articles.get(i).toString(), LazyReadBean.class);
                beans.add(bean);
            }
        } catch (JSONException e) {
            // With no card to show, the error view offers a retry from page 1.
            if (beans.isEmpty()) {
                multistatusLazyread.showError();
                return;
            }
        }
        // The backdrop and adapter are refreshed only after the new cards are in beans; page then
        // points at the next page to fetch.
        loadThumbnail();
        adapter.notifyDataSetChanged();
        page++;
    }

    private void reloadForScene(int id) {
        // Fetches without a page parameter and leaves pageLoading alone. The deck is cleared only
        // when the response arrives, so the old cards stay in place while waiting and after an
        // error.
        VolleyUtils.doGet(getActivity(), "/api/article/recommend-v4/?scene_id=" + id, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorStatus(error, multistatusLazyread);
            }

            @Override
            public void onResponse(String response) {
                // With page reset to 1 here, a non-empty response leaves page at 2 for the next
                // loadRecommendations.
                page = 1;
                beans.clear();
                currentIndex = 0;
                adapter.notifyDataSetChanged();
                appendCards(response);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same page name in onPause.
        MobclickAgent.onPageStart("阅懒");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("阅懒");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request 100, a grant calls adapter.dismissDialog and a denial shows a toast about
        // the image-saving permission. Other codes go to the superclass.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (adapter != null) {
                        adapter.dismissDialog();
                    }
                } else {
                    Toast.makeText(getActivity(), "保存图片需要相应权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Runs only while notHasLordMain() is true. It dims the screen with touchOutside and shows a
     * showcase on the add button whose onShow collapses and disables the menu. When the user then
     * expands the menu, onMenuShown queues one step on actionA and one on actionB. The actionB
     * step ends with a contentless showcase on the add button that collapses the menu and removes
     * the dim overlay.
     */
    private void showGuide() {
        if (!((MyApp) MyApp.getContext()).notHasLordMain()) {
            return;
        }
        touchOutside.setVisibility(View.VISIBLE);
        try {
            // If the color cannot be read, for example with no activity attached, the guide is
            // marked done and stops here.
            touchOutside.setBackgroundColor(getActivity().getResources().getColor(
                    R.color.lazy_touchview));
        } catch (Exception e) {
            ((MyApp) MyApp.getContext()).setHasLordMain();
            return;
        }

        FancyShowCaseView mainMenu = buildShowCase(multipleActions.getmAddButton(), true, new FancyShowCaseListener() {
            @Override
            public void onShow(String s) {
                guideShowing = true;
                multipleActions.collapse();
                multipleActions.setEnabled(false);
            }

            @Override
            public void onDismiss(String s) {
            }
        });
        mainMenu.show();
        // This listener stays installed, so every later expansion calls onMenuShown. Once
        // guideShowing is false, it only calls setHasLordMain again.
        multipleActions.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.UpdateListener() {
            @Override
            public void onMenuShown() {
                if (guideShowing) {
                    final FancyShowCaseView actionAStep = buildShowCase(actionA, false, new FancyShowCaseListener() {
                        @Override
                        public void onShow(String s) {
                            multipleActions.selectItem(0);
                            // Re-enables the menu that the first step disabled.
                            multipleActions.setEnabled(true);
                        }

                        @Override
                        public void onDismiss(String s) {
                            multipleActions.setEnabled(true);
                        }
                    });
                    final FancyShowCaseView actionBStep = buildShowCase(actionB, false, new FancyShowCaseListener() {
                        @Override
                        public void onShow(String s) {
                            multipleActions.selectItem(1);
                            final FancyShowCaseView mainMenu = buildShowCase(multipleActions.getmAddButton(), true, new FancyShowCaseListener() {
                                @Override
                                public void onShow(String s) {
                                    multipleActions.collapse();
                                    touchOutside.setVisibility(View.GONE);
                                    touchOutside.setBackgroundColor(0);
                                }

                                @Override
                                public void onDismiss(String s) {
                                }
                            }, false);
                            mainMenu.show();
                        }

                        @Override
                        public void onDismiss(String s) {
                        }
                    });
                    FancyShowCaseQueue guideQueue = new FancyShowCaseQueue().add(actionAStep).add(actionBStep);
                    guideQueue.show();
                }
                // Cleared on the first expansion, so the per-action steps are queued only once.
                guideShowing = false;
                ((MyApp) MyApp.getContext()).setHasLordMain();
            }

            @Override
            public void onMenuHidden() {
                multipleActions.setEnabled(true);
            }
        });
    }

    private FancyShowCaseView buildShowCase(View focusTarget, boolean hasContent, FancyShowCaseListener listener) {
        return buildShowCase(focusTarget, hasContent, listener, true);
    }

    /**
     * Builds one of three variants. With hasContent and first, it focuses the target and shows the
     * change-scene layout. With hasContent but not first, it shows the focus alone. Without
     * hasContent, it draws a rounded-rectangle focus (radius 100) whose width is taken from the
     * label edit icon under actionA's fab_label tag, whatever the target. No variant closes on
     * touch, and first only matters when hasContent is true.
     */
    private FancyShowCaseView buildShowCase(View focusTarget, boolean hasContent, FancyShowCaseListener listener, boolean first) {
        return hasContent ? first ? new FancyShowCaseView.FancyShowCaseBuilder(getActivity())
                .focusOn(focusTarget)
                .closeOnTouch(false)
                .customView(R.layout.fancyshowcase_change_sence, null)
                .listener(listener)
                .enableFocusAnimation(false)
                .build() : new FancyShowCaseView.FancyShowCaseBuilder(getActivity())
                .focusOn(focusTarget)
                .closeOnTouch(false)
                .listener(listener)
                .enableFocusAnimation(false)
                .build() :
                new FancyShowCaseView.FancyShowCaseBuilder(getActivity())
                        .focusOn(focusTarget)
                        .focusShape(FocusShape.ROUNDED_RECTANGLE)
                        .focusRadius(100)
                        .closeOnTouch(false)
                        .focusWidth(((View) actionA.getTag(R.id.fab_label)).findViewById(R.id.iv_floating_label_edit).getWidth())
                        .listener(listener)
                        .enableFocusAnimation(false)
                        .build();
    }
}
