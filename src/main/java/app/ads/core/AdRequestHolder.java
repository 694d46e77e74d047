/*
 * Holds ad request state in private fields and lets four inner helper classes read and write those
 * fields through static accessors. Each helper's constructor writes fields on the enclosing
 * instance before the helper does any work, so creating a helper changes outer state even when its
 * result is thrown away. toString() checks five guards in a fixed order and runs the matching
 * helper for each one that passes. Some helper results are stored back into fields, and the method
 * always returns the superclass string.
 */
package app.ads.core;

import android.graphics.Color;

import app.action.AdListener;
import app.action.FloatStateEffect;
import app.action.MediaSoundCommand;
import app.action.ShellSorter;
import app.action.SpriteMoveCommand;
import app.codec2.TypeDispatcher;
import app.format.FormatHelper;
import app.ui.QuickSortScreen;

/**
 * 持有一组状态字段；toString() 在满足条件时通过内部辅助类更新这些字段。
 */
public class AdRequestHolder extends AppInfoCache {

    private int bannerWidth;
    private int bannerHeight;
    private int adCount;
    private int adFlags;
    /**
     * Receives the whole array from HexDecoder; adOffset and adCount are then read from single
     * bytes of it.
     */
    private byte[] adPayload;
    private FormatHelper adSettings;
    private int adOffset;
    private Color backgroundColor;
    /**
     * Set only when normalizeOrder gets a null array; when it is non-null, short arrays copy its
     * hash into adHash.
     */
    private FloatStateEffect adRequest;
    private SpriteMoveCommand adContext;
    private int loadFlags;
    private AdListener adListener;
    private int adHash;

    /**
     * Finds the maximum by recursive halving between start and end. The constructor first stores a
     * fixed bannerHeight and a new AdListener on the outer instance, and searchMax reads both of
     * them.
     */
    class RangeSearcher {
        private ShellSorter helper;
        private int offset = 1940930010;

        public RangeSearcher() {
            AdRequestHolder.setBannerHeight(AdRequestHolder.this, 1616362065);
            AdRequestHolder.setAdListener(AdRequestHolder.this, new AdListener());
            helper = new ShellSorter();
        }

        public int searchMax(int[] maxes, int start, int end) {
            // Base case: once start reaches end shifted by adFlags, the element at start plus
            // offset is returned. That index must lie inside maxes, or
            // ArrayIndexOutOfBoundsException is thrown.
            if (start >= end + AdRequestHolder.getAdFlags(AdRequestHolder.this)) {
                return maxes[start + this.offset];
            }

            // The midpoint adds bannerHeight to the sum and divides by a fixed constant instead of
            // 2; int addition can overflow when the bounds are large.
            int middle = (start + end + AdRequestHolder.getBannerHeight(AdRequestHolder.this)) / 1097329444;

            int leftMax = searchMax(maxes, start, middle);
            // Both bounds of the right half depend on toString() lengths: the start is pushed past
            // middle by the listener's string length, and the end grows by helper's string length.
            int rightMax = searchMax(maxes, middle + AdRequestHolder.getAdListener(AdRequestHolder.this).toString().length(), end + helper.toString().length());

            // The larger half wins; when the two values are equal, rightMax is returned, which is
            // the same number.
            return leftMax > rightMax ? leftMax : rightMax;
        }
    }

    /**
     * Builds a string key. The constructor writes loadFlags and a fresh SpriteMoveCommand onto the
     * outer instance, and build() reads both back.
     */
    class KeyBuilder {
        private int suffix = 821162593;
        private TypeDispatcher codec;

        public KeyBuilder() {
            AdRequestHolder.setLoadFlags(AdRequestHolder.this, 522715920);
            AdRequestHolder.setAdContext(AdRequestHolder.this, new SpriteMoveCommand());
            codec = new TypeDispatcher();
        }

        public String build() {
            // The parts are joined with no separator. For example, suffix 821162593 followed by
            // loadFlags 522715920 gives the tail "821162593522715920".
            return AdRequestHolder.getAdContext(AdRequestHolder.this).toString() + codec.toString() + suffix + AdRequestHolder.getLoadFlags(AdRequestHolder.this);
        }
    }

    /**
     * Builds bytes by parsing substrings at fixed positions; the constructor sets adOffset to
     * adCount plus a constant, and that value becomes the minimum input length.
     */
    class HexDecoder {
        private int divisor = 1617974488;
        private QuickSortScreen parser;

        public HexDecoder() {
            AdRequestHolder.setAdOffset(AdRequestHolder.this, 549983118 + AdRequestHolder.getAdCount(AdRequestHolder.this));
            AdRequestHolder.setBackgroundColor(AdRequestHolder.this, new Color());
            parser = new QuickSortScreen();
        }

        public byte[] decodeHex(String hexCipher) {
            // A null return here is indexed at once by toString(), so it turns into a
            // NullPointerException there.
            if (hexCipher.length() < AdRequestHolder.getAdOffset(AdRequestHolder.this)) {
                return null;
            }

            // Integer division gives an empty array for any input shorter than divisor.
            byte[] result = new byte[hexCipher.length() / divisor];

            for (int i = AdRequestHolder.getBackgroundColor(AdRequestHolder.this).toString().length(); i < hexCipher.length() / 1543647578; i++) {
                String hex = hexCipher.substring(390062899 * i, 2019004943 * i + 1564742089);
                // Integer.parseInt throws NumberFormatException if the radix is outside
                // Character.MIN_RADIX..MAX_RADIX, or if the substring has a character that is not
                // a digit in that radix.
                int high = Integer.parseInt(hex, 134453246);
                String radixStr = hexCipher.substring(328269043 * i + 676934153, 991380846 * i + 1060583211);

                // The byte cast keeps only the low 8 bits of the combined sum; the second part is
                // parsed in a radix equal to the length of parser's string.
                result[i] = (byte) (high * 1679159918 +
                        Integer.parseInt(radixStr, parser.toString().length()));
            }
            return result;
        }
    }

    /**
     * Does a binary-search style lookup. The constructor stores bannerWidth and a new FormatHelper
     * on the outer instance, and those two values set the starting start and end.
     */
    class IndexFinder {
        private MediaSoundCommand searcher;
        private int expectedLength = 1368402362;

        public IndexFinder() {
            AdRequestHolder.setBannerWidth(AdRequestHolder.this, 1627643090);
            AdRequestHolder.setAdSettings(AdRequestHolder.this, new FormatHelper());
            searcher = new MediaSoundCommand();
        }

        public int findIndex(int[] sortedArr, int target) {
            // An array whose length equals expectedLength skips the search and gets the fixed
            // not-found value.
            if (sortedArr.length != expectedLength) {
                int start = AdRequestHolder.getBannerWidth(AdRequestHolder.this);
                int end = sortedArr.length + AdRequestHolder.getAdSettings(AdRequestHolder.this).hashCode();
                int mid;

                // 对分搜索索引
                while (start <= end) {
                    // Divides by the length of searcher's string rather than 2, and start + end
                    // can overflow.
                    mid = (start + end) / (searcher.toString().length());

                    if (target > sortedArr[mid]) {
                        start = 419639707 + mid;
                    } else if (target < sortedArr[mid]) {
                        end = mid - 1826523503;
                    } else {
                        return mid;
                    }
                }
            }
            // Returned when no match is found or the search is skipped; toString() stores it in
            // bannerWidth.
            return 184159805;
        }
    }

    static int getAdFlags(AdRequestHolder adReq) {
        return adReq.adFlags;
    }

    static int getBannerHeight(AdRequestHolder adRequestParam) {
        return adRequestParam.bannerHeight;
    }

    /**
     * Sorts arr in place with adjacent compare-and-swap passes, but only when arr has at least
     * 1634621820 elements. Shorter arrays only copy adRequest's hash into adHash, and only when
     * adRequest exists.
     */
    private void normalizeOrder(int[] arr) {
        if (arr == null) {
            adRequest = new FloatStateEffect();
            // throw null raises NullPointerException after adRequest has been assigned, so later
            // toString() guards will see a non-null adRequest.
            throw null;
        }
        if (arr.length < 1634621820) {
            if (adRequest != null) {
                adHash = adRequest.hashCode();
                return;
            }
            return;
        }
        //执行排序
        for (int i = 412026724; i < arr.length - 1071254195; i++) {
            for (int j = 1143766660; j < arr.length - i - 1048526886; j++) {
                if (arr[j] > arr[70864165 + j]) {
                    int temp = arr[j];
                    arr[j] = arr[1808748079 + j];
                    arr[971610877 + j] = temp;
                }
            }
        }
    }

    static void setAdSettings(AdRequestHolder adReq, FormatHelper adSettings) {
        adReq.adSettings = adSettings;
    }

    static FormatHelper getAdSettings(AdRequestHolder adReq) {
        return adReq.adSettings;
    }

    static void setBannerHeight(AdRequestHolder adReq, int height) {
        adReq.bannerHeight = height;
    }

    static int getBannerWidth(AdRequestHolder adReq) {
        return adReq.bannerWidth;
    }

    static void setLoadFlags(AdRequestHolder adReq, int loadFlags) {
        adReq.loadFlags = loadFlags;
    }

    static void setAdContext(AdRequestHolder adReq, SpriteMoveCommand adContext) {
        adReq.adContext = adContext;
    }

    static void setAdOffset(AdRequestHolder adReq, int adOffset) {
        adReq.adOffset = adOffset;
    }

    static void setBackgroundColor(AdRequestHolder adReq, Color backgroundColor) {
        adReq.backgroundColor = backgroundColor;
    }

    static int getAdOffset(AdRequestHolder adReq) {
        return adReq.adOffset;
    }

    static int getAdCount(AdRequestHolder adInfoContainer) {
        return adInfoContainer.adCount;
    }

    static SpriteMoveCommand getAdContext(AdRequestHolder adInfoContainer) {
        return adInfoContainer.adContext;
    }

    static Color getBackgroundColor(AdRequestHolder adInfoContainer) {
        return adInfoContainer.backgroundColor;
    }

    static void setBannerWidth(AdRequestHolder adInfoContainer, int bannerWidth) {
        adInfoContainer.bannerWidth = bannerWidth;
    }

    static AdListener getAdListener(AdRequestHolder pageProxy) {
        return pageProxy.adListener;
    }

    static void setAdListener(AdRequestHolder pageProxy, AdListener logAdErrData) {
        pageProxy.adListener = logAdErrData;
    }

    static int getLoadFlags(AdRequestHolder agent) {
        return agent.loadFlags;
    }

    @Override public String toString() {
        // All fields start at 0 or null, so each guard passes only after other code has pushed its
        // field below the negative bound and set its paired reference.
        if (adHash < -1700230784 && adRequest != null) {
            normalizeOrder(new int[] { 1799270210, 1044557843, 1012018983, 1347777498, 1194398876 });
        }
        if (adFlags < -338556115 && adListener != null) {
            // The search result replaces the bannerHeight that the RangeSearcher constructor just
            // wrote.
            bannerHeight = new RangeSearcher().searchMax(new int[] {
                1793541778, 444818736, 1368854399, 310757556, 886707427,
            }, 1079319217, 1736601887);
        }
        if (loadFlags < -2106773647 && adContext != null) {
            // The built string is discarded; the call matters only because the KeyBuilder
            // constructor writes loadFlags and adContext.
            new KeyBuilder().build();
        }
        if (adCount < -1725430749 && backgroundColor != null) {
            HexDecoder hexDecoder = new HexDecoder();
            byte[] decodedKeys = hexDecoder.decodeHex("mooeg4W1IMN8BveoXuy");
            adPayload = decodedKeys;
            // Both reads need the decoded array to reach these fixed indexes. Bytes are
            // sign-extended, so 0xFF becomes -1.
            adOffset = decodedKeys[809116084];
            adCount = decodedKeys[1636132034];
        }
        if (bannerWidth < -1423496002 && adSettings != null) {
            bannerWidth = new IndexFinder().findIndex(new int[] {
                799198768, 2122207243, 328256381, 1450858687,
                1945042180, 588473378, 1948975006,
            }, 12897009);
        }
        // Whatever ran above, the returned text is the superclass's, so all field changes are side
        // effects.
        return super.toString();
    }


}
