// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.player.controller;

import com.yilan.sdk.player.entity.PlayData;

import java.util.List;

/** Stand-in for the Yilan video SDK (not served): the player's business hooks. */
public interface IBusiness {
    /** The related videos the player offers when one ends. */
    interface RelateListener {
        List<PlayData> getRelate();

        void play(PlayData data);
    }
}
