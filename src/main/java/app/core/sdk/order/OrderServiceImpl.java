/*
 * Sends ad-order requests with StoreImpl's shared fields and sign. The shared game_id and vest_id
 * are dropped, and the caller's values are sent and signed in their place.
 */
package app.core.sdk.order;

import app.listener.ApiCallback;
import app.sdk.ApiClient;

import java.util.HashMap;

import static app.store.StoreImpl.fields;
import static app.store.StoreImpl.sign;

/**
 * Sends the ad-order requests as StoreImpl sends the others.
 */
public class OrderServiceImpl implements OrderService {

    public final ApiClient client = new ApiClient();

    /**
     * The shared fields less game_id and vest_id, which these requests name themselves.
     */
    public static HashMap<String, Object> orderFields() {
        // Removing these keys means the map sent with the request holds no game_id or vest_id of
        // its own beside the gameId and vestId arguments. sign then adds the caller's values back
        // for the signature.
        HashMap<String, Object> map = fields();
        map.remove("game_id");
        map.remove("vest_id");
        return map;
    }

    @Override
    public void createAdOrder(String accessToken, String adUserId, String adUnitId, String gameId, String vestId,
                              OrderCallback callback) {
        HashMap<String, Object> map = orderFields();
        // Every argument is both sent and listed in sign as a name, value pair; a value added to
        // the call without its pair here would go out unsigned.
        client.api.createAdOrder(accessToken, adUserId, adUnitId, gameId, vestId, map,
                        sign(map, "access_token", accessToken, "ad_user_id", adUserId, "ad_unit_id", adUnitId,
                                "game_id", gameId, "vest_id", vestId))
                .enqueue(new ApiCallback(6001, callback::onFailure, callback::onSuccess));
    }

    @Override
    public void updateAdOrder(String accessToken, String gameId, String vestId, String adOrderId, String cpAdOrderId,
                              String shopId, String extendParams, OrderCallback callback) {
        HashMap<String, Object> map = orderFields();
        // These sign keys are camelCase (adOrderId, cpAdOrderId, shopId, extendParams), unlike the
        // snake_case used elsewhere. Renaming any signed key changes the sign.
        client.api.updateAdOrder(accessToken, gameId, vestId, adOrderId, cpAdOrderId, shopId, extendParams, map,
                        sign(map, "access_token", accessToken, "game_id", gameId, "vest_id", vestId,
                                "adOrderId", adOrderId, "cpAdOrderId", cpAdOrderId, "shopId", shopId,
                                "extendParams", extendParams))
                .enqueue(new ApiCallback(6002, callback::onFailure, callback::onSuccess));
    }
}
