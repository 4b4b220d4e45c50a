package com.torrora.android.sdk.billing.util;

/**
 * Stand-in for a store purchase. No purchase is ever paid, so the helper makes none.
 */
public class Purchase {
}
