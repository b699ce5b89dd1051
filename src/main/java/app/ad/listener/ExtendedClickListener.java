/*
 * Clickable listener alias that declares no methods beyond load and click.
 */
package app.ad.listener;

public interface ExtendedClickListener extends ClickableAdListener {
}
