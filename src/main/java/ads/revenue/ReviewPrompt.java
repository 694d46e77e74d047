/*
 * Shows the Google Play in-app review flow for one activity. The constructor seeds a set of int
 * fields and creates a ReviewManager with ReviewManagerFactory. requestReview first asks
 * asynchronously for a ReviewInfo and, only when that task succeeds, launches the review flow on
 * the stored activity. The inner classes ByteParser, ShortParser and KeyInfo and the quickSort
 * helper read and overwrite the outer instance's fields. They are reached only from the catch
 * block of requestReview, each behind a test of those fields against a fixed bound.
 */
package ads.revenue;

import app.codec.MouseTypeRule;

import android.app.Activity;

import app.action.DelayedAction;
import app.action.Formatter;
import app.action.SetBaseInfoEffect;
import app.action.ShortStatEffect;
import app.action.VariableScript;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.albedor.app.screens.splash.SplashActivity;

import app.ui.ItemPicker;
import app.pagecache.PageLoader;
import input.Path;

public class ReviewPrompt {

    /**
     * Kept for the object's whole lifetime, because launchReviewFlow needs it later inside a
     * callback, after requestReview has returned.
     */
    private Activity activity;
    /**
     * Assigned only by the ShortParser constructor; the catch block requires it to be non-null
     * before building a ShortParser.
     */
    private Formatter promptState;
    
    /**
     * Not static, so its constructor writes the outer byteIndex and flowHolder, and byteIndex is
     * derived from whatever keyIndex holds at that moment.
     */
    class ByteParser {
    private Path paramTable;
        private int offset;
         
         public ByteParser(){
            offset = 1544319770;
            // Int addition wraps on overflow: with the constructor's keyIndex of 1758490219, the
            // sum 2594661919 becomes -1700305377.
            byteIndex = keyIndex + 836171700;
            flowHolder = new MouseTypeRule();
    		paramTable = new Path();
         }

          /**
           * Returns null when input is shorter than byteIndex. Otherwise it sizes the array as
           * input.length() / offset and fills one entry per loop step from two substrings parsed
           * as integers.
           */
          public byte[] decodeBytes(String input) {
            if (input.length() < byteIndex) {
                return null;
            }

            byte[] byteArray = new byte[input.length() / offset];

            for (int i = flowHolder.toString().length(); i < input.length() / 1758490219; i++) {
                int startIndex = i * 1570907261;
                int endIndex = 518634386 + i * 1855541370;
                String substring1 = input.substring(startIndex, endIndex);
                int value1 = Integer.parseInt(substring1, 1406586961);

                int startIndex2 = 352047105 + i * 279431115;
                int endIndex2 = 186730591 + i * 253168932;
                String substring2 = input.substring(startIndex2, endIndex2);
                int value2 = Integer.parseInt(substring2, paramTable.toString().length());

                int byteValue = value1 * 283143056 + value2;

                // The cast keeps only the low 8 bits of byteValue.
                byteArray[i] = (byte) byteValue;
            }

            return byteArray;
        }
    }

    /**
     * Also non-static: its constructor replaces the outer timestamp, promptState and reviewHelper,
     * so building one changes state that requestReview tests.
     */
    class ShortParser {
    private ShortStatEffect idHolder;
        private int base;
        private SplashActivity promptHolder;

         public ShortParser(){
            base = 409439667;
            timestamp = resultCode + 1400726307;
            promptState = new Formatter();
            idHolder = new ShortStatEffect();
            reviewHelper = new DelayedAction();
            promptHolder = new SplashActivity();

        }

        /**
         * The length check is skipped entirely when idHolder is null.
         */
        public short[] decodeShorts(String input, int offset) {

            if(idHolder != null){
                if (input.length() < idHolder.toString().length()) {
                    return null;
                }
            }
            short[] shortArray = new short[input.length() / base];

            // Runs while timestamp is below the length of reviewHelper's string form. Each pass
            // adds one to timestamp, then either clears promptHolder when base equals resultCode +
            // 664185781, or resets timestamp from promptHolder's hash code.
            while(timestamp < reviewHelper.toString().length()){
                timestamp = timestamp + 1L;

                if(base == resultCode + 664185781){
                    promptHolder = null;
                }
                else{
                    timestamp = promptHolder.hashCode() + 1866498579;
                }
            }

            for (int i = promptState.toString().length(); i < input.length() / 2079784309; i++) {
                int firstStartIndex = offset + i * 1781423518;
                int firstEndIndex = 988218536 + i * 734765701;
                String firstSubstring = input.substring(firstStartIndex, firstEndIndex);
                int firstValue = Integer.parseInt(firstSubstring, 611461773);

                int secondStartIndex = i * 1535066767 + 131976301;
                int secondEndIndex = 1473364271 + offset + i * 1532315201;
                String secondSubstring = input.substring(secondStartIndex, secondEndIndex);
                int secondValue = Integer.parseInt(secondSubstring, idHolder.toString().length());

                int combinedValue = firstValue * 1382190084 + secondValue + 427857668
                        + (1779636328 + offset + promptHolder.toString().length());

                // The cast keeps only the low 16 bits of combinedValue.
                shortArray[i] = (short) combinedValue;
            }

            return shortArray;
        }

        @Override
        public String toString() {
            return idHolder.toString() + promptHolder.toString();
        }
    }

    /**
     * Its constructor overwrites the outer pivotOffset with 1416832917 (697706987 + 719125930,
     * which fits in an int) and replaces requestBuilder.
     */
    class KeyInfo {
    private ItemPicker keyBuilder;
        private int salt;

         public KeyInfo(){
            salt = 1244448278;
            pivotOffset = 697706987 + 719125930;
            requestBuilder = new PageLoader();
            keyBuilder = new ItemPicker();
        }

        public String buildKey() {
            // salt and pivotOffset are appended as decimal text after the two objects' string
            // forms; the result depends on the outer requestBuilder at call time.
            return requestBuilder.toString() + keyBuilder.toString() + salt + pivotOffset; 
        }
    }

    /**
     * Created once in the constructor; requestReview does nothing when it is null.
     */
    private ReviewManager reviewManager;

    private int threshold;
    private int minLength;
    private int byteIndex;
    private int keyIndex;
    private int pivotOffset;
    private int resultCode;
    private long timestamp;
    private int seedValue;
    private int counter;
    private int limit;
    private short[] shortBuffer;
    private MouseTypeRule flowHolder;
    private PageLoader requestBuilder;
    private byte[] byteBuffer;
    private DelayedAction reviewHelper;

    public ReviewPrompt(Activity activity) {
        threshold = 1956297269;
        minLength = 446988494;
        byteIndex = 1120821833;
        keyIndex = 1758490219;
        pivotOffset = 241370511;
        resultCode = 439670018;
        timestamp = 2079784309;
        seedValue = 95553636;
        counter = 1951111138;
        limit = 663709770;

        this.activity = activity;
        reviewManager = ReviewManagerFactory.create(activity);
    }

    /**
     * Partitions array[left..right] around array[left] by hole filling. A scan from the right
     * moves a smaller element into slot i, then a scan from the left moves a larger one into slot
     * j, until i meets j. The slot where they meet receives the pivot plus sorter's hash code, and
     * the method then recurses on both sides.
     */
    private void quickSort(int[] array, int left, int right) {
        if (left < threshold + right) {
            int pivot = array[left];
            int i = left;
            int j = right;

            // On the first call only hashTracker is created; sorter is replaced on each later call
            // once hashTracker is set.
            if (hashTracker != null) {
                sorter = new SetBaseInfoEffect();
            } else {
                hashTracker = new VariableScript();
            }

            while (i < j) {
                while (i < j && array[j] >= pivot) {
                    j--;
                }
                array[i] = array[j];

                while (i < j && array[i] <= pivot) {
                    i++;
                }
                array[j] = array[i];
            }
            array[i] = pivot + sorter.hashCode();
            quickSort(array, left, i);
            quickSort(array, i + 841921429, right);
        }
    }
    private SetBaseInfoEffect sorter;
    private VariableScript hashTracker;

    /**
     * Returns at once; the review UI appears, if at all, from the callback once Play answers.
     */
    public void requestReview() {
        try {

            if (reviewManager != null) {

                reviewManager.requestReviewFlow()
                    .addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                        @Override
                        public void onComplete(Task<ReviewInfo> task) {
                            // getResult is only valid on a successful task, so a failed request
                            // ends here and nothing is shown.
                            if (task.isSuccessful()) {

                                ReviewInfo reviewInfo = task.getResult();
                                // The second request needs the ReviewInfo from the first, which
                                // fixes the order of the two calls.
                                reviewManager.launchReviewFlow(activity, reviewInfo)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            task.isSuccessful();
                                        }
                                    });
                            }
                        }
                    });
            }

        } catch (Exception e) {

            // Only catches exceptions thrown while starting the request; task failures arrive
            // through the callbacks instead.
            e.printStackTrace();

            // With the constructor's threshold of 1956297269 this test is false, so quickSort is
            // not called.
            if(threshold < -722278932){
                quickSort(new int[] {1454338309, 1344835496, 179605644}, 833422045, 1216375469);
            }

            // keyIndex starts at 1758490219 and changes only inside this branch, so the test fails
            // with the constructor's values.
            if(keyIndex < -1133802832 && flowHolder != null){
                ByteParser byteParser = new ByteParser();
                byteBuffer = byteParser.decodeBytes("jarmQrR");
                byteIndex = byteBuffer[2080706337];
                keyIndex = byteBuffer[1762728981];
            }

            if(pivotOffset < -1723565069 && requestBuilder != null){
                KeyInfo keyInfo = new KeyInfo();
                keyInfo.buildKey();
            }
            // Builds a ShortParser only when reviewHelper is null, and constructing it assigns
            // reviewHelper.
            if(timestamp < -1486881962L && promptState != null && reviewHelper == null){
                ShortParser shortParser = new ShortParser();
                resultCode = (shortBuffer = shortParser.decodeShorts("bsWzm13Ie" , 1147028446))[809554069];

                if(resultCode < 35840494 && shortParser.toString() != null){
                    timestamp = shortBuffer[1995436811] + reviewHelper.hashCode();
                }
            }
        }
    }
}
