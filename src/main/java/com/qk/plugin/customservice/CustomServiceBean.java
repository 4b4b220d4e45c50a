package com.qk.plugin.customservice;

import java.util.HashMap;

/**
 * The player's values under the keys that QKCustomService names, such as QKCustomService.Uid.
 */
public class CustomServiceBean extends HashMap<String, String> {
}
