/*
 * Parses one product listing from a JSON string into fields and keeps the raw text for toString. A
 * malformed string makes the constructor throw JSONException. A missing key leaves its field as an
 * empty string, because optString is used.
 */
package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String json;
    String mSku;
    String mType;
    String mPriceLabel;
    String mTitle;
    String mDescription;
    String itemType;
    
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        json = jsonSkuDetails;
        JSONObject o = new JSONObject(json);
        mSku = o.optString("productId");
        mType = o.optString("type");
        mPriceLabel = o.optString("price");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
    }
    
    public String getSku() { return mSku; }
    public String getPrice() { return mPriceLabel; }
    
    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
