/*
 * Keeps a JSON object of string settings next to a watch face package, in a file whose name swaps
 * the ".wfz" suffix for ".save". The factory derives that path, and the constructor reads the file
 * once into memory or starts with an empty object. putString and getString change only the
 * in-memory object. Nothing reaches disk until commit writes the whole object out again.
 */
package com.normezo.watch.watchface.util;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchFaceSave {

	private File mSaveFile;
	/**
	 * Never null after construction, so contains, getString and putString need no null check.
	 */
	private JSONObject mSave;

	/**
	 * An unreadable or malformed file leaves mSave empty instead of failing, so a corrupt save
	 * resets to no keys. When the file is absent, the parent folders are created so that a later
	 * commit can write there.
	 */
	private WatchFaceSave(File saveFile) {
		mSaveFile = saveFile;
		if (mSaveFile.exists() && mSaveFile.isFile()) {
			String saveStr = load(mSaveFile);

			if (saveStr != null) {
				try {
					mSave = new JSONObject(saveStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			File parent = mSaveFile.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
		}
		if (mSave == null) {
			mSave = new JSONObject();
		}
	}

	public static final WatchFaceSave getWatchFaceSave(String path) {
		WatchFaceSave ret = null;

		// For example, "faces/clock.wfz" becomes "faces/clock.save". Null or any other suffix
		// returns null, so callers must check the result.
		if (path != null && path.endsWith(".wfz")) {
			String saveFilePath = new StringBuffer(path).delete(
					(path.length() - ".wfz".length()),
					path.length()).append(".save").toString();

			File saveFile = new File(saveFilePath);
			if (!saveFile.exists()) {
				Log.d("WatchFaceSave", "no save file found. " + saveFilePath);
			}
			ret = new WatchFaceSave(saveFile);
		} else {
			Log.d("WatchFaceSave", "not support watchface. " + path);
		}
		return ret;
	}

	private String load(File file) {
		String ret = null;

		InputStream is = null;
		DataInputStream dis = null;
		try {
			is = new FileInputStream(file);
			dis = new DataInputStream(is);

			// The file holds one length-prefixed string as written by commit's writeUTF. Any read
			// error leaves ret null, which the constructor treats as an empty save.
			ret = dis.readUTF();
			Log.d("WatchFaceSave", "  load success.");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
				}
			}
		}
		return ret;
	}

	public boolean commit() {
		boolean ret = false;
		if (mSaveFile != null) {
			OutputStream os = null;
			DataOutputStream dos = null;
			try {
				// Writing to a sibling ".tmp" file and then renaming it over the target keeps the
				// previous save whole if the write fails part way.
				File tmpFile = new File(mSaveFile.getPath() + ".tmp");
				os = new FileOutputStream(tmpFile);
				dos = new DataOutputStream(os);

				// writeUTF rejects text longer than 65535 encoded bytes with an IOException, which
				// makes commit return false.
				dos.writeUTF(mSave.toString());
				dos.flush();
				dos.close();
				if (!tmpFile.renameTo(mSaveFile)) {
					throw new IOException("rename failed. " + tmpFile);
				}
				ret = true;
				Log.d("WatchFaceSave", "  save success.");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
					}
				}
				if (dos != null) {
					try {
						dos.close();
					} catch (IOException e) {
					}
				}
			}
		}
		if (!ret) {
			Log.d("WatchFaceSave", "  save failure.");
		}
		return ret;
	}

	public boolean contains(String key) {
		return mSave.has(key);
	}

	/**
	 * org.json's getString throws when the key is missing, so a missing key returns defValue.
	 */
	public String getString(String key, String defValue) {
		String ret = defValue;
		String value;
		try {
			value = mSave.getString(key);
			if (value != null) {
				ret = value;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public WatchFaceSave putString(String key, String value) {
		try {
			mSave.put(key, value);
			Log.d("WatchFaceSave", "  putString key = " + key + " value = "
					+ value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
}
