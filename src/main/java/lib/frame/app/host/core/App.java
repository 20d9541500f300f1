package lib.frame.app.host.core;

/**
 * Marks a control whose tag is its host app: JCheckBox checks its tag for this type. The host
 * keeps no state that the controls read.
 */
public class App {
}
