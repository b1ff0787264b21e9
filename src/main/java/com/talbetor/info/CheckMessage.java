package com.talbetor.info;

/**
 * 退票校验的回复. Only GetJSONAfter.getCheckMessage names it and nothing reads its fields, so it
 * has none.
 */
public class CheckMessage {
}
