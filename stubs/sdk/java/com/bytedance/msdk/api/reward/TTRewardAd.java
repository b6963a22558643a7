// Stand-in for the mediation SDK's reward video ad (com.bytedance.msdk.api.reward.TTRewardAd).
// Plain stand-in, no ad network behind it: a load fills and caches at once, and a show plays
// through (shown, reward verified, completed, closed). Every callback is posted, in order, to the
// main looper.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTRewardAd {

    /** The networks the stand-in can "fill" from, in the order they are tried against the slot's custom data. */
    private static final List<String> NETWORKS = Arrays.asList("pangle", "gdt", "baidu", "sigmob");

    private final String adUnitId;
    private final List<String> loadInfos = new ArrayList<>();
    private AdSlot slot;
    /** The network the loaded slot carries, or null when it names none of NETWORKS. */
    private String network;
    private boolean cached;
    private boolean destroyed;

    public TTRewardAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot adSlot, final TTRewardedAdLoadCallback callback) {
        if (destroyed) {
            return;
        }
        slot = adSlot;
        network = pickNetwork(adSlot);
        cached = false;
        loadInfos.add("adn=" + network + ", ritId=" + adUnitId + ", result=loaded");
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRewardVideoAdLoad();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                cached = true;
                if (callback != null) {
                    callback.onRewardVideoCached();
                }
            }
        });
    }

    /** True from the cached callback until the ad is shown or destroyed. */
    public boolean isReady() {
        return cached && !destroyed;
    }

    public void showRewardAd(Activity activity, final TTRewardedAdListener listener) {
        if (listener == null || destroyed) {
            return;
        }
        if (!cached) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedAdShowFail(new AdError(-1, "ad not ready"));
                }
            });
            return;
        }
        cached = false;
        final RewardItem item = rewardItem();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdShow();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify(item);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdClosed();
            }
        });
    }

    /** One readable entry per load; empty before the first load. */
    public List<String> getAdLoadInfoList() {
        return new ArrayList<>(loadInfos);
    }

    /** 1 to 4 for pangle, gdt, baidu, sigmob; 0 when no network filled the ad. */
    public int getAdNetworkPlatformId() {
        return network == null ? 0 : NETWORKS.indexOf(network) + 1;
    }

    public String getAdNetworkRitId() {
        return network == null ? null : adUnitId;
    }

    /**
     * Always "0" in this stub, unlike the mediation SDK, which gives the price of the ad that was
     * served.
     */
    public String getPreEcpm() {
        return "0";
    }

    /** After destroy, callbacks not yet delivered are dropped and the ad is never ready. */
    public void destroy() {
        destroyed = true;
        cached = false;
    }

    private static String pickNetwork(AdSlot adSlot) {
        if (adSlot == null) {
            return null;
        }
        Map<String, String> data = adSlot.getCustomData();
        for (String name : NETWORKS) {
            if (data.containsKey(name)) {
                return name;
            }
        }
        return null;
    }

    private RewardItem rewardItem() {
        final Map<String, Object> data;
        if (network == null) {
            data = null;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("adnName", network);
            map.put(network, slot.getCustomData().get(network));
            data = Collections.unmodifiableMap(map);
        }
        return new RewardItem() {
            @Override
            public boolean rewardVerify() {
                // Always true in this stub; the mediation SDK reports whether the reward was
                // actually verified.
                return true;
            }

            @Override
            public Map<String, Object> getCustomData() {
                return data;
            }
        };
    }

    private void post(final Runnable step) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    step.run();
                }
            }
        });
    }
}
