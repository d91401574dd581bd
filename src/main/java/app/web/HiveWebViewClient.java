/*
 * Forwards page lifecycle, resource and navigation events from the WebView to an optional
 * PageEventListener. Requests whose URL matches a WebFilter rule are blocked with an empty
 * response, and on a certificate error the user is asked whether to proceed. With no listener set,
 * navigation stays inside the WebView and page starts get the default handling.
 */
package app.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class HiveWebViewClient extends WebViewClient {
    private PageEventListener listener;

    public void setListener(PageEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadResource( WebView view,  String url) {
        super.onLoadResource(view, url);
        if (listener != null)
            listener.onResourceLoaded(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null)
            listener.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A listener that returns true consumes the event, and the base class is skipped.
        if (listener != null && listener.onPageStartedIntercept(view, url, favicon))
            return;
        super.onPageStarted(view, url, favicon);
    }

    /**
     * The handler stays pending until the user picks continue or cancel, or presses back, which
     * cancels the handler and dismisses the dialog.
     */
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        //设置对话框
        builder.setMessage("ssl证书验证失败");
        //设置按钮事件监听
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.proceed();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.cancel();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Only the key release is handled, so a single back press cancels once rather than
                // on both key down and key up.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialogInterface.dismiss();
                    return true;
                }
                return false;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest( WebView view,  String url) {
        // Called for every resource. An empty response with null type, encoding and stream is
        // served in place of the real load.
        if (WebFilter.getInstance().isBlocked(url))
            return new WebResourceResponse(null, null, null);
        if (listener != null)
            listener.onRequest(view, url);
        // Returning the base result lets WebView load the request itself.
        return super.shouldInterceptRequest(view, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view,  WebResourceRequest request) {
        // Both overloads defer to shouldOverride. True means the app handles the URL and WebView
        // does not load it.
        if (listener != null)
            return listener.shouldOverride(view, request.getUrl().toString());
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,  String url) {
        if (listener != null)
            return listener.shouldOverride(view, url);
        return false;
    }
}
