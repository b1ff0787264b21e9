package com.talbetor.adapter;

/**
 * 订单明细的适配器. ByAirPeopleDetailAdapter keeps a field of this type and never fills it, so it
 * has no members.
 */
public class MyDingDanItemAdapter {
}
