/*
 * Flags a vivo device when Build.MODEL contains lowercase "vivo", matched case-sensitively,
 * falling back to a system property availability check through the application context.
 */
package device.rom;

import android.os.Build;

import app.base.AppUtils;
import app.base.TagLogger;
import app.io.file.SystemPropertyUtil;

public class VivoCheck extends RomBase {
	private static final TagLogger logger = TagLogger
			.getLogger(TagLogger
					.decrypt(""));

	public static boolean isVivo() {
		return Build.MODEL.contains("vivo") ||
				SystemPropertyUtil
						.isAvailable(AppUtils.appContext,
								"");
	}
}
