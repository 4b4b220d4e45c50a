/*
 * Shows the login screen and turns its controls into calls on a Listener supplied by the host.
 * Separate package classes act as the key, touch and click handlers, and they reach back into the
 * fragment through its package-private loginForm, listener and socialLogin fields.
 * onActivityCreated finds the views, attaches the handlers and builds the FormHelper and
 * SocialLogin, and onStart pre-fills the account from the listener. Back exits through
 * shouldShowTitleBar, which clears the stored session, calls onFinish and finishes the activity.
 */
package com.torrora.android.sdk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.dialog.BaseFragment;
import com.torrora.android.sdk.model.LoginSession;
import com.torrora.android.sdk.service.AccountService;
import com.torrora.android.sdk.callback.SocialLogin;
import com.torrora.android.sdk.login.widget.FormHelper;

public class LoginFragment extends BaseFragment {

    @Override
    protected void initViews(View view) {

    }

    private View rootView = null;
    private FrameLayout overlay = null;
    /**
     * Package-private so that LoginSubmitListener can read the account and password from it.
     */
    FormHelper loginForm = null;
    private TextView registerText = null;
    private TextView forgotText = null;
    private TextView hintText = null;
    private TextView titleText = null;
    private ImageButton clearButton = null;
    private ImageButton submitButton = null;
    private ImageButton backButton = null;
    private EditText accountInput = null;
    /**
     * Must be set before onStart, which calls getAccount on it without a null check. The handler
     * classes read it when each event arrives.
     */
    LoginFragment.Listener listener = null;
    /**
     * Created at the end of onActivityCreated and null before that, a case onActivityResult guards
     * against.
     */
    SocialLogin socialLogin = null;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        Log.d("LoginFragment","onAttach");
        super.onAttach(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("LoginFragment","onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("LoginFragment","onCreateView");
        rootView = inflater.inflate(ResourceIds.LayoutIds.fragmentLogin,container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("LoginFragment","onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        this.findViews();
        this.bindListeners();
        // the viewgroup is ready, do init the form helper
        loginForm = new FormHelper(getActivity(), rootView);
        loginForm.init();
        // LoginCallback routes social-login outcomes to the listener's onMessage and
        // onLoginWithExtra.
        socialLogin = new SocialLogin(new LoginCallback(this));
    }

    @Override
    public void onStart() {
        Log.d("LoginFragment","onStart");
        super.onStart();
        // The field is filled only with an account that InputValidator accepts; otherwise it keeps
        // what it already holds.
        if(InputValidator.isValid(listener.getAccount())){
            accountInput.setText(listener.getAccount());
        }
    }

    @Override
    public void onStop() {
        Log.d("LoginFragment","onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d("LoginFragment","onDestroy");
        super.onDestroy();
    }

    /**
     * Finds the screen's views; accountInput and clearButton are the account field's.
     */
    private void findViews() {
        overlay = rootView.findViewById(ResourceIds.ViewIds.overlayFrame);
        registerText = rootView.findViewById(ResourceIds.ViewIds.registerText);
        forgotText = rootView.findViewById(ResourceIds.ViewIds.forgotText);
        hintText = rootView.findViewById(ResourceIds.ViewIds.messageText);
        titleText = rootView.findViewById(ResourceIds.ViewIds.titleText);
        View accountForm = rootView.findViewById(ResourceIds.ViewIds.accountForm);
        // Looking these ids up inside the account form, rather than the whole layout, picks that
        // form's own clear button and input.
        clearButton = accountForm.findViewById(ResourceIds.ViewIds.clearButton);
        accountInput = accountForm.findViewById(ResourceIds.ViewIds.inputEdit);
        submitButton = rootView.findViewById(ResourceIds.ViewIds.submitButton);
        backButton = rootView.findViewById(ResourceIds.ViewIds.backButton);
    }

    /**
     * Joins the controls to their listeners. The root view holds focus to receive the back key.
     */
    private void bindListeners() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new LoginBackKeyListener(this));
        overlay.setOnTouchListener(new LoginTouchListener(this));
        backButton.setOnClickListener(new LoginBackListener(this));
        submitButton.setOnClickListener(new LoginSubmitListener(this));
        forgotText.setOnClickListener(new LoginForgotPasswordListener(this));
        rootView.findViewById(ResourceIds.ViewIds.socialButton).setOnClickListener(new LoginSocialListener(this));
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRegister();
            }
        });
    }

    /**
     * onLogin comes from the submit button and onLoginWithExtra from a social-login success.
     * onMessage comes from a social cancel or error, onRegister and onForgotPassword from their
     * texts, and onFinish from shouldShowTitleBar.
     */
    public interface Listener {

        // finish login flow
        void onFinish();
        void onRegister();
        void onLoginWithExtra(String account, String password, String extra);
        void onForgotPassword();
        String getAccount();
        void onMessage(String message);

        void onCancel();

        void onLogin(String account, String password);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldShowTitleBar() {
        // The session is cleared before onFinish is called, and the activity is finished after
        // both. The back handlers call this method for these effects, not for its false result.
        AccountService.getInstance().setLoginSession((LoginSession) null);
        listener.onFinish();
        getActivity().finish();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the social login only once it exists; any result that arrives before
        // onActivityCreated is dropped.
        if(null != socialLogin) socialLogin.onActivityResult(requestCode, resultCode, data);
    }
}
