/*
 * Uses one of two storage paths. From API 29 the picture is inserted into MediaStore under
 * Pictures/kong and written through the returned URI, so no scan is needed. Older systems write a
 * file into the public Pictures/kong folder and send a scan broadcast so the gallery indexes it.
 */
package com.seltalio.Framework.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture to the phone's gallery.
 */
public class ScannerUtils {

	/** How the gallery learns of a saved file: by the media scanner broadcast. */
	public enum ScannerType {
		RECEIVER
	}

	private static final String FOLDER = "kong";

	/** Saves bmp as a JPEG picture the gallery shows; false if it could not be written. */
	public static boolean saveImageToGallery(Context context, Bitmap bmp, ScannerType type) {
		// A millisecond timestamp keeps names distinct between saves.
		String name = "kong_" + System.currentTimeMillis() + ".jpg";
		try {
			if (Build.VERSION.SDK_INT >= 29) {
				// the media store lists what is inserted into it: no scan is needed
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + FOLDER);
				Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				// insert gives null when the store refuses the row, and nothing has been written
				// then.
				if (uri == null) {
					return false;
				}
				OutputStream out = context.getContentResolver().openOutputStream(uri);
				try {
					// Quality 100 is JPEG's highest; compress's result is returned after finally
					// closes the stream.
					return bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} finally {
					out.close();
				}
			}
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
			// mkdirs' result isn't checked: if the folder can't be made, FileOutputStream throws,
			// and the method returns false.
			dir.mkdirs();
			File file = new File(dir, name);
			FileOutputStream out = new FileOutputStream(file);
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
			// The broadcast asks the media scanner to index this one file.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
