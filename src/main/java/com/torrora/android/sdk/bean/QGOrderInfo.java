/*
 * Holds one order as four strings set once by the constructor and never changed: product id,
 * cpOrderId, amount and extended content, each returned by its getter as passed.
 */
package com.torrora.android.sdk.bean;

/**
 * An order that the game submits through PaymentServiceBinder.submitOrder.
 */
public class QGOrderInfo {

    private final String productId;
    private final String cpOrderId;
    /**
     * Kept as the string the caller passed; nothing here parses or checks it.
     */
    private final String amount;
    private final String extendedContent;

    public QGOrderInfo(String productId, String cpOrderId, String amount, String extendedContent) {
        this.productId = productId;
        this.cpOrderId = cpOrderId;
        this.amount = amount;
        this.extendedContent = extendedContent;
    }

    public String getProductId() {
        return productId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getExtendedContent() {
        return extendedContent;
    }
}
