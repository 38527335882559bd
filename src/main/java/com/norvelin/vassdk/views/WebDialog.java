/*
 * Shows a full-screen, borderless dialog that hosts a WebView with a JavaScript bridge and a close
 * button that ends the whole app process. Every constructor funnels into init, which configures
 * key handling, shows the dialog, builds the view tree, sizes the window and then installs the
 * content. The page comes from loadUrl, which callers use after construction because init has
 * already created the WebView. Back presses step through page history but never close the dialog,
 * so the close button is the only way out.
 */
package com.norvelin.vassdk.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvelin.vassdk.VasSDK;
import com.norvelin.vassdk.js.JsBridge;
import com.norvelin.vassdk.util.DisplayUtil;
import com.norvelin.vassdk.util.ImageBase64Util;

public class WebDialog extends Dialog {
    private final String tag = WebDialog.class.getSimpleName();

    private RelativeLayout rootLayout;
    private WebView webView;

    /**
     * Kept for building views in buildContent and for the toast in the close handler.
     */
    private Context context;
    /**
     * Stays false when the context is not an Activity, so text is then never scaled down.
     */
    private boolean horizontal;
    //关闭按钮的图片
    private String imageBase64 = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAl0lEQVR42u3ayw2AMAwE0XSU/uugIKgAkZCPvZuxxH3eDWxKYYzmqvVueSSj02FGw8Mgs8O3QlbHL0PsCl8CiYqfgoiOH0ZIA7LE/0Jki+9GSAOyxjcjpAHZ4z8RACIBKvGvCAAAAAAAAEAawLsQgEO+Cfw/KdlKsBsy3M6du9yVX69bHDgsTkw2Rz6LM6vNodvmVwNmcB7Olg9EA7ogXwAAAABJRU5ErkJggg==";

    public WebDialog(Context context) {
        super(context);
        init(context);
    }

    public WebDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public WebDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            horizontal = DisplayUtil.isHorizontal((Activity) context);
        }
        // Android requires the feature request before content is set, which is why it comes ahead
        // of setContentView at the end of init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down half of a back press navigates; otherwise a single press would
                // go back twice.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && WebDialog.this.webView.canGoBack()) {
                        WebDialog.this.webView.goBack();
                        return true;
                    }
                }
                // Every key is consumed, including back with no history, so the dialog can never
                // be dismissed from the keyboard.
                return true;
            }
        });
        // Showing first means the window exists with its default attributes, which the code below
        // then overrides.
        show();

        buildContent();

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // Width and height come from the shared screen size in DisplayUtil, so the dialog covers
        // the screen instead of wrapping its content.
        windowParams.width = DisplayUtil.screenWidth;
        windowParams.height = DisplayUtil.screenHeight;
        Log.i(tag, "windowParams.width=" + windowParams.width);
        Log.i(tag, "windowParams.height=" + windowParams.height);
        getWindow().setAttributes(windowParams);

        setContentView(rootLayout);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void buildContent() {
        // The 16dp margin around the WebView leaves a border that half the 32dp close button
        // fills, so the button overlaps the page's top-right corner by 16dp.
        int margin = DisplayUtil.dp2px(16.0F);
        int closeLen = DisplayUtil.dp2px(32.0F);

        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewParams.setMargins(margin, margin, margin, margin);

        webView = new WebView(context);
        // Page scripts reach the bridge through the global name VasSDKJsBridge.
        webView.addJavascriptInterface(new JsBridge(context), "VasSDKJsBridge");
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        if (horizontal) {
            // Landscape layouts render text at 70 percent of normal size.
            webSettings.setTextZoom(70);
        }
        rootLayout.addView(webView, webViewParams);

        ImageView closeButton = new ImageView(context);
        closeButton.setImageBitmap(ImageBase64Util.decode(imageBase64));
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
                closeLen, closeLen);
        // These two rules pin the button to the root layout's top-right corner.
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButtonParams.addRule(RelativeLayout.ABOVE, webView.getId());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VasSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "退出游戏！", Toast.LENGTH_SHORT).show();
                    }
                });
                // The 1000 ms delay gives the toast time to appear before the process is killed;
                // System.exit runs only if killProcess has not already ended it.
                VasSDK.getInstance().runOnMainThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                }, 1000);
            }
        });
        rootLayout.addView(closeButton, closeButtonParams);
    }

    /**
     * The WebView is created during construction, so this is non-null, and like any WebView call
     * it belongs on the main thread.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
