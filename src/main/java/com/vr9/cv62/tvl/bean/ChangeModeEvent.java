/*
 * Event whose only payload is an int state; MainFragment ignores the state and recomputes its
 * battery figures.
 */
package com.vr9.cv62.tvl.bean;

public class ChangeModeEvent {

    public ChangeModeEvent(int state) {
        this.state = state;
    }

    public int state;
}
