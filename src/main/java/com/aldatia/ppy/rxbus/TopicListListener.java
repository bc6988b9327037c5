/*
 * Change callback whose onChange receives a single int position.
 */
package com.aldatia.ppy.rxbus;

public interface TopicListListener {
    void onChange(int position);
}
