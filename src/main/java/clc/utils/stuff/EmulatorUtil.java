package clc.utils.stuff;

import android.os.Build;

/**
 * 
 * @ClassName: EmulatorUtil
 * @Description: a simple util for judging if in emulator or not
 */
public class EmulatorUtil {
	/**
	 * True only when the hardware name contains "goldfish"; any other hardware string, including
	 * other emulator kernels, reports false.
	 */
	public static boolean inEmulator() {
		String hardware = Build.HARDWARE;
		if (hardware.contains("goldfish")) {
			return true;
		}
		return false;
	}
}
