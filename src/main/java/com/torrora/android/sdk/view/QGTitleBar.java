package com.torrora.android.sdk.view;

import android.view.View;
import android.widget.TextView;

import com.torrora.android.sdk.ResourceIds;

/**
 * The title bar of a page: a title and a back button.
 */
public class QGTitleBar {

    private final TextView titleText;
    private final View backButton;

    public QGTitleBar(View bar) {
        titleText = bar.findViewById(ResourceIds.ViewIds.titleText);
        backButton = bar.findViewById(ResourceIds.ViewIds.backButton);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Sets the title and shows or hides the title and the back button. The other values name
     * controls that this bar does not hold; they are taken and not read.
     */
    public void setTitleBar(String title, boolean showTitle, boolean showBack, boolean showClose, boolean showLogo,
                            boolean showHelp, boolean showRefresh, int logoResId, boolean showMore, boolean showShare,
                            boolean showSearch, boolean showMenu, boolean showRight, int rightResId,
                            View.OnClickListener rightListener) {
        setTitle(title);
        titleText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    public View getBackBtn() {
        return backButton;
    }
}
