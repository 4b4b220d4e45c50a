package com.qk.plugin.customservice.util;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

public final class TextHelper {

	public native static SpannableString a(final Context ctx, final TextView t, String source);
		
}
