package com.qk.plugin.customservice.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public final class TextHelper {

	// The text with its web addresses as links that the view opens when they are tapped.
	public static SpannableString linkify(final Context ctx, final TextView textView, String source) {
		SpannableString text = new SpannableString(source);
		Linkify.addLinks(text, Linkify.WEB_URLS);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		return text;
	}
		
}
