/*
 * Gives a do-nothing IBaseListInterface: every callback is empty and every query returns false,
 * zero, an empty collection, an empty string or null, so a subclass overrides only what it uses.
 * isShowEmptyView keeps its default of true.
 */
package com.galvivo.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SimpleBaseListInterfaceImpl implements IBaseListInterface {
  @Override public void onRefresh() {

  }

  @Override public void onLoadStart() {

  }

  @Override public void onLoadMore() {

  }

  @Override public void onLoadFinished() {

  }

  /**
   * Always false, so this class never reports an empty state on its own.
   */
  @Override public boolean isEmpty() {
    return false;
  }

  @Override public boolean isRefreshEnabled() {
    return false;
  }

  @Override public List<CardItemData> parseCards(String content) {
    return Collections.emptyList();
  }

  @Override public Map<String, String> getHeaderParams() {
    return Collections.emptyMap();
  }

  @Override public Map<String, String> getRequestParams() {
    return Collections.emptyMap();
  }

  @Override public void onCardEvent(int event, Object data, AbsCardItemView which) {

  }

  @Override public boolean isLoadingMore() {
    return false;
  }

  @Override public boolean hasMoreData() {
    return false;
  }

  @Override public void onLoadFailed(int action, Throwable throwable) {

  }

  /**
   * The card factory, footer, header, layout manager and request type all come back null, so code
   * that reads them gets null unless a subclass overrides them.
   */
  @Override public CardFactory getCardFactory() {
    return null;
  }

  @Override public View getFooterView() {
    return null;
  }

  @Override public View getHeaderView() {
    return null;
  }

  @Override public RecyclerView.LayoutManager getLayoutManager() {
    return null;
  }

  @Override public int getLoadMoreLastCount() {
    return 0;
  }

  /**
   * Returns a new empty array on each call, not null.
   */
  @Override public String[] getPageParamsNames() {
    return new String[0];
  }

  @Override public int getPageSize() {
    return 0;
  }

  @Override public BaseListHelper.RequestType getRequestType() {
    return null;
  }

  @Override public String getRequestUrl() {
    return "";
  }

  @Override public void clearData() {
  }
}
