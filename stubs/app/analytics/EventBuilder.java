// Stand-in for the analytics SDK's ad revenue event builder (outside analytics code, not served): the event's fields.
package app.analytics;

public class EventBuilder {
    final String source;
    final String currency;
    final double revenue;
    String adUnit;
    String network;
    String format;

    public EventBuilder(String source, String currency, double revenue) {
        this.source = source;
        this.currency = currency;
        this.revenue = revenue;
    }

    public EventBuilder setAdUnit(String adUnit) {
        this.adUnit = adUnit;
        return this;
    }

    public EventBuilder setNetwork(String network) {
        this.network = network;
        return this;
    }

    public EventBuilder setFormat(String format) {
        this.format = format;
        return this;
    }

    @Override
    public String toString() {
        return source + " " + revenue + " " + currency + " unit=" + adUnit + " network=" + network + " format=" + format;
    }
}
