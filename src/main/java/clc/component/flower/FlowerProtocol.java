package clc.component.flower;

/**
 * Message layout shared by a flower service and its bee clients. Every Message's what is the
 * command; its data Bundle holds the sender's id, the client's component and the payload.
 */
final class FlowerProtocol {

    /** A bee introduces itself; replyTo is its Messenger. */
    static final int MSG_REGISTER = Integer.MIN_VALUE + 1;

    /** A bee leaves. */
    static final int MSG_UNREGISTER = Integer.MIN_VALUE + 2;

    /**
     * Keys inside each message's data Bundle. The flower and the bees must use the same strings.
     */
    static final String KEY_UUID = "flower.uuid";
    static final String KEY_COMPONENT = "flower.component";
    static final String KEY_PAYLOAD = "flower.payload";

    private FlowerProtocol() {
    }
}
