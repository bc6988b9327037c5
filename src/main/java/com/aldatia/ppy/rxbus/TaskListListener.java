/*
 * Parameterless change callback with a single onChange method.
 */
package com.aldatia.ppy.rxbus;

public interface TaskListListener {
    void onChange();
}
