/*
 * Dismisses the dialog it was given on any tap on the photo view; where the tap lands does not
 * matter.
 */
package com.qk.plugin.customservice.util;

import android.app.AlertDialog;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Closes the full-screen picture when it is tapped.
 */
final class DialogTapListener implements PhotoViewAttacher.OnViewTapListener {

	private final AlertDialog dialog;

	DialogTapListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		dialog.dismiss();
	}
}
