/*
 * Builds a dialog from an inflated layout with a title, a message and two buttons. The layout is
 * inflated in the constructor, so every setter can act right away. Setters write straight into the
 * view holder and return the dialog so calls can be chained. Both button clicks go to this
 * dialog's onClick, which passes them to the single OnButtonClickListener as true or false.
 * onClick never dismisses the dialog, so the listener decides what happens. Subclasses change the
 * layout through getLayoutRes and extend initViews, and both run during construction.
 */
package com.galvivo.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvivo.base.R;

/**
 * A dialog to show message with some buttons.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {
  private View contentView;
  /**
   * Set by initViews during construction, so it is non-null once any constructor returns.
   */
  public DialogViewHolder views;
  private OnButtonClickListener buttonListener;

  /**
   * Create dialog with a default style.
   */
  public MessageDialog(@NonNull Context context) {
    this(context, R.style.BaseDialog);
  }

  /**
   * Create dialog with a specify style.
   */
  public MessageDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    // Overridable methods run from this constructor, so a subclass override executes before that
    // subclass's own field initializers and constructor body.
    initViews();
  }

  public MessageDialog setPositiveText(CharSequence positiveText) {
    views.positiveButton.setText(positiveText);
    return this;
  }
  protected int getLayoutRes() {
    return R.layout.dialog_message;
  }
  public DialogViewHolder getViews() {
    return views;
  }

  protected void initViews() {
    // Inflated with no parent, so layout params on the layout file's root are not resolved against
    // a container.
    contentView = LayoutInflater.from(getContext()).inflate(getLayoutRes(), null);
    setContentView(contentView);
    views = new DialogViewHolder(contentView);
    views.negativeButton.setOnClickListener(this);
    views.positiveButton.setOnClickListener(this);
  }

  public MessageDialog setTitleText(CharSequence titleText) {
    views.titleText.setText(titleText);
    return this;
  }

  public MessageDialog setMessage(CharSequence message) {
    views.messageText.setText(message);
    return this;
  }

  public MessageDialog setNegativeText(CharSequence negativeText) {
    views.negativeButton.setText(negativeText);
    return this;
  }

  public MessageDialog setButtonListener(OnButtonClickListener listener) {
    buttonListener = listener;
    return this;
  }

  @Override
  public void onClick(View v) {
    // With no listener set, clicks do nothing and the dialog stays open.
    if (v.getId() == R.id.btn_negative) {
      if (buttonListener != null) {
        buttonListener.onButtonClick(false);
      }
    }
    if (v.getId() == R.id.btn_positive) {
      if (buttonListener != null) {
        buttonListener.onButtonClick(true);
      }
    }
  }

  /**
   * Receives clicks on the positive and negative buttons.
   */
  public interface OnButtonClickListener {
    void onButtonClick(boolean isPositive);
  }

  public static class DialogViewHolder {
    public TextView titleText;
    public TextView messageText;
    public TextView negativeButton;
    public TextView positiveButton;
    public View divider;
    public FrameLayout container;

    /**
     * A lookup returns null for any id the inflated layout lacks. The two button ids must exist,
     * because initViews sets click listeners on them.
     */
    DialogViewHolder(View view) {
      titleText = (TextView) view.findViewById(R.id.tv_title);
      messageText = view.findViewById(R.id.tv_message);
      negativeButton = view.findViewById(R.id.btn_negative);
      positiveButton = view.findViewById(R.id.btn_positive);
      divider = view.findViewById(R.id.divider);
      container = view.findViewById(R.id.layout_container);
    }
  }
}
