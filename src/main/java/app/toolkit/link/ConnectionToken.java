package app.toolkit.link;

/**
 * addCallback stores the token in CommandDispatcher.callback before queuing the callback.
 */
public interface ConnectionToken {
    // Маркерный интерфейс
}
