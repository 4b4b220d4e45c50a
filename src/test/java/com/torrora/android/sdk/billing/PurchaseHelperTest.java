/*
 * Checks that PurchaseHelper, a singleton set up with a plain Robolectric activity, reports a
 * purchase of "gem_10" to its purchaseListener once, before launchPurchase returns, with a failed
 * IabResult and no purchase.
 */
package com.torrora.android.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.torrora.android.sdk.billing.util.IabResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {

    @Test
    public void purchaseReachesItsListenerUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseHelper helper = PurchaseHelper.getInstance();
        List<IabResult> results = new ArrayList<>();
        // The assertion inside the listener fails the test if a purchase object is ever passed.
        helper.purchaseListener = (result, purchase) -> {
            results.add(result);
            assertNull(purchase);
        };
        helper.init(activity);
        helper.launchPurchase(activity, "gem_10", "10001");

        // Exactly one result, counted right after the call, shows the listener ran synchronously.
        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
        helper.dispose();
    }
}
