/*
 * Opens the URL passed in the launching intent's "url" extra in a WebView with JavaScript, DOM
 * storage and cookies enabled, including third-party cookies from Lollipop on. onCreate shows a
 * ShareDialogFragment just before loading, and the chrome client dismisses it once loading passes
 * half way. The dialog can also report its own dismissal through ShareDialogListener; both paths
 * go through dismissDialog. The WebView is paused and resumed with the activity, and the back key
 * walks back through its history before leaving the activity.
 */
package com.torrora.android.sdk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.login.ShareDialogFragment;

@SuppressLint("SetJavaScriptEnabled")
public class FBShareActivity extends FragmentActivity implements ShareDialogFragment.ShareDialogListener {

    private WebView webView = null;

    /**
     * True until the first progress report at or above 50, so that report is the only one that
     * tries to dismiss the dialog; later pages never dismiss anything again.
     */
    private boolean visible = true;

    /**
     * The share dialog currently shown, or null once dismissed; dismissDialog relies on the null
     * so that repeated calls do nothing.
     */
    private ShareDialogFragment dialog;

    private void bindViews(){
        webView = findViewById(ResourceIds.ViewIds.webView);
    }

  @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.LayoutIds.fbShareActivity);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        // With no URL there is nothing to show, so the activity finishes before the views are
        // bound.
        if(url==null){
            finish();
            return;
        }

        bindViews();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ShareWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; for reports of 10, 50 and 80, the dialog is
                // dismissed at 50 and the cleared flag makes the 80 report do nothing.
                if(newProgress>=50){
                    if(visible){
                        visible = false;
                        dismissDialog();
                    }
                }
            }
        });

        // Passing true also deletes cached files on disk, while false clears only the in-memory
        // cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.clearCache(true);//clearCache  clear local
        }else{
            webView.clearCache(false);
        }
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookie acceptance is a per-WebView setting that exists only from Lollipop,
        // hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // The dialog is shown before loadUrl so the progress callback finds it when it reaches 50.
        showDialog("share");
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is none does the key
        // fall to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDialog(String tag){
        dialog = ShareDialogFragment.newInstance();
        dialog.show(getSupportFragmentManager(), tag);
    }

    public void dismissDialog(){
        if(dialog!=null){
            // Allowing state loss avoids an exception when the dismissal arrives after the
            // activity state has been saved, such as from a late progress callback.
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    @Override
    public void onDialogDismissed() {
       dismissDialog();

    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    class ShareWebViewClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("quickGame FBShareAct","started:" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation is loaded into this same WebView by hand before the default decision
            // is returned.
            Log.d("quickGame FBShareAct","loading:" + url);
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("quickGame FBShareAct","finished:" + url);
            super.onPageFinished(view, url);

            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);


        }

        /**
         * The handler is answered only when the button is pressed, so the load waits on the user.
         */
        @Override
        public void onReceivedSslError(WebView view,
                                       final SslErrorHandler handler, SslError error) {
            // Tell the user of the certificate error; the page is not loaded past it
            new AlertDialog.Builder(FBShareActivity.this)

                    .setTitle(ResourceIds.getStringByName("LB_Verify_Invail_SSL"))

                    .setNeutralButton(ResourceIds.getStringByName("DB_Button2_Cancel"), new android.content.DialogInterface.OnClickListener()

                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }

                    }).create().show();
        }
    }
}
