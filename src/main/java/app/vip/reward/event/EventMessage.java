package app.vip.reward.event;

/**
 * Event posted through EventBus by BaseActivity.postEventBus and BaseFragment.postEventBus.
 */
public class EventMessage {
    private final int code;
    private final Object object;

    public EventMessage(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }
}
