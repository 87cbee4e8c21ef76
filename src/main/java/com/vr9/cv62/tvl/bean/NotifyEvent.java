/*
 * Event object whose only payload is the notifyType string given at construction.
 */
package com.vr9.cv62.tvl.bean;

public class NotifyEvent {

    public NotifyEvent(String notifyType) {
        this.notifyType = notifyType;
    }

    public String notifyType;
}
