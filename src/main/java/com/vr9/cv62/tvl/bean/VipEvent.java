/*
 * Event carrying a VIP flag; MainFragment hides its upsell views when it is true.
 */
package com.vr9.cv62.tvl.bean;

public class VipEvent {

    public boolean isVip;

    public VipEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
