/*
 * Collects the SDK's layout, view, drawable and string ids from the generated R class into nested
 * groups, and looks up string resources by name at run time. getStringByName reads the context
 * that QuickGameSDKImpl holds, so it works only after QuickGameSDKImpl.init has run, as
 * HWLoginActivity.onCreate does.
 */
package com.torrora.android.sdk;

/**
 * The SDK's resource ids, grouped under the names that their callers use.
 */
public final class ResourceIds {

    /**
     * Layouts of the login activity, its fragments and its dialogs; activityLogin is the one
     * HWLoginActivity sets as its content view.
     */
    public static final class LayoutIds {
        public static final int activityLogin = R.layout.qg_activity_login;
        public static final int fragmentLogin = R.layout.qg_fragment_login;
        public static final int fragmentAgreement = R.layout.qg_fragment_agreement;
        public static final int fragmentForgotPassword = R.layout.qg_fragment_forgot_password;
        public static final int fragmentSmsCode = R.layout.qg_fragment_sms_code;
        public static final int fragmentWebView = R.layout.qg_fragment_web_view;
        public static final int fbShareActivity = R.layout.qg_activity_fb_share;
        public static final int loadingDialog = R.layout.qg_dialog_loading;
        public static final int autoCloseDialog = R.layout.qg_dialog_auto_close;
        public static final int countdownDialog = R.layout.qg_dialog_countdown;
    }

    /**
     * Two further fragment layouts, for the account and progress screens, kept in their own group.
     */
    public static final class Layout {
        public static final int account = R.layout.qg_fragment_account;
        public static final int progress = R.layout.qg_fragment_progress;
    }

    public static final class ViewIds {
        /**
         * The container that HWLoginActivity replaces screens into and reads back when it routes
         * the back key.
         */
        public static final int fragmentContainer = R.id.fragment_container;
        public static final int overlayFrame = R.id.overlay_frame;
        public static final int titleText = R.id.title_text;
        public static final int messageText = R.id.message_text;
        public static final int accountForm = R.id.account_form;
        public static final int passwordForm = R.id.password_form;
        public static final int codeForm = R.id.code_form;
        public static final int inputLayout = R.id.input_layout;
        public static final int inputEdit = R.id.input_edit;
        public static final int clearButton = R.id.clear_button;
        public static final int focusTarget = R.id.focus_target;
        public static final int submitButton = R.id.submit_button;
        public static final int backButton = R.id.back_button;
        public static final int registerText = R.id.register_text;
        public static final int forgotText = R.id.forgot_text;
        public static final int socialButton = R.id.social_button;
        public static final int agreementCheckBox = R.id.agreement_check_box;
        public static final int agreementLinkText = R.id.agreement_link_text;
        public static final int cancelText = R.id.cancel_text;
        public static final int sendCodeText = R.id.send_code_text;
        public static final int titleBar = R.id.title_bar;
        public static final int webView = R.id.web_view;
        public static final int accountText = R.id.account_text;
        public static final int closeButton = R.id.close_button;
        public static final int statusText = R.id.status_text;
        public static final int sizeText = R.id.size_text;
        public static final int progressBar = R.id.progress_bar;
        public static final int countdownText = R.id.countdown_text;
    }

    /**
     * Backgrounds for a button's enabled and disabled look and for an input's normal, focused and
     * error states.
     */
    public static final class DrawableIds {
        public static final int buttonBackground = R.drawable.qg_button;
        public static final int buttonDisabledBackground = R.drawable.qg_button_disabled;
        public static final int inputBackgroundNormal = R.drawable.qg_input_normal;
        public static final int inputBackgroundFocused = R.drawable.qg_input_focused;
        public static final int inputBackgroundError = R.drawable.qg_input_error;
    }

    /**
     * inputInvalid, codeSent and passwordReset are the toasts HWLoginActivity shows after a
     * rejected sign-up form, a sent code and a mailed password.
     */
    public static final class StringIds {
        public static final int inputEmpty = R.string.qg_input_empty;
        public static final int inputInvalid = R.string.qg_input_invalid;
        public static final int sendCode = R.string.qg_send_code;
        public static final int accountHint = R.string.qg_account_hint;
        public static final int passwordHint = R.string.qg_password_hint;
        public static final int codeHint = R.string.qg_code_hint;
        public static final int welcomeBack = R.string.qg_welcome_back;
        public static final int switchAccount = R.string.qg_switch_account;
        public static final int agreementRequired = R.string.qg_agreement_required;
        public static final int codeSent = R.string.qg_code_sent;
        public static final int passwordReset = R.string.qg_password_reset;
        public static final int progressStatus = R.string.qg_progress_status;
    }

    /**
     * Texts for a confirmation prompt and its two answers.
     */
    public static final class Text {
        public static final int confirmPrompt = R.string.qg_confirm_prompt;
        public static final int ok = R.string.qg_ok;
        public static final int cancel = R.string.qg_cancel;
    }

    public static final class MessageStrings {
        /**
         * Shown by HWLoginActivity when a request gets no reply or an error without a message.
         */
        public static final int defaultError = R.string.qg_default_error;
    }

    /**
     * A string of the SDK's resources found by its name, or the name itself when there is none.
     */
    public static String getStringByName(String name) {
        // Precondition: QuickGameSDKImpl.init must have run, or this context is null.
        android.content.Context context = QuickGameSDKImpl.getInstance().getContext();
        // getIdentifier searches the running app's package by name and type and gives 0 when
        // nothing matches.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // Example: "qg_ok" gives that resource's text in the current locale, while "no_such_name"
        // comes back unchanged as "no_such_name".
        return id == 0 ? name : context.getString(id);
    }
}
