/*
 * Empty type that the list loader and forwarder accept but ignore.
 */
package app.applist2;

public class AppListConfig {
}
