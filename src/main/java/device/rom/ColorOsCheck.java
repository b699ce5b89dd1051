/*
 * Detects a ColorOS build from the ro.build.version.opporom system property and decides whether
 * its dotted version is recent enough. Both methods read the same property on each call.
 */
package device.rom;

import android.text.TextUtils;

import app.base.TagLogger;
import app.io.file.SystemPropertyUtil;

public class ColorOsCheck extends RomBase {
	public static final TagLogger logger = TagLogger
			.getLogger(TagLogger
					.decrypt(""));

	public static boolean hasColorOsProp() {
		String prop = SystemPropertyUtil
				.get("ro.build.version.opporom");
		return !TextUtils.isEmpty(prop);
	}

	// Compares the dotted ColorOS version against 3.0.0; unparsable versions count as supported
	public static boolean isVersionSupported() {
		try {
			String[] versions = SystemPropertyUtil.get("ro.build.version.opporom")
					.toLowerCase().replace("", "")
					.split("\\.");
			int size = versions.length;

			// The first part decides unless it is 3, and the second part decides unless it is 0.
			// So 5.2 gives true, 2.9 gives false and 3.1 gives true, while 3.0.x falls through to
			// the third-part check.
			for(int i = 0; i < size; ++i) {
				Integer version = Integer.valueOf(versions[i]);
				if(i == 0) {
					if(version != 3) {
						return version.compareTo(3) > 0;
					}
				} else if(i == 1 && version != 0) {
					return version.compareTo(0) > 0;
				}
			}

			if(size > 2) {
				return Integer.valueOf(versions[2]).compareTo(0) > 0;
			}
		} catch (Exception e) {
			logger.errorWithStack(e);
		}

		return true;
	}
}
