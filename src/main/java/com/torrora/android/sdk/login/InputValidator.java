package com.torrora.android.sdk.login;

/**
 * The rule that every form field's text must pass before it is sent.
 */
public class InputValidator {

    /**
     * 4 to 32 characters without white space; null is not valid.
     */
    public static boolean isValid(String text) {
        return text != null && text.matches("\\S{4,32}");
    }
}
