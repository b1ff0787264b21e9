/*
 * Progress and completion hooks passed to NetworkTool.DownloadFile and ZipUtils.upZipFile.
 */
package com.obraria.browse.downloadhtml;

public interface MessageHandler {
	public void sendProgressMessage(int progress);
	public void sendFinishMessage();
}
