package com.qk.ad.core.http;

import java.util.HashMap;
import java.util.Map;

public final class MapConverter {

    public native static Map<String, String> a(HashMap<String, Object> data);

}
