/*
 * Collects a download or play link in a dialog, checks it, and passes it to DownloadNavigator,
 * asking first when the device is not on Wi-Fi. The submit button opens the link with download set
 * to true, the cancel button opens it with download set to false, and the close icon only
 * dismisses. When the CacheKeys flag allows it, checkClipboard reads the first clip item on the UI
 * thread. If that item looks like a download link, it opens the dialog prefilled with it and then
 * empties the clipboard.
 */
package download.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.request.utils.CacheKeys;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.widgets.ToastHelper;

import app.context.NetworkUtils;
import app.fileutil.FileUtils;
import app.player2.DownloadNavigator;

public class AddDownloadDialog extends Dialog implements View.OnClickListener {
    public static AddDownloadDialog showFor(Activity activity) {
        AddDownloadDialog oddVar = new AddDownloadDialog(activity);
        oddVar.show();
        return oddVar;
    }

    public static AddDownloadDialog showWithUrl(Activity activity, String url) {
        AddDownloadDialog oddVar = new AddDownloadDialog(activity);
        // The text is set before show(), so the link is already in the field when the dialog
        // appears.
        oddVar.setUrlText(url);
        oddVar.show();
        return oddVar;
    }

    private View rootView;
    public AddDialogViews views;

    public AddDownloadDialog(@NonNull Context context) {
        this(context, R.style.base_dialog);
    }

    public AddDownloadDialog(@NonNull Context context, int i) {
        super(context, i);
        initViews();
    }

    public void setContentVisible(boolean z) {
        View view = views.divider;
        // Passing true keeps the divider's current visibility rather than making it visible, so a
        // divider hidden earlier stays hidden; false hides both divider and submit button.
        views.divider.setVisibility(z ? view.getVisibility() : View.GONE);
        views.submitButton.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    protected void initViews() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.thunder_add_dialog, null);
        rootView = inflate;
        setContentView(inflate);
        views = new AddDialogViews(inflate);
        views.cancelButton.setOnClickListener(this);
        views.submitButton.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);
    }

    public void setUrlText(String str) {
        views.editText.setText(str);
    }

    public void setCancelVisible(boolean z) {
        View view = views.divider;
        // Same divider rule as setContentVisible: true leaves it as it is, false hides it along
        // with the cancel button.
        views.divider.setVisibility(z ? view.getVisibility() : View.GONE);
        views.cancelButton.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
            return;
        }

        // Cancel and submit both reach here. validateLink's null result is taken as valid; any
        // other value is shown as a toast and the dialog stays open.
        String trim = views.editText.getText().toString().trim();
        String validateLink = DramaUtils.validateLink(trim);
        if (validateLink == null) {
            // The dialog is dismissed first, so the Wi-Fi prompt or the navigation happens after
            // it is gone.
            dismiss();
            if (view.getId() == R.id.tv_btn_cancel) {
                showDownloadConfirm(false, trim);
            }
            if (view.getId() == R.id.tv_btn_submit) {
                showDownloadConfirm(true, trim);
            }
        } else {
            ToastHelper.showTextToast(validateLink);
        }
    }

    private void showDownloadConfirm(boolean download, String str) {
        // On Wi-Fi the link opens at once, named by FileUtils.getFileName of the link; otherwise a
        // prompt asks whether to download or play on a non-Wi-Fi connection.
        if (NetworkUtils.isWifiConnected(getContext())) {
            DownloadNavigator.openVideo(getContext(), download, str, FileUtils.getFileName(str));
            return;
        }

        MessageDialog messageDialog = new MessageDialog(getContext());
        messageDialog.setTitleText("下载播放提示");
        messageDialog.setMessage("您现在处于非wifi环境，确定下载或播放？");
        messageDialog.setButtonListener(confirm -> onWifiConfirmed(download, str, messageDialog, confirm));
        messageDialog.show();
    }

    private void onWifiConfirmed(boolean download, String str, MessageDialog messageDialog, boolean confirm) {
        // Only a confirming press opens the link; the prompt is dismissed whichever button was
        // pressed.
        if (confirm) {
            DownloadNavigator.openVideo(getContext(), download, str, FileUtils.getFileName(str));
        }
        messageDialog.dismiss();
    }

    public static class AddDialogViews {
        public TextView titleView;
        public EditText editText;
        public View divider;
        public LinearLayout boxLayout;
        public TextView cancelButton;
        public TextView submitButton;
        public ImageView closeButton;
        public View helpPanel;

        AddDialogViews(View view) {
            this.titleView = view.findViewById(R.id.tv_title);
            this.editText = view.findViewById(R.id.edit_content);
            this.cancelButton = view.findViewById(R.id.tv_btn_cancel);
            this.divider = view.findViewById(R.id.view_lines);
            this.submitButton = view.findViewById(R.id.tv_btn_submit);
            this.boxLayout = view.findViewById(R.id.layout_box);
            this.closeButton = view.findViewById(R.id.iv_close);
            this.helpPanel = view.findViewById(R.id.layout_help);
        }
    }

    private static boolean isDownloadUrl(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        // Accepts the http, https, ed2k, magnet, ftp and cvod prefixes, or ".torrent" anywhere in
        // the text. For example, "x.torrent" passes, while a bare domain with no scheme fails.
        if (s.startsWith("http://") || s.startsWith("https://") || s.contains(".torrent")
                || s.startsWith("ed2k://")
                || s.startsWith("magnet:?")
                || s.startsWith("ftp://")
                || s.startsWith("cvod://")) {
            return true;
        }
        return false;
    }

    public static void checkClipboard(Activity activity) {
        if (activity == null) {
            return;
        }

        if (!CacheKeys.defaultFalse) {
            return;
        }

        // The read is posted to the UI thread because it requests view focus and may show a
        // dialog.
        activity.runOnUiThread(() -> readClipboardUrl(activity));
    }

    private static void readClipboardUrl(Activity activity) {
        try {
            View decorView = activity.findViewById(android.R.id.content);
            // Focus is requested first because Android 10 and later only hand clipboard contents
            // to the app whose window has focus.
            decorView.requestFocus();
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

            if (!cm.hasPrimaryClip()) {
                return;
            }

            ClipData data = cm.getPrimaryClip();
            if (data != null && data.getItemCount() > 0) {
                ClipData.Item item = data.getItemAt(0);
                if (item == null) {
                    return;
                }
                // A clip item without text makes getText() return null, and the resulting
                // exception ends in the catch below without showing anything.
                String url = item.getText().toString();
                if (null != url && isDownloadUrl(url)) {
                    // Clearing the clipboard after the dialog is up means a later check finds no
                    // link to offer again.
                    AddDownloadDialog.showWithUrl(activity, url);
                    // 清空剪切版内容
                    cm.setPrimaryClip(ClipData.newPlainText("", ""));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
