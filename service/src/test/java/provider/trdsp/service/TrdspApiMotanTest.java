/*
 * Runs TrdspApi end to end against a SupplierServer, checking token caching in Redis, the 100-SKU
 * limit, SKU success and fail lists, per-piece freight, the reservation and pre-order lifecycle,
 * logistics and token renewal. ports runs before the context starts: it starts the supplier and
 * chooses the Motan export port. storesAndClient then rewrites two store rows that point at the
 * supplier, clears their cached tokens and builds the Motan client once. The supplier, client and
 * port are static and shared by every test, so the supplier's stock, reservations and tracks carry
 * over between tests; tests that create orders use random order numbers to stay apart.
 */
package provider.trdsp.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import com.weibo.api.motan.config.ProtocolConfig;
import com.weibo.api.motan.config.RefererConfig;
import com.weibo.api.motan.util.MotanSwitcherUtil;

import cart.api.exception.BusinessException;
import provider.trdsp.ReturnMessage;
import provider.trdsp.api.TrdspApi;
import provider.trdsp.model.po.TrdSpInfo;
import provider.trdsp.model.repository.TrdSpInfoRepos;
import provider.trdsp.vo.BusinessResponseVo;
import provider.trdsp.vo.TokenVo;
import provider.trdsp.vo.in.FreightVo;
import provider.trdsp.vo.in.OrderItem;
import provider.trdsp.vo.in.PreOrderItem;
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
import stubs.supplier.SupplierServer;

/**
 * Starts the program's context with the supplier stand-in on a free port, and calls TrdspApi
 * through a Motan client on the exported port, as the shop's other services do.
 */
@SpringBootTest(classes = ProviderTrdspSerivceApp.class,
        properties = "spring.datasource.url=jdbc:mariadb://localhost:3306/trdsp_test?createDatabaseIfNotExist=true")
class TrdspApiMotanTest {

    /**
     * Each store id is also the TrdSpInfo id, so each save in storesAndClient replaces that
     * store's row rather than adding another.
     */
    static final String STORE = "test-store";
    static final String WRONG_SECRET_STORE = "test-store-wrong-secret";

    /**
     * Static because ports runs before any test instance exists; JUnit makes a new instance per
     * test, while these values stay for the whole class.
     */
    static SupplierServer supplier;
    static int motanPort;
    static TrdspApi trdspApi;

    @Autowired
    TrdSpInfoRepos trdSpInfoRepos;

    @Autowired
    RedisTemplate<Object, Object> redisTemplate;

    /**
     * Port 0 lets the operating system pick free ports; the ServerSocket is opened only to learn a
     * free number and is closed so Motan can bind it.
     */
    @DynamicPropertySource
    static void ports(DynamicPropertyRegistry registry) throws IOException {
        // The relative path resolves against the working directory; from the service module it
        // reaches the stubs module's folder.
        supplier = new SupplierServer(0, Paths.get("../stubs/supplier-data.json"));
        try (ServerSocket socket = new ServerSocket(0)) {
            motanPort = socket.getLocalPort();
        }
        // Read by CommonServiceMotanConfig as the port every MotanService is exported on.
        registry.add("motan.export.port", () -> motanPort);
    }

    @BeforeEach
    void storesAndClient() {
        trdSpInfoRepos.save(store(STORE, "trdsp-secret"));
        trdSpInfoRepos.save(store(WRONG_SECRET_STORE, "wrong-secret"));
        redisTemplate.delete(Arrays.asList(tokenKey(STORE), tokenKey(WRONG_SECRET_STORE)));
        // The Motan client is built only before the first test and then reused from the static
        // field.
        if (trdspApi == null) {
            MotanSwitcherUtil.setSwitcherValue("feature.configserver.heartbeat", true);
            RefererConfig<TrdspApi> referer = new RefererConfig<>();
            referer.setInterface(TrdspApi.class);
            ProtocolConfig protocol = new ProtocolConfig();
            protocol.setId("motan");
            protocol.setName("motan");
            referer.setProtocol(protocol);
            // The client connects straight to the port this context exports, with no registry
            // lookup.
            referer.setDirectUrl("localhost:" + motanPort);
            // Motan's request timeout, in milliseconds: 10 seconds per call.
            referer.setRequestTimeout(10000);
            trdspApi = referer.getRef();
        }
    }

    @Test
    void exportedServiceAnswersWithTheTokenCachedInRedis() {
        TokenVo cached = new TokenVo();
        cached.setAccess_token("cached-token");
        cached.setExpires_in(7200);
        redisTemplate.opsForValue().set(tokenKey(STORE), cached);

        assertEquals(cached, trdspApi.getTokenVo(STORE));
    }

    @Test
    void tokenIsFetchedWithASignTheSupplierAcceptsAndCached() {
        TokenVo token = trdspApi.getTokenVo(STORE);
        assertNotNull(token.getAccess_token());
        assertEquals(token, redisTemplate.opsForValue().get(tokenKey(STORE)));
        assertEquals(token, trdspApi.getTokenVo(STORE));

        // The SupplierServer recomputes the MD5 sign with its own client_secret, so a sign built
        // from wrong-secret cannot match; the test expects null and no cached key.
        assertNull(trdspApi.getTokenVo(WRONG_SECRET_STORE));
        assertFalse(redisTemplate.hasKey(tokenKey(WRONG_SECRET_STORE)));
    }

    @Test
    void stockAndPricesSplitKnownAndUnknownSkus() {
        List<String> tooMany = new ArrayList<>();
        // i runs from 0 to 100 inclusive, giving 101 SKUs: one past the limit of 100 named in the
        // expected message.
        for (int i = 0; i <= 100; i++) {
            tooMany.add("sku" + i);
        }
        // Refused before a token is fetched; the BusinessException reaches the caller.
        assertEquals("参数错误,不能超过100条",
                assertThrows(BusinessException.class, () -> trdspApi.getStock(skus(tooMany), STORE)).getMessage());
        assertThrows(BusinessException.class, () -> trdspApi.getPrice(skus(tooMany), STORE));
        assertThrows(BusinessException.class, () -> trdspApi.getOnlinePrice(skus(tooMany), STORE));
        assertFalse(redisTemplate.hasKey(tokenKey(STORE)));

        // The test expects 100003 to be known to the supplier and 999999 not, so each answer holds
        // one success entry and one fail entry.
        SkuVoInput input = skus(Arrays.asList("100003", "999999"));
        BusinessResponseVo<StockResultVo> stock = trdspApi.getStock(input, STORE);
        assertEquals(ReturnMessage.SUCCESS_CODE, stock.getResultCode());
        assertEquals("100003", stock.getResult().getSuccessList().get(0).getSku());
        // 8 is 100003's stock from the data file; no test reserves 100003, so it does not change
        // between tests.
        assertEquals(8, stock.getResult().getSuccessList().get(0).getNum());
        assertEquals("999999", stock.getResult().getFailList().get(0).getSku());

        PriceResultVo price = trdspApi.getPrice(input, STORE).getResult();
        // compareTo rather than equals, because BigDecimal equals also compares scale, and 3.2 and
        // 3.20 differ in scale.
        assertEquals(0, new BigDecimal("3.20").compareTo(price.getSuccessList().get(0).getPrice()));
        assertEquals("999999", price.getFaliList().get(0).getSku());

        OnlinePriceResultVo onlinePrice = trdspApi.getOnlinePrice(input, STORE).getResult();
        assertEquals(0, new BigDecimal("3.20").compareTo(onlinePrice.getSuccessList().get(0).getPrice()));
        assertEquals("999999", onlinePrice.getFailList().get(0).getSku());
    }

    @Test
    void freightIsChargedPerPiece() {
        FreightVo freightVo = new FreightVo();
        freightVo.setOrderItems(Arrays.asList(orderItem("100001", 2), orderItem("100002", 3)));

        // The supplier charges 5.00 per piece and ignores item prices: 2 + 3 = 5 pieces, and 5 ×
        // 5.00 = 25.00.
        BigDecimal freight = trdspApi.getFreight(freightVo, STORE).getResult().getFreight();

        assertEquals(0, new BigDecimal("25.00").compareTo(freight));
    }

    @Test
    void reservationIsHeldAndReleasedOnce() {
        // Each reservation takes one piece each of 100001 and 100002 out of the supplier's stock.
        ReserveVo reserveVo = reserve();
        assertNotNull(reserveVo.getUpStatus());

        ReserveOrderIdVo id = new ReserveOrderIdVo();
        id.setReserveOrderId(reserveVo.getReserveOrderId());
        // The first delete finds the reservation and returns its stock (true); the second finds
        // nothing (false).
        assertTrue(trdspApi.delReservation(id, STORE));
        assertFalse(trdspApi.delReservation(id, STORE));
    }

    @Test
    void preOrderNeedsAHeldReservationAndIsCancelledOnce() {
        // A random order number keeps this test's logistics tracks apart from other tests', since
        // the supplier keeps tracks for as long as it runs.
        String orderNo = UUID.randomUUID().toString();
        ProviderOrderNoVo providerOrderNo = preOrder(orderNo, reserve().getReserveOrderId()).getResult();
        assertNotNull(providerOrderNo.getProviderOrderNo());
        // The supplier refuses an unknown reservation id with its failure code, so success is
        // false and no track is added.
        assertFalse(preOrder(orderNo, "never-reserved").getSuccess());

        // The first cancel removes the order and adds a track; the second finds no order and
        // answers false without a track.
        assertTrue(trdspApi.delPreOrder(providerOrderNo, STORE).getResult());
        assertFalse(trdspApi.delPreOrder(providerOrderNo, STORE).getResult());
        // Two tracks: one from creating the pre-order and one from the first cancel.
        assertEquals(2, logistics(orderNo).getResult().getOrderTrack().size());
    }

    @Test
    void logisticsTracksASubOrderAndRefusesOneNeverSeen() {
        String orderNo = UUID.randomUUID().toString();
        // Creating the pre-order writes the first track under orderNo, which is also the sub-order
        // number queried below.
        preOrder(orderNo, reserve().getReserveOrderId());

        LogisticsVo logistics = logistics(orderNo).getResult();
        assertEquals(orderNo, logistics.getSubOrderNo());
        assertEquals(1, logistics.getOrderTrack().size());

        // A sub-order with no tracks gets the failure answer, whose result is null.
        BusinessResponseVo<LogisticsVo> unknown = logistics("never-ordered");
        assertFalse(unknown.getSuccess());
        assertNull(unknown.getResult());
    }

    @Test
    void tokenTheSupplierNeverIssuedIsRenewedAndTheCallRetried() {
        TokenVo stale = new TokenVo();
        stale.setAccess_token("never-issued");
        redisTemplate.opsForValue().set(tokenKey(STORE), stale);

        BusinessResponseVo<StockResultVo> stock = trdspApi.getStock(skus(Arrays.asList("100003")), STORE);

        assertEquals(ReturnMessage.SUCCESS_CODE, stock.getResultCode());
        // The cast is needed because the template's values are typed Object.
        TokenVo renewed = (TokenVo) redisTemplate.opsForValue().get(tokenKey(STORE));
        assertNotEquals("never-issued", renewed.getAccess_token());
    }

    /**
     * Takes one each of 100001 and 100002 out of stock; they return only when the reservation is
     * deleted, and a pre-order keeps them out.
     */
    private ReserveVo reserve() {
        ReserveOrderVo reserveOrderVo = new ReserveOrderVo();
        reserveOrderVo.setPreOrderItems(Arrays.asList(preOrderItem("100001", 1), preOrderItem("100002", 1)));
        return trdspApi.createReservation(reserveOrderVo, STORE);
    }

    /**
     * The supplier checks only that reserveOrderId is still held; it does not compare these items
     * with the reserved ones.
     */
    private BusinessResponseVo<ProviderOrderNoVo> preOrder(String orderNo, String reserveOrderId) {
        PreOrderVo preOrderVo = new PreOrderVo();
        preOrderVo.setOrderNo(orderNo);
        preOrderVo.setReserveOrderId(reserveOrderId);
        preOrderVo.setOrderItems(Arrays.asList(orderItem("100001", 1), orderItem("100002", 1)));
        return trdspApi.createPreOrder(preOrderVo, STORE);
    }

    private BusinessResponseVo<LogisticsVo> logistics(String subOrderNo) {
        SubOrderNoVo subOrderNoVo = new SubOrderNoVo();
        subOrderNoVo.setSubOrderNo(subOrderNo);
        return trdspApi.getLogistics(subOrderNoVo, STORE);
    }

    /**
     * Tests read, write and delete a store's cached token directly under this key, so it must
     * match the key the service uses.
     */
    private static String tokenKey(String storeId) {
        return "TokenVo" + storeId;
    }

    private static SkuVoInput skus(List<String> skus) {
        SkuVoInput input = new SkuVoInput();
        input.setSkus(skus);
        return input;
    }

    private static PreOrderItem preOrderItem(String sku, int num) {
        PreOrderItem item = new PreOrderItem();
        item.setSku(sku);
        item.setNum(num);
        return item;
    }

    private static OrderItem orderItem(String sku, int num) {
        OrderItem item = new OrderItem();
        item.setSku(sku);
        item.setNum(num);
        // The price is sent but plays no part in the supplier's per-piece freight.
        item.setPrice(new BigDecimal("1.00"));
        return item;
    }

    /**
     * A store pointing at the supplier stand-in with its client's credentials and the given secret.
     */
    private static TrdSpInfo store(String storeId, String clientSecret) {
        // The url uses the port the supplier got in ports, so this runs only after ports has
        // started it.
        TrdSpInfo info = new TrdSpInfo();
        info.setId(storeId);
        info.setStoreId(storeId);
        info.setUrl("http://localhost:" + supplier.getPort());
        info.setClientId("trdsp-client");
        info.setClientSecret(clientSecret);
        info.setUsername("shop");
        info.setPassword("shop-password");
        info.setGrantType("password");
        info.setScope("all");
        return info;
    }
}
