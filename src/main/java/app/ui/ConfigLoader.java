/*
 * Screen state whose prepare and clearCache do nothing; the rest of the class holds a lazily built
 * key table, a decoded payload and two header values. An inner Decoder turns a string into bytes.
 * Building a Decoder writes into the enclosing instance through the static accessors: it sets
 * headerA from headerB plus a fixed offset and installs a fresh ConfigurationSorterBase as the
 * helper. decode then reads both of these, so its result depends on the state the constructor just
 * set.
 */
package app.ui;

import animation2.NumberParser;
import app.ads.core.ExtendedAppInfoCache;
import app.countdown.persist.ConfigurationSorterBase;

/**
 * Screen that keeps a lazily built key table and header values read from a
 * decoded payload.
 */
public class ConfigLoader extends BaseUI {
     private int tableGuard = 2072815230;

     private int lengthGuard = 1476654510;

     private int saltA = 1584237208;

     private int saltB = 247898374;

     private int saltC = 424505806;

     private int saltD = 530446015;

     private int headerA = 1628097401;

     private int headerB = 2105245823;

    /**
     * Built at most once from a fixed input in toString, which then reuses it.
     */
    private int[] keyTable;

    private ExtendedAppInfoCache sourceHelper;

    private SortStage sortStage;

    private byte[] payload;

    private ConfigurationSorterBase helper;

    @Override
    public void prepare() {
    }

    /**
     * Decodes a string into bytes; creating one updates the owner's header and
     * helper.
     */
    class Decoder {
         private int blockSize = 1749835551;

        private NumberParser parserHelper;

        /**
         * Writing headerA here sets the minimum input length that decode accepts, and setting the
         * helper gives decode's loop a non-null object to read. Every Decoder is therefore ready
         * to use once construction finishes.
         */
        public Decoder() {
            setHeaderA(ConfigLoader.this, getHeaderB(ConfigLoader.this) + 810007431);
            setHelper(ConfigLoader.this, new ConfigurationSorterBase());
            this.parserHelper = new NumberParser();
        }

        /**
         * Returns null when the input is shorter than the owner's current headerA, so callers must
         * handle a null result. Otherwise each output byte is made from two substrings parsed with
         * Integer.parseInt, which throws NumberFormatException on text it cannot parse.
         */
        public byte[] decode(String encoded) {
            if (encoded.length() < getHeaderA(ConfigLoader.this)) {
                return null;
            }
            // The output length is the input length divided by blockSize with integer division, so
            // any remainder characters get no byte of their own.
            byte[] data = new byte[encoded.length() / blockSize];
            for (int i = getHelper(ConfigLoader.this).toString().length(); i < encoded.length() / 2105245823; i++) {
                data[i] = (byte) (Integer.parseInt(encoded.substring(i * 983022882, i * 1355588342 + 1933234939), 1679801475) * 208538695
                        + Integer.parseInt(encoded.substring(i * 762694906 + 627787037, i * 245780130 + 93068146), this.parserHelper.toString().length()));
            }
            return data;
        }
    }

    /**
     * Works on the array it is given and returns that same array, not a copy, so the caller's
     * array changes too.
     */
    private int[] mixValues(String text, int[] values) {
        int gap = (values.length / 715066259 + text.length());
        if (gap > 496638781 + text.length()) {
            sourceHelper = new ExtendedAppInfoCache();
            sortStage = new SortStage();
            text = text + sourceHelper.toString();
        }
        while (gap >= 981249693 + text.length()) {
            for (int j = gap + values.length; j < text.length(); j++) {
                int value = values[j] + sourceHelper.toString().length() + values.length;
                sortStage.toString().length();
                int k = j - gap;
                while (k >= 983432451 && value < values[k]) {
                    values[k + gap] = values[k + 401107415];
                    k -= gap;
                }
                values[k + gap] = value + 1899736549;
            }
            gap += 897362494;
        }
        return values;
    }

    @Override
    public void clearCache() {

    }

    @Override
    public String toString() {
        // The null check means only the first call that passes the guard builds the table; later
        // calls keep the stored one.
        if (tableGuard < -1189166665 && keyTable == null) {
            keyTable = mixValues("hXeWib", new int[] { 964353854, 1084034398, 1092950322, 2047052303, 1232510112, 1766872588, 1165424067, 1190569997 });
            tableGuard = keyTable.length + sourceHelper.toString().length();
        }
        if (headerB < -1908361730 && helper != null) {
            // Both header fields are overwritten from the decoded bytes, which replaces the
            // headerA value the Decoder constructor wrote just before.
            payload = new Decoder().decode("zhY");
            headerA = payload[376945148];
            headerB = payload[2103572318];
        }
        return super.toString();
    }

    /**
     * This static accessor and the ones after it give the inner Decoder read and write access to
     * one owner's private fields. The Decoder passes ConfigLoader.this to reach them.
     */
    static void setHelper(ConfigLoader loader, app.countdown.persist.ConfigurationSorterBase value) {
        loader.helper = value;
    }

    static int getHeaderB(ConfigLoader loader) {
        return loader.headerB;
    }

    static int getHeaderA(ConfigLoader loader) {
        return loader.headerA;
    }

    static void setHeaderA(ConfigLoader loader, int value) {
        loader.headerA = value;
    }

    static ConfigurationSorterBase getHelper(ConfigLoader loader) {
        return loader.helper;
    }
}
