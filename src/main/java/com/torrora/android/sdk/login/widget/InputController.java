/*
 * Drives one text input field. It finds the field's layout, EditText, clear button and focus
 * target, either across the whole activity or inside a given content view, and then attaches
 * listeners to them. While the EditText has focus its parent shows the focused background, and
 * typing shows or hides the clear button through a text watcher. A window layout listener treats a
 * growth of more than 150 pixels in visible height as the soft keyboard closing, and moves focus
 * to the target. getInputText validates the text on demand; on failure it shows a toast and puts
 * the error background on the layout.
 */
package com.torrora.android.sdk.login.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.login.InputValidator;

/**
 * 输入框控制器
 * - 输入框获得/失去焦点时切换背景
 * - 输入框的清空按钮
 * - 输入校验 (不合法时提示)
 */

public class InputController {

    private Activity activity;

    /**
     * Stays null when the activity constructor is used; bindListeners checks it to decide whether
     * to remove the layout listener when the form leaves the window.
     */
    private View contentView = null;

    private View decorView = null;

    private LinearLayout inputLayout = null;

    private EditText editText = null;

    private ImageView clearButton = null;

    private TextView focusTarget = null;

    /**
     * Looks the views up across the whole activity. bindListeners uses editText and clearButton
     * without null checks, so those ids must exist in the activity's current layout.
     */
    public InputController(Activity activity) {
        this.activity = activity;
        bindViews(activity);
        bindListeners();
    }

    /**
     * Looks the views up inside contentView only, so each field in a form gets its own controller
     * over its own copies of the same ids.
     */
    public InputController(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        bindContentViews();
        bindListeners();
    }

    /**
     * 获取输入框中的文本
     * - 当输入不合法时, 提示, 并且返回空字符串
     *
     * @return 输入框中的文本
     */
    public String getInputText() {
        // Validation runs on every call, so each call may show a toast and change the layout
        // background. An empty return means the text failed validation, whatever it held.
        if (validateInput()) {
            return editText.getText().toString();
        }
        return "";
    }

    public void showToast(String info) {
        ToastHelper.show(activity, info);
    }

    private void bindViews(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        inputLayout = activity.findViewById(ResourceIds.ViewIds.inputLayout);
        editText = activity.findViewById(ResourceIds.ViewIds.inputEdit);
        clearButton = activity.findViewById(ResourceIds.ViewIds.clearButton);
        focusTarget = activity.findViewById(ResourceIds.ViewIds.focusTarget);
    }

    /**
     * Finds the field's views inside contentView, one part of a form with its own label as the
     * focus target.
     */
    private void bindContentViews() {
        decorView = activity.getWindow().getDecorView();
        inputLayout = contentView.findViewById(ResourceIds.ViewIds.inputLayout);
        editText = contentView.findViewById(ResourceIds.ViewIds.inputEdit);
        clearButton = contentView.findViewById(ResourceIds.ViewIds.clearButton);
        focusTarget = contentView.findViewById(ResourceIds.ViewIds.focusTarget);
    }


    private void bindListeners() {
        /**
         * 虚拟键盘收回的时候, 焦点移到 focusTarget 上
         */
        final ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Reused on every layout pass, so no new Rect is made each time.
            private final Rect visibleFrame = new Rect();
            // Zero until the first pass; that pass only records the height and compares nothing.
            private int previousHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int visibleHeight = visibleFrame.height();

                if (previousHeight != 0) {
                    // For example, a visible height that drops from 1800 to 1000 shrinks by 800,
                    // more than 150, and counts as the keyboard rising, which needs no action.
                    // Changes of 150 or less are ignored in both directions.
                    if (previousHeight > (visibleHeight + 150)) {//虚拟键盘弹起
                    } else if ((previousHeight + 150) < visibleHeight) {//虚拟键盘收回
                        focusOnTarget();
                    }
                }
                // Stored on every pass, so each comparison is against the previous layout, not the
                // first one.
                previousHeight = visibleHeight;
            }
        };
        // Registered on the window's decor view, so it fires for any layout change in the window,
        // not only for this field's.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        if (contentView != null) {
            // The form's listener leaves the window with the form.
            contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Without this removal the listener would go on firing and calling
                    // focusOnTarget after the form has left the window.
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
                }
            });
        }

        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The background is set on the EditText's parent, so that parent must be a View or
                // the cast fails.
                if (hasFocus) {
                    ((View) v.getParent()).setBackgroundResource(ResourceIds.DrawableIds.inputBackgroundFocused);
                } else {
                    ((View) v.getParent()).setBackgroundResource(ResourceIds.DrawableIds.inputBackgroundNormal);
                }
            }
        };
        editText.setOnFocusChangeListener(focusListener);

        /**
         * EditText 的内容发生变化的时候，显示或隐藏"清空按钮"
         */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even spaces alone, shows the button; only an empty field
                // hides it.
                if (!"".equals(editText.getText().toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 清空输入框内容的时候, 同时隐藏清空按钮
         */
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the button, so no
                // separate hide is needed here.
                editText.setText("");
            }
        });

    }


    /**
     * The target is made focusable in both modes before focus is requested, because requestFocus
     * does nothing on a view that cannot take focus. requestFocusFromTouch also covers touch mode.
     */
    private void focusOnTarget() {
        focusTarget.setFocusable(true);
        focusTarget.setFocusableInTouchMode(true);
        focusTarget.requestFocus();
        focusTarget.requestFocusFromTouch();
    }

    /**
     * Empty text gets the empty-input message and other rejected text the invalid message. A pass
     * restores the normal background, which clears an earlier error mark.
     */
    private boolean validateInput() {
        String account = editText.getText().toString();
        boolean valid = InputValidator.isValid(account);
        if (!valid) {
            if (TextUtils.isEmpty(account)) {
                showToast(getResourceString(ResourceIds.StringIds.inputEmpty));
            } else {
                showToast(getResourceString(ResourceIds.StringIds.inputInvalid));
            }
            inputLayout.setBackgroundResource(ResourceIds.DrawableIds.inputBackgroundError);
        } else {
            inputLayout.setBackgroundResource(ResourceIds.DrawableIds.inputBackgroundNormal);
        }
        return valid;
    }

    private String getResourceString(int id) {
        return activity.getResources().getString(id);
    }

}
