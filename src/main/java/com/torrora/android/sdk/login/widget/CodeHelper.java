package com.torrora.android.sdk.login.widget;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.torrora.android.sdk.ResourceIds;

/**
 * The field where a code sent by mail is entered.
 */
public class CodeHelper {

    private final InputController codeInput;

    public CodeHelper(Activity activity, View rootView) {
        View codeForm = rootView.findViewById(ResourceIds.ViewIds.codeForm);
        codeInput = new InputController(activity, codeForm);
        EditText edit = codeForm.findViewById(ResourceIds.ViewIds.inputEdit);
        edit.setHint(ResourceIds.StringIds.codeHint);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * The code, or "" with a toast when it is empty or not valid.
     */
    public String getCode() {
        return codeInput.getInputText();
    }
}
