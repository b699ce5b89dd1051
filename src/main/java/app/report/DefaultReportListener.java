/*
 * Report sender with no members of its own, installed as the ReportManager sender by DRController.
 */
package app.report;

import report.ReportSender;

public final class DefaultReportListener implements ReportSender {
}
