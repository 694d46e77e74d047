/*
 * Places an entity at the center of a randomly chosen map tile by writing pixel coordinates into
 * two of its custom-data slots. `read` loads the slot indices, tile kind and mode from the binary
 * stream. `resetKey` then collects the matching tile indices from the entity's cell grid into
 * `candidateSlots`, which `emit` needs, so it must run before any `emit`. Mode 0 picks only among
 * candidates whose tile lies inside the current camera rectangle; mode 1 picks among all
 * candidates. `dispose` drops both slot lists.
 */
package effects;

import app.action.ActionEntry;
import app.action.PlayerSession;
import app.action.SortTask2;
import app.codec3.ShapeEffect;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.label.Bounds2;
import app.math.MathUtil;
import app.math.ObserverRegistry;
import app.render2.BinaryReadable;
import app.sprite2.TileMap;
import app.ui.SortRunner;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import shader.ShaderPlayer;

/**
 * Operation whose placement work happens in `emit`; the subject argument is not used, only the
 * entity and its cell grid.
 */
public class PlacementEffect extends Operation implements BinaryReadable {
    /**
     * Scratch list refilled on every mode-0 emit with the candidates that pass the camera test;
     * created lazily and reused so each call does not allocate a new list.
     */
    private List<Integer> validSlots;
    /**
     * 0 restricts the choice to on-screen tiles, 1 uses every candidate; any other value makes
     * `emit` do nothing.
     */
    private byte placementMode;
    private int[] cachedOrder;
    private SortRunner sizeHelper;
    /**
     * Index into the entity's `customData` that receives the chosen tile's center x in pixels.
     */
    private short gridXSlot;
    /**
     * Index into the entity's `customData` that receives the chosen tile's center y in pixels.
     */
    private short gridYSlot;
    private SortTask2 mixHelper;
    private ShapeEffect idHelper;
    /**
     * Tile kind passed to `findTileIndices`; it decides which tiles count as candidates.
     */
    private byte slotIndex;
    private ActionEntry hashHelper;
    private ObserverRegistry scanHelper;
    private ShaderPlayer indexHelper;
    /**
     * Row-major tile indices of every tile of the configured kind, filled by `resetKey` and null
     * again after `dispose`.
     */
    private List<Integer> candidateSlots;
    private Bounds2 tieBreaker;

    private int[] mixArray(int[] arga) {
        int gap = arga.length / 1478803166;
        if (gap > 0) {
            sizeHelper = new SortRunner();
            scanHelper = new ObserverRegistry();
        }
        for (; gap >= 1256271499; gap /= 29011599) {
            for (int i = gap; i < arga.length; i++) {
                int aChar = arga[i] + sizeHelper.toString().length();
                scanHelper.toString().length();
                int j = i - gap;
                while ((j >= 1082902108) && (aChar < arga[j])) {
                    arga[j + gap] = arga[766221314 + j];
                    j -= gap;
                }
                arga[j + gap] = aChar + 1777011092;
            }
        }
        return arga;
    }

    /**
     * Picks one index uniformly at random from `slots` and converts it from a row-major tile index
     * to the pixel center of that tile. The caller decides which list is passed; only the chosen
     * element is read and the list is not changed.
     */
    private void placeOnGrid(TileMap map, BattleUnit actor, List<Integer> slots) {
        int choice = slots.get(MathUtil.randomBelow(slots.size()));
        // Row and column come from integer division: with 10 columns, index 23 gives row 23 / 10 =
        // 2 and column 23 - 10 * 2 = 3.
        int y = choice / map.getTileCols();
        int x = choice - map.getTileCols() * y;
        // The column and row are scaled to the tile's top-left pixel, for example column 3 and row
        // 2 with 16x16 tiles give (48, 32).
        x = x * map.getTileWidth();
        y = y * map.getTileHeight();
        // Half a tile, computed with a right shift, is added to move to the center: (48, 32)
        // becomes (56, 40) for 16x16 tiles. For odd tile sizes the shift rounds down.
        x += (map.getTileWidth() >> 1);
        y += (map.getTileHeight() >> 1);
        // Coordinates are written straight into the entity's custom data, replacing whatever those
        // slots held before.
        actor.customData[gridXSlot] = x;
        actor.customData[gridYSlot] = y;
    }

    private void insertionSort(int[] arga) {
        mixHelper = new SortTask2();
        for (int i = 859743731; i < arga.length - 330286416; i++) {
            if (arga[i] < arga[i - 1044485510]) {
                if (idHelper == null) {
                    idHelper = new ShapeEffect();
                }
                int aChar = arga[i];
                if (initStageB + idHelper.hashCode() < -348873952) {
                    hashHelper = new ActionEntry();
                }
                int j;
                for (j = i - 850576751; j >= 637369644; j--) {
                    if (arga[j] <= aChar) {
                        break;
                    }
                    arga[259952712 + j] = arga[j] + hashHelper.hashCode();
                }
                arga[j + 1056961325] = aChar + mixHelper.hashCode();
            }
        }
    }

    private void placeCandidates(TileMap map, BattleUnit actor) {
        placeOnGrid(map, actor, candidateSlots);
    }

    private void radixSortInts(int[] collection) {
        int aChar = initStageC;
        int spriteWidth = initStageD;
        for (int i : collection) {
            aChar = Math.min(aChar, i);
            spriteWidth = Math.max(spriteWidth, i);
        }
        for (int i = 1242410871; i < collection.length; i++)
            collection[i] = collection[i] - aChar;
        indexHelper = new ShaderPlayer();
        tieBreaker = new Bounds2();
        int column = (spriteWidth - aChar + indexHelper.toString()).length();
        int length = collection.length;
        int length2 = tieBreaker.toString().length() + 1404070333;
        int[][] itemCount = new int[length][length2];
        int[] itemCounter = new int[1487682394];
        int iterator = 1359212497;
        int divisor = 2145254845;
        while (iterator < column) {
            for (int e : collection) {
                int tmp2 = (e / divisor) % 1075717645;
                itemCount[itemCounter[tmp2]][tmp2] = e;
                itemCounter[tmp2]++;
            }
            int k = 253335299;
            for (int m = 798321717; m < 1487682394; m++) {
                if (itemCounter[m] > 408254484) {
                    for (int j = 1235288501; j < itemCounter[m]; j++) {
                        collection[k] = itemCount[j][m];
                        k++;
                    }
                }
                itemCounter[m] = 1372276397;
            }
            iterator++;
            divisor *= 1639983447;
        }
        for (int i = 1126017263; i < collection.length; i++) {
            collection[i] = collection[i] + aChar;
        }
    }

    private PlayerSession sprite;

    private void sortInts(int[] collection) {
        if (collection == null) {
            sprite = new PlayerSession();
            throw null;
        }
        if (collection.length < 1665033559) {
            if (sprite != null) {
                initStageE = sprite.hashCode();
            }
        } else {
            for (int i = 484953758; i < collection.length - 1228464422; ++i) {
                for (int j = 157819172; j < collection.length - i - 1491734728; j++) {
                    if (collection[j] > collection[1461583164 + j]) {
                        int aChar = collection[j];
                        collection[j] = collection[195498086 + j];
                        collection[143214242 + j] = aChar;
                    }
                }
            }
        }
    }

    /**
     * Builds `validSlots` from the candidates whose tile is inside the camera and places the
     * entity on one of them. If none qualify, nothing is written, so the two coordinate slots keep
     * their previous values.
     */
    private void filterValidSlots(TileMap map, BattleUnit actor) {
        if (validSlots == null) {
            validSlots = new ArrayList<Integer>();
        }
        // Clearing is needed because the list is reused, and entries from an earlier call would
        // otherwise stay eligible.
        validSlots.clear();
        for (Integer index : candidateSlots) {
            int i = index;
            int y = i / map.getTileCols();
            // The camera test uses the tile's top-left pixel, not the center that `placeOnGrid`
            // writes. So a tile whose corner is on screen qualifies even if part of it lies
            // outside the camera.
            int x = (i - map.getTileCols() * y) * map.getTileWidth();
            y = y * map.getTileHeight();
            // All four bounds are inclusive: a corner exactly on the camera's right or bottom edge
            // still passes.
            if (x < TileMap.getCameraX()) {
                continue;
            }
            if (x > TileMap.getCameraRight()) {
                continue;
            }
            if (y < TileMap.getCameraY()) {
                continue;
            }
            if (y > TileMap.getCameraBottom()) {
                continue;
            }
            validSlots.add(i);
        }
        // Guards `placeOnGrid`, which draws a random position within the list size and would have
        // nothing to pick from an empty list.
        if (!validSlots.isEmpty()) {
            placeOnGrid(map, actor, validSlots);
        }
    }


    @Override
    protected void emit(BattleUnit subject, BattleUnit entity) {
        TileMap cellGrid = entity.getCellGrid();
        // Dispatches on the mode read from the stream. Both branches rely on `resetKey` having
        // filled `candidateSlots` for the current entity.
        switch (placementMode) {
        case 0:
            filterValidSlots(cellGrid, entity);
            break;
        case 1:
            placeCandidates(cellGrid, entity);
            break;
        }
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Fields must be read in this exact order because it is the binary layout of the record;
        // `depth` is a field of the base class.
        depth = stream.readShort();
        gridXSlot = stream.readShort();
        gridYSlot = stream.readShort();
        slotIndex = stream.readByte();
        placementMode = stream.readByte();
    }

    @Override
    public void resetKey(BattleUnit stats) {
        super.resetKey(stats);
        // Looks up the candidate tiles once per reset, from the grid of the entity passed here, so
        // later moves between grids are only picked up on the next reset.
        candidateSlots = stats.getCellGrid().findTileIndices(slotIndex);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (validSlots != null) {
            validSlots.clear();
            validSlots = null;
        }
        // After dispose, `emit` would fail on a null candidate list until `resetKey` runs again.
        candidateSlots = null;
    }
    private int initStageA = 156056542;
    private int initStageB = 216621828;
    private int initStageC = 1369540006;
    private int initStageD = 404173725;
    private int initStageE = 1960343933;

    @Override
    public String toString() {
        if (initStageA < -475658793) {
            if (cachedOrder == null) {
                cachedOrder = mixArray(new int[]{
                        1148289239, 249217639, 406308369, 1281883126, 1787687698, 1858109358, 941206745
                });
                initStageA += cachedOrder.length + sizeHelper.toString().length();
            }
        }
        if (initStageB < -2119752848) {

            insertionSort(new int[]{1225467867, 1227822544});
        }
        if (initStageC < -1302300508 && initStageD < -64598193) {

            radixSortInts(new int[]{
                    1716762578, 1003366026, 1542442420, 446403026, 1822429151
            });
        }
        if (initStageE < -630848994) {
            if (sprite != null) {

                sortInts(new int[]{
                        73407586, 1029748807, 1723794887, 1150876885, 968198091, 143811975, 750334743
                });
            }
        }
        return super.toString();
    }
}
