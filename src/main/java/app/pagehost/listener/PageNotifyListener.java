/*
 * Empty interface used as the type of PageNotifier's page notifications.
 */
package app.pagehost.listener;

public interface PageNotifyListener {

}
