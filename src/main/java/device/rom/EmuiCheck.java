/*
 * Reports EMUI when the ro.build.version.emui property is non-empty, otherwise lets a
 * property-availability check through the application context decide.
 */
package device.rom;

import android.text.TextUtils;

import app.base.AppUtils;
import app.base.TagLogger;
import app.io.file.SystemPropertyUtil;

public class EmuiCheck extends RomBase {
	private static final TagLogger logger = TagLogger
			.getLogger(TagLogger
					.decrypt(""));

	public static String getEmuiVersion() {
		return SystemPropertyUtil
				.get("ro.build.version.emui");
	}

	public static boolean isEmui() {
		return !TextUtils.isEmpty(getEmuiVersion()) ||
				SystemPropertyUtil
						.isAvailable(AppUtils.appContext,
								"");
	}
}
