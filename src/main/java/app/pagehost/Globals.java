/*
 * Holds one shared static key string, initially empty, read by PageActivity.onPause.
 */
package app.pagehost;

public class Globals {
	public static String currentKey = "";
}
