/*
 * Holds a shared static flag map keyed by string and a version number.
 */
package j.f.a.cache;

import java.util.HashMap;

public class CacheFlags {

	public static HashMap<String, Boolean> flagsByKey = new HashMap<String, Boolean>();

	public static int cacheVersion = 2;
}
