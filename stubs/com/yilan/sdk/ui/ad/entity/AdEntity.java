package com.yilan.sdk.ui.ad.entity;

/** Stand-in for the Yilan video SDK (not served): an ad slot in a list. The SDK's ad service can't be had, so no list holds one. */
public class AdEntity {
}
