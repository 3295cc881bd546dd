/*
 * Holds one boolean flag, false until setBuy changes it.
 */
package com.landalin.utils;

public class BuyPro {
    boolean buy;

    public boolean getBuy() {
        return this.buy;
    }

    public void setBuy(boolean b) {
        this.buy = b;
    }
}
