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

    private Context context;
    private boolean horizontal;
    //关闭按钮的图片
    private String imageBase64 = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAFRklEQVRoge1ZT2yURRSfxDVCIEb+SEzkQBS1EQ5NbJTuzhsGBQIJiZiUYCIhGJGgVkM8GA5gmnDoEaFRY5pQQQEDBw6Q+AeSL9h+86aU2KCHJvbgwQN68F8L/ebNHsbD7raz337Lft/uUi79JT008703v9/Mm/fezDK2gAUsoK1wgcxFKNdEmnMKoYdC6Ik05xHKNS6Qix40vxq4my88HOmNm0jBUdLwHSHcIQSX+KfAGIRrhKLP6MIWp7oXP1DyFEIPIZ+oS7jx32SEsG/eiUfIJaHAZFL8F9Jw0SIMRCHvi0LeZxEGCOE8aTGWaKPFuEG+eX7Ih7wvkYCCQ0bJtY3sZ7RcbRQcSlwAzftdIHP3hbhRcq1F+Nyf0CD/wWr+ZjOH008y9RCheIM0XIkJOUUjhXVtJe8CuTS2YkVS4nC7Vsso6CWEoheGEy6QS9vhm7lbW5eY6pX/NUJ4uy3OPUSK7yWEnyvzWA1D7qZc2brj6pifntGFDW3gmwhSsoM0/OOJON6Sw1K28cMGdraJa10Y5Jv9cDKK72jaWVXcK3G4akzBTkK43Er6syOFLoswFCdpEA76Ga4556PiLT/bTAXV8UgIv83uTAg9Wf1HmnNCmC77+N0fc6p7MWm45O3CgcwCqipsQuhYDcerwiuDiBh5Rwjna76pCl8+kYm8DfOdjbbQjcvHjOKfeCRuG4SDjXxTCK/H2o/zpLo7EnkgDM8e6DDfmVoAKTjqTfBRve/+HebLrBapRdSQ13DOjBWeq/e9Cfm73i4cSy+g1FU6QiDbIG26Yb7MoDjRSEQNeQXnzEh98iWb/HpC+IsQnNFwPRV5F8ic35ilsflPdS+39xBRGzbirBnlz6bxbRGCit2dG/KJhgak4XmPyDdpJmGMMae6lxuEk3ERteT5WTOcjjxjjFktvpgrbCmKaNE7/QbhZNqJKiKsJ8KWqurt2f8RvjZaPJPFJ2l+zDszrzY2QLF71iAUR7JMxhhjbvSVFUbBQELfn5k8Y4yZkH+QqR60KoAxxizCfovwt7fyM5GCj5v09X4mAZHeuGluYnEi64QJeT5Tnajxh1lDaKSw7l4VMhN5LS6Qhq9aEWGUf4hl40PsArnIIzDWPHk4Y8L809M/wuMGxafNirAIVyu2M1quTmVkFFwrG921o4WuzOQVnHFj/KnKuPupORGkZIdB+LNsE6a+ARKK2UuMQf5hJvJanDYe+Qqmw/wqq7OJMIofmFsU3p+KPGOlPt2rmpiavOKnzXAt+QpcmF9lED5L3TshXK58G2nOUwsoG0966WtbfHxGFzaQ1xJbhOE0F3EXyBxpuOiJKCbdusotd+WbyUzkGWPMILzjHcgrTr/0qD/uH6605OuKiLXsQSBzpMSFuewj3sssgDHGSIvxuV2A3qqxUBwpj33bzBOIC2TOIgwSQhQvmFEIe7zeaaLp55vyBXtuq2P336l2PHvEUA6dyMtorT0kkOb9nohpUjLx9tQOkJIdseZvsGWnU6MvriCEU56IW6RhTxv4VoEU30UKbvhdgFMvP9kW56Wnxar+pthMX1MP5ZiP/LhPdXnJAhqT6wnhy6oGTcMlQrG7aZ+Kv+Znm8rK3x1pXP2bggtkLvacUonVIELYn+ZQT92UK8srfjnBz+B9e173YRTf4adYP7QswlWLMBSFvM8o6DUKess/cgyVa0ex1o5PzMezZQ1KK9n6T0zzsur14Ca3P1LUG7cQ8mNWw/UUpENSvN9gYfsf329d8sCI18OMlqttmO80im+LEPZFCPuM4tvsSKErdT+/gAUsIDX+B2iY2EBy8zXoAAAAAElFTkSuQmCC";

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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (WebDialog.this.webView.canGoBack()) {
                        WebDialog.this.webView.goBack();
                        return false;
                    }
                }
                return true;
            }
        });
        show();

        buildContent();

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams wLP = window.getAttributes();
        wLP.gravity = Gravity.CENTER;
        wLP.width = DisplayUtil.screenWidth;
        wLP.height = DisplayUtil.screenHeight;
        Log.i(tag, "windowParams.width=" + wLP.width);
        Log.i(tag, "windowParams.height=" + wLP.height);
        getWindow().setAttributes(wLP);

        setContentView(rootLayout);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void buildContent() {
        int margin = DisplayUtil.dp2px(16.0F);
        int closeLen = DisplayUtil.dp2px(32.0F);

        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams rllWeb = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rllWeb.setMargins(margin, margin, margin, margin);

        webView = new WebView(context);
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
            webSettings.setTextZoom(70);
        }
        rootLayout.addView(webView, rllWeb);

        ImageView iv = new ImageView(context);
        iv.setImageBitmap(ImageBase64Util.decode(imageBase64));
        RelativeLayout.LayoutParams rllCloseButton = new RelativeLayout.LayoutParams(
                closeLen, closeLen);
        rllCloseButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllCloseButton.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rllCloseButton.addRule(RelativeLayout.ABOVE, webView.getId());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VasSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "退出游戏！", Toast.LENGTH_SHORT).show();
                    }
                });
                VasSDK.getInstance().runOnMainThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                }, 1000);
            }
        });
        rootLayout.addView(iv, rllCloseButton);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
