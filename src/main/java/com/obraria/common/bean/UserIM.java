/*
 * Holds shared XMPP chat state through Smack: a connection configuration preset to a server on
 * port 5222, the connection, the chat manager, the current chat and a list of chat names. Every
 * field is public and also has accessors, so callers may write them directly or through setters.
 * The single shared object lives in the static ui field.
 */
package com.obraria.common.bean;

import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

public class UserIM {

	public static UserIM ui = new UserIM();
	
	/* IM 有关变量 */
	/** 服务器地址 */
	public ConnectionConfiguration config = new ConnectionConfiguration(
			"im.service.example", 5222);
	/** IM 链接 */
	public XMPPConnection con;
	/** IM 新聊天 */
	public Chat newChat;
	/** IM 聊天管理器 */
	public ChatManager chatmanager;
	/** IM 聊天列表 */
	public List<String> IMList;
	
	
	public List<String> getIMList() {
		return IMList;
	}

	public void setIMList(List<String> iMList) {
		IMList = iMList;
	}

	public XMPPConnection getCon() {
		return con;
	}

	public void setCon(XMPPConnection con) {
		this.con = con;
	}

	public Chat getNewChat() {
		return newChat;
	}

	public void setNewChat(Chat newChat) {
		this.newChat = newChat;
	}

	public ChatManager getChatmanager() {
		return chatmanager;
	}

	public void setChatmanager(ChatManager chatmanager) {
		this.chatmanager = chatmanager;
	}

	public UserIM getUi() {
		return ui;
	}

	public void setUi(UserIM ui) {
		UserIM.ui = ui;
	}

	public ConnectionConfiguration getConfig() {
		return config;
	}

	public void setConfig(ConnectionConfiguration config) {
		this.config = config;
	}

	/**
	 * ui is assigned when the class loads, so this builds a new object only if ui was later set to
	 * null.
	 */
	public static UserIM getInstance() {
		if(ui == null) {
			ui = new UserIM();
		}
		return ui;
	}
}
