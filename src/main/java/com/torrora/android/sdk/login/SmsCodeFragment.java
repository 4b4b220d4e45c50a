/*
 * Shows an SMS code-entry screen. The code from a CodeHelper goes to the host's Listener with the
 * stored phone, and resend asks the host for a new code and then locks the resend control for a
 * 60-second countdown. The host supplies the listener and phone through setListener and setPhone,
 * and the handlers call the listener without a null check. The back key, an overlay tap and cancel
 * call onBack and stop the countdown.
 */
package com.torrora.android.sdk.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.dialog.BaseFragment;
import com.torrora.android.sdk.login.widget.CodeHelper;

public class SmsCodeFragment extends BaseFragment {

    private View rootView = null;
    private FrameLayout overlay = null;
    private CodeHelper codeHelper = null;
    private TextView cancelText = null;
    private TextView resendText = null;
    /**
     * Sent with each resend and passed as the userId of onVerify. It stays empty unless setPhone
     * is called before the user acts.
     */
    private String phone = "";

    private SmsCodeFragment.Listener listener = null;
    /**
     * Null until the first resend. Only the latest timer is kept; both back paths and the end of
     * the screen's view cancel it.
     */
    private CountDownTimer countDownTimer = null;

    public void setListener(SmsCodeFragment.Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSendCode(String phone);
        void onBack();
        /**
         * Receives the code, the stored phone as userId and an empty verifyRequestId.
         */
        void onVerify(String code, String userId, String verifyRequestId);
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceIds.LayoutIds.fragmentSmsCode, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.bindViews();
        this.bindListeners();
        // Built after the handlers are attached; the submit handler reads codeHelper only on
        // click, by which time it exists.
        codeHelper = new CodeHelper(getActivity(),rootView);
    }

    private void bindViews() {
        overlay = rootView.findViewById(ResourceIds.ViewIds.overlayFrame);
        cancelText = rootView.findViewById(ResourceIds.ViewIds.cancelText);
        resendText = rootView.findViewById(ResourceIds.ViewIds.sendCodeText);
    }

    private void bindListeners() {
        // Focus on the root view lets its key listener receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key-down, which stops the default back handling. Key-up
                // and all other keys return false.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        listener.onBack();
                        if(countDownTimer != null) countDownTimer.cancel();
                        return true;
                    }
                }
                return false;
            }
        });

        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBack();
                if(countDownTimer != null) countDownTimer.cancel();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel acts like back and also stops the countdown.
                listener.onBack();
                if(countDownTimer != null) countDownTimer.cancel();
            }
        });
        // The code entered is verified for the address that it was sent to.
        rootView.findViewById(ResourceIds.ViewIds.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeHelper.getCode();
                // An empty code leaves the tap without effect.
                if (!"".equals(code)) {
                    listener.onVerify(code, phone, "");
                }
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSendCode(phone);
                // The control locks right after the send request, whether or not the host's send
                // succeeds.
                startCountDown(60);
            }
        });
    }

    private void startCountDown(long sec) {
        // block resending until the countdown finishes
        resendText.setClickable(false);
        resendText.setBackgroundResource(ResourceIds.DrawableIds.buttonDisabledBackground);
        // Calls onTick every 1000 ms over 1000 * sec ms, which is 60000 ms for a resend. Whole
        // seconds come from integer division, so 59400 ms left shows 59s.
        countDownTimer = new CountDownTimer(1000 * sec, 1000) {

            public void onTick(long millisUntilFinished) {
                resendText.setText(millisUntilFinished / 1000 + "s");
            }

            // Puts back the text, clickability and background that startCountDown changed. A
            // cancelled timer never reaches this.
            public void onFinish() {
                resendText.setText(getString(ResourceIds.StringIds.sendCode));
                resendText.setClickable(true);
                resendText.setBackgroundResource(ResourceIds.DrawableIds.buttonBackground);
            }
        };
        countDownTimer.start();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the views are torn down keeps onTick and onFinish from touching
        // resendText or calling getString afterwards.
        if(countDownTimer != null) countDownTimer.cancel();
        super.onDestroyView();
    }
}
