package com.aldatia.ppy.model;

/**
 * Entry of /group/cash/group/cashlog.api. No visible code reads any field of it (its adapter,
 * CityRecountAdapter, is missing), so no fields are declared.
 */
public class GroupCoinBean {
}
