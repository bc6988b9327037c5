// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.entity;

/** Stand-in for the Yilan video SDK (not served): a server answer with no data. */
public class BaseEntity {
}
