/*
 * Callback contract carrying a single String alias to onFinshed.
 */
package com.aldatia.ppy.rxbus;

public interface ContactViewRemove {
    void onFinshed(String alias);
}
