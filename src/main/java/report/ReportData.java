/*
 * Key-value pair type that feature handlers return to fill a daily report.
 */
package report;

public interface ReportData {
	class ReportItem {
		public String key;
		public String value;

		public ReportItem(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}
}
