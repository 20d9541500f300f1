/*
 * Declares an empty interface with no methods to implement.
 */
package j.f.a.net;

public interface DataCallback {

}
