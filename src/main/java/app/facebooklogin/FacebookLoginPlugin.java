/*
 * Connects the host app's plugin framework to the Facebook SDK login flow. On resume, startLogin
 * creates a CallbackManager and a ProfileTracker, and registers a LoginManager callback, once.
 * handleActivityResult then forwards activity results to that manager so the SDK can finish a
 * login. execute answers two string-keyed actions: one stores a ValueConsumer and either starts a
 * read-permission login or reports 1 at once when a valid token exists, and the other returns one
 * of two table strings for the login state. Results reach the stored consumer as 1 for success, 0
 * for cancel and -1 for error, and onDestroy drops the manager and stops profile tracking.
 */
package app.facebooklogin;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.widget.Toast;

import app.action.AddEquipmentEffect;
import app.action.ItemUseEffect;
import app.action.PositionShiftEffect;
import app.action.ScreenRectCommand;
import app.codec.ValueRangeRule;
import app.contract.ValueConsumer;
import app.plugin.Plugin;
import app.scene.LayerManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.app.framework.activity.UiHandler;

import app.util.Counter;

import animation2.ClipProgressBar;

import app.ads.core.CountingSorter;

import java.util.Arrays;

import app.codec2.TypeDispatcher;

/**
 * Holds the SDK objects built by startLogin and the consumer set by the login action; the many
 * numeric and helper fields are used only by the catch blocks and by the inner helper classes
 * those blocks create.
 */
public class FacebookLoginPlugin extends Plugin {
    /**
     * Null until onResume runs startLogin, and null again after onDestroy; while it is non-null,
     * onResume does not register a second login callback.
     */
    private CallbackManager callbackManager;
    /**
     * Created in startLogin and stopped in onDestroy; nothing here starts it again after that.
     */
    private ProfileTracker profileTracker;
    private int threshold;
    private ValueRangeRule sessionHelper;
    private int delay;
    private int offset;
    private MediaPlayer mediaPlayer;
    private int limit;
    private Counter pluginContext;
    private ScreenRectCommand listener;
    private int cursor;
    private int sizeHint;
    private long timestamp;
    private TypeDispatcher hasher;
    private PositionShiftEffect cache;
    private short[] shortBuffer;
    private int shift;
    private Message message;
    private int marker;
    private byte[] byteBuffer;
    /**
     * Kept across calls, so later SDK results go to the consumer from the last login action that
     * supplied one; a call without a consumer keeps the earlier one.
     */
    private ValueConsumer loginCallback;
    
    /**
     * Seeds the numbers that the catch-block guards compare against; loginCallback starts null, so
     * no result is delivered until a login action passes a consumer.
     */
    public FacebookLoginPlugin() {
        threshold = 1375782944;
        delay = 798816442;
        offset = 1387537612;
        limit = 429869615;
        cursor = 1811784045;
        sizeHint = 346906118;
        timestamp = 359051957l;
        shift = 735081543;
        marker = 1316249590;
        loginCallback = null;
    }

    @Override
    public String getName() {
        // The name is read by index from the shared string table, the same table that startLogin
        // loads.
        return app.text.StringTable.strings[58];
    }

    @Override
    public Object execute(Object action, Object... args) {
        try {
            // login action: remember the callback and start the login if needed
            if (app.text.StringTable.strings[56].equals(action)) {
                // Only args[0] is read; an empty but non-null array throws here, lands in the
                // catch block, and the call returns null.
                if (null != args) {
                    Object callbackObj = args[0];
                    // A null or non-consumer first argument leaves any earlier consumer in place
                    // instead of clearing it.
                    if (null != callbackObj && callbackObj instanceof ValueConsumer) {
                        loginCallback = (ValueConsumer) callbackObj;
                    }
                }
                // An unexpired current token counts as logged in; then no dialog starts and the
                // consumer gets 1 straight away, the same value as an SDK success.
                if (!isLoggedIn()) {
                    // The outcome arrives later through handleActivityResult and the callback
                    // registered in startLogin, and that forwarding only happens once onResume has
                    // built callbackManager.
                    LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile"));
                } else {
                    Toast.makeText(context, "Has LoggedIn!", Toast.LENGTH_SHORT).show();
                    if (null != loginCallback) {
                        loginCallback.accept(1);
                    }
                }
                // The login action returns null; its result is reported only through the consumer.
                return null;
            } else if (app.text.StringTable.strings[57].equals(action)) {
                // login state query
                if (isLoggedIn()) {
                    // The state query answers with table strings rather than a Boolean: entry 17
                    // when logged in, entry 18 otherwise.
                    return app.text.StringTable.strings[17];
                } else {
                    return app.text.StringTable.strings[18];
                }
            }
        } catch (Exception e) {
            // Any exception from either action is printed and execute then returns null, the same
            // value a normal login call returns.
            e.printStackTrace();
            // Each step below runs only when a field is below a negative bound, and some also need
            // fields that the helper constructors assign.
            if (threshold < -200627244) {
                quickSort(new int[]{1290858966, 1475934385}, 1833698239, 1563075733);
            }
            if (limit < -242286278 && sessionHelper != null) {
                offset = new RangeMaxFinder().maxOfRange(new int[]{1380298725, 1771454061, 1868003563, 803691336, 904361679, 490838536, 1199035446, 146109258, 1052360647}, 786376724, 443403131);
            }
            if (cursor < -2011216529 && mediaPlayer != null) {
                cursor = new SortedIndexFinder().findIndex(new int[]{719573458, 871432303, 271952086, 459406068, 953405387, 50227203, 1554087470, 11948466}, 711251591);
            }
            // listener is tested for null before the ShortArrayDecoder constructor assigns it, so
            // inside this block listener is already set when its hashCode is read.
            if (timestamp < -1144294122l && pluginContext != null && listener == null) {
                // Building the decoder overwrites timestamp, pluginContext and listener on this
                // plugin.
                ShortArrayDecoder decoder = new ShortArrayDecoder();
                shortBuffer = decoder.decodeShorts("amwewlHudWacCdVp", 873191800);
                sizeHint = shortBuffer[1419406815];
                if (sizeHint < 220561450 && decoder.toString() != null) {
                    timestamp = shortBuffer[1800552411] + listener.hashCode();
                }
            }
            if (marker < -1706755307 && message != null) {
                // The ByteArrayDecoder constructor overwrites shift and creates message, and
                // decodeBytes then reads both.
                byte[] bytes = new ByteArrayDecoder().decodeBytes("DBunWTdeX");
                byteBuffer = bytes;
                shift = bytes[1196303128];
                marker = bytes[2130587728];
            }
        }
        return null;
    }

    @Override
    public void onInit(UiHandler h) {
        // Only delegates to Plugin; the SDK objects are created in onResume instead.
        super.onInit(h);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before onResume has built the manager, or after onDestroy has
        // cleared it, are ignored.
        if (null != callbackManager) {
            // login callback
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // After onDestroy clears the manager, a later resume builds a new manager and tracker and
        // registers the login callback again.
        if (null == callbackManager) {
            startLogin();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Clearing the manager makes handleActivityResult ignore later results; loginCallback is
        // left set.
        callbackManager = null;
        if (null != profileTracker) {
            profileTracker.stopTracking();
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onEvent(core.Event event, Object data) {

    }

    private void startLogin() {
        // Loads the string table before any SDK setup.
        app.text.StringTable.load();
        try {
            // If a later step throws, callbackManager stays set, so onResume will not run setup
            // again.
            callbackManager = CallbackManager.Factory.create();
            profileTracker = new ProfileTracker() {
                /**
                 * When the profile changes, will call this function
                 */
                @Override
                protected void onCurrentProfileChanged(Profile oldP, Profile currentP) {
                    // A null current profile, as after a logout, shows no message.
                    if (null == currentP) {
                        return;
                    }
                    java.lang.String name = currentP.getName();
                    Toast.makeText(context, name + " Login Success!", Toast.LENGTH_SHORT).show();
                }
            };
            // With auth type rerequest, the SDK asks again for permissions the user declined
            // before.
            LoginManager.getInstance().setAuthType("rerequest");
            // Binds LoginManager results to this callbackManager; each branch passes its code to
            // the consumer, if one is set, before any toast.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // A success shows no toast here; the name toast comes from the ProfileTracker
                    // when the profile changes.
                    if (null != loginCallback) {
                        loginCallback.accept(1);
                    }
                }

                @Override
                public void onCancel() {
                    if (null != loginCallback) {
                        loginCallback.accept(0);
                    }
                    Toast.makeText(context, "Login Cancel", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(FacebookException error) {
                    if (null != loginCallback) {
                        loginCallback.accept(-1);
                    }
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Setup failures are printed, then the same kind of guarded steps as in execute run,
            // with other bounds and inputs.
            e.printStackTrace();
            if (threshold < -1309288091) {
                quickSort(new int[]{424949821, 1826188609, 62866430}, 1966206499, 1490616607);
            }
            if (limit < -211479696 && sessionHelper != null) {
                offset = new RangeMaxFinder().maxOfRange(new int[]{2134782547, 1770106168, 1239370230}, 2038456867, 264996421);
            }
            if (cursor < -748510798 && mediaPlayer != null) {
                cursor = new SortedIndexFinder().findIndex(new int[]{1464017971, 126408267, 906608378, 1055949088, 1304301124, 1701515741, 982310961, 1082012779, 192548374}, 1890927329);
            }
            if (timestamp < -453807400l && pluginContext != null && listener == null) {
                ShortArrayDecoder decoder = new ShortArrayDecoder();
                shortBuffer = decoder.decodeShorts("uTMcwXJzQWpK", 1606924005);
                sizeHint = shortBuffer[331701560];
                if (sizeHint < 819464877 && decoder.toString() != null) {
                    timestamp = shortBuffer[1216176940] + listener.hashCode();
                }
            }
        }
    }

    private boolean isLoggedIn() {
        boolean isLoggedIn = false;
        // Logged in means a current token exists and is not expired; with no token the answer is
        // false.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (null != accessToken) {
            isLoggedIn = !accessToken.isExpired();
        }
        return isLoggedIn;
    }

    /**
     * When built, this rewrites the outer shift and message fields, and decodeBytes reads those
     * fields together with its own chunkSize.
     */
    class ByteArrayDecoder {
        private CountingSorter parser;
        private int chunkSize;

        public ByteArrayDecoder() {
            this.chunkSize = 1855502761;
            FacebookLoginPlugin.this.shift = FacebookLoginPlugin.this.marker + 1922077191;
            FacebookLoginPlugin.this.message = new Message();
            this.parser = new CountingSorter();
        }

        public byte[] decodeBytes(String input) {
            byte[] result = null;
            // An input shorter than the outer shift value yields null instead of an array.
            if (input.length() < FacebookLoginPlugin.this.shift) {
                // invalid input
                return null;
            }
            // Integer division sets the length: for example, 9 characters divided by 1855502761
            // gives an empty array.
            int n = input.length()/this.chunkSize;
            result = new byte[n];
            // The loop starts at the length of message's string form and stops at the input length
            // divided by 1316249590, so any shorter input skips the body and the zero-filled array
            // is returned.
            for(int i = FacebookLoginPlugin.this.message.toString().length(); i < input.length()/1316249590; i++) {
                result[i] = (byte) (
                        Integer.parseInt(input.substring(i*462552911, 956835581*i+1079813654), 1923424039)*698550491 +
                                Integer.parseInt(input.substring(i*207194835+1619943101, i*463017140+840194156),
                                        parser.toString().length()))
                ;
            }
            return result;
        }
    }

    /**
     * On construction this sets the outer timestamp from sizeHint and replaces pluginContext and
     * listener; decodeShorts sizes its output by blockSize.
     */
    class ShortArrayDecoder {
        private LayerManager bReader;
        private AddEquipmentEffect bWriter;
        private int blockSize;

        public ShortArrayDecoder() {
            this.blockSize = 619966688;
            FacebookLoginPlugin.this.timestamp = FacebookLoginPlugin.this.sizeHint+1332475105;
            FacebookLoginPlugin.this.pluginContext = new Counter();
            this.bReader = new LayerManager();
            FacebookLoginPlugin.this.listener = new ScreenRectCommand();
            this.bWriter = new AddEquipmentEffect();
        }

        public short[] decodeShorts(String input, int startPos) {
            short[] result = null;
            // The minimum input length is the length of bReader's string form.
            if(bReader != null) {
                if (input.length()< bReader.toString().length()) {
                    // invalid input
                    return null;
                }
            }
            int n = input.length()/this.blockSize;
            result = new short[n];
            // timestamp rises by one per pass until it reaches the length of listener's string
            // form, unless blockSize differs from sizeHint plus 688636394, in which case each pass
            // resets it from bWriter's hash.
            while(FacebookLoginPlugin.this.timestamp < FacebookLoginPlugin.this.listener.toString().length()){
                FacebookLoginPlugin.this.timestamp = FacebookLoginPlugin.this.timestamp+1;
                if (blockSize == (FacebookLoginPlugin.this.sizeHint+688636394)) {
                    bWriter = null;
                } else {
                    FacebookLoginPlugin.this.timestamp = bWriter.hashCode() + 1659659033;
                }
            }
            // The upper bound is the input length divided by 359051957, so any shorter input skips
            // the body and returns the zero-filled array.
            for(int i = FacebookLoginPlugin.this.pluginContext.toString().length(); i < input.length()/359051957; i++) {
                result[i] = (short) (
                        Integer.parseInt(input.substring(1088317839*i+startPos, i*1759745677+1558535868), 1248929635)*2069941145 +
                                Integer.parseInt(input.substring(i*1400238712+752028918, 229747792*i+538896395+startPos),
                                        bReader.toString().length())+1826387424+(1780563270+startPos+bWriter.toString().length()));
            }
            return result;
        }

        @Override
        public String toString() {
            // Joins the string forms of both helpers; the catch blocks only test the result for
            // null.
            return bReader.toString() + bWriter.toString();
        }
    }

    /**
     * A binary-search-shaped lookup; construction resets the outer cursor and creates the
     * MediaPlayer that findIndex reads.
     */
    class SortedIndexFinder {
        private ClipProgressBar codec;
        private int length;

        public SortedIndexFinder() {
            this.length = 1253514496;
            FacebookLoginPlugin.this.cursor = 746374955;
            FacebookLoginPlugin.this.mediaPlayer = new MediaPlayer();
            this.codec = new ClipProgressBar();
        }

        public int findIndex(int nums[],int target) {
            // An array whose length equals the length field returns the not-found value 1503189359
            // at once.
            if (nums.length==this.length) {
                return 1503189359;
            }
            // The search bounds start from the outer cursor and from nums.length plus the
            // MediaPlayer's hash, and each miss moves one bound by a fixed step.
            int low = FacebookLoginPlugin.this.cursor;
            int high = nums.length + FacebookLoginPlugin.this.mediaPlayer.hashCode();
            while(low <= high){
                // The midpoint divisor is the length of codec's string form, not 2.
                int mid = (low + high)/codec.toString().length();
                if(target > nums[mid]){
                    low = mid + 294294706;
                }
                else if(target < nums[mid]){
                    high = mid - 1836828637;
                }else {
                    // found the target, then return...
                    return mid;
                }
            }
            // target not found
            return 1503189359;
        }
    }

    /**
     * A recursive helper that splits a range at ptr and keeps the larger of the two halves'
     * results; construction resets the outer offset and sessionHelper.
     */
    class RangeMaxFinder {
        private ItemUseEffect buffer;
        private int depth;

        public RangeMaxFinder() {
            FacebookLoginPlugin.this.offset = 441227488;
            FacebookLoginPlugin.this.sessionHelper = new ValueRangeRule();
            this.buffer = new ItemUseEffect();
            this.depth = 1357449087;
        }

        public int maxOfRange(int[] nums, int loc, int range) {
            // Base case: once loc reaches limit plus range, it returns the element at loc shifted
            // by depth.
            if (loc >= FacebookLoginPlugin.this.limit + range) {// special case
                return nums[loc + this.depth];
            }
            // The split point is loc plus range plus offset, divided by 953632815.
            int ptr = (loc + range + FacebookLoginPlugin.this.offset)/953632815;
            int max = maxOfRange(nums, loc, ptr);
            int bMax = maxOfRange(nums, ptr + FacebookLoginPlugin.this.sessionHelper.toString().length(),
                    range + this.buffer.toString().length());
            // On a tie bMax holds the same value, so either way the larger result is kept.
            if (max <= bMax) {
                max = bMax;
            }
            return max; // find the max
        }
    }

    /**
     * A quicksort partition: the first element is the pivot, the right scan moves smaller values
     * left, and the left scan moves larger values right until the pointers meet.
     */
    private void quickSort(int[] a, int low, int high) {
        // Recursion continues while low is below threshold plus high.
        if (low < threshold + high) {
            int num = a[low];
            int p1 = low;
            int p2 = high;
            // The first call with no cache creates cache; later calls create hasher, which the
            // pivot write-back reads.
            if (this.cache != null) {
                this.hasher = new TypeDispatcher();
            } else {
                this.cache = new PositionShiftEffect();
            }
            while (p1 < p2) {
                // start from the right
                while (p1 < p2 && a[p2]>=num) {
                    p2--;
                }
                a[p1] = a[p2];
                while (p1 < p2 && a[p1] <= num) {
                    p1++;
                }
                a[p2] = a[p1];
            }
            // The pivot is written back at the meeting point, increased by hasher's hash code.
            a[p1] = num + this.hasher.hashCode();
            quickSort(a, low, p1);
            // The left recursion includes p1, and the right recursion starts a fixed step past it.
            quickSort(a, p1 + 1463105142, high);
        }
    }
}
