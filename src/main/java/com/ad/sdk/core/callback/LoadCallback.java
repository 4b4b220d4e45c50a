package com.ad.sdk.core.callback;

import java.util.HashMap;

// Receives what a load brought: the reply's values, or null when nothing came.
public interface LoadCallback {
	void onLoaded(HashMap<String, Object> result);
}
