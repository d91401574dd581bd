/*
 * A clickable banner that shows the user's level name. A tap opens the member page when the user
 * is logged in, or the login screen otherwise.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.module.personal.ActivityMember;
import com.galvivo.user.UserProvider;

import app.player2.LoginGate;
import app.player2.PointsManager;

public class VipTipLayout extends BaseLayout implements View.OnClickListener {
  private VipTipViewHolder views;

  public VipTipLayout(Context context) {
    super(context);
  }

  @Override
  protected void onLayoutInflated(View parent) {
    // The holder searches this layout, not the passed view. The level name is read only once here,
    // so later level changes do not show until the text is set again.
    views = new VipTipViewHolder(this);
    views.messageText.setText(PointsManager.getUserLevelName());
    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Login state is checked on every tap rather than cached, so logging in or out between taps
    // changes where the next tap goes.
    if (UserProvider.getInstance().isLogin()) {
      ActivityMember.start(getContext());
    } else {
      LoginGate.openLogin(getContext());
    }
  }

  public VipTipLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VipTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutId() {
    return R.layout.vips_tip_layout;
  }

  static class VipTipViewHolder {

    TextView messageText;
    LinearLayout vipsLayout;

    VipTipViewHolder(View view) {
      messageText = view.findViewById(R.id.tv_msg);
      vipsLayout = view.findViewById(R.id.layout_vips);
    }
  }
}
