package com.talbetor.adapter;

/**
 * 贵宾服务列表的适配器. VIP_Service_Activity keeps a field of this type and never fills it, so it
 * has no members.
 */
public class ServiceAdapter {
}
