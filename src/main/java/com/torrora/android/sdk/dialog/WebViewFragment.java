/*
 * Shows either a URL or an HTML string in a WebView inside HWLoginActivity and reports to that
 * activity's LoginCallback. onAttach takes the callback and calls onEnter when the "tag" argument
 * is 11. onExit runs whenever a page finishes loading and again on detach, so it can run more than
 * once per fragment. onResume registers the fragment as the activity's current fragment, and the
 * key listener lets back walk the WebView's history. loadContent uses webView, so it needs
 * onCreateView to have run first.
 */
package com.torrora.android.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.view.QGTitleBar;

public class WebViewFragment extends BaseFragment implements View.OnKeyListener {

    WebView webView;

    /**
     * Read from the fragment arguments in onAttach; only the value 11 leads to onEnter.
     */
    private int tag;

    LoginCallback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface LoginCallback {
        void onEnter();

        void onExit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the fragment can only be attached to an HWLoginActivity, and the next
        // line needs arguments to have been set.
        listener = ((HWLoginActivity) activity).getLoginCallback();
        tag = getArguments().getInt("tag");
        if (tag == 11) {
            listener.onEnter();
        }
    }


    @Override
    public void onDetach() {
        // The callback is nulled afterwards, so a page that finishes loading after detach does not
        // call onExit.
        if (listener != null) {
            listener.onExit();
        }
        listener = null;
        super.onDetach();
    }

    @Override
    protected void initViews(View view) {
        View title = view.findViewById(ResourceIds.ViewIds.titleBar);

        titleBar = new QGTitleBar(title);
        titleBar.setTitleBar("", true, true, false, false, false, false, 0,
                false, false, false, false, false, 0, null);
        // The title bar's back button goes to the activity's back handling, not to the WebView
        // history.
        titleBar.getBackBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        webView = view.findViewById(ResourceIds.ViewIds.webView);
        WebSettings webviewSetting = webView.getSettings();
        // 启用JavaSrcipt
        webviewSetting.setJavaScriptEnabled(true);
        webviewSetting.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,
                    final SslErrorHandler handler, SslError error) {
                // Tell the user of the certificate error; the page is not loaded past it
                new AlertDialog.Builder(getActivity())

                .setTitle(ResourceIds.getStringByName("LB_Verify_Invail_SSL"))

                .setNeutralButton(
                        ResourceIds.getStringByName("DB_Button2_Cancel"),
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        }).create().show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every navigation is loaded in this WebView, and returning true keeps the system
                // from handling the URL itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {


                super.onPageFinished(view, url);
                // Runs for every finished page, so each link the user follows calls onExit again.
                if (listener != null)
                    listener.onExit();
            }
        });

        // The listener sits on the WebView itself, so onKey sees back presses only while the
        // WebView has focus.
        webView.setOnKeyListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutIds.fragmentWebView, null);

        initViews(view);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registered on every resume, so the activity tracks whichever fragment came to the front
        // last.
        super.onResume();

        ((HWLoginActivity) getActivity()).setCurrentFragment(this);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Checking only ACTION_DOWN makes one press go back one page instead of two; returning
        // false lets the event continue to the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            result = true;
        }
        return result;
    }

    /**
     * Loads a URL, or renders the given text as HTML.
     *
     * @param content
     */
    public void loadContent(String content) {
        // The prefix test matches both http and https URLs; any other string is rendered as HTML
        // markup, and content must not be null.
        if(content.startsWith("http")){
            webView.loadUrl(content);
        }else {
            webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
        }
    }

    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }

}
