/*
 * Holds one IabHelper for in-app billing behind a lazily created process-wide instance. init must
 * run before queryInventory, consume or consumeAndNotify, which use the helper without a null
 * check, while launchPurchase and handleActivityResult quietly skip when there is no helper. Each
 * asynchronous call hands IabHelper one of the listener fields, and those listeners' callbacks
 * have empty bodies. dispose releases the helper and sets it to null, so init must run again
 * before further use.
 */
package com.torrora.android.sdk.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.torrora.android.sdk.billing.util.IabHelper;
import com.torrora.android.sdk.billing.util.IabResult;
import com.torrora.android.sdk.billing.util.Inventory;
import com.torrora.android.sdk.billing.util.Purchase;

public class PurchaseHelper {

	/**
	 * The holder class loads on the first getInstance call, so the class loader creates the single
	 * instance lazily and only once.
	 */
	private static class InstanceHolder {
		private static final PurchaseHelper INSTANCE = new PurchaseHelper();
	}

	public static PurchaseHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private BillingConfig config = null;

	private IabHelper iabHelper = null;

	public void setConfig(BillingConfig config) {
		this.config = config;
	}

	public void init(Activity activity) {
		iabHelper = new IabHelper(activity, "");

		iabHelper.enableDebugLogging(false);

		// Setup runs asynchronously and reports only to this listener.
		iabHelper.startSetup(new IabHelper.SetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
			}
		});

	}

    IabHelper.QueryInventoryListener inventoryListener = new IabHelper.QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        }

    };

	private String itemType = "";

	public void queryInventory(String type) {
		Log.d("GPHelper", "Querying inventory.");
		itemType = type;

		iabHelper.queryInventoryAsync(inventoryListener);
	}

    IabHelper.PurchaseFinishedListener purchaseListener = new IabHelper.PurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		}
	};

    IabHelper.ConsumeFinishedListener postConsumeListener = new IabHelper.ConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        }
    };

    IabHelper.ConsumeFinishedListener consumeListener = new IabHelper.ConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        }
    };

    public void launchPurchase(Activity activity, String skuString, String userID) {

		Log.d("GPHelper", "launch purchase.");

		if (iabHelper != null){
                // 10001 is the request code the purchase screen is started with; its result
                // reaches IabHelper only when the host activity passes onActivityResult data to
                // handleActivityResult.
                iabHelper.launchPurchaseFlow(activity, skuString, 10001, purchaseListener, userID);
		}
	}

	public void consume(Purchase purchase) {

		Log.d("GPHelper", "consume");
		iabHelper.consumeAsync(purchase, consumeListener);
	}

    /**
     * Differs from consume only in the listener passed, so the two consume paths can be told apart
     * in their callbacks.
     */
    public void consumeAndNotify(Purchase purchase) {
        Log.d("GPHelper", "consume");
        iabHelper.consumeAsync(purchase, postConsumeListener);
    }

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (iabHelper != null) {
			iabHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}


	/**
	 * Nulling the field makes later launchPurchase and handleActivityResult calls do nothing until
	 * init runs again.
	 */
	public void dispose() {
		if (iabHelper != null) {
			iabHelper.dispose();
			iabHelper = null;
		}
	}



}
