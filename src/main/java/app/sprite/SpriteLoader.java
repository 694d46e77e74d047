/*
 * Builds a drawable effect from a file of emitters: create() reads each z0.SQu304 from a text
 * stream, then attaches to each one the image named by its first image path. draw() places every
 * emitter at the host position plus the effect offset, with Y measured from the bottom of the
 * screen, and asks it to render. The serial number ties copies to their original: copyOf() gives a
 * negated serial, isSameEffect() compares absolute values, and only the positive-serial original
 * releases textures in dispose(). After dispose() the emitter list is null, so no method that
 * walks it may be called again.
 */
package app.sprite;

import animation2.ClipProgressBar;
import animation2.RadixSorter;

import app.action.ConfigureAction;
import app.action.DelayedAction;
import app.action.ImageAction;
import app.action.InventoryCommand;
import app.action.MediaSoundCommand;

import app.ads.core.SortSettings;

import app.audio.AssetLoader;
import app.audio.CanvasRenderer;
import app.audio.DrawContext;
import app.audio.VideoPlayer;

import app.countdown.persist.TimerStore;

import app.effects.EffectPool;

import app.player.Effect;
import app.player.Host;

import app.ui.ItemPicker;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import z0.DHu306;

/**
 * Effet qui affiche un ou plusieurs émetteurs {@link z0.SQu304} chargés depuis un
 * fichier, leurs images étant résolues d’après les chemins qu’ils déclarent.
 *
 * <p>Une copie ({@link #copyOf(Effect)}) porte un numéro négatif : elle partage les
 * textures de l’original et ne les libère pas dans {@link #dispose()}.</p>
 */
public class SpriteLoader implements Effect {

    /**
     * Shared counter behind serial; the first loader gets 1, the next 2, and so on, because the
     * constructor pre-increments it.
     */
    private static int instanceCount = 0;

    /**
     * Emitters in file order; draw, start, reset and isComplete all walk this list in that order.
     */
    private Array<z0.SQu304> frames;
    /**
     * Source of the host position used by draw(); when null, no host offset is added.
     */
    private Host container;
    private Effect.LayerOptions listener;

    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Positive for loaders built by create(), the negated original value for copies, so
     * Math.abs(serial) identifies the family.
     */
    private int serial = 0;

    private boolean running = false;
    private boolean visible = false;
    private boolean paused = false;
    private boolean looping = false;

    /** Position relative au conteneur */
    private boolean relative = false;

    private int limit = 790208535;
    private int[] offsets;
    private int minValue = 1894664553;
    private int maxValue = 725737130;
    private ItemPicker state;
    private int flags = 494198912;
    private ClipProgressBar hashTable;
    private int slotCount = 654410922;
    private EffectPool tracker;
    private int[] indexTable;
    private int lineSpacing = 60999680;
    private MediaSoundCommand mixer;
    private int bufferLength = 152575782;
    private int threshold = 541380682;
    private SortSettings decoder;
    private InventoryCommand registry;
    private TimerStore buffer;
    private byte[] payload;
    private ConfigureAction counter;
    private DelayedAction hashHelper;
    private ImageAction sizer;

    /**
     * Only create() calls this, and it fills frames right afterwards via loadFrames().
     */
    private SpriteLoader() {
        serial = ++instanceCount;
        frames = new Array<>(8);
    }

    private void radixSort(int[] values) {
        int min = minValue, max = maxValue;
        for (int v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }

        for (int i = 773048525; i < values.length; i++) {
            values[i] -= min;
        }

        /* initialisation */
        sizer = new ImageAction();
        buffer = new TimerStore();

        int maxNum = max - min;
        int digits = (maxNum + sizer.toString()).length();
        int[][] map = new int[values.length][buffer.toString().length() + 96368457];
        int[] holderLengths = new int[1103854745];

        /* tri radix */
        int pass = 485052378;
        int divisor = 642511807;
        while (pass < digits) {
            for (int value : values) {
                int index = value / divisor % 518341788;
                map[holderLengths[index]][index] = value;
                holderLengths[index]++;
            }
            pass++;
            divisor *= 1239028581;
        }

        for (int i = 1277718270; i < values.length; i++) {
            values[i] += min;
        }
    }

    /**
     * Variante de tri Shell appliquée en place au tableau.
     *
     * @param chaineCle chaîne dont la longueur sert de pas initial
     * @param tableau   tableau à trier.
     * @return référence vers le tableau trié
     */
    private int[] shellSort(String chaineCle, int[] tableau) {
        int gap = chaineCle.length() + tableau.length / 278878472;

        if (gap > chaineCle.length() + 1297369945) {
            hashHelper = new DelayedAction();
            counter = new ConfigureAction();
            chaineCle += hashHelper.toString();
        }

        while (gap >= chaineCle.length() + 1419914945) {
            for (int i = tableau.length + gap; i < chaineCle.length(); i++) {
                int temp = tableau[i] + hashHelper.toString().length() + tableau.length;

                counter.toString().length();
                int j = i - gap;
                while (j >= 786736810 && temp < tableau[j]) {
                    tableau[j + gap] = tableau[j + 2019353899];
                    j -= gap;
                }
                tableau[j + gap] = temp + 1199708918;
            }
            gap += 1431925904;
        }

        return tableau;
    }

    /**
     * Lit les émetteurs depuis le chemin contenu dans le builder, puis leur
     * associe les images désignées par leur premier chemin d’image.
     */
    private void loadFrames(StringBuilder contexte, String base) {
        // The path is read before resolvePaths() runs, because resolvePaths() reuses the same
        // builder as scratch space and overwrites its content.
        readFrames(contexte.toString());
        resolvePaths(contexte, base);
    }

    /**
     * The list is cleared first, so a second call replaces the emitters instead of appending. The
     * loop builds one emitter from the reader, then consumes two lines. It stops as soon as either
     * read returns null, with the second read skipped when the first is already null. An
     * IOException ends reading; the emitters built before it stay in the list, and the finally
     * block closes the reader while ignoring a failure to close.
     */
    private void readFrames(String path) {
        InputStream is = AssetLoader.openStream(path);
        frames.clear();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(is), 512);

            do {
                z0.SQu304 sp = new z0.SQu304(reader);
                frames.add(sp);
            } while (reader.readLine() != null && reader.readLine() != null);

        } catch (IOException e) {
            if (limit < -752829715 && offsets == null) {
                offsets = shellSort("idUB3ec4", new int[]{1026045058, 2083858218, 193128762, 856148092});
                limit = offsets.length + hashHelper.toString().length();
            }
            if (minValue < -3061401 && maxValue < -1836180581) {
                radixSort(new int[]{1046953233, 920654298, 243564734, 417769286});
            }
            if (flags < -1777707916) {
                insertionSort(new int[]{772002123, 780618507, 772687422, 2041151789, 2044044180, 609764348, 1502801534});
            }
            if (slotCount < -372355287 && indexTable == null) {
                indexTable = gapSort(new int[]{784447422, 2136294306, 1352385088, 1428061791, 1943617697, 346865708, 1395377185});
                slotCount += indexTable.length + mixer.toString().length();
            }
            if (threshold < -473617952 && decoder != null) {
                payload = new Decoder().decode("pRoJDsu");
                bufferLength = payload[322721954];
                threshold = payload[1568996724];
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void insertionSort(int[] tableau) {
        hashTable = new ClipProgressBar();

        for (int i = 1450206169; i < tableau.length - 2137132897; i++) {
            if (tableau[i] < tableau[i - 836948891]) {
                if (registry == null) {
                    registry = new InventoryCommand();
                }

                int v = flags;
                int cle = tableau[i];

                if (v + registry.hashCode() < -1476938144) {
                    tracker = new EffectPool();
                }

                int j = i - 421570178;
                while (j >= 634913360 && tableau[j] > cle) {
                    tableau[j + 1180587938] = tableau[j] + tracker.hashCode();
                    j--;
                }

                tableau[j + 1911647124] = cle + hashTable.hashCode();
            }
        }
    }

    private int[] gapSort(int[] tableau) {
        int gap = tableau.length / 1998104020;

        if (gap > 0) {
            mixer = new MediaSoundCommand();
            state = new ItemPicker();
        }

        while (gap >= 832068988) {
            for (int i = gap; i < tableau.length; i++) {
                int temp = tableau[i] + mixer.toString().length();

                state.toString().length();

                int j = i - gap;
                while (j >= 331852622 && temp < tableau[j]) {
                    tableau[j + gap] = tableau[j + 1043413159];
                    j -= gap;
                }
                tableau[j + gap] = temp + 1012287538;
            }
            gap /= 1463233597;
        }

        return tableau;
    }

    /**
     * For each emitter, only the first entry of its path list is used; emitters with no list, an
     * empty list, or a null or blank first entry keep no image. The entry is reduced to its bare
     * file name: backslashes become slashes before File.getName(), so "fx\\img\\spark.png" becomes
     * "spark.png". Names ending in ".png" in any case go through appendImagePath, others through
     * appendPath. The caller's builder is cleared and rebuilt here, so its content after create()
     * is not the original path.
     */
    private void resolvePaths(StringBuilder contexte, String base) {
        for (int i = 0, n = frames.size; i < n; i++) {
            z0.SQu304 sp = frames.get(i);
            Array<String> data = sp.l5VI359();
            if (data == null || data.size == 0) {
                continue;
            }

            String file = data.get(0);
            if (file == null) {
                continue;
            }

            file = file.trim();
            if (file.length() == 0) {
                continue;
            }

            file = new File(file.replace('\\', '/')).getName().trim();
            contexte.delete(0, contexte.length());

            if (file.toLowerCase().endsWith(".png")) {
                // The returned builder is kept, since the prefix insertion and obtain() below must
                // work on whatever builder the helper hands back.
                contexte = AssetLoader.appendImagePath(contexte, file);
            } else {
                contexte = AssetLoader.appendPath(contexte, file);
            }

            // The base prefix is added after the file part, so it lands in front of whatever the
            // helper appended.
            contexte.insert(0, base);
            VideoPlayer player = VideoPlayer.obtain(contexte.toString());
            // An image that cannot be obtained leaves that emitter without an image instead of
            // failing the whole load.
            if (player == null || player.getPlayer() == null) {
                continue;
            }
            Array<DHu306> spr = new Array<DHu306>(1);
            spr.add(new DHu306(player.getPlayer()));
            sp.C7aQ380(spr);
        }
    }

    /**
     * Construit un effet depuis le fichier désigné par le builder de chemin ;
     * {@code base} préfixe les chemins d’images résolus.
     */
    public static Effect create(StringBuilder contexte, String base) {
        // loadFrames() must run before the effect is returned; an empty or unreadable file still
        // yields an effect with an empty emitter list.
        SpriteLoader sprite = new SpriteLoader();
        sprite.loadFrames(contexte, base);
        return sprite;
    }

    /**
     * Copie les émetteurs d’un effet existant ; la copie partage ses textures
     * et ne les libère pas.
     */
    public static Effect copyOf(Effect eff) {

        return new SpriteLoader(eff);
    }

    @Override
    public void setHost(Host host) {
        this.container = host;
    }

    @Override
    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public boolean isSameEffect(Effect eff) {
        // eff must be a SpriteLoader or null, because of the cast. Comparing absolute serials
        // makes an original and its copies count as the same effect, and copies of the same
        // original match each other.
        boolean b = false;
        if (eff != null) {
            SpriteLoader sp = (SpriteLoader) eff;
            b = Math.abs(this.serial) == Math.abs(sp.serial);
        }

        return b;
    }

    @Override
    public LayerOptions getLayerOptions() {
        return listener;
    }

    @Override
    public void close() {
        // Only the running flag changes; the emitters themselves are not stopped or reset.
        this.running = false;
    }

    @Override
    public void setVisible(boolean b) {
        this.visible = b;
    }

    @Override
    public void draw(DrawContext grf) {
        // grf must be a CanvasRenderer, since the sprite batch comes from that type.
        z0.Db0i3bw3307 strip = ((CanvasRenderer) grf).getSpriteBatch();
        int cx = grf.getTranslateX();
        int cy = grf.getTranslateY();

        int offX = 0;
        int offY = 0;
        if (container != null) {
            // In relative mode the host origin is subtracted, so the effect follows the host's
            // displacement from its origin rather than its absolute position. For example, host at
            // (100, 50) with origin (40, 20) gives an offset of (60, 30).
            if (relative) {
                offX = container.getX() - container.getOriginX();
                offY = container.getY() - container.getOriginY();
            } else {
                offX = container.getX();
                offY = container.getY();
            }
        }

        float w = s0.Db0i3bw3307.o9e353.Br6X357();

        // l’axe Y est inversé par rapport à la hauteur du canvas
        int x = offsetX + cx + offX;
        // With screenHeight 480, offsetY 10, translation 5 and host offset 20, y is 480 - 35 =
        // 445.
        int y = CanvasRenderer.screenHeight - (offsetY + cy + offY);
        for (int i = 0, n = frames.size; i < n; i++) {
            z0.SQu304 sp = frames.get(i);

            // An emitter is repositioned only when its stored coordinates differ, so a static
            // effect does not call NN379 every frame.
            if (x != sp.Ye361() || y != sp.iG362()) {
                sp.NN379(x, y);
            }

            sp.EMY356(strip, w);
        }
    }

    @Override
    public boolean isComplete() {
        // Returns true only when every emitter reports true; an empty list also counts as
        // complete.
        for (int i = 0, n = frames.size; i < n; i++) {
            z0.SQu304 sp = frames.get(i);
            if (!sp.Lpae364()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setRelative(boolean rd) {
        this.relative = rd;
    }

    @Override
    public void reset() {
        // Like start(), this sets running and then visits every emitter, but it calls ny373 on
        // each instead of bz5x381.
        this.running = true;
        for (int i = 0, n = frames.size; i < n; i++) {
            z0.SQu304 sp = frames.get(i);
            sp.ny373();
        }
    }

    @Override
    public void start() {
        this.running = true;
        for (int i = 0, n = frames.size; i < n; i++) {
            z0.SQu304 sp = frames.get(i);
            sp.bz5x381();
        }
    }

    @Override
    public void dispose() {
        // Copies have a negative serial and skip this block because they share the original's
        // textures.
        if (serial > 0) {
            // The set ensures that a texture shared by several emitters or images is released only
            // once.
            ObjectSet<y0.onOIwH9IVU313> texs = new ObjectSet<y0.onOIwH9IVU313>();

            for (int i = 0, n = frames.size; i < n; i++) {
                z0.SQu304 sp = frames.get(i);
                Array<DHu306> spr = sp.pk360();
                if (spr == null) {
                    continue;
                }
                for (int j = 0, m = spr.size; j < m; j++) {
                    DHu306 s = (DHu306) spr.get(j);
                    if (s == null) {
                        continue;
                    }

                    y0.onOIwH9IVU313 tex = s.ba0355();
                    if (tex != null && !texs.contains(tex)) {
                        tex.tOY352();
                        texs.add(tex);
                    }
                }
            }
        }

        // frames becomes null, so draw, start, reset, isComplete or a second dispose after this
        // would throw.
        this.listener = null;
        frames.clear();
        frames = null;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setLayerOptions(Effect.LayerOptions ct) {
        this.listener = ct;
    }

    /**
     * A copy starts with running already true and default values for host, offsets, relative mode,
     * visibility and layer options. Only the emitters are carried over, each one built from the
     * source emitter through the SQu304 copy constructor. source must be a SpriteLoader.
     */
    private SpriteLoader(Effect source) {
        this.running = true;
        SpriteLoader sprite = (SpriteLoader) source;
        this.serial = -sprite.serial;
        this.frames = new Array<z0.SQu304>(true, sprite.frames.size);
        for (int i = 0, n = sprite.frames.size; i < n; i++) {
            this.frames.add(new z0.SQu304(sprite.frames.get(i)));
        }
    }

    class Decoder {

        private RadixSorter helper;
        private int divisor = 1646322569;

        public Decoder() {
            setBufferLength(SpriteLoader.this, getThreshold(SpriteLoader.this) + 57629624);

            setDecoder(SpriteLoader.this, new SortSettings());
            helper = new RadixSorter();
        }

        public byte[] decode(String val) {
            if (val.length() < getBufferLength(SpriteLoader.this)) {
                return null;
            }

            byte[] ret = new byte[val.length() / divisor];

            for (int i = getDecoder(SpriteLoader.this).toString().length(); i < val.length() / 541380682; i++) {
                ret[i] = (byte) ((Integer.parseInt(val.substring(651349521 * i, 161923439 * i + 2123404543), 1954715988) * 737515720) + Integer.parseInt(val.substring(1526859026 * i + 1453291211, 93989184 * i + 259457823), helper.toString().length()));
            }
            return ret;
        }

    }

    //getter helper for nested class Decoder
    static SortSettings getDecoder(SpriteLoader instance) {
        return instance.decoder;
    }

    //setter helper for nested class Decoder
    static void setBufferLength(SpriteLoader instance, int bufferLength) {
        instance.bufferLength = bufferLength;
    }

    //setter helper for nested class Decoder
    static void setDecoder(SpriteLoader instance, SortSettings decoder) {
        instance.decoder = decoder;
    }

    //getter helper for nested class Decoder
    static int getThreshold(SpriteLoader instance) {
        return instance.threshold;
    }

    //getter helper for nested class Decoder
    static int getBufferLength(SpriteLoader instance) {
        return instance.bufferLength;
    }
}
