package license.model;

/**
 * Lists payment channels, each tied to a fixed lowercase code string.
 */
public enum PaymentChannel {

    Alipay("alipay"), PlaySubs("play_subs"), PlayInapp("play_inapp"), WeChatPay("wechat_pay");

    public String code;

    PaymentChannel(String code) {
        this.code = code;
    }
}
