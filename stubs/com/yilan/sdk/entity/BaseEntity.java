package com.yilan.sdk.entity;

/** Stand-in for the Yilan video SDK (not served): a server answer with no data. */
public class BaseEntity {
}
