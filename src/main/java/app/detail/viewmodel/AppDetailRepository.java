/*
 * Empty holder with no fields or behavior; it is only created and passed along.
 */
package app.detail.viewmodel;

public class AppDetailRepository {
    public AppDetailRepository() {
    }
}
