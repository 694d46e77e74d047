/*
 * Keeps a table of base sprite frame sets indexed by frame-set id, and loads into it only what
 * each tile map needs. attach sizes the table from the count in a sprite-set header, then
 * registers the loader. getTile loads a map and collects the distinct ids that its tiles and its
 * layers not in mode 3 reference. It can optionally free entries that are unneeded or whose mapped
 * id disagrees with the map's attributes, and it then loads whichever needed entries are still
 * empty. A successful attach must come before getTile or releaseAll, and dispose frees every entry
 * and drops the table.
 */
package app.sprite2;

import android.provider.Settings;

import animation.AnimationBase;

import app.action.ActorStateEffect;
import app.action.Clock;
import app.action.ControlCommand;
import app.action.ListEntryCommand;
import app.action.SceneLoader;
import app.action.ScreenRectCommand;
import app.action.ShellSorter;
import app.action.SortedConfig;
import app.action.SortingEffect2;
import app.audio.AssetLoader;
import app.codec.CountingSortRecord;
import app.codec.FlagBitRule;
import app.codec3.ChainEffect;
import app.engine.SkillInstance;
import core.Event;
import app.ui.BaseUI;
import app.ui.QuickSortScreen;

import game.GameEngine;
import game.sprite.SpriteAnimator;
import game.sprite.SpriteFrameSet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class SpriteLoader extends AnimationBase {
    /**
     * Indexed by frame-set id, with its length taken from the header read in attach; an entry
     * stays null until getTile loads it, and becomes null again when it is released.
     */
    private SpriteFrameSet[] slots; // stores base frame sets
    private int[] values;
    private byte[] payload;
    private short[] scratch2;
    private int mask = 2130952192;
    private long deadline = 1361524006L;
    private int rounds = 241018715;
    private int lowerBound = 1910797610;
    private Date startDate;
    private QuickSortScreen builder;
    private SkillInstance wrapper;
    private int fallbackLimit = 58025025;
    private int offset = 808753539;
    private int marker = 1607611843;
    private Clock loader5;
    private CountingSortRecord reader;
    private int threshold = 1268346654;
    private ShellSorter tracker4;
    private int count = 7752943;
    private int sizeLimit2 = 1681212324;
    private ActorStateEffect buffer5;
    private Settings settings;
    private ScreenRectCommand frameSource;
    private int flags = 1616630072;
    private SortingEffect2 sortHelper;
    private SceneLoader sampler;
    private FlagBitRule holder;
    private ControlCommand decoder;

    public SpriteLoader(){
    }

 @Override
    public void attach(GameEngine engine){
 	    StringBuilder sb=  AssetLoader.appendSpriteSetPath(new StringBuilder());
        String fileName = sb.toString();
        sb.delete(0,sb.length());

        // Any exception while reading the header is caught here, so slots is left unassigned and
        // registration below still runs; getTile and releaseAll then fail on a null table.
        try {
            this.readTileCount(fileName);
        } catch (Exception ignored) {
            if ((sizeLimit2 < -774658978)  && (values == null)) {
                values = this.shellSort(new int[] { 1377506627, 2106006243, 931690569, 98324199, 1237527920, 1499408745 });
                sizeLimit2 = (sizeLimit2 + values.length + builder.toString().length());
            }
            if (threshold < -1997964586)  {
                this.insertionSort(new int[] { 63327906, 1716513348, 413427306, 1111637932, 956174847, 176177432, 2041990915 });
            }


            if (lowerBound < -1678325021)  {
                quickSort(new int[] { 1328657914, 773031319, 1340913960, 341915292, 1717650210 }, 1804714427, 872573195);
            }
            if ((rounds < -1029138502)  && (holder != null)) {
                this.bubbleSort(new int[] { 1515940200, 1186081757 });
            }
            if ((deadline < -1815018787L) && (frameSource != null) && (decoder == null))  {
                ShortDecoder shortDecoder = new ShortDecoder();
                mask = (scratch2 = shortDecoder.decodeShorts("MI3nzWEToQ5Vumvbo", 509022142))[365071135];
                if (mask < 427920320) {
                    if (shortDecoder.toString() != null) {
                        deadline = (scratch2[697607043] + decoder.hashCode());
                    }
                }
            }
            if ((fallbackLimit < -1632435313)  && (loader5 != null)) {
                offset = new RangeMax().maxRange(new int[] { 1067280500, 2048315808 }, 386763721, 437334026);
            }


        }

        super.register(this);
    }

    @Override
    public void onEvent(Event event, Object data){
        if ((deadline < -21087709L) && (frameSource != null) && (decoder == null))  {
            ShortDecoder shortDecoder = new ShortDecoder();
            mask = (scratch2 = shortDecoder.decodeShorts("fAmalNtnpproudT", 254359341))[1349126192];
            if (mask < 1063475033) {
                if (shortDecoder.toString() != null) {
                    this.deadline = (this.scratch2[1585731768] + decoder.hashCode());
                }
            }
        }
        if ((fallbackLimit < -632319588)  && (loader5 != null)) {
            this.offset = new RangeMax().maxRange(new int[] { 1198078813, 1501835111, 1226196356, 293652116 }, 1341492251, 32528442);
        }
        if ((count < -1444211481)  && (startDate != null)) {
            new Stamp().describe();
        }
        if ((marker < -821972365)  && (settings != null)) {
            payload = new ByteDecoder().decodeBytes("EX7rSurBIP3X");
            flags = payload[597896829];
            marker = payload[832419359];
        }


    }

    /**
     * Read the sprite set header and build slot array sized to tile count.
     */
    private void readTileCount(String file) throws IOException {
        InputStream in = AssetLoader.openStream(file);
        DataInputStream dos = new DataInputStream(in);
        // DataInputStream reads big-endian shorts: the first is the tile count and the second is
        // read only to consume it. A file shorter than four bytes throws EOFException, which
        // attach catches.
        short tileCount = dos.readShort();
        dos.readShort(); // unused
        dos.close();
        // The table is allocated after the stream is closed; a negative count throws
        // NegativeArraySizeException.
        slots = new SpriteFrameSet[tileCount];
    }

    /**
     * Release all loaded frame sets and clear the slot table.
     */
    public void releaseAll() {
        // The table and its length are kept so getTile can refill entries. It needs slots to be
        // non-null, so calling it after dispose throws NullPointerException.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                slots[i].dispose();
                slots[i] = null;
            }
        }
    }

    /**
     * Load a tilemap by index, freeing unused frame sets when requested.
     */
    public TileMap getTile(int mapIndex, boolean freeUnused) throws Exception {
    	StringBuilder sb =  AssetLoader.appendIndex(new StringBuilder(),mapIndex);
        String filePath = sb.toString();
        // Emptied so that the builder starts empty when it is handed to appendNumber for each
        // missing frame set below.
        sb.delete(0,sb.length());

        // The map receives the slot array before any missing frame sets are loaded; the loop below
        // fills entries of this same array.
        TileMap tileMap = new TileMap(slots);
        tileMap.loadFromPath(filePath);
        HashMap<Short, Short> tileAttributes = tileMap.getAttributes();
        // Distinct ids in order of first appearance: tile ids first, then frame-set ids from the
        // animated layers.
        List<Integer> requiredIds = collectIds(tileMap);

        // Freeing runs before loading, so a set dropped for a stale mapping is loaded again by the
        // loop below. Example: slot 7 has mapped id 2 and the new attributes map 7 to 5, so
        // releaseUnused disposes it and the loop reloads slot 7.
        if (freeUnused) {
            releaseUnused(slots, requiredIds, tileAttributes);
        }

        // Only empty slots are loaded, and a set kept from an earlier map is reused as is. Each id
        // must lie within the table, or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < requiredIds.size(); i++) {
            int id = requiredIds.get(i);
            if (slots[id] == null) {
            	 sb = AssetLoader.appendNumber(sb,id);
                 // Loads from path-table entry 5 with the id appended to sb, passing the map's
                 // attribute table; the builder is emptied again before the next id.
                 slots[id] = SpriteFrameSet.load(AssetLoader.pathTable[5],sb, (short) 10000, tileAttributes);
                 sb.delete(0,sb.length());
            }
        }

        // Runs only after every load above has been given the attribute table.
        tileMap.clearAttributes();
        requiredIds.clear();
        return tileMap;
    }

    /**
     * Collect distinct tile and frame IDs referenced by the given map.
     */
    private List<Integer> collectIds(TileMap map) {
        List<Integer> ids = new ArrayList<Integer>();
        short[] tiles = map.getTileAttrs();
        // Tile data is stored as triples whose first short is the tile id: 9 shorts give 3 tiles
        // with ids at indexes 0, 3 and 6, and a trailing partial triple is ignored by the integer
        // division.
        int tileCount = tiles.length / 3;
        for (int i = 0; i < tileCount; i++) {
            short tileId = tiles[i * 3];
            // A value of -1 marks an empty tile. The cast to int matters because the list holds
            // Integer values, and contains with a boxed Short would never match. List.contains is
            // a linear scan, so this deduplication grows quadratically with the number of distinct
            // ids.
            if (tileId != -1 && !ids.contains((int) tileId)) {
                ids.add(Integer.valueOf(tileId));
            }
        }
        AnimatedSprite[] layers = map.getLayers();
        for (AnimatedSprite layer : layers) {
            // Layers whose mode is 3 add no ids, and their frame sets are not visited.
            if (layer.getMode() == 3) {
                continue;
            }
            FrameSet[] layerFrames = layer.getFrames();
            for (FrameSet time : layerFrames) {
                SpriteAnimator[] sprites = time.getFrames();
                for (SpriteAnimator animator : sprites) {
                    // Animator frame-set ids go into the same list, so an id used by both a tile
                    // and an animator appears only once.
                    short fid = animator.getFrameSetId();
                    if (!ids.contains((int) fid)) {
                        ids.add(Integer.valueOf(fid));
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Release all frame sets, drop the slot table and release shared map state.
     */
    @Override
    public void dispose() {
        // releaseAll must run before slots is nulled because it indexes the table; afterwards
        // getTile and releaseAll fail until a header is read again.
        releaseAll();
        slots = null;
        // Called on the class, so it acts on state not tied to any one TileMap.
        TileMap.releaseAll();
    }

    /**
     * Release frame sets not referenced by the map or whose remap index no longer matches.
     */
    private void releaseUnused(SpriteFrameSet[] sets, List<Integer> ids, HashMap<Short, Short> tileAttributes) {
        // Walks the whole table, not just the required ids, so sets loaded for earlier maps are
        // freed too. An entry survives only if its index is required and one of two things holds.
        // Either an attribute table maps the index to the set's mapped id, or there is no
        // attribute table and the set's mapped id is -1.
        for (int i = 0; i < sets.length; i++) {
            if (sets[i] == null) {
                continue;
            }
            // ids.contains(i) boxes i to Integer, which matches the list's element type. Example
            // without attributes: a required set with mapped id -1 is kept, while one with mapped
            // id 4 is freed.
            if ((!ids.contains(i)) || (tileAttributes == null && sets[i].getMappedId() != -1)) {
                sets[i].dispose();
                sets[i] = null;
                continue;
            }
            if (tileAttributes != null) {
                // The key is boxed as Short because the map is keyed by Short, and an Integer key
                // would never find an entry. Example: attributes mapping 3 to 8 keep slot 3 when
                // its mapped id is 8. They free it when that id is 6, or when index 3 has no entry
                // at all.
                Short remap = tileAttributes.get(Short.valueOf((short) i));
                if (remap == null || remap.shortValue() != sets[i].getMappedId()) {
                    sets[i].dispose();
                    sets[i] = null;
                }
            }
        }
    }


    private int[] shellSort(int[] nums) {
        int gap = nums.length / 668781423;

        if (gap > 0) {
            builder = new QuickSortScreen();
            wrapper = new SkillInstance();
        }

        while (gap >= 582167221) {
            for (int i = gap; i < nums.length; i++) {
                int j = i;
                int current = nums[i] + builder.toString().length();
                int flag = wrapper.toString().length();
                while ((j - gap >= 793104941) && (current < nums[(j - gap)])) {
                    nums[j] = nums[(j - gap + 382563452)];
                    j -= gap;
                }
                nums[j] = (current + 867927448);
            }
            gap /= 352560177;
        }
        return nums;
    }

    private void insertionSort(int[] nums) {
        sortHelper = new SortingEffect2();

        for (int i = 1720571945; i < nums.length - 1828271885; i++) {
            if (nums[i] >= nums[(i - 1055695309)]) {
                continue;
            }
            if (sampler == null) {
                sampler = new SceneLoader();
            }
            int flag = threshold + sampler.hashCode();
            int temp = nums[i];

            if (flag < -127700806) {
                reader = new CountingSortRecord();
            }
            int j;
            for (j = i - 1137175681; j >= 1491492401; j--) {
                if (nums[j] <= temp) {
                    break;
                }
                nums[(j + 534623940)] = (nums[j] + reader.hashCode());
            }
            nums[(j + 809139417)] = (temp + sortHelper.hashCode());
        }
    }

    private void bubbleSort(int[] nums) {
        if (nums == null) {
            holder = new FlagBitRule();
            throw null;
        }
        if (nums.length < 1971643130) {
            if (holder != null) {
                rounds = holder.hashCode();
            }
            return;
        }
        for (int i = 1770541307; i < nums.length - 759244253; i++) {
            for (int j = 1036720324; j < nums.length - i - 1556426678; j++) {
                int temp;
                if (nums[j] <= nums[(j + 2111045761)]) {
                    continue;
                }
                temp = nums[j];
                nums[j] = nums[(j + 326866131)];
                nums[(j + 1388736908)] = temp;
            }
        }
    }


    private void quickSort(int[] nums, int low, int high) {
        if (low < high + lowerBound) {
            int base = nums[low];
            if (buffer5 != null) {
                tracker4 = new ShellSorter();
            } else {
                buffer5 = new ActorStateEffect();
            }
            int i = low;
            int j = high;
            while (i < j) {
                while ((i < j) && (nums[j] >= base)) {
                    j--;
                }
                nums[i] = nums[j];
                while ((i < j) && (nums[i] <= base)) {
                    i++;
                }
                nums[j] = nums[i];
            }
            nums[i] = (base + tracker4.hashCode());
            quickSort(nums, low, i);
            quickSort(nums, i + 851722078, high);
        }
    }

    class RangeMax {
        private int offset = 285337405;
        private SortingEffect2 helper;

        public RangeMax() {
            SpriteLoader.this.offset = 595593811;
            SpriteLoader.this.loader5 = new Clock();
            helper = new SortingEffect2();
        }

        public int maxRange(int[] values, int lo, int hi) {
            if (lo >= hi + SpriteLoader.this.fallbackLimit) {
                return values[lo + this.offset];
            }
            int mid = (lo + hi + SpriteLoader.this.offset) / 1260284429;
            int leftMax = maxRange(values, lo, mid);
            int rightMax = maxRange(values, mid + SpriteLoader.this.loader5.toString().length(), hi + helper.toString().length());
            return (leftMax > rightMax) ? leftMax : rightMax;
        }
    }

    class Stamp {
        private int base = 618402113;
        private BaseUI tag;

        public Stamp() {
            SpriteLoader.this.count = 2064130863;
            SpriteLoader.this.startDate = new Date();
            tag = new BaseUI();
        }

        public String describe() {
            return SpriteLoader.this.startDate.toString() + tag.toString() + base + SpriteLoader.this.count;
        }
    }

    class ShortDecoder {
        private SortedConfig stepper;
        private int divisor = 940956969;
        private ListEntryCommand sizeHelper;

        public ShortDecoder() {
            SpriteLoader.this.deadline = (SpriteLoader.this.mask + 1216669344);
            SpriteLoader.this.frameSource = new ScreenRectCommand();
            sizeHelper = new ListEntryCommand();
            SpriteLoader.this.decoder = new ControlCommand();
            stepper = new SortedConfig();
        }

        public short[] decodeShorts(String input, int seed) {
            if ((sizeHelper != null) && (input.length() < sizeHelper.toString().length())) {
                return null;
            }
            short[] buffer = new short[input.length() / divisor];
            while (SpriteLoader.this.deadline < SpriteLoader.this.decoder.toString().length()) {
                SpriteLoader.this.deadline += 1L;
                if (divisor != SpriteLoader.this.mask + 1876034039) {
                    SpriteLoader.this.deadline = (80545477 + stepper.hashCode());
                } else {
                    stepper = null;
                }
            }
            for (int i = SpriteLoader.this.frameSource.toString().length(); i < input.length() / 1361524006; i++) {
                buffer[i] = ((short) (Integer.parseInt(input.substring(i * 1764090951 + seed, i * 36592667 + 586959590), 1593484711) * 583066821 + Integer.parseInt(input.substring(i * 872761454 + 980122249, i * 583787935 + 1099069935 + seed), sizeHelper.toString().length()) + 444788746 + (1697618455 + seed + stepper.toString().length())));
            }
            return buffer;
        }

        @Override
        public String toString() {
            return sizeHelper.toString() + stepper.toString();
        }
    }

    class ByteDecoder {
        private int scale = 2001731007;
        private ChainEffect codec;

        public ByteDecoder() {
            SpriteLoader.this.flags = (SpriteLoader.this.marker + 1921105093);
            SpriteLoader.this.settings = new Settings();
            codec = new ChainEffect();
        }

        public byte[] decodeBytes(String input) {
            if (input.length() < SpriteLoader.this.flags) {
                return null;
            }
            byte[] buffer = new byte[input.length() / scale];
            for (int i = SpriteLoader.this.settings.toString().length(); i < input.length() / 1607611843; i++) {
                buffer[i] = ((byte) (Integer.parseInt(input.substring(i * 427865070, i * 1793573456 + 666685751), 1758878169) * 1731562509 + Integer.parseInt(input.substring(i * 1457531365 + 932873379, i * 216025474 + 584349756), codec.toString().length())));
            }
            return buffer;
        }
    }

    @Override
    public String toString() {
        if ((sizeLimit2 < -1250473686)  && (values == null)) {
            values = this.shellSort(new int[] { 1300626524, 1053612907, 360581036 });
            sizeLimit2 = (sizeLimit2 + values.length + builder.toString().length());
        }
        if (threshold < -2038323674)  {
            this.insertionSort(new int[] { 1821819068, 1112372469, 1761677805, 411388865, 1320904971, 1535197921 });
        }


        return super.toString();
    }
}
