// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.ad.entity;

/** Stand-in for the Yilan video SDK (not served): an ad slot in a list. The SDK's ad service can't be had, so no list holds one. */
public class AdEntity {
}
