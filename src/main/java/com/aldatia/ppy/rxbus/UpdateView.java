/*
 * Parameterless callback contract with a single onFinshed method.
 */
package com.aldatia.ppy.rxbus;

public interface UpdateView {
    void onFinshed();
}
