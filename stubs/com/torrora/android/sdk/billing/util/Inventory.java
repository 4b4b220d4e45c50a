package com.torrora.android.sdk.billing.util;

/**
 * Stand-in for the billing helper's inventory. No purchase is ever paid, so none is owned.
 */
public class Inventory {

    public boolean hasPurchase(String sku) {
        return false;
    }
}
