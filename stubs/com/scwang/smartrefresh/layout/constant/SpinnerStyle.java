/*
 * Stand-in for SmartRefreshLayout 1.0.x's constant.SpinnerStyle (not served by any registry here).
 * Translate: the header moves with the content, the one style this app's headers use.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
