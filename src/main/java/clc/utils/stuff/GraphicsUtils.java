/*
 * Turns a source bitmap into a mask-shaped icon and saves bitmaps as PNG files. makeStylableIcon
 * recycles the caller's source bitmap, so that bitmap must not be drawn or reused afterwards.
 */
package clc.utils.stuff;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class GraphicsUtils {

	// just for src icon as arg 
	public static Bitmap makeStylableIcon(Bitmap src, Bitmap styleMask) {
		if (null == src || src.isRecycled()) {
			return null;
		}
		if (null == styleMask || styleMask.isRecycled()) {
			return src;
		}
		// The mutable copy of the mask is both the canvas target and the returned bitmap, so the
		// mask passed in stays untouched and its size fixes the output size.
		Bitmap ret = styleMask.copy(Bitmap.Config.ARGB_8888, true);
		int w = styleMask.getWidth();
		int h = styleMask.getHeight();
		Bitmap localSrc = src;
		if (!src.isMutable()) {
			localSrc = src.copy(Bitmap.Config.ARGB_8888, true);
		}
		localSrc = Bitmap.createScaledBitmap(localSrc, w, h, true);
		Canvas c = new Canvas(ret);
		Paint p = new Paint();
		p.setAntiAlias(true);
		// SRC_IN keeps drawn pixels only where the destination already has alpha, so the scaled
		// icon shows through the mask's opaque area and is clipped elsewhere.
		PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		p.setXfermode(mode);
		Matrix mx = new Matrix();
		c.drawBitmap(ret, mx, p);//draw style mask
		c.drawBitmap(localSrc, mx, p); // draw icon
		src.recycle();
		localSrc.recycle();
		return ret;
	}

	/**
	 * 
	 * @Title: saveBitmapToPath
	 * @Description: save bmp to path
	 */
	public static void saveBitmapToPath(Bitmap bmp, String pathWithName) {
		if (null == bmp) {
			return;
		}
		File f = new File(pathWithName);
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != out) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
