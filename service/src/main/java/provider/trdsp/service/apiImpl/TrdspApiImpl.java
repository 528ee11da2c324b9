/*
 * Exposes third-party supplier operations as a Motan service: each call resolves the store's
 * supplier settings through TrdSpUrlService, builds an endpoint URL from the supplier base URL
 * plus a fixed path and the shared access-token query template, and posts the request body with
 * ApiRestTemplate. Every business call first runs initParam, which gets an access token through
 * getTokenVo. That method reads a per-store Redis entry and falls back to getTokenFromTrdSp, which
 * signs a request to the /oauth/token endpoint and caches the returned token for ten minutes.
 * Failures inside each request block are logged and rethrown as BusinessException.
 */
package provider.trdsp.service.apiImpl;

import cart.api.exception.BusinessException;

import com.alibaba.fastjson.JSON;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.data.redis.core.BoundValueOperations;
import org.springframework.data.redis.core.RedisTemplate;

import provider.trdsp.api.TrdspApi;
import provider.trdsp.model.po.TrdSpInfo;
import provider.trdsp.service.config.ApiRestTemplate;
import provider.trdsp.service.config.Const;
import provider.trdsp.service.config.TrdspConfig;
import provider.trdsp.service.service.TrdSpUrlService;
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

import utils.Lang;
import utils.security.MD5Utils;

/**
 * 第三方api接口实现类
 */
@MotanService
public class TrdspApiImpl implements TrdspApi {
    @Autowired
    TrdspConfig trdspConfig;

    @Autowired
    private ApiRestTemplate sslRestTemplate;
    public static Logger logger = LoggerFactory.getLogger(TrdspApiImpl.class);
    /**
     * Query template appended to every business endpoint; the map from initParam has exactly the
     * keys access_token, version and timestamp that fill these placeholders.
     */
    String urlParam = "?access_token={access_token}&version={version}&timestamp={timestamp}";
    /**
     * Raw template used here only to store and read TokenVo objects under keys of the form
     * "TokenVo" + storeId, so reads are cast back to TokenVo.
     */
    @Autowired
    RedisTemplate redisTemplate;

    @Autowired
    TrdSpUrlService trdSpUrlService;

    /**
     * 根据门店id获取三方基础地址
     */
    public String getBaseUrlByStoreId(String storeId) {
        // Goes through getTrdSpInfoByStoreId, so the base URL and the credentials used for tokens
        // come from the same store record.
        return getTrdSpInfoByStoreId(storeId).getUrl();
    }

    /**
     * 根据门店id获取三方信息配置
     */
    public TrdSpInfo getTrdSpInfoByStoreId(String storeId) {
        return trdSpUrlService.getTrdSpInfoByStoreId(storeId);
    }


    //获取物流
    public BusinessResponseVo<LogisticsVo> getLogistics(SubOrderNoVo subOrderNoVo, String storeId) {

        //  第三方供应商 请求物流
        String url = getBaseUrlByStoreId(storeId) + "/get/logisitics" + urlParam;
        // initParam runs before the try block, so a failure while getting the token reaches the
        // caller unwrapped rather than as the BusinessException thrown below.
        Map<String, Object> params = initParam(storeId);
        try {
            logger.info("=====================获取三方供应商物流请求参数:{}", JSON.toJSONString(subOrderNoVo));
            // The anonymous ParameterizedTypeReference subclass keeps the generic argument, so the
            // response envelope is deserialized with a typed LogisticsVo result.
            BusinessResponseVo<LogisticsVo> businessResponseVo = sslRestTemplate.postForObject(url, subOrderNoVo, new ParameterizedTypeReference<BusinessResponseVo<LogisticsVo>>() {
            }, params);
            logger.info("=====================获取三方供应商物流响应参数:{}", JSON.toJSONString(businessResponseVo));
            return businessResponseVo;
        } catch (Exception e) {
            // Only the message is logged; the full cause is kept inside the BusinessException.
            logger.error("=====================获取三方供应商物流出错，错误信息:{}", e.getMessage());
            throw new BusinessException("获取三方供应商物流出错", e);
        }
    }

    /**
     * 获取运费
     */
    public BusinessResponseVo<TrdSpFreightVo> getFreight(FreightVo freightVo, String storeId) {
        // Same flow as getLogistics: resolve the base URL, fetch token parameters, post, then log
        // and return the whole envelope.
        String url = getBaseUrlByStoreId(storeId) + "/get/freight" + urlParam;
        Map<String, Object> params = initParam(storeId);
        try {
            logger.info("=====================获取三方供应商运费请求参数:{}", JSON.toJSONString(freightVo));
            BusinessResponseVo<TrdSpFreightVo> businessResponseVo = sslRestTemplate.postForObject(url, freightVo, new ParameterizedTypeReference<BusinessResponseVo<TrdSpFreightVo>>() {
            }, params);
            logger.info("=====================获取三方供应商运费响应参数:{}", JSON.toJSONString(businessResponseVo));
            return businessResponseVo;
        } catch (Exception e) {
            logger.error("=====================获取三方供应商运费出错，错误信息:{}", e.getMessage());
            throw new BusinessException("获取三方供应商运费出错", e);
        }
    }

    /**
     * 获取在线价格
     *
     * @throws BusinessException
     */
    public BusinessResponseVo<OnlinePriceResultVo> getOnlinePrice(SkuVoInput skuVoInput, String storeId)
            throws BusinessException {
        // The size check runs before the token lookup and any HTTP call, so an oversized request
        // makes no remote call; a list with exactly Const.SKU_OPEREATE_LIMIT entries still passes
        // because the test is strictly greater than.
        if (skuVoInput.getSkus().size() > Const.SKU_OPEREATE_LIMIT) {//目前只支持100条
            throw new BusinessException("参数错误,不能超过100条");
        }
        String url = getBaseUrlByStoreId(storeId) + "/get/online_price" + urlParam;
        Map<String, Object> params = initParam(storeId);

        try {
            logger.info("=====================获取三方供应商在线价格请求参数:{}", JSON.toJSONString(skuVoInput));
            BusinessResponseVo<OnlinePriceResultVo> businessResponseVo = sslRestTemplate.postForObject(url, skuVoInput, new ParameterizedTypeReference<BusinessResponseVo<OnlinePriceResultVo>>() {
            }, params);
            logger.info("=====================获取三方供应商在线价格响应参数:{}", JSON.toJSONString(businessResponseVo));
            return businessResponseVo;
        } catch (Exception e) {
            logger.error("=====================获取三方供应商在线价格出错，错误信息:{}", e.getMessage());
            throw new BusinessException("获取三方供应商在线价格出错", e);
        }
    }


    /**
     * 获取库存数量
     */
    public BusinessResponseVo<StockResultVo> getStock(SkuVoInput skuVoInput, String storeId) throws BusinessException {
        // Same limit and ordering as getOnlinePrice: rejected requests never reach Redis or the
        // supplier.
        if (skuVoInput.getSkus().size() > Const.SKU_OPEREATE_LIMIT) {//目前只支持100条
            throw new BusinessException("参数错误,不能超过100条");
        }

        String url = getBaseUrlByStoreId(storeId) + "/get/stock" + urlParam;
        Map<String, Object> params = initParam(storeId);
        try {
            logger.info("=====================获取三方库存数量请求参数:{}", JSON.toJSONString(skuVoInput));
            BusinessResponseVo<StockResultVo> businessResponseVo = sslRestTemplate.postForObject(url, skuVoInput, new ParameterizedTypeReference<BusinessResponseVo<StockResultVo>>() {
            }, params);
            logger.info("=====================获取三方库存数量响应参数:{}", JSON.toJSONString(businessResponseVo));
            return businessResponseVo;
        } catch (Exception e) {
            logger.error("=====================获取三方库存数量出错，错误信息:{}", e.getMessage());
            throw new BusinessException("获取三方库存数量出错", e);
        }
    }

    /**
     * 获取价格
     */
    public BusinessResponseVo<PriceResultVo> getPrice(SkuVoInput skuVoInput, String storeId) throws BusinessException {
        // Same limit check as the other SKU queries, done before any network work.
        if (skuVoInput.getSkus().size() > Const.SKU_OPEREATE_LIMIT) {//目前只支持100条
            throw new BusinessException("参数错误,不能超过100条");
        }
        String url = getBaseUrlByStoreId(storeId) + "/get/price" + urlParam;
        Map<String, Object> params = initParam(storeId);
        try {
            logger.info("=====================获取三方供应商价格请求参数:{}", JSON.toJSONString(skuVoInput));
            BusinessResponseVo<PriceResultVo> businessResponseVo = sslRestTemplate.postForObject(url, skuVoInput, new ParameterizedTypeReference<BusinessResponseVo<PriceResultVo>>() {
            }, params);
            logger.info("=====================获取三方供应商价格响应参数:{}", JSON.toJSONString(businessResponseVo));
            return businessResponseVo;
        } catch (Exception e) {
            logger.error("=====================获取三方供应商价格出错，错误信息:{}", e.getMessage());
            throw new BusinessException("获取三方供应商在线价格出错", e);
        }
    }

    /**
     * 生成预占单
     */
    public ReserveVo createReservation(ReserveOrderVo reserveOrderVo, String storeId) {
        // A reservation is created here and removed through delReservation with its id.
        String url = getBaseUrlByStoreId(storeId) + "/create/reservation" + urlParam;
        Map<String, Object> params = initParam(storeId);
        try {
            logger.info("=====================三方供应商生成预占单请求参数:{}", JSON.toJSONString(reserveOrderVo));
            BusinessResponseVo<ReserveVo> businessResponseVo = sslRestTemplate.postForObject(url, reserveOrderVo, new ParameterizedTypeReference<BusinessResponseVo<ReserveVo>>() {
            }, params);
            // Unlike most calls here, the envelope is unwrapped and only its result is returned; a
            // null response makes getResult throw, and the catch turns that into a
            // BusinessException.
            ReserveVo reserveVo = businessResponseVo.getResult();
            logger.info("=====================三方供应商生成预占单响应参数:{}", JSON.toJSONString(businessResponseVo));
            return reserveVo;
        } catch (Exception e) {
            logger.error("=====================三方供应商生成预占单出错，错误信息:{}", e.getMessage());
            throw new BusinessException("三方供应商生成预占单出错", e);
        }
    }

    /**
     * 取消预占单
     */
    public Boolean delReservation(ReserveOrderIdVo reserveOrderIdVo, String storeId) {

        String url = getBaseUrlByStoreId(storeId) + "/delete/reservation" + urlParam;
        Map<String, Object> params = initParam(storeId);
        try {
            // Only the reservation id is logged for the request, not the whole body.
            logger.info("=====================三方供应商取消预占单请求参数:{}", reserveOrderIdVo.getReserveOrderId());
            BusinessResponseVo<Boolean> businessResponseVo = sslRestTemplate.postForObject(url, reserveOrderIdVo, new ParameterizedTypeReference<BusinessResponseVo<Boolean>>() {
            }, params);
            // The caller receives just the Boolean from the envelope; its other fields are seen
            // only in the log line below.
            Boolean result = businessResponseVo.getResult();
            logger.info("=====================三方供应商取消预占单响应参数:{}", JSON.toJSONString(businessResponseVo));
            return result;
        } catch (Exception e) {
            logger.error("=====================三方供应商取消预占单出错，错误信息:{}", e.getMessage());
            throw new BusinessException("三方供应商取消预占单出错", e);
        }
    }

    /**
     * 生成预定单
     */
    public BusinessResponseVo<ProviderOrderNoVo> createPreOrder(PreOrderVo preOrderVo, String storeId) {
        // Pre-orders are created here and cancelled through delPreOrder with the returned
        // ProviderOrderNoVo.
        String url = getBaseUrlByStoreId(storeId) + "/create/pre_order" + urlParam;
        Map<String, Object> params = initParam(storeId);
        try {
            logger.info("=====================三方供应商生成预订单请求参数:{}", JSON.toJSONString(preOrderVo));
            BusinessResponseVo<ProviderOrderNoVo> businessResponseVo = sslRestTemplate.postForObject(url, preOrderVo, new ParameterizedTypeReference<BusinessResponseVo<ProviderOrderNoVo>>() {
            }, params);
            logger.info("=====================三方供应商生成预订单响应参数:{}", JSON.toJSONString(businessResponseVo));
            // The whole envelope is returned unmodified, unlike createReservation, which unwraps
            // it.
            return businessResponseVo;
        } catch (Exception e) {
            logger.error("=====================三方供应商生成预订单出错，错误信息:{}", e.getMessage());
            throw new BusinessException("三方供应商生成预订单出错", e);
        }

    }

    /**
     * 取消预定单
     */
    public BusinessResponseVo<Boolean> delPreOrder(ProviderOrderNoVo providerOrderNoVo, String storeId) {
        String url = getBaseUrlByStoreId(storeId) + "/delete/pre_order" + urlParam;
        Map<String, Object> params = initParam(storeId);
        try {
            logger.info("=====================三方供应商取消预定单请求参数:{}", JSON.toJSONString(providerOrderNoVo));
            BusinessResponseVo<Boolean> businessResponseVo = sslRestTemplate.postForObject(url, providerOrderNoVo, new ParameterizedTypeReference<BusinessResponseVo<Boolean>>() {
            }, params);
            logger.info("=====================三方供应商取消预定单响应参数:{}", JSON.toJSONString(businessResponseVo));
            return businessResponseVo;
        } catch (Exception e) {
            logger.error("=====================三方供应商取消预定单出错，错误信息:{}", e.getMessage());
            throw new BusinessException("三方供应商取消预定单出错", e);
        }
    }


    /**
     * 获取第三方令牌
     */
    public TokenVo getTokenVo(String storeId) {
        // Cache key per store; for example storeId "42" gives "TokenVo42", the same key that
        // getTokenFromTrdSp writes.
        String key = "TokenVo" + storeId;
        BoundValueOperations boundValueOperations = redisTemplate.boundValueOps(key);
        TokenVo tokenVo = (TokenVo) boundValueOperations.get();
        // A cached token is used as is until Redis expires it after the ten minutes set in
        // getTokenFromTrdSp; no other freshness check is made here.
        if (tokenVo != null) {
            return tokenVo;
        }
        // On a miss a new token is fetched, which also refills the cache for later calls.
        return getTokenFromTrdSp(storeId);
    }

    /**
     * Declared on the service interface, so callers can bypass the cache and force a new token; a
     * non-empty result overwrites the cached entry.
     */
    @Override
    public TokenVo getTokenFromTrdSp(String storeId) {
        TrdSpInfo trdSpInfo = getTrdSpInfoByStoreId(storeId);
        // A new SimpleDateFormat per call keeps that non-thread-safe class out of shared state
        // across concurrent requests.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String clientId = trdSpInfo.getClientId();
        String clientSecret = trdSpInfo.getClientSecret();
        String username = trdSpInfo.getUsername();
        String password = trdSpInfo.getPassword();
        String grantType = trdSpInfo.getGrantType();
        // 签名: MD5(client_secret+timestamp+client_id+username+password+grant_type+scope+client_secret) 转大写
        String scope = trdSpInfo.getScope() == null ? "" : trdSpInfo.getScope();
        String timestamp = format.format(new Date());
        // For example secret S, id C, user U, password P, grant G and no scope give S, then the
        // timestamp, then CUPGS; the same timestamp string is also sent as a parameter.
        String signStr = clientSecret + timestamp + clientId + username + password + grantType + scope + clientSecret;
        String sign = null;
        try {
            sign = MD5Utils.encrypt(signStr).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keys match the placeholders in tokenUrl; the credentials and signature travel as query
        // parameters and the request body is null.
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        params.put("username", username);
        params.put("password", password);
        params.put("grant_type", grantType);
        params.put("timestamp", timestamp);
        params.put("scope", scope);
        params.put("sign", sign);
        String tokenUrl = trdSpInfo.getUrl()+"/oauth/token?client_id={client_id}&client_secret" +
                "={client_secret}&scope={scope}&grant_type={grant_type}&username={username}&password" +
                "={password}&timestamp={timestamp}&sign={sign}";
        // There is no try block here, so an HTTP or parsing failure propagates unwrapped,
        // including when this is reached through getTokenVo from initParam.
        BusinessResponseVo<TokenVo> businessResponseVo = sslRestTemplate.postForObject(tokenUrl, null, new ParameterizedTypeReference<BusinessResponseVo<TokenVo>>() {
        }, params);
        TokenVo tokenVo = businessResponseVo.getResult();
        // Only a result that Lang.isEmpty does not treat as empty is cached, so an empty grant is
        // not stored; the ten-minute expiry bounds how long a token is reused.
        if (!Lang.isEmpty(tokenVo)) {
            String key = "TokenVo" + storeId;
            BoundValueOperations boundValueOperations = redisTemplate.boundValueOps(key);
            boundValueOperations.set(tokenVo, 10, TimeUnit.MINUTES);
        }
        return tokenVo;
    }

    /**
     * Builds the placeholder values for urlParam: a token from getTokenVo, a fixed version of 1.0,
     * and the current local time in the same yyyy-MM-dd HH:mm:ss format used for signing. It is
     * called once per business request, so each request reads Redis and, on a miss, calls the
     * token endpoint.
     */
    Map<String, Object> initParam(String storeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", getTokenVo(storeId).getAccess_token());
        params.put("version", "1.0");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        params.put("timestamp", format.format(new Date()));
        return params;
    }


}
