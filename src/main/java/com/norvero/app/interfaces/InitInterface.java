/*
 * Declares three setup steps a screen implements: finding views, attaching click listeners and
 * applying typefaces.
 */
package com.norvero.app.interfaces;

public interface InitInterface {
    void findViewById();
    void setOnClickListener();
    void applyTypeFace();
}
