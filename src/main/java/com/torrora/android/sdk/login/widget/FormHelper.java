package com.torrora.android.sdk.login.widget;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.torrora.android.sdk.ResourceIds;

/**
 * An account and a password field, each an InputController over its own part of the form.
 */
public class FormHelper {

    private final View accountForm;
    private final View passwordForm;
    private final InputController accountInput;
    private final InputController passwordInput;

    public FormHelper(Activity activity, View rootView) {
        accountForm = rootView.findViewById(ResourceIds.ViewIds.accountForm);
        passwordForm = rootView.findViewById(ResourceIds.ViewIds.passwordForm);
        accountInput = new InputController(activity, accountForm);
        passwordInput = new InputController(activity, passwordForm);
    }

    /**
     * Gives each field its hint, and hides the password as it is typed.
     */
    public void init() {
        EditText account = accountForm.findViewById(ResourceIds.ViewIds.inputEdit);
        EditText password = passwordForm.findViewById(ResourceIds.ViewIds.inputEdit);
        account.setHint(ResourceIds.StringIds.accountHint);
        password.setHint(ResourceIds.StringIds.passwordHint);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Clears the password, which is never kept across a return to the form.
     */
    public void refresh() {
        ((EditText) passwordForm.findViewById(ResourceIds.ViewIds.inputEdit)).setText("");
    }

    /**
     * The account, or "" with a toast when it is empty or not valid.
     */
    public String getAccount() {
        return accountInput.getInputText();
    }

    /**
     * The password, or "" with a toast when it is empty or not valid.
     */
    public String getPassword() {
        return passwordInput.getInputText();
    }
}
