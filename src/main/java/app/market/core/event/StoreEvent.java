package app.market.core.event;

/**
 * Store-wide EventBus event; code 10 follows a finished download handed to the installer.
 */
public class StoreEvent {
    public int code;
}
