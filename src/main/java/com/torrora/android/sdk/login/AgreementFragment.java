/*
 * Shows a registration screen that collects an account and password through a FormHelper, requires
 * an agreement checkbox to be ticked, and hands the result to a Listener supplied by the host.
 * onCreateView inflates the layout. onActivityCreated finds the views, attaches the handlers and
 * builds the FormHelper, and onStart then refreshes the helper. Every handler calls the listener
 * without a null check, so setListener must be called before the user can act.
 */
package com.torrora.android.sdk.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.dialog.BaseFragment;
import com.torrora.android.sdk.dialog.WebViewFragment;
import com.torrora.android.sdk.login.widget.FormHelper;
import com.torrora.android.sdk.login.widget.ToastHelper;

public class AgreementFragment extends BaseFragment {

    @Override
    protected void initViews(View view) {

    }

    private View rootView = null;
    private FrameLayout overlay = null;
    private FormHelper formHelper = null;
    private CheckBox agreementBox = null;
    private TextView linkText = null;
    private AgreementFragment.Listener listener = null;

    public AgreementFragment() {

    }

    public static AgreementFragment newInstance() {
        AgreementFragment fragment = new AgreementFragment();
        return fragment;
    }


    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }

    public void setListener(AgreementFragment.Listener listener) {
        this.listener = listener;
    }

    /**
     * onBack comes from the back key or an overlay tap. onSubmit carries the account and password
     * only after the submit handler's checks pass.
     */
    public interface Listener {
        void onBack();
        void onSubmit(String account,String password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceIds.LayoutIds.fragmentAgreement,container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews must run before bindListeners, because the handlers are attached to the
        // overlay and link views that bindViews stores.
        this.bindViews();
        this.bindListeners();
        // the viewgroup is ready, do init the form helper
        formHelper = new FormHelper(getActivity(),rootView);
        formHelper.init();
    }

    private void bindViews() {
        overlay = rootView.findViewById(ResourceIds.ViewIds.overlayFrame);
        agreementBox = rootView.findViewById(ResourceIds.ViewIds.agreementCheckBox);
        linkText = rootView.findViewById(ResourceIds.ViewIds.agreementLinkText);
    }

    private void bindListeners() {
        // The root view's key listener receives the back key only while the root view holds focus,
        // so focus is requested here.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is consumed, which stops the default back handling so
                // the listener decides where back goes. The key-up and all other keys fall through
                // with false.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        listener.onBack();
                        return true;
                    }
                }
                return false;
            }
        });
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement opens as a web page (tag 11) over this screen; back returns here.
                WebViewFragment page = new WebViewFragment();
                Bundle args = new Bundle();
                args.putInt("tag", 11);
                page.setArguments(args);
                getFragmentManager().beginTransaction().add(ResourceIds.ViewIds.fragmentContainer, page)
                        .addToBackStack(null).commit();
            }
        });
        // Register is sent only with the agreement checked and both fields valid.
        rootView.findViewById(ResourceIds.ViewIds.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!agreementBox.isChecked()) {
                    ToastHelper.show(getActivity(), getString(ResourceIds.StringIds.agreementRequired));
                    return;
                }
                String password = formHelper.getPassword();
                String account = formHelper.getAccount();
                // An empty account or password skips the call without any message. Only an
                // unchecked box shows a toast.
                if (!"".equals(password) && !"".equals(account)) {
                    listener.onSubmit(account, password);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first show, onStart follows onActivityCreated, so formHelper is already built
        // here.
        formHelper.refresh();
    }

}
