/*
 * Wraps one JSON purchase record from the billing service. The constructor parses the record once
 * and keeps the product id and the developer payload, so the getters never parse again.
 */
package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase of an in-app product, read from the billing service's JSON purchase data. A missing
 * field becomes an empty string through optString. The raw JSON is kept for toString.
 */
public class Purchase {
    String mItemType;
    String json;
    String mSku;
    String mDeveloperPayload;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        mItemType = itemType;
        json = jsonPurchaseInfo;
        // Malformed JSON throws JSONException out of the constructor, so no half-built Purchase
        // exists.
        JSONObject o = new JSONObject(json);
        mSku = o.optString("productId");
        // Launcher.matchesPremiumPayload compares this value with PREMIUM_PAYLOAD.
        mDeveloperPayload = o.optString("developerPayload");
    }

    public String getItemType() { return mItemType; }
    public String getSku() { return mSku; }
    public String getDeveloperPayload() { return mDeveloperPayload; }

    @Override
    public String toString() {
        return "Purchase:" + json;
    }
}
