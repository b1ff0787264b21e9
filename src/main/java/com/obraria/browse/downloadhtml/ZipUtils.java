/*
 * Extracts every zip entry under folderPath, creating folders as needed. It tells the handler the
 * running count of files written, and then that extraction finished. The File overload opens and
 * closes the stream itself; the InputStream overload leaves closing to the caller.
 */
package com.obraria.browse.downloadhtml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * 解压 html.zip：进度为已解压的文件数，解压完后（同步）调用 sendFinishMessage
 */
public class ZipUtils {

	public static void upZipFile(File zipFile, String folderPath, MessageHandler handler) throws ZipException, IOException {
		InputStream in = new FileInputStream(zipFile);
		try {
			upZipFile(in, folderPath, handler);
		} finally {
			in.close();
		}
	}

	public static void upZipFile(InputStream input, String folderPath, MessageHandler handler) throws ZipException, IOException {
		ZipInputStream zin = new ZipInputStream(input);
		byte[] b = new byte[8192];
		int count = 0;
		for (ZipEntry entry; (entry = zin.getNextEntry()) != null;) {
			File f = new File(folderPath, entry.getName());
			// Canonical paths resolve .. and links, so an entry such as ../x that would land
			// outside folderPath stops extraction with ZipException.
			String base = new File(folderPath).getCanonicalPath();
			String path = f.getCanonicalPath();
			// Adding the separator stops a sibling folder with the same prefix, such as html2 next
			// to html, from passing the check.
			if (!path.equals(base) && !path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
				throw new ZipException("Invalid zip entry: " + entry.getName());
			}
			if (entry.isDirectory()) {
				f.mkdirs();
				continue;
			}
			// File entries may come before any entry for their folder, so the parent is created
			// for each file.
			f.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(f);
			try {
				for (int n; (n = zin.read(b)) > 0;) {
					out.write(b, 0, n);
				}
			} finally {
				out.close();
			}
			// Only files are counted; folder entries send no progress. handler is used without a
			// null check here, so one must be passed.
			handler.sendProgressMessage(++count);
		}
		handler.sendFinishMessage();
	}
}
