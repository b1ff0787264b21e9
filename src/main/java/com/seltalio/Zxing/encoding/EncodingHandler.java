/*
 * Both public methods ask ZXing's MultiFormatWriter for a BitMatrix of the requested size and pass
 * it to toBitmap, which paints set modules black and the rest white. The QR path passes UTF-8 and
 * a one-module margin as hints and lets WriterException reach the caller. The barcode path catches
 * its failures and returns null.
 */
package com.seltalio.Zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * Draws codes as bitmaps: a square QR code (the receive code, the pay code) and a one-dimensional
 * Code 128 barcode (the pay code for shop scanners).
 */
public final class EncodingHandler {

	private static final int BLACK = 0xff000000;
	private static final int WHITE = 0xffffffff;

	private EncodingHandler() {
	}

	/** A QR code of str, widthAndHeight pixels square. */
	public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.MARGIN, 1);
		return toBitmap(new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints));
	}

	/** A Code 128 barcode of content, width by height pixels; null if content can't be drawn. */
	public static Bitmap createOneDCode(String content, int width, int height) {
		try {
			return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height));
		} catch (WriterException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are row-major: in a matrix 3 pixels wide, x 1 and y 2 lands at 2 * 3 + 1
				// = 7.
				pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
