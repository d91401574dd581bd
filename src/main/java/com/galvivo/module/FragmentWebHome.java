/*
 * Web home screen: a grid of menu entries and saved history that open in ActivityWeb, plus an icon
 * that opens the history screen. loadData binds the views, registers this fragment as the item and
 * click listener, and prepares the home layout with clearData. onResume and showing the fragment
 * reload the grid, and hiding it stops the grid's timers. Back presses are never consumed here.
 */
package com.galvivo.module;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseFragment;
import com.galvivo.card.WebGridCardImpl;
import com.galvivo.module.web.ActivityWeb;
import com.galvivo.module.web.ActivityWebHistory;
import com.galvivo.module.web.WebHomeLayout;
import com.galvivo.request.net.data.MenuEntry;

import app.ui3.FunctionRepository;

import app.db.WebFavorite;

import app.lifecycle.BackPressHandler;

import app.data.ExtraCode;

import app.holder.ValueHolder;

import app.player2.AppContext;

import app.device2.ScreenMetrics;

public class FragmentWebHome extends BaseFragment implements BackPressHandler, WebGridCardImpl.OnItemClickListener, View.OnClickListener {

    private WebHomeViews views;

    static class WebHomeViews {
        WebHomeLayout homeLayout;
        ImageView historyButton;

        WebHomeViews(View root) {
            historyButton = root.findViewById(R.id.iv_history);
            homeLayout = root.findViewById(R.id.layout_home);
        }
    }

    @Override
    public void onHistoryClick(WebFavorite favorite) {
        // A history entry opens its saved site URL.
        ActivityWeb.startWebWithUrl(getActivity(), favorite.getSiteUrl());
    }

    @Override
    public void onGridItemClick(MenuEntry entry) {
        // A grid entry opens its menu URL.
        ActivityWeb.startWebWithUrl(getActivity(), entry.getUrl());
    }

    @Override
    public void setHolder(ValueHolder state) {

    }

    @Override
    public void setExtra(ExtraCode status) {

    }

    @Override
    protected void loadData() {
        views = new WebHomeViews(getRootView());
        views.homeLayout.setOnItemClickListener(this);
        views.historyButton.setOnClickListener(this);
        // The home list's handler is made here, before onResume reloads it (as the history screen
        // does for its list).
        views.homeLayout.clearData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_home;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the history icon has this fragment as its click listener, so no other id is
        // handled.
        if (view.getId() == R.id.iv_history) {
            ActivityWebHistory.startHistory(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show: stops the home grid's timers when hidden and reloads the
        // grid when shown.
        if (hidden) {
            views.homeLayout.stopTimers();
        } else {
            views.homeLayout.loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the home grid and stops its timers; a resume before loadData would fail on null
        // views.
        views.homeLayout.loadData();
        views.homeLayout.stopTimers();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置全面屏幕黑边
        view.setPadding(0,ScreenMetrics.getStatusBarHeight(AppContext.getContext()),0, FunctionRepository.getNavigationBarHeight(getActivity()));
    }
}
