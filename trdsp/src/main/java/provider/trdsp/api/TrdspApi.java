package provider.trdsp.api;

import provider.trdsp.vo.BusinessResponseVo;
import provider.trdsp.vo.TokenVo;
import provider.trdsp.vo.in.FreightVo;
import provider.trdsp.vo.in.PreOrderVo;
import provider.trdsp.vo.in.ProviderOrderNoVo;
import provider.trdsp.vo.in.ReserveOrderIdVo;
import provider.trdsp.vo.in.ReserveOrderVo;
import provider.trdsp.vo.in.SkuVoInput;
import provider.trdsp.vo.in.SubOrderNoVo;
import provider.trdsp.vo.out.LogisticsVo;
import provider.trdsp.vo.out.OnlinePriceResultVo;
import provider.trdsp.vo.out.PriceResultVo;
import provider.trdsp.vo.out.ReserveVo;
import provider.trdsp.vo.out.StockResultVo;
import provider.trdsp.vo.out.TrdSpFreightVo;

/**
 * @Description: 服务接口
 */
public interface TrdspApi {

    /**
     * 预订单 预占库存
     *
     * @param reserveOrderVo
     * @param storeId
     * @return
     */
    ReserveVo createReservation(ReserveOrderVo reserveOrderVo, String storeId);

    /**
     * 释放预占库存 ID
     *
     * @param reserveOrderIdVo
     * @param storeId
     * @return
     */
    Boolean delReservation(ReserveOrderIdVo reserveOrderIdVo, String storeId);

    /**
     * 获取物流信息
     *
     * @param subOrderNoVo
     * @param storeId
     * @return
     */
    BusinessResponseVo<LogisticsVo> getLogistics(SubOrderNoVo subOrderNoVo, String storeId);

    /**
     * 获取运费信息
     *
     * @param freightVo
     * @param storeId
     * @return
     */
    BusinessResponseVo<TrdSpFreightVo> getFreight(FreightVo freightVo, String storeId);

    /**
     * 获取在线价格
     *
     * @param skuVoInput
     * @param storeId
     * @return
     */
    BusinessResponseVo<OnlinePriceResultVo> getOnlinePrice(SkuVoInput skuVoInput, String storeId);

    /**
     * 根据SKU 去查库存
     *
     * @param skuVoInput
     * @param storeId
     * @return
     */
    BusinessResponseVo<StockResultVo> getStock(SkuVoInput skuVoInput, String storeId);

    /**
     * 根据sku 去查价格
     *
     * @param skuVoInput
     * @param storeId
     * @return
     */
    BusinessResponseVo<PriceResultVo> getPrice(SkuVoInput skuVoInput, String storeId);

    /**
     * 下单
     *
     * @param preOrderVo
     * @param storeId
     * @return
     */
    public BusinessResponseVo<ProviderOrderNoVo> createPreOrder(PreOrderVo preOrderVo, String storeId);

    /**
     * 取消预订单
     *
     * @param providerOrderNoVo
     * @param storeId
     * @return
     */
    public BusinessResponseVo<Boolean> delPreOrder(ProviderOrderNoVo providerOrderNoVo, String storeId);

    /**
     * Both token methods take the store id and return a TokenVo with access and refresh tokens
     * and their expiry fields. The other methods take the store id as their second argument.
     * createReservation and delReservation return plain values
     * instead of a BusinessResponseVo. Unboxing the Boolean from delReservation in a condition
     * throws if it is null.
     */
    TokenVo getTokenVo(String storeId);

    TokenVo getTokenFromTrdSp(String storeId);
}
