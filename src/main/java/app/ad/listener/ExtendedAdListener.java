package app.ad.listener;

/**
 * 扩展了ClickableAdListener的广告事件监听器
 */
public interface ExtendedAdListener extends ClickableAdListener {
}
