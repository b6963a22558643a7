/*
 * Contract for the two ad-order calls. OrderServiceImpl signs both, and update names the order by
 * adOrderId, cpAdOrderId and shopId, plus extendParams.
 */
package app.core.sdk.order;

/**
 * Ad orders: created before a reward video loads, updated before it shows.
 */
public interface OrderService {

    void createAdOrder(String accessToken, String adUserId, String adUnitId, String gameId, String vestId,
                       OrderCallback callback);

    void updateAdOrder(String accessToken, String gameId, String vestId, String adOrderId, String cpAdOrderId,
                       String shopId, String extendParams, OrderCallback callback);
}
