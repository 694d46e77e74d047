// Stand-in for Google Play Billing's ProductDetails (Play Billing, not served): a one-time product's offer (price).
package com.android.billingclient.api;

public final class ProductDetails {
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(OneTimePurchaseOfferDetails offer) {
        this.offer = offer;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String priceCurrencyCode;
        private final long priceAmountMicros;

        OneTimePurchaseOfferDetails(String priceCurrencyCode, long priceAmountMicros) {
            this.priceCurrencyCode = priceCurrencyCode;
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }
}
