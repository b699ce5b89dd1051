package app.ad.listener;

/**
 * 基础广告监听器
 */
public interface BasicAdListener extends BaseAdListener {
}
