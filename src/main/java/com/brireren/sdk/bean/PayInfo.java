/*
 * Holds one payment amount fixed at construction; any int, even zero or negative, is kept as
 * given.
 */
package com.brireren.sdk.bean;

/**
 * 支付信息
 */
public class PayInfo {
    //金额，单位分
    private int amount;

    public PayInfo(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
