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
     * @param token
     * @return
     */
    ReserveVo createReservation(ReserveOrderVo reserveOrderVo, String token);

    /**
     * 释放预占库存 ID
     *
     * @param reserveOrderIdVo
     * @param token
     * @return
     */
    Boolean delReservation(ReserveOrderIdVo reserveOrderIdVo, String token);

    /**
     * 获取物流信息
     *
     * @param subOrderNoVo
     * @param token
     * @return
     */
    BusinessResponseVo<LogisticsVo> getLogistics(SubOrderNoVo subOrderNoVo, String token);

    /**
     * 获取运费信息
     *
     * @param freightVo
     * @param token
     * @return
     */
    BusinessResponseVo<TrdSpFreightVo> getFreight(FreightVo freightVo, String token);

    /**
     * 获取在线价格
     *
     * @param skuVoInput
     * @param uid
     * @return
     */
    BusinessResponseVo<OnlinePriceResultVo> getOnlinePrice(SkuVoInput skuVoInput, String uid);

    /**
     * 根据SKU 去查库存
     *
     * @param skuVoInput
     * @param subOrderNo
     * @return
     */
    BusinessResponseVo<StockResultVo> getStock(SkuVoInput skuVoInput, String subOrderNo);

    /**
     * 根据sku 去查价格
     *
     * @param skuVoInput
     * @param subOrderNo
     * @return
     */
    BusinessResponseVo<PriceResultVo> getPrice(SkuVoInput skuVoInput, String subOrderNo);

    /**
     * 下单
     *
     * @param preOrderVo
     * @param token
     * @return
     */
    public BusinessResponseVo<ProviderOrderNoVo> createPreOrder(PreOrderVo preOrderVo, String token);

    /**
     * 取消预订单
     *
     * @param providerOrderNoVo
     * @param token
     * @return
     */
    public BusinessResponseVo<Boolean> delPreOrder(ProviderOrderNoVo providerOrderNoVo, String token);

    /**
     * Both token methods take one address string and return a TokenVo with access and refresh
     * tokens and their expiry fields. The other methods take that token, a uid or a sub-order
     * number as their second argument. createReservation and delReservation return plain values
     * instead of a BusinessResponseVo. Unboxing the Boolean from delReservation in a condition
     * throws if it is null.
     */
    TokenVo getTokenVo(String trdUtl);

    TokenVo getTokenFromTrdSp(String url);
}
