package com.qk.ad.core.util;

// The ad SDK's settings, as SystemHelper loads them.
public final class SettingsLoader {
}
