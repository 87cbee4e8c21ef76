package com.vr9.cv62.tvl.bean;

/**
 * Event posted by PowerSaveActivity; PowerModeFragment marks long mode when the state is 3.
 */
public class UpdateMainEvent {

    public UpdateMainEvent(int state) {
        this.state = state;
    }

    public int state;

    public int getState() {
        return state;
    }
}
