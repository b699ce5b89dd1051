/*
 * Reads one system property and compares it, ignoring case, against fixed values to tell ROM
 * variants apart.
 */
package device.rom;

import app.base.TagLogger;
import app.io.file.SystemPropertyUtil;

public class RomPropCheck extends RomBase {
	private static final TagLogger logger = TagLogger
			.getLogger(TagLogger
					.decrypt(""));

	public static String getRomProperty() {
		return SystemPropertyUtil
				.get("");
	}

	/**
	 * Calling equalsIgnoreCase on the literal makes a null property give false instead of
	 * throwing.
	 */
	public static boolean isMatchedRom() {
		return "".equalsIgnoreCase(getRomProperty());
	}

	public static boolean isMatchedRomVariant() {
		return "".equalsIgnoreCase(getRomProperty());
	}
}
