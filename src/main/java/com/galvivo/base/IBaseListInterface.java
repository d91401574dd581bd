/*
 * Declares what a card list screen provides and receives. It provides the request URL, type,
 * parameters and headers, the page parameter names and page size, parsing of a response into
 * cards, a card factory and layout manager, and optional header and footer views. It receives
 * callbacks for load start, failure and finish, refresh and load-more.
 */
package com.galvivo.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.CardItemCallback;

import com.galvivo.adapter.RecyclerListAdapter;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;

import java.util.List;
import java.util.Map;

public interface IBaseListInterface extends RecyclerListAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, CardItemCallback {

  void onLoadStart();

  void onLoadFailed(int action, Throwable throwable);

  void onLoadFinished();

  boolean isEmpty();

  void clearData();

  boolean isRefreshEnabled();

  List<CardItemData> parseCards(String content);

  CardFactory getCardFactory();

  Map<String, String> getHeaderParams();

  View getFooterView();

  View getHeaderView();

  RecyclerView.LayoutManager getLayoutManager();

  int getLoadMoreLastCount();

  String[] getPageParamsNames();

  int getPageSize();

  BaseListHelper.RequestType getRequestType();

  String getRequestUrl();

  Map<String, String> getRequestParams();

  boolean isLoadingMore();

  boolean hasMoreData();

  /**
   * False keeps the empty state from showing when a load gives an empty list.
   */
  default boolean isShowEmptyView() {
    return true;
  }
}
