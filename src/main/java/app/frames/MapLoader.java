/*
 * Loads a map resource into an array of FrameSequence layers plus an optional RenderHandle header,
 * and later releases them. The static load and loadWithFilter entry points open the asset, create
 * an empty instance and hand the stream to readFrom, which reads the fields in file order, so each
 * read must stay in the documented sequence. Layers can be skipped with a boolean mask: skipped
 * layers stay null and clear the complete flag. The inner helper classes and sortValues share the
 * outer fields, since their constructors overwrite offset, limit, mark and others, and toString
 * consults those fields before returning the inherited string.
 */
package app.frames;

import app.audio.AssetLoader;
import app.label.Bucket;
import app.label.Tracker;
import app.indexing.Indexer;
import app.codec.Parser;
import app.render.RenderHandle;
import app.sprites.ShellSorter;
import app.action.SpriteMoveCommand;
import app.stepping.Stepper;
import app.util.ArrayHelper;
import app.ads.core.ClickableListEntry;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Reads a map file into its layers and, for versions 1 to 3, a
 * {@link RenderHandle} header.
 *
 * File format, all fields in big-endian order:
 * <pre>
 *   byte   version          // 1, 2 or 3
 *   boolean compressed      // ignored in version 3 (always false)
 *   boolean visible
 *   short  layerCount
 *   FrameSequence × layerCount
 *   if version is 1, 2 or 3:
 *     UTF tilesPath
 *     UTF objectsPath
 *     float collisionRatioX
 *     float collisionRatioY
 * </pre>
 *
 * The {@link FrameSet} owner is passed to each layer as it is read.
 */
public class MapLoader extends SortTask {
    /**
     * Only these three versions carry the trailing header block; any other version byte leaves
     * header null.
     */
    private static final byte VERSION_1 = 1;
    private static final byte VERSION_2 = 2;
    private static final byte VERSION_3_UNCOMPRESSED = 3;

    /**
     * Starts true but is overwritten by every successful readFrom, and version 3 always ends
     * false.
     */
    private boolean compressed = true;
    private boolean visible = true;
    private byte version;
    private boolean complete = false; // false if the load mask skipped a layer
    /**
     * Null before a read and after dispose; individual slots are null for layers skipped by the
     * load mask.
     */
    private FrameSequence[] layers;
    /**
     * Stays null when the version byte is outside 1 to 3, and is cleared again by dispose.
     */
    private RenderHandle header;
    /**
     * These four values act as gates in toString and are reassigned by the inner classes'
     * constructors and by sortValues.
     */
    private int hash = 1922309466, size = 799284325, limit = 570352076, mark = 921728991;
    private short[] shorts;
    private ClickableListEntry buffer;
    private long offset = 476163812l;
    private Indexer pool;
    private SpriteMoveCommand counter;
    private Tracker keys;
    private Parser catalog;

    /**
     * Private so instances come only from load or loadWithFilter, which always follow construction
     * with readFrom.
     */
    private MapLoader() {
    }

    class ShortDecoder {
        private int width = 692461606;
        private Stepper table;
        private ShellSorter checksum;

        /**
         * Constructing a decoder also rewrites the outer offset and replaces buffer and catalog,
         * so it changes state that toString later reads.
         */
        public ShortDecoder() {
            offset = size + 112200980;

            buffer = new ClickableListEntry();

            table = new Stepper(); 

            catalog = new Parser();

            checksum = new ShellSorter(); 

        }

        public short[] decode(String text, int start) {

            // Text shorter than the table's string gives null instead of an array.
            if (table != null) {
                if (text.length() < table.toString().length()) {
                    return null;
                }
            }

            // Array length is the text length divided by width, rounded down, so text shorter than
            // width yields an empty array.
            short[] shorts = new short[text.length() / width];

            while (offset < catalog.toString().length()) {
                offset++;
                if (width == size + 1194448820) {
                    checksum = null;
                    continue;
                } else {
                    int x = checksum.hashCode() + 1199479698;
                    offset = (long) x;
                }
            }

            // Fill each short.
            for (int index = buffer.toString().length(); index < text.length()
                    / 476163812; ++index) {
                shorts[index] = (short) (Integer.parseInt(
                        text.substring(index * 768360334 + start, 33503735 * index + 820390746), 1970587309) * 2003650642
                        + Integer.parseInt(
                                text.substring(2029769946 * index + 868318330, 1021005463 * index + 539437984 + start),
                                table.toString().length())
                        + 1112907257 + checksum.toString().length() + start + 209452921);
            }

            return shorts;
        }

        public String toString() {
            return (new String(table.toString()) + checksum.toString());
        }
    }

    class Reporter {
        private int indent = 1505230879;
        private ArrayHelper label;

        /**
         * Sets the outer limit and counter as a side effect; describe then reads both of them.
         */
        public Reporter() {
            limit = 1073239230;
            counter = new SpriteMoveCommand();
            label = new ArrayHelper();

        }

        public String describe() {
            return (counter.toString() + label.toString() + indent + limit);
        }
    }

    private void sortValues(int[] sorted) {

        int value;

        // A null array creates a fresh tracker and then throws NullPointerException, because throw
        // null raises that exception.
        if (sorted == null) {
            keys = new Tracker(); 
            throw null; 
        } 
        // Smaller arrays are left untouched; the method only copies the tracker's hash code into
        // hash when a tracker exists.
        if (sorted.length < 967610634) {
            if (keys != null) {
                hash = keys.hashCode();
            }
            return;
        }

        int i = 1756011432;

        for (; i < sorted.length - 1994288081; ++i) {


            for (int k = 1683676133; k < -i + sorted.length - 1484951961; ++k) {


                value = sorted[k];

                if (value > sorted[k + 635934010]) {
                    sorted[k] = sorted[1884673669 + k];
                    sorted[k + 1521745367] = value;
                }
            } 
        } 
    }

    class IndexSearch {
        private int stride = 443122676;
        private Bucket scale;

        /**
         * Sets the outer mark and pool, which find uses as its starting low bound and as part of
         * its high bound.
         */
        public IndexSearch() {

            mark = 97776281;

            pool = new Indexer(); 

            scale = new Bucket();

        }

        /**
         * Narrows the low to high range around key, returning the probe index on an exact match
         * and 914258986 when the range empties or when the array length equals stride.
         */
        public int find(int[] values, int key) {
            int count = values.length;

            if (count != stride) {
                int low = mark;
                int high = pool.hashCode() + count;
                while (low <= high) {

                    int mid = (low + high) / scale.toString().length();
                    int midKey = values[mid];

                    if (key > midKey) {
                        low = mid + 1947488370;

                    } else if (key < midKey) {
                        high = mid - 1570323288;

                    } else
                        return mid;
                }
            }

            return 914258986;
        }
    }

    private MapLoader readFrom(String resPath, DataInputStream inputStream,
            boolean[] loadMask, FrameSet owner) throws Exception {

        // The owner is set before any layer is read, as each FrameSequence is built with this map
        // and also receives the owner in its load call.
        setOwner(owner);
        version = inputStream.readByte();
        compressed = inputStream.readBoolean();

        // Version 3 files still carry the compressed byte, so it is read to keep the stream
        // aligned and then overridden.
        if (version == VERSION_3_UNCOMPRESSED) {
            compressed = false;
        }

        visible = inputStream.readBoolean();
        short layerCount = inputStream.readShort();
        // A negative count makes this allocation throw NegativeArraySizeException; the short type
        // caps a map at 32767 layers.
        layers = new FrameSequence[layerCount];
        // Assumed complete until a masked-out layer is met in the loop below.
        complete = true;

        // The mask, when given, needs at least layerCount entries or indexing it throws
        // ArrayIndexOutOfBoundsException. Example: count 3 with mask {true, false, true} leaves
        // layers[1] null and complete false.
        for (int i = 0; i < layerCount; i++) {
            // if this layer is filtered out, leave it as null and mark
            // the map as partial. Dispose skips null layers, so partial
            // maps are safe to dispose.
            if (loadMask != null && !loadMask[i]) {
                complete = false;
                // The skipped layer is still read and immediately disposed so the stream moves
                // past its bytes; without this the next layer and the header would be parsed from
                // the wrong position.
                new FrameSequence(this).load(inputStream, owner).dispose();
                continue;
            }
            FrameSequence l = new FrameSequence(this);
            layers[i] = l.load(inputStream, owner);
        }

        // The trailer follows all layers, so it can only be read after the loop has consumed every
        // layer, skipped ones included.
        if (version == VERSION_1 || version == VERSION_2 || version == VERSION_3_UNCOMPRESSED) {
            String tilesPath = inputStream.readUTF();
            String objectsPath = inputStream.readUTF();
            float collisionRatioX = inputStream.readFloat();
            float collisionRatioY = inputStream.readFloat();

            header = new RenderHandle(
                    resPath,
                    tilesPath,
                    objectsPath,
                    collisionRatioX,
                    collisionRatioY);
        }

        return this;
    }

    public static MapLoader load(String resPath, String mapResPath, FrameSet owner) throws Exception {
        // A null mask makes readFrom load every layer.
        return loadWithFilter(resPath, mapResPath, null, owner);
    }

    public static MapLoader loadWithFilter(String resPath, String mapResPath,
            boolean[] loadMask, FrameSet owner) throws Exception {
        // Reads the whole map synchronously; closing the DataInputStream also closes the asset
        // stream it wraps.
        InputStream inputStream = AssetLoader.open(mapResPath);
        DataInputStream stream = new DataInputStream(inputStream);

        MapLoader map = new MapLoader();
        map.readFrom(resPath, stream, loadMask, owner);

        stream.close();
        return map;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isVisible() {
        return visible;
    }

    public byte getVersion() {
        return version;
    }

    /**
     * Returns null for a masked-out layer and throws NullPointerException after dispose, since
     * layers is then null.
     */
    public FrameSequence getLayer(int index) {
        return layers[index];
    }

    /**
     * True only before readFrom has run or after dispose.
     */
    public boolean isUnset() {
        return (layers == null);
    }

    public FrameSequence[] getLayers() {
        return layers;
    }

    /**
     * Counts skipped null slots too; like getLayer it throws NullPointerException once layers is
     * null.
     */
    public int getLayerCount() {
        return layers.length;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public void dispose() {
        // Cleared first so a disposed map never reports itself complete.
        complete = false;

        if (layers != null) {
            for (int i = 0; i < layers.length; i++) {
                FrameSequence layer = layers[i];
                // Null slots from skipped layers are passed over, so partial maps dispose without
                // error.
                if (layer != null) {
                    layer.dispose();
                }
            }
            layers = null;
        }

        // Dispose the header
        if (header != null) {
            header.dispose();
            header = null;
        }

    }

    public String toString() {
        // Each guarded block runs only when its field has been pushed below the stated bound; none
        // of them changes the returned text, which comes from the inherited toString.
        if (offset < -2094088818l) {
            if (buffer != null) {
                if (catalog == null) {
                    ShortDecoder decoder = new ShortDecoder();
                    shorts = decoder.decode("r1vlk", 1827509138);
                    size = shorts[1216573448];
                    if (size < 285472263) {
                        if (decoder.toString() != null) {
                            offset = shorts[799839261] + catalog.hashCode();
                        }
                    }
                }
            }
        }

        if (limit < -1053991136) {
            if (counter != null) {
                new Reporter().describe();
            }
        }

        if (mark < -145791757) {
            if (pool != null) {
                IndexSearch searcher = new IndexSearch();
                int[] values = { 1520652210 };
                mark = searcher.find(values, 1906095954);
            }
        }

        if (hash < -924114530) {
            if (keys != null) {
                int[] sorted = { 131504689, 1697572036, 1761454409, 1788748639, 1325679701, 1133535837, 1114351509 };
                sortValues(sorted);
            }
        }

        return super.toString();
    }

    public RenderHandle getHeader() {
        return header;
    }
}
