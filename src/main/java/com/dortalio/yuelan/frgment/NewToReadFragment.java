/*
 * Shows the to-read list. On first launch the stored rows are cleared. The list is then filled
 * from the local LitePal table, or, when the permission check passes and the table is empty, from
 * the /api/article/pocket/ endpoint, whose results are saved before they are shown. A local
 * broadcast keeps the list in step with other screens by removing one article, inserting the
 * newest stored row or reloading everything. The bound views must exist before onActivityCreated,
 * which registers the receiver, builds the adapter through initViews and then calls loadData. A
 * count bar with the read and to-read totals slides in below the title, and a Timer task hides it
 * again.
 */
package com.dortalio.yuelan.frgment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.activity.acticle.BaseWebActivity;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.NewToreadAdapter;
import com.dortalio.yuelan.model.ToReadBean;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;
import com.dortalio.yuelan.view.LoadingDialog;
import com.dortalio.yuelan.view.recyclerview.ParallaxRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.litepal.crud.DataSupport;

/**
 * 待阅Fragment
 */
public class NewToReadFragment extends BaseFragment {

    /**
     * Filled by NewToReadFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.multistatus_toread) LbMultipleStatusView multistatusToread;
    @BindView(R.id.title_toread) ActivityTitle titleToread;
    @BindView(R.id.recycler_to_read) ParallaxRecyclerView recyclerToRead;
    @BindView(R.id.tv_toread_readed_num) TextView tvToreadReadedNum;
    @BindView(R.id.tv_toread_toread_num) TextView tvToreadToreadNum;
    @BindView(R.id.linear_toread_count) LinearLayout linearToreadCount;

    /**
     * Handed to the adapter when it is built; everywhere else the code reads rows through
     * adapter.getObjects().
     */
    private ArrayList<ToreadResultBean> toreadList = new ArrayList<>();
    private NewToreadAdapter adapter;
    /**
     * The pending hide of the count bar, replaced each time showCountBar runs and cancelled in
     * onHiddenChanged when the fragment is hidden.
     */
    private TimerTask hideTask;
    /**
     * Runs the hide tasks on its own thread and is cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    private LoadingDialog loadingDialog;

    private LocalBroadcastManager localBroadcastManager;
    // article_id: -2 is ignored, -1 means reload or a newly stored item, anything else is an article id
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to -1, so a broadcast without article_id is handled as a
            // reload or new-item notice.
            int articleId = intent.getIntExtra("article_id", -1);
            if (articleId != -2) {
                if (articleId != -1) {
                    // The article is removed only if it is on screen. For example, id 42 at index
                    // 3 removes row 3, and if that was the last row the empty state is shown.
                    int index = findPositionByArticleId(articleId);
                    if (index != -1) {
                        adapter.removeInternal(toreadList, index);
                        if (adapter.getObjects().size() == 0) {
                            multistatusToread.showEmpty();
                        }
                    }
                } else {
                    // When inittoreaddate is true the whole list is cleared and fetched again
                    // through loadData; when it is false a single row has just been stored.
                    boolean needLoadFromNetwork = intent.getBooleanExtra("inittoreaddate", false);
                    if (needLoadFromNetwork) {
                        adapter.removeAll();
                        loadData();
                    } else {
                        // The most recently saved row is treated as the new item and inserted at
                        // the top only when its article id is not already shown, so a repeated
                        // broadcast adds no duplicate.
                        ToreadResultBean bean = DataSupport.findLast(ToreadResultBean.class);
                        int index = findPositionByArticleId(bean.getArticleId());
                        if (index == -1) {
                            adapter.insertItem(bean);
                            multistatusToread.showContent();
                            recyclerToRead.getLayoutManager().scrollToPosition(0);
                        }
                    }
                }
            }
        }
    };

    /**
     * The receiver registered here is removed in onDestroy. initViews must run before loadData,
     * because loadData uses the adapter and the status view that initViews sets up.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CART_BROADCAST");
        localBroadcastManager.registerReceiver(receiver, filter);
        initViews();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_toread, container, false);
        // Binds the view fields; onActivityCreated runs after this and relies on them being set.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initViews() {

        titleToread.setText("待阅");
        titleToread.setBackImageGone();

        // Tapping the list scrolls it back to the top; nothing happens while the adapter holds no
        // items.
        recyclerToRead.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (recyclerToRead != null) {
                    if (adapter.getObjects().size() == 0) {
                        return;
                    }
                    recyclerToRead.getLayoutManager().scrollToPosition(0);
                }
            }
        });
        setupRecyclerView(recyclerToRead);
        adapter = new NewToreadAdapter(getActivity(),toreadList);
        recyclerToRead.setAdapter(adapter);
        recyclerToRead.setupParallax();
        // onStore toggles the mark through BaseWebActivity and leaves the list unchanged; onDelete
        // removes the row from storage and from the adapter.
        adapter.setListener(new NewToreadAdapter.OnToreadActionListener() {
            @Override public void onStore(int position) {
                int articleId = adapter.getObjects().get(position).getArticleId();
                BaseWebActivity.toggleMark(getActivity(), articleId, false);
            }

            @Override public void onDelete(int position) {
                // Any exception, such as a position no longer in the list, is swallowed, and the
                // counts are still refreshed afterwards.
                try {
                    int articleId = adapter.getObjects().get(position).getArticleId();
                    BaseActivity.deleteToRead(getActivity(), articleId);
                    adapter.removeAt(position);
                    if (adapter.getObjects().size() == 0) {
                        multistatusToread.showEmpty();
                    }
                } catch (Exception ignored) {
                }
                updateCounts();
            }
        });
        recyclerToRead.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
        recyclerToRead.getItemAnimator().setAddDuration(200);
        recyclerToRead.getItemAnimator().setRemoveDuration(200);
        // The loading state stays until loadData switches the view to content, empty or error.
        multistatusToread.showLoading();
        multistatusToread.setOnRetryClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                loadData();
            }
        });
        updateCounts();
        showCountBar();
    }

    /**
     * The counts come from the database, not from the adapter. Read rows are those with is_read
     * above 0, and the to-read total counts every stored row, read ones included. For example, 5
     * rows of which 2 are read show the hasread label with 2 and the toread label with 5. The
     * local toreadList hides the field of the same name.
     */
    private void updateCounts() {
        List<ToreadResultBean> readedList =
                DataSupport.where("is_read > ?", "0").find(ToreadResultBean.class);
        int readedSize = readedList.size();
        List<ToreadResultBean> toreadList = DataSupport.findAll(ToreadResultBean.class);
        int toreadSize = toreadList.size();
        tvToreadReadedNum.setText(getResources().getString(R.string.hasread) + readedSize);
        tvToreadToreadNum.setText(getResources().getString(R.string.toread) + toreadSize);
    }

    /**
     * Creates a new Timer only when the field is null.
     */
    public Timer getTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    // Slides the count bar in below the title and hides it again after 5 seconds
    private void showCountBar() {
        // Posted so that the title and the bar have been laid out and their heights are known.
        titleToread.post(new Runnable() {
            @Override public void run() {
                // The bar starts with its bottom edge at the title's bottom, behind the title, and
                // its top then moves to the title's bottom over 1050 ms. With title y 0, title
                // height 48 and bar height 30, it moves from y 18 to y 48.
                linearToreadCount.setY(titleToread.getY()
                        - linearToreadCount.getHeight()
                        + titleToread.getHeight());
                linearToreadCount.setAlpha(1f);
                linearToreadCount.animate()
                        .y(titleToread.getY() + titleToread.getHeight())
                        .setDuration(1050L)
                        .start();
                hideTask = new TimerTask() {
                    @Override public void run() {
                        // The TimerTask runs on the Timer thread, so the animation is posted to
                        // the UI thread. A target y of minus the bar height places the bar above
                        // the top edge.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override public void run() {
                                linearToreadCount.animate()
                                        .y(-linearToreadCount.getHeight())
                                        .setDuration(1050L)
                                        .start();
                            }
                        });
                    }
                };
                // Hides the bar 5000 ms after it starts sliding in.
                getTimer().schedule(hideTask, 5000L);
            }
        });
    }

    /**
     * Created once and reused for every network load.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog =
                    LoadingDialog.createLoadingDialog(getActivity(), "", false, null);
        }
        return loadingDialog;
    }

    /**
     * Deletes the stored rows one at a time; a null or empty result returns early, and any
     * exception is ignored.
     */
    private void deleteAllToRead() {
        try {
            List<ToreadResultBean> allList = DataSupport.findAll(ToreadResultBean.class);
            if (allList == null || allList.size() == 0) {
                return;
            }
            for (ToreadResultBean bean : allList) {
                bean.delete();
            }
        } catch (Exception e) {
        }
    }

    private void loadData() {

        // On the first load the stored rows are cleared, the flag is set and loadData calls
        // itself. It goes on to the normal path only once isFirstLoadNewToread returns false.
        if (((MyApp) MyApp.getContext()).isFirstLoadNewToread()){
            deleteAllToRead();
            ((MyApp) MyApp.getContext()).setFirstLoadNewToread();
            loadData();
            return;
        }

        // When the permission check fails, only stored rows are shown.
        if (!checkStoragePermission()) {
            loadLocalData();
        } else {
            int count = ToreadResultBean.getToreadCount();
            // A non-zero count means the list is served from the local table; the server is
            // queried only to fill an empty one.
            if (count == 0) {
                multistatusToread.showContent();
                getLoadingDialog().show();
                VolleyUtils.doGet(getActivity(), "/api/article/pocket/", true, new VolleyUtils.volleyStringListener() {
                    @Override public void onResponse(String response) {
                        ToReadBean bean = gson.fromJson(response, ToReadBean.class);
                        if (bean == null) {
                            return;
                        }
                        // An empty result clears any stored rows and shows the empty state;
                        // otherwise the results are saved and appended with isNew set to true.
                        if (bean.getResults().size() == 0) {
                            deleteAllToRead();
                            multistatusToread.showEmpty();
                            getLoadingDialog().dismiss();
                        } else {
                            addResults(bean.getResults(), true);
                            getLoadingDialog().dismiss();
                        }
                    }
                    // The status view's retry listener, set in initViews, calls loadData again.
                    @Override public void onErrorResponse(VolleyError error) {
                        getLoadingDialog().dismiss();
                        showErrorStatus(error, multistatusToread);
                    }
                });
            } else {

                loadLocalData();
            }
        }
    }

    private void loadLocalData() {
        List<ToreadResultBean> storedResults = DataSupport.findAll(ToreadResultBean.class);
        if (storedResults == null || storedResults.size() == 0) {
            multistatusToread.showEmpty();
            return;
        }
        // Reversing puts the last stored row first; addResults then appends in that order without
        // saving, because isNew is false.
        Collections.reverse(storedResults);
        addResults(storedResults, false);
        multistatusToread.showContent();
    }

    /**
     * isNew true means the results came from the server and are saved before they are shown; false
     * means they were read from storage and are only appended.
     */
    private void addResults(List<ToreadResultBean> results, boolean isNew) {
        if (isNew) {
            // stored from last to first so the newest item is saved last
            int i = results.size() - 1;
            while (i >= 0) {
                results.get(i).saveOrUpdata(null);
                i--;
            }
            // The counts are refreshed only after saving, because they are read from the database.
            updateCounts();
        }
        if (results == null || results.size() == 0) {
            return;
        }
        // Each bean is appended at the end, so the order of the given list is kept.
        for (ToreadResultBean bean : results) {
            adapter.insertLast(bean);
        }
    }

    /**
     * Scans the adapter's items in order and returns the first matching index, or -1 when the id
     * is absent or reading the list throws.
     */
    private int findPositionByArticleId(int articleId) {
        int result = -1;
        List<ToreadResultBean> items = adapter.getObjects();
        try {
            for (int i=0; i<items.size();i++){
                if (items.get(i).getArticleId() == articleId){
                    return i;
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated.
        localBroadcastManager.unregisterReceiver(receiver);
        // A pending hide would otherwise run once the fragment has no activity.
        getTimer().cancel();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, the bar is put back behind the title and the pending hide is cancelled;
        // when shown again, the counts are reread and the bar slides in anew.
        if (hidden) {
            linearToreadCount.setY(titleToread.getY()
                    - linearToreadCount.getHeight()
                    + titleToread.getHeight());
            hideTask.cancel();
        } else {
            updateCounts();
            showCountBar();
        }
    }

    @Override public void onResume() {
        super.onResume();
        updateCounts();
        // Analytics page timing uses the title text as the page name, and onPause ends the same
        // page.
        MobclickAgent.onPageStart(titleToread.getTitle());
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleToread.getTitle());
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // For request code 100, a grant dismisses the adapter's dialog and a denial shows a
            // toast saying that saving the image needs the permission.
            case 100:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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

}
