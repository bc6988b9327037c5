// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.player;

import com.yilan.sdk.player.entity.PlayData;

/** Stand-in for the Yilan video SDK (not served): player events to the app; true stops the player's own handling. */
public interface UserCallback {
    boolean event(int code, PlayData data, int position);
}
