package app.ad.listener;

/**
 * 广告标签接口
 */
public interface AdTag {
}
