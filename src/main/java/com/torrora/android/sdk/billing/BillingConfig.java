package com.torrora.android.sdk.billing;

/**
 * The billing settings that the game hands to PurchaseHelper.setConfig, which keeps them.
 */
public class BillingConfig {
}
