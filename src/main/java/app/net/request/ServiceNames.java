package app.net.request;

/**
 * 统一维护接口名称
 */

public interface ServiceNames {

    // 核心服务
    String CORE_SERVICE = "scenead_core_service";

    // 账户
    String ACCOUNT_SERVICE = "overseas_account_service";

    // 神策
    String SHENCE_SERVICE = "overseas_shence_service";

    // 支付
    String PAY_SERVICE = "commerce_pay_service";

    // 金币
    String COIN_SERVICE = "overseas_coin_service";
}
