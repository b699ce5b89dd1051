package ad.provider;

import ad.config.LineItem;
import ad.model.AdAdapter;

/**
 * 广告适配器工厂接口。
 * 负责根据广告行项目（LineItem）创建对应的广告适配器实例。
 *
 */
public interface AdapterFactory {
    /**
     * 根据广告行项目创建对应的广告适配器。
     *
     * @param lineItem 广告行项目
     * @return 创建的广告适配器实例
     */
    AdAdapter createAdapter(LineItem lineItem);
}
