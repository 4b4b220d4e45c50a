/*
 * Inflates the loading layout into a dialog without a title; on cancel it checks the host
 * activity's type before notifying it.
 */
package com.torrora.android.sdk.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrora.android.sdk.ResourceIds;

/**
 * The loading dialog of the share page. When the player cancels it, the host that listens is told.
 */
public class ShareDialogFragment extends DialogFragment {

    public interface ShareDialogListener {
        void onDialogDismissed();
    }

    public static ShareDialogFragment newInstance() {
        return new ShareDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the title while getTheme() keeps the current theme; setStyle has to
        // run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutIds.loadingDialog, container, false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only a cancel, such as back or a touch outside, reaches the host; a dismiss made from
        // code does not call onCancel.
        if (getActivity() instanceof ShareDialogListener) {
            ((ShareDialogListener) getActivity()).onDialogDismissed();
        }
    }
}
