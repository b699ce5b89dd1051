package ad.provider;

import ad.config.LineItem;
import ad.model.AdAdapter;

import java.util.List;

/**
 * 广告来源抽象基类。
 * 定义获取{@link AdAdapter}以及根据medId查询{@link LineItem}的方法。
 *
 * @param <T> 广告适配器类型，必须继承自{@link AdAdapter}
 */
public abstract class LineItemSource<T extends AdAdapter> {
    /**
     * 获取当前广告适配器。
     *
     * @return 当前广告适配器
     */
    public abstract T getCurrentAdapter();

    /**
     * 获取所有广告适配器列表。
     *
     * @return 广告适配器列表
     */
    public abstract List<T> getAdapters();

    /**
     * 根据medId查询对应的{@link LineItem}。
     *
     * @param medId 广告行项目的medId
     * @return 对应的{@link LineItem}
     */
    public abstract LineItem findLineItem(String medId);
}
