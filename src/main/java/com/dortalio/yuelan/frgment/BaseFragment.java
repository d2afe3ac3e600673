package com.dortalio.yuelan.frgment;

import android.Manifest;
import android.app.Fragment;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.LbMultipleStatusView;
import com.dortalio.yuelan.view.recyclerview.DividerItemDecoration;
import com.dortalio.yuelan.view.recyclerview.WrapContentLinearLayoutManager;

/**
 * Base for the app's fragments: a shared parser, the login check, list setup, the error views and
 * the storage permission check, as BaseActivity gives the activities.
 */
public class BaseFragment extends Fragment {
    protected Gson gson = new Gson();

    protected boolean isLoggedIn() {
        return ((MyApp) MyApp.getContext()).isLogin();
    }

    /**
     * Defaults: divider on, empty view installed.
     */
    protected void setupRecyclerView(UltimateRecyclerView ulimit) {
        setupRecyclerView(ulimit, false, true);
    }

    /**
     * A vertical list with add and remove animations off. The empty view is installed only when
     * isEmptyViewMargin is false.
     */
    protected void setupRecyclerView(UltimateRecyclerView ulimit, boolean isEmptyViewMargin, boolean setDivider) {
        if (ulimit == null) return;
        ulimit.setHasFixedSize(true);
        ulimit.setLoadMoreView(R.layout.lv_lordmore);
        ulimit.setRefreshing(false);
        if (setDivider)
            ulimit.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.drawable.recy_divider));
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ulimit.setLayoutManager(linearLayoutManager);
        ulimit.getItemAnimator().setAddDuration(0);
        ulimit.getItemAnimator().setRemoveDuration(0);
        if (!isEmptyViewMargin)
            ulimit.setEmptyView(R.layout.lv_empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
    }

    /**
     * No connection and timeout get their own views. Any other error shows the generic error view.
     */
    protected void showErrorStatus(VolleyError error, LbMultipleStatusView statusView) {
        if (error instanceof NoConnectionError) {
            statusView.showNoNetwork();
        } else if (error instanceof TimeoutError) {
            statusView.showTimeout();
        } else {
            statusView.showError();
        }
    }

    /**
     * True when READ_EXTERNAL_STORAGE is granted, or below API 23. Otherwise it asks for it with
     * request code 100 and returns false.
     */
    protected boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < 23 || PermissionChecker.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        return false;
    }
}
