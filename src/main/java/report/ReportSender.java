/*
 * Empty interface; ReportManager only checks that a sender is set before it reports.
 */
package report;

public interface ReportSender {
}
