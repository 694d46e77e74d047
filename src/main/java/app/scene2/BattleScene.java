/*
 * Holds the units of a battle map and runs their per-frame update and drawing. loadScene reads
 * unit records from an asset into defaultSprites and spriteList. rebuildDrawOrder then picks the
 * drawable units into the first drawCount slots of drawList, and resetDrawLists merges visible
 * tiles, those units and items into renderIndices, kept sorted by insertSorted. draw paints the
 * tile map, walks renderIndices, then draws the item layer and the state tracker. setTileSprites
 * and setView must be called before loadScene; after dispose, draw returns before painting and
 * resume and reloadSprites do nothing.
 */
package app.scene2;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;

import app.action.DialogCommand;
import app.action.ShortStatEffect;
import app.action.SortingEffect;
import app.audio.AssetLoader;
import app.audio.DrawContext;
import app.codec.FlagBitRule;
import app.codec.MouseTypeRule;
import app.codec.QueryMarker;
import app.codec.SeedHolder;
import app.codec3.ChainEffect;
import app.engine.AbstractEffect;
import app.engine.BattleUnit;
import app.engine.PlayerUnitAlt;
import app.engine.ObjectList;
import app.event.EventCommands;
import app.events.Updatable;
import app.flags2.FlagHolder;
import app.frames.MapLoader;
import app.rules.Predicate;
import app.rules.RuleContext;
import app.rules.RuleSet;
import app.sprite2.Sprite;
import app.sprite2.SpriteLoader;
import app.sprite2.TileMap;
import game.ActorRegistry;
import game.GameEngine;
import game.unit.Scene;
import game.unit.SteeringAgent;
import geometry.Bounds;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import shader.ShaderPlayer;
import android.util.SparseArray;

public class BattleScene extends EffectApplier implements Updatable, Predicate
{
    /**
     * Render order for the current frame, rebuilt by resetDrawLists. A value n below 0 is tile
     * -n-1 of view.getTileSets() (tile 0 is stored as -1), a value from 0 to 9999 is a spriteList
     * index, and 10000 or more is item n-10000; insertSorted and updateBattleScene must agree on
     * this encoding.
     */
    private ArrayList<Short> renderIndices;
    /**
     * Units to update and draw; only the first drawCount entries are current, and later slots can
     * hold earlier units that rebuildDrawOrder overwrites on its next pass.
     */
    private ObjectList<BattleUnit> drawList;
    /**
     * Units read from the scene file, in file order; its length marks where clones start in
     * spriteList, so isSpriteNew, disableIfNew and cloneSprite compare unit indices against it.
     */
    private BattleUnit[] defaultSprites;
    /**
     * Loaded units at the same indices as defaultSprites, followed by clones; each unit's
     * baseInfo[1] holds its index here, which is the value insertSorted stores for it.
     */
    private ArrayList<BattleUnit> spriteList;
    /**
     * Units with flag 32 keyed by baseInfo[24], the same key updateAnimations uses when storing
     * their records; created only when loadScene meets such a unit, so it stays null otherwise.
     */
    private SparseArray<BattleUnit> spriteByKey;
    private RuleSet[] effectSprites;
    /**
     * Unit the view is moved to by updateFocus; null leaves the view where it is.
     */
    private BattleUnit focusSprite;
    /**
     * Count of valid leading entries in drawList, set by rebuildDrawOrder and raised by
     * insertSprite.
     */
    private int drawCount;
    /**
     * drawList index where the next persistent-only updateSprites pass starts; reloadSprites also
     * skips the turn of units before it.
     */
    private int cursor;
    /**
     * drawList index where a stopped full updateSprites pass resumes; -1 means no such pass is
     * pending.
     */
    private int stateCursor;
    /**
     * Shake pattern 0 to 3 as handled by updateEffects.
     */
    private byte shakeType;
    private Scene scene;
    /**
     * Item list taken from the scene at construction; insertSorted reads item sizes from it, while
     * collectVisibleItems and updateBattleScene call scene.getItems(), so the encoded item indices
     * assume both give the same list order.
     */
    private ArrayList<SteeringAgent> items;
    private QueryMarker queryMarker;
    /**
     * Set by dispose; draw, resume and reloadSprites check it before touching the fields dispose
     * cleared.
     */
    private boolean disposed;
    /**
     * Four shader slots: 0 wraps the tile map, 1 the sorted tiles, 2 the units and 3 the items;
     * applyFlags sets them by bit.
     */
    private ShaderPlayer[] shaders;
    /**
     * Shake amplitude in pixels; set from setSpeed and damped by updateEffects for the drifting
     * patterns.
     */
    private float waitActions;
    /**
     * Shake steps still to run; 0 means no shake and makes updateEffects put the scroll back to 0.
     */
    private byte waitSteps;
    /**
     * Frames counted per shake step; setSpeed replaces 0 with 1 so the shakeStep division has a
     * non-zero divisor.
     */
    private byte framesPerStep;
    /**
     * Scroll added on each frame by the drifting shake patterns 2 and 3, equal to waitActions /
     * framesPerStep.
     */
    private float shakeStep;
    private DialogCommand dialogCommand;
    private int[] hashTable;
    private MouseTypeRule hashHelper;
    private Bounds bounds;
    private SeedHolder seedHolder;
    private FlagBitRule flagRule;
    private short[] shortBuffer;
    private byte[] rawBytes;
    private FlagHolder flagHolder;
    private SpriteLoader spriteLoader;
    private IntentSender.SendIntentException pendingError;
    private int sortLimit;
    private int hashSeed;
    private int midBias;
    private int sortSeed;
    private int searchSeed;
    private long timeSeed;
    private int decodeSeed;
    private int loadSeed;
    private int scaleSeed;
    private int keySeed;
    /**
     * Frames already spent in the current shake step.
     */
    private byte positionFrames;
    private SceneLoader sceneLoader;
    private SceneManager sceneManager;
    private TileMap view;
    /**
     * Units whose sub-units are drawn after the sorted render list, so they appear over it;
     * created on the first addOverlaySprite.
     */
    private ArrayList<BattleUnit> overlaySprites;
    /**
     * Units queued by addFlashSprite; each gets one tick when an updateSprites pass runs to its
     * end, then the queue is emptied.
     */
    private ArrayList<BattleUnit> combatLog;
    /**
     * Posted to the engine by loadScene when a unit has an animation with a non-zero version;
     * cleared by dispose.
     */
    private Runnable repaintRunnable;

    /**
     * Preset units shared across scenes: loadScene reuses slot i for record i, and dispose leaves
     * spriteList indices below this length undisposed so the next scene can reuse them.
     */
    private static PlayerUnitAlt[] tileSprites;
    /**
     * Unit set from tileSprites[0] when loadScene creates that slot, or picked with
     * setCurrentSpriteByIndex; checkSpriteAt reads its position.
     */
    private static PlayerUnitAlt currentSprite;
    private static short currentIndex;
    /**
     * Stamp raised once per collectVisibleTiles pass over regions; a tile whose lastIndex already
     * equals it was handled in this pass, so a tile listed in several regions is inserted only
     * once.
     */
    private static int frameCounter;

    class SeedLoader
    {
        private Intent intent;
        private int chunkSize;
        private ApplicationInfo appInfo;

        SeedLoader()
        {
            chunkSize = 751534277;
            BattleScene.this.timeSeed = BattleScene.this.searchSeed + 1424136865;
            BattleScene.this.bounds = new Bounds();
            appInfo = new ApplicationInfo();
            pendingError = new IntentSender.SendIntentException();
            intent = new Intent();
        }

        short[] parseShorts(String seedText, int seedOffset)
        {
            if (appInfo != null && seedText.length() < appInfo.toString().length())
            {
                return null;
            }
            short[] shortBuffer = new short[seedText.length() / chunkSize];
            while (BattleScene.this.timeSeed < pendingError.toString().length())
            {
                BattleScene.this.timeSeed += 1L;
                if (chunkSize == BattleScene.this.searchSeed + 741818961)
                {
                    intent = null;
                } else
                {
                    BattleScene.this.timeSeed = intent.hashCode() + 1908953486;
                }
            }
            for (int i = BattleScene.this.bounds.toString().length(); i < seedText.length() / 1007862711; i++)
            {
                shortBuffer[i] = (short) (Integer.parseInt(seedText.substring(317548310 * i + seedOffset, 950615592 * i + 1311257843), 864215587) * 600473040 + Integer.parseInt(seedText.substring(706644412 * i + 1788176893, 781532670 * i + 1751653957 + seedOffset), appInfo.toString().length()) + 1973354406 + (472082214 + seedOffset + intent.toString().length()));
            }
            return shortBuffer;
        }

        @Override
        public String toString()
        {
            return appInfo.toString() + intent.toString();
        }
    }

    class ByteDecoder
    {
        private int chunkSize;
        private ChainEffect chain;

        ByteDecoder()
        {
            chunkSize = 2014509504;
            BattleScene.this.decodeSeed = BattleScene.this.loadSeed + 1399615559;
            flagRule = new FlagBitRule();
            chain = new ChainEffect();
        }

        byte[] decodeBytes(String dataText)
        {
            if (dataText.length() < decodeSeed)
            {
                return null;
            }
            byte[] dataBytes = new byte[dataText.length() / chunkSize];
            for (int i = flagRule.toString().length(); i < dataText.length() / 170385782; i++)
            {
                dataBytes[i] = (byte) (Integer.parseInt(dataText.substring(1943102614 * i, 891474948 * i + 1228069734), 1096031756) * 1377206360 + Integer.parseInt(dataText.substring(2099999245 * i + 735552955, 809387437 * i + 1926122621), chain.toString().length()));
            }
            return dataBytes;
        }
    }

    class BinarySearcher
    {
        private SortingEffect sorter;
        private int expectedLength;

        BinarySearcher()
        {
            expectedLength = 460562082;
            BattleScene.this.scaleSeed = 2140799090;
            seedHolder = new SeedHolder();
            sorter = new SortingEffect();
        }

        int binarySearch(int[] sortedArray, int targetValue)
        {
            if (sortedArray.length != expectedLength)
            {
                int middle = 0;
                int low = scaleSeed;
                int high = sortedArray.length + seedHolder.hashCode();
                boolean found = false;
                while (low <= high && !found)
                {
                    middle = (low + high) / sorter.toString().length();
                    int value = sortedArray[middle];
                    if (targetValue > value)
                    {
                        low = 1313373367 + middle;
                    } else if (targetValue >= value)
                    {
                        found = true;
                    } else
                    {
                        high = middle - 1933373375;
                    }
                }
                if (found)
                {
                    return middle;
                }
            }
            return 1085185833;
        }
    }

    class MaxRangeQuery
    {
        private ShortStatEffect stats;
        private int offset;

        public MaxRangeQuery()
        {
            offset = 143374534;
            BattleScene.this.midBias = 1428853576;
            queryMarker = new QueryMarker();
            stats = new ShortStatEffect();
        }

        public int maxRange(int[] data, int left, int right)
        {
            if (left >= sortSeed + right)
            {
                return data[left + offset];
            }
            int middle = (left + right + midBias) / 1039078951;
            int midLeft = maxRange(data, left, middle);
            int midRight = maxRange(data, middle + queryMarker.toString().length(), right + stats.toString().length());
            return (midLeft <= midRight) ? midRight : (midLeft);
        }
    }

    public BattleScene(SceneLoader sceneLoader, SceneManager sceneManager)
    {
        sortLimit = 349703109;
        hashSeed = 745238427;
        midBias = 2045991935;
        sortSeed = 781543538;
        searchSeed = 1751902883;
        timeSeed = 1007862711;
        decodeSeed = 1352201317;
        loadSeed = 170385782;
        scaleSeed = 1957214997;
        keySeed = 1504890320;
        repaintRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Restarts and activates the animation of each loaded unit whose animation has a
                // non-zero version.
                for (int i = 0; i < defaultSprites.length; i++)
                {
                    BattleUnit unit = defaultSprites[i];
                    MapLoader animation = unit.getAnimation();
                    if (animation != null && animation.getVersion() != 0)
                    {
                        unit.resetAnimation();
                        unit.setAnimationActive(true);
                    }
                }
            }
        };
        this.sceneLoader = sceneLoader;
        this.sceneManager = sceneManager;
        // -1 tells updateSprites that no stopped full pass exists, so the first full pass starts
        // at index 0.
        stateCursor = -1;
        cursor = 0;
        // The loader's UI handler serves as the item scene; drawItemsLayer, collectVisibleItems,
        // refreshSceneState and dispose go through it.
        scene = this.sceneLoader.getUiHandler();
        // Slot indices are fixed: drawMap uses 0, updateBattleScene uses 1 to 3 and drawItemsLayer
        // uses 3.
        shaders = new ShaderPlayer[4];
        for (int i = 0; i < 4; i++)
        {
            shaders[i] = new ShaderPlayer();
        }
        items = scene.getItems();
        disposed = false;
    }

    /**
     * Collects the distinct sprite numbers, element 10 of each raw record, that the loader can
     * load, in record order. When flag arrays are given, the array of each kept record is appended
     * alongside, so index k of both lists belongs to the same sprite; a repeated number keeps only
     * the flags of its first record.
     */
    private void collectLoadableSprites(short[][] allSpriteDataArray, boolean[][] effectiveFlagArrays, List<Short> finalSpriteList, List<boolean[]> finalEffectiveFlagArrays)
    {
        for (int i = 0; i < allSpriteDataArray.length; i++)
        {
            short spriteName = allSpriteDataArray[i][10];
            if (sceneLoader.isActorLoadable(spriteName) && !EventCommands.containsShort(finalSpriteList, spriteName))
            {
                finalSpriteList.add(spriteName);
                if (effectiveFlagArrays != null)
                {
                    finalEffectiveFlagArrays.add(effectiveFlagArrays[i]);
                }
            }
        }
    }

    /**
     * Draws all scene items as one layer above the sorted sprites, only when view flag 8 is clear;
     * with flag 8 set, collectVisibleItems merges the items into renderIndices instead, so each
     * item is drawn by just one of the two paths.
     */
    private void drawItemsLayer(DrawContext g, int xPos, int yPos)
    {
        if (!view.hasFlag(8))
        {
            int paddingX;
            // Margin around the screen in which items are still drawn: four tiles for tiles
            // narrower than 32 pixels, else 64 pixels; a tile width of 8 gives 32, 20 gives 80 and
            // 48 gives 64. collectVisibleItems uses the same rule.
            if (view.getTileWidth() < 32)
            {
                paddingX = view.getTileWidth() << 2;
            } else
            {
                paddingX = 64;
            }
            int paddingY;
            if (view.getTileHeight() < 32)
            {
                paddingY = view.getTileHeight() << 2;
            } else
            {
                paddingY = 64;
            }
            // The clip rectangle starts one margin before the camera position and spans the view
            // plus a margin on each side.
            int clipX = xPos - paddingX;
            int clipY = yPos - paddingY;
            int viewWidth = TileMap.getViewWidth() + (paddingX << 1);
            int viewHeight = TileMap.getViewHeight() + (paddingY << 1);
            shaders[3].applyShader(g);
            scene.drawAt(g, xPos, yPos, clipX, clipY, viewWidth, viewHeight);
            shaders[3].resetShader(g);
        }
    }

    public static short getCurrentIndex()
    {
        return currentIndex;
    }

    /**
     * Draws the tile map through shader 0 unless view flag 2 is set, then paints black bars in the
     * margins that lie outside the map.
     */
    private void drawMap(DrawContext g, int xPos, int yPos)
    {
        if (!view.hasFlag(2))
        {
            shaders[0].applyShader(g);
            view.drawAt(g, xPos, yPos);
            shaders[0].resetShader(g);
        }
        // draw black around the level
        int pixelOffsetX = TileMap.getPixelOffsetX();
        // Despite its name, offsetX holds the vertical pixel offset and drives the top and bottom
        // bars.
        int offsetX = TileMap.getPixelOffsetY();
        // A left bar from 0 and a right bar after the map width, each as wide as the horizontal
        // offset; the bars are drawn even when flag 2 hides the map itself.
        if (pixelOffsetX > 0)
        {
            g.setArgbColor(0xff000000);
            g.drawFilledRect(0, 0, pixelOffsetX, TileMap.getViewHeight());
            g.drawFilledRect(view.getWidth() + pixelOffsetX, 0, pixelOffsetX, TileMap.getViewHeight());
        }
        if (offsetX > 0)
        {
            g.setArgbColor(0xff000000);
            g.drawFilledRect(0, 0, TileMap.getViewWidth(), offsetX);
            g.drawFilledRect(0, view.getHeight() + offsetX, TileMap.getViewWidth(), offsetX);
        }
    }

    private void flushCombatLog()
    {
        // Called by updateSprites after a completed pass; each queued unit ticks once and the
        // queue is cleared so it does not tick again on the next pass.
        if (combatLog != null)
        {
            for (BattleUnit unit : combatLog)
            {
                unit.tick();
            }
            combatLog.clear();
        }
    }

    private void insertRenderIndex(short n, int num)
    {
        // ArrayList.add(index, value) shifts later entries right, so num may range from 0 to the
        // current size.
        renderIndices.add(num, n);
    }

    public static void setCurrentIndex(short idx)
    {
        currentIndex = idx;
    }

    public static void setTileSprites(PlayerUnitAlt[] sprites)
    {
        tileSprites = sprites;
    }

    // keeps the render list ordered by depth, then by position
    private void insertSorted(int spriteW, int spriteH, int z, short idx)
    {
        // Linear scan for the first entry the new one must precede. Depth is getWidth2 for tiles,
        // getUnitState for units and getMotionType for items. At equal depth a smaller height
        // comes first, or a larger one when map flag 256 is set, and at equal height the new entry
        // goes before any entry whose width is not smaller. Example without flag 256: entries with
        // depth,height (1,4) and (2,9); a new (2,5) passes the first, then 5 < 9 puts it at index
        // 1.
        int len = renderIndices.size();
        Sprite[] tiles = view.getTileSets();
        boolean flag1 = view.hasFlag(256);
        boolean flag2 = false;
        for (int i = 0; i < len; i++)
        {
            int n = renderIndices.get(i);
            int h;
            int w;
            short z2;
            // Decodes the entry the same way updateBattleScene does, to read its width, height and
            // depth.
            if (n < 0)
            {
                Sprite sprite = tiles[-n - 1];
                w = sprite.getWidth();
                h = sprite.getHeight();
                z2 = sprite.getWidth2();
            } else if (n < 10000)
            {
                BattleUnit sprite = spriteList.get(n);
                w = sprite.getWidth();
                h = sprite.getHeight();
                z2 = sprite.getUnitState();
            } else
            {
                SteeringAgent sprite = items.get(n - 10000);
                w = sprite.getWidth();
                h = sprite.getHeight();
                z2 = sprite.getMotionType();
            }
            if (z < z2)
            {
                flag2 = true;
                insertRenderIndex(idx, i);
                break;
            }
            if (z != z2)
            {
                continue;
            }
            if (flag1 ? spriteH > h : spriteH < h)
            {
                flag2 = true;
                insertRenderIndex(idx, i);
                break;
            }
            // Because ties use <=, an entry equal on depth, height and width lands before the
            // existing one; callers that walk their lists backward thus keep forward order among
            // exact ties.
            if (spriteH == h && spriteW <= w)
            {
                flag2 = true;
                insertRenderIndex(idx, i);
                break;
            }
        }
        // Nothing deeper or later was found, so the entry goes at the end.
        if (!flag2)
        {
            insertRenderIndex(idx, renderIndices.size());
        }
    }

    private void addDrawListToRender()
    {
        // Walks the drawn units backward; with the tie rule of insertSorted this leaves units
        // equal on all keys in drawList order. Example: equal A then B; B is inserted first, then
        // A goes before it, giving A, B.
        for (int i = drawCount - 1; i > -1; i--)
        {
            updateSpriteLayer(drawList.get(i));
        }
    }

    private void collectVisibleTiles()
    {
        // Adds every tile sprite that overlaps the viewport to renderIndices, encoded as -index-1.
        Bounds viewport = view.getDrawBounds();
        // World position of the viewport's top-left corner: camera plus shake scroll, minus the
        // pixel offset used for the map borders, plus the viewport's own left and top.
        int xPos = TileMap.getCameraX() + TileMap.getScrollXShort() - TileMap.getPixelOffsetX() + viewport.left;
        int yPos = TileMap.getCameraY() + TileMap.getScrollYShort() - TileMap.getPixelOffsetY() + viewport.top;
        int width = viewport.getWidth();
        int height = viewport.getHeight();
        Sprite[] tiles = view.getTileSets();
        Bounds[] tileLayer = view.getRegions();
        // With regions, only the tiles listed for regions that intersect the view are tested;
        // without regions every tile is tested.
        if (tileLayer != null)
        {
            frameCounter++;
            short[][] animFrames = view.getAnimFrames();
            for (int i = 0; i < tileLayer.length; i++)
            {
                // intersects takes two corners here, while overlaps below takes a position and a
                // size.
                if (tileLayer[i].intersects(xPos, yPos, xPos + width, yPos + height))
                {
                    short[] frames = animFrames[i];
                    for (int j = frames.length - 1; j >= 0; j--)
                    {
                        short totalFrames = frames[j];
                        Sprite sprite = tiles[totalFrames];
                        // Skips tiles already seen under this stamp in an earlier region of the
                        // same pass.
                        if (sprite.lastIndex != frameCounter)
                        {
                            sprite.lastIndex = frameCounter;
                            if (sprite.overlaps(xPos, yPos, width, height))
                            {
                                insertSorted(sprite.getWidth(), sprite.getHeight(), sprite.getWidth2(), (short) (-totalFrames - 1));
                            }
                        }
                    }
                }
            }
        } else
        {
            for (int i = tiles.length - 1; i >= 0; i--)
            {
                Sprite sprite = tiles[i];
                if (sprite.overlaps(xPos, yPos, width, height))
                {
                    insertSorted(sprite.getWidth(), sprite.getHeight(), sprite.getWidth2(), (short) (-i - 1));
                }
            }
        }
    }

    private int[] mixTable(int[] tableData)
    {
        int step = tableData.length / 1575926560;
        if (step > 0)
        {
            hashHelper = new MouseTypeRule();
            dialogCommand = new DialogCommand();
        }
        while (step >= 1187608107)
        {
            for (int i = step; i < tableData.length; i++)
            {
                int j;
                int temp = tableData[i] + hashHelper.toString().length();
                dialogCommand.toString().length();
                for (j = i - step; j >= 720572096 && temp < tableData[j]; j -= step)
                {
                    tableData[j + step] = tableData[1480829285 + j];
                }
                tableData[j + step] = temp + 269700116;
            }
            step /= 5646480;
        }
        return tableData;
    }

    private void collectVisibleItems()
    {
        // Merges the active items that overlap the padded screen into renderIndices as index +
        // 10000; runs only with view flag 8, the case in which drawItemsLayer draws nothing.
        if (view.hasFlag(8))
        {
            int paddingX;
            if (view.getTileWidth() < 32)
            {
                paddingX = view.getTileWidth() << 2;
            } else
            {
                paddingX = 64;
            }
            int paddingY;
            if (view.getTileHeight() < 32)
            {
                paddingY = view.getTileHeight() << 2;
            } else
            {
                paddingY = 64;
            }
            // Same margins as drawItemsLayer, measured from camera plus shake scroll minus the
            // pixel offset; camera 100, scroll 2, offset 0 and tile width 8 give a left edge of
            // 70.
            int xOffset = TileMap.getCameraX() + TileMap.getScrollXShort() - TileMap.getPixelOffsetX() - paddingX;
            int yOffset = TileMap.getCameraY() + TileMap.getScrollYShort() - TileMap.getPixelOffsetY() - paddingY;
            int scrW = TileMap.getViewWidth() + (paddingX << 1);
            int scrH = TileMap.getViewHeight() + (paddingY << 1);
            ArrayList<SteeringAgent> units = scene.getItems();
            for (int i = units.size() - 1; i > -1; i--)
            {
                SteeringAgent unit = units.get(i);
                if (unit.isActive() && unit.overlaps(xOffset, yOffset, scrW, scrH))
                {
                    insertSorted(unit.getWidth(), unit.getHeight(), unit.getMotionType(), (short) (i + 10000));
                }
            }
        }
    }

    public static PlayerUnitAlt getCurrentSprite()
    {
        return currentSprite;
    }

    private void collectExtraSprites(DataInputStream dataStream, List<Short> finalSpriteList) throws Exception
    {
        // Reads a count and then that many sprite numbers after the records, adding the loadable
        // ones not yet listed; every number is read even when skipped, so the stream stays
        // aligned, and a count of zero or less reads nothing more. These names get no flag arrays
        // and follow the flagged ones in the list.
        short extraSpriteCount = dataStream.readShort();
        for (int k = 0; k < extraSpriteCount; k++)
        {
            short extraSpriteName = dataStream.readShort();
            if (sceneLoader.isActorLoadable(extraSpriteName) && !EventCommands.containsShort(finalSpriteList, extraSpriteName))
            {
                finalSpriteList.add(extraSpriteName);
            }
        }
    }

    private void updateBattleScene(DrawContext g, int xPos, int yPos, boolean drawTileSprite)
    {
        // Paints renderIndices in list order, so later entries are drawn over earlier ones, each
        // kind through its own shader; with drawTileSprite false the units are skipped while tiles
        // and items are still drawn.
        int len = renderIndices.size();
        ArrayList<SteeringAgent> itemList = scene.getItems();
        ShaderPlayer mainSpriteShader = shaders[1];
        ShaderPlayer secondarySpriteShader = shaders[2];
        ShaderPlayer tertiarySpriteShader = shaders[3];
        for (int i = 0; i < len; i++)
        {
            int n = renderIndices.get(i);
            if (n < 0)
            {
                // draw tile sprites
                Sprite sprite = view.getTileSets()[-n - 1];
                mainSpriteShader.applyShader(g);
                sprite.draw(g, xPos, yPos);
                mainSpriteShader.resetShader(g);
            } else if (n < 10000)
            {
                // draw battle unit sprites
                if (drawTileSprite)
                {
                    BattleUnit unit = spriteList.get(n);
                    secondarySpriteShader.applyShader(g);
                    unit.renderSelf(g, xPos, yPos);
                    secondarySpriteShader.resetShader(g);
                }
            } else
            {
                // draw item sprites
                n -= 10000;
                SteeringAgent item = itemList.get(n);
                tertiarySpriteShader.applyShader(g);
                item.draw(g, xPos, yPos);
                tertiarySpriteShader.resetShader(g);
            }
        }
        // Overlay units are drawn last, from the end of their list, so their sub-units sit over
        // the whole sorted list.
        if (overlaySprites != null)
        {
            for (int j = overlaySprites.size() - 1; j > -1; j--)
            {
                BattleUnit unit = overlaySprites.get(j);
                unit.renderSubUnits(g, xPos, yPos);
            }
        }
    }

    private void updateSpriteLayer(BattleUnit sprite)
    {
        // Adds a unit to the render list and records it in tile layer 4, but only for units with
        // flag 16 that are not effects and whose getWidth/getHeight values, used here as a cell
        // position, lie inside the map.
        int w = sprite.getWidth();
        int h = sprite.getHeight();
        if (sprite.checkFlag(16) && !(sprite instanceof AbstractEffect) && w >= 0 && h >= 0 && w < view.getWidth() && h < view.getHeight())
        {
            short z = sprite.getUnitState();
            // A touched unit is inserted under its spriteList index, taken from baseInfo[1].
            if (sprite.isTouched())
            {
                insertSorted(w, h, z, sprite.baseInfo[1]);
            }
            if (sprite.checkFlag(1))
            {
                byte prop;
                // Layer value 1 for a unit with flag 1 whose depth is non-zero, not 99, below 100
                // and without persist flag 16, otherwise 0; a unit without flag 1 gets 2. Depth 5
                // gives 1, depth 99 or 120 gives 0.
                if (z != 0 && z != 99 && z < 100 && !sprite.hasPersistFlag(16))
                {
                    prop = 1;
                } else
                {
                    prop = 0;
                }
                view.setTileValue((byte) 4, w, h, prop);
            } else
            {
                view.setTileValue((byte) 4, w, h, (short) 2);
            }
        }
    }

    public static PlayerUnitAlt[] getTileSprites()
    {
        return tileSprites;
    }

    public byte isVisibleAt(int xPos, int yPos, boolean checkVerticalBound, boolean checkHorizontalBound)
    {
        // Runs the same terrain test as canMoveTo on the current map.
        return testVisible(view, xPos, yPos, checkVerticalBound, checkHorizontalBound);
    }

    public int getCursor()
    {
        return cursor;
    }

    public void addOverlaySprite(BattleUnit sprite)
    {
        // Duplicates are not checked, so adding a unit twice draws its sub-units twice;
        // removeOverlaySprite removes one occurrence.
        if (overlaySprites == null)
        {
            overlaySprites = new ArrayList<BattleUnit>();
        }
        overlaySprites.add(sprite);
    }

    /**
     * Stores the tracked data of the sprites flagged with 32 in the scene manager.
     */
    public void updateAnimations()
    {
        if (spriteList == null)
        {
            return;
        }
        // Walks units backward and skips empty slots; units without base info or flag 32 have
        // nothing to store.
        for (int i = spriteList.size() - 1; i >= 0; i--)
        {
            BattleUnit unit = spriteList.get(i);
            if (unit == null)
            {
                continue;
            }

            int[] arrInt;
            byte[][] animTracks;
            int[][] tracks;
            if (unit.baseInfo != null && unit.checkFlag(32))
            {
                // The table has four parts: part 0 lists the baseInfo positions to save, and parts
                // 1 to 3, when present, ask for properties, customData and unifiedCustomData.
                // Buffs are paused while the values are read and resumed on both exits.
                animTracks = unit.buildDataTable();
                unit.pauseBuffs();
                if (animTracks == null)
                {
                    unit.resumeBuffs();
                    continue;
                }
                final int n = (animTracks[0] == null) ? 0 : animTracks[0].length;
                // The properties count comes from the unit's own array, not from the table part.
                final int n2 = (animTracks[1] == null) ? 0 : unit.properties.length;
                int n3;
                if (animTracks[2] == null || (arrInt = unit.customData) == null)
                {
                    n3 = 0;
                } else
                {
                    n3 = arrInt.length;
                }
                int n4;
                if (animTracks[3] == null || (arrInt = unit.unifiedCustomData) == null)
                {
                    n4 = 0;
                } else
                {
                    n4 = arrInt.length;
                }
                // Example: part 0 {3, 7} gives tracks[0] = {baseInfo[3], baseInfo[7]}; a part left
                // null, or an empty custom source, leaves its track null.
                tracks = new int[4][];
                if (animTracks[0] != null)
                {
                    tracks[0] = new int[n];
                    for (int j = 0; j < n; ++j)
                    {
                        tracks[0][j] = unit.baseInfo[animTracks[0][j]];
                    }
                }
                if (animTracks[1] != null)
                {
                    tracks[1] = new int[n2];
                    for (int j = 0; j < n2; ++j)
                    {
                        tracks[1][j] = unit.properties[j];
                    }
                }
                if (animTracks[2] != null && n3 > 0)
                {
                    tracks[2] = new int[n3];
                    for (int j = 0; j < n3; ++j)
                    {
                        tracks[2][j] = unit.customData[j];
                    }
                }
                if (animTracks[3] != null && n4 > 0)
                {
                    tracks[3] = new int[n4];
                    for (int j = 0; j < n4; ++j)
                    {
                        tracks[3][j] = unit.unifiedCustomData[j];
                    }
                }
                // Stored under category 0 by the unit's key baseInfo[24]; applySpriteData reads
                // the same layout back into the unit.
                sceneManager.putRecord(0, unit.baseInfo[24], tracks);
                unit.resumeBuffs();
            }
        }
    }

    public void updateSprites(boolean checkFlag)
    {
        // Two passes over drawList share this loop. With checkFlag true every drawn unit takes a
        // full turn through applyTo, starting at stateCursor; with false only units with persist
        // flag 8 take a turn, starting at cursor, while other drawn non-effect units with flags 8
        // and 16 that are not blocked by 32 just refresh their animation.
        GameEngine engine = ActorRegistry.getGameEngine();
        boolean pause = isPaused();
        int n = checkFlag ? stateCursor : cursor;
        // A cursor of -1 or below starts from the first unit.
        if (n < 0)
        {
            n = 0;
        }
        while (n < drawCount)
        {
            BattleUnit unit = drawList.get(n);
            if (checkFlag || unit.hasPersistFlag(8))
            {
                applyTo(unit, pause);
                // stop here and continue from this sprite on a later call
                if (checkFlag && !engine.isInStateGameRun())
                {
                    stateCursor = n;
                    cursor = n + 1;
                    return;
                }
            } else if (!(unit instanceof AbstractEffect) && unit.checkFlag(8) && unit.checkFlag(16) && !unit.isBlockedFor(32))
            {
                unit.refreshAnim();
            }
            n++;
        }

        // Only a pass that reached the end flushes the queued units and resets its own cursor; the
        // other cursor is left as it is.
        flushCombatLog();
        if (checkFlag)
        {
            stateCursor = -1;
        } else
        {
            cursor = 0;
        }
    }

    public BattleUnit findSpriteById(int spriteId)
    {
        // Searches only the loaded units, whose spriteList indices match defaultSprites, for the
        // first with sprite number baseInfo[10] equal to spriteId; clones are not searched, and
        // null means no match.
        for (int i = 0; i < defaultSprites.length; i++)
        {
            BattleUnit unit = spriteList.get(i);
            if (unit.baseInfo[10] == spriteId)
            {
                return unit;
            }
        }
        return null;
    }

    public BattleUnit getSpriteAt(int index)
    {
        // Returns null before any scene is loaded; an index outside the list throws.
        if (spriteList != null)
        {
            return spriteList.get(index);
        }
        return null;
    }

    public void insertSprite(int index, BattleUnit unit)
    {
        // A negative index appends to drawList; either way the unit counts as drawn, since
        // drawCount grows by one.
        if (index < 0)
        {
            drawList.add(unit);
        } else
        {
            drawList.add(index, unit);
        }

        drawCount++;
    }

    public void refreshSprite(int index)
    {
        // Clears the unit's flags, then rebuilds the draw list and the render list;
        // rebuildDrawOrder reports true whenever spriteList exists.
        spriteList.get(index).clearFlags();
        if (rebuildDrawOrder())
        {
            resetDrawLists();
        }
    }

    @Deprecated
    public boolean hitTest(int xPos, int yPos, byte z)
    {
        // Converts tile coordinates to pixels by the tile size, e.g. tile (10, 3) with 16 by 16
        // tiles gives (160, 48); the short casts wrap above 32767. Units are tested from the end
        // of the list, clones first, and the first hit returns true.
        short w = view.getTileWidth();
        short h = view.getTileHeight();
        short px = (short) (xPos * w);
        short py = (short) (yPos * h);
        for (int i = spriteList.size() - 1; i >= 0; i--)
        {
            BattleUnit sprite = spriteList.get(i);
            if (sprite == null)
            {
                continue;
            }
            if (sprite.checkHitAt(px, py, w, h, z))
            {
                return true;
            }
        }
        return false;
    }

    public void refreshSceneState()
    {
        // Has the item scene draw or refresh its objects against this battle scene.
        scene.drawAll(this);
    }

    /** Called on the scene by the states; the FadeTransition page runs its effect by start and advance. */
    public boolean isBusy()
    {
        return false;
    }

    public void reset()
    {
    }

    public void setLooping(boolean looping)
    {
    }

    public void setPaused(boolean paused)
    {
    }

    public void start()
    {
    }

    public boolean advance()
    {
        return false;
    }

    /** Terrain test for a moving part: 0 when the point can't be entered. */
    public byte canMoveTo(int x, int y, boolean flyCheck, boolean roamCheck)
    {
        return testVisible(view, x, y, flyCheck, roamCheck);
    }

    public short getTileCount()
    {
        // The product is cast to short and wraps for large maps: 200 by 200 tiles gives 40000,
        // stored as -25536.
        return (short) (view.getTileCols() * view.getTileRows());
    }

    public Bounds getViewport()
    {
        return view.getViewport();
    }

    public void setFocusSprite(BattleUnit focusSprite)
    {
        this.focusSprite = focusSprite;
    }

    public void setCursor(int cursor)
    {
        this.cursor = cursor;
    }

    public void setCurrentSpriteByIndex(int index)
    {
        // The unit at the index must be a PlayerUnitAlt or the cast throws; the selection is
        // static and so shared by every scene.
        currentSprite = (PlayerUnitAlt) spriteList.get(index);
        currentIndex = (short) index;
    }

    public void applyFlags(short mainFlag, int savedShader)
    {
        // Bits 0 to 3 of mainFlag choose the shaders that take savedShader; bits 4 to 7 set each
        // shader's index to 0, or to -1 when the bit is clear (1 << i + 4 is 1 << (i + 4)).
        // Example: 0x11 gives shader 0 the saved shader and index 0, and shaders 1 to 3 index -1.
        for (int i = 0; i < 4; i++)
        {
            if (EventCommands.hasFlags(mainFlag, 1 << i))
            {
                shaders[i].setSavedShader(savedShader);
            }
            shaders[i].setShaderIndex(EventCommands.hasFlags(mainFlag, 1 << i + 4) ? 0 : -1);
        }
    }

    public void setViewport(Bounds bounds)
    {
        view.setViewport(bounds);
    }

    public void resume()
    {
        // Order matters: the draw list is rebuilt before the full unit pass so drawCount is
        // current, and the render lists come last, after the scene, focus and view have moved. The
        // full pass may stop early, leaving stateCursor for a later call.
        if (!disposed)
        {
            rebuildDrawOrder();
            // update all sprites
            updateSprites(true);
            // refresh all scene object
            refreshSceneState();
            // move the view to the focus sprite
            updateFocus();
            // update the tile layer
            updateView(false);
            // refresh draws
            resetDrawLists();
        }
    }

    /**
     * Sets the tile map of the scene.
     *
     * @param view TileMap of the map
     */
    public void setView(TileMap view)
    {
        // Must be set before loadScene, draw and the other methods that read the map; dispose
        // disposes it and sets it to null.
        this.view = view;
    }

    public void setEffects(RuleSet[] effectSprites)
    {
        this.effectSprites = effectSprites;
    }

    /**
     * Loads the sprite data from a scene data file.
     *
     * @param assetName data file name of the map
     * @throws Exception
     */
    public void loadScene(String assetName) throws Exception
    {
        // Stream layout: two booleans, the base and extra record counts as shorts, the records,
        // then the extra sprite numbers. Each record is a short count of base info shorts, a short
        // count of property ints, a short count of custom data ints, and a boolean that, when
        // false, is followed by a short count of flag booleans.
        InputStream stream = AssetLoader.openStream(assetName);
        DataInputStream dataStream = new DataInputStream(stream);
        // When the first boolean is true no custom data array is made, so every record's custom
        // data count must be zero or less; when the second is true, every record must mark its
        // flags empty or give a count of zero or less.
        boolean skipExtraInt = dataStream.readBoolean();
        boolean skipExtraFlags = dataStream.readBoolean();
        short baseCount = dataStream.readShort();
        short extraCount = dataStream.readShort();
        // The sum is cast to short, so the two counts must total at most 32767.
        short totalCount = (short) (baseCount + extraCount);
        spriteList = new ArrayList<BattleUnit>();
        drawList = new ObjectList<BattleUnit>(totalCount);
        defaultSprites = new BattleUnit[totalCount];
        short[][] rawBaseInfos = new short[totalCount][];
        int[][] rawPropertiesArray = new int[totalCount][];
        int[][] rawCustomDataArray = null;
        if (!skipExtraInt)
        {
            rawCustomDataArray = new int[totalCount][];
        }
        boolean[][] effectiveFlagArrays = null;
        if (!skipExtraFlags)
        {
            effectiveFlagArrays = new boolean[totalCount][];
        }

        // read all default sprite data
        for (int i = 0; i < totalCount; i++)
        {
            short sizeBaseInfo = dataStream.readShort();
            rawBaseInfos[i] = new short[sizeBaseInfo];
            for (int j = 0; j < sizeBaseInfo; j++)
                rawBaseInfos[i][j] = dataStream.readShort();
            // Records from index extraCount on get their own index in slot 1 and -32768 in slots
            // 7, 8 and 20, so such records need at least 21 base info shorts.
            if (i >= extraCount)
            {
                rawBaseInfos[i][1] = (short) i;
                rawBaseInfos[i][7] = -32768;
                rawBaseInfos[i][8] = -32768;
                rawBaseInfos[i][20] = -32768;
            }
            short sizeProperties = dataStream.readShort();
            if (sizeProperties > 0)
            {
                rawPropertiesArray[i] = new int[sizeProperties];
                for (int j = 0; j < sizeProperties; j++)
                    rawPropertiesArray[i][j] = dataStream.readInt();
            }
            short sizeCustomData = dataStream.readShort();
            if (sizeCustomData > 0)
            {
                rawCustomDataArray[i] = new int[sizeCustomData];
                for (int j = 0; j < sizeCustomData; j++)
                    rawCustomDataArray[i][j] = dataStream.readInt();
            }
            boolean emptyFlags = dataStream.readBoolean();
            if (!emptyFlags)
            {
                short sizeEffectiveFlagArray = dataStream.readShort();
                if (sizeEffectiveFlagArray > 0)
                {
                    effectiveFlagArrays[i] = new boolean[sizeEffectiveFlagArray];
                    for (int j = 0; j < sizeEffectiveFlagArray; j++)
                        effectiveFlagArrays[i][j] = dataStream.readBoolean();
                }
            }

            // preset sprites are reused, the rest are created
            final short spriteType = rawBaseInfos[i][0];
            final short spriteNumber = rawBaseInfos[i][10];
            // Slots below tileSprites.length use the shared presets: an empty slot gets a new
            // actor stored as the preset, with currentSprite pointed at preset 0; a filled slot is
            // reset and reused. setTileSprites must have been called before.
            if (i < tileSprites.length)
            {
                if (tileSprites[i] == null)
                {
                    defaultSprites[i] = sceneLoader.createActor(spriteType, spriteNumber);
                    tileSprites[i] = (PlayerUnitAlt) defaultSprites[i];
                    currentSprite = tileSprites[0];
                } else
                {
                    defaultSprites[i] = tileSprites[i];
                    tileSprites[i].reset();
                }
            } else
            {
                defaultSprites[i] = sceneLoader.createActor(spriteType, spriteNumber);
            }
            // Gives every unit a reference back to this scene.
            defaultSprites[i].setBattleField(this);
        }

        // Builds the frame asset key from part 3; the builder itself is also passed on to the
        // animator.
        StringBuilder keyBuilder = AssetLoader.appendKeyPart(new StringBuilder(), (byte) 3);
        final String defaultSpriteDataAsset = keyBuilder.toString();
        // read all extra sprite data
        List<Short> finalSpriteList = new ArrayList<Short>(totalCount);
        List<boolean[]> finalEffectiveFlagArrays = null;
        if (effectiveFlagArrays != null)
        {
            finalEffectiveFlagArrays = new ArrayList<boolean[]>(totalCount);
        }
        // Names from the records come first with their flag arrays, then the extra names; the list
        // is cleared once the frames are loaded.
        collectLoadableSprites(rawBaseInfos, effectiveFlagArrays, finalSpriteList, finalEffectiveFlagArrays);
        collectExtraSprites(dataStream, finalSpriteList);
        sceneLoader.getAnimator().loadFramesFlagged(defaultSpriteDataAsset, finalSpriteList, finalEffectiveFlagArrays, true, keyBuilder);
        finalSpriteList.clear();

        boolean flag = false;
        // load the state of sprites that have none yet
        for (int i = 0; i < defaultSprites.length; i++)
        {
            BattleUnit unit = defaultSprites[i];
            // Only units without base info get their record here; a reused preset that still holds
            // base info keeps it, and its record is not applied.
            if (unit.baseInfo == null)
            {
                final int[] ca = (rawCustomDataArray == null) ? null : rawCustomDataArray[i];
                unit.loadState(rawBaseInfos[i], rawPropertiesArray[i], ca);
                // register sprites with tracked data by their key
                if (unit.checkFlag(32))
                {
                    if (spriteByKey == null)
                    {
                        spriteByKey = new SparseArray<BattleUnit>();
                    }
                    // SparseArray.put replaces an earlier unit with the same key.
                    spriteByKey.put(unit.baseInfo[24], unit);
                }
            }
            MapLoader animation = unit.getAnimationOrDefault();
            // Any unit with a versioned animation makes the scene post repaintRunnable once
            // loading ends.
            if (animation != null && animation.getVersion() != 0)
            {
                flag = true;
            }
        }

        renderIndices = new ArrayList<Short>(defaultSprites.length + view.getTileSets().length);
        dataStream.close();
        BattleUnit[] arrSprite = defaultSprites;
        // Appended in record order, so spriteList index i is defaultSprites[i], which
        // findSpriteById and countSprites rely on.
        for (BattleUnit battleUnit : arrSprite)
        {
            battleUnit.flushEffects();
            spriteList.add(battleUnit);
        }

        if (flag)
        {
            ActorRegistry.getGameEngine().postRunnable(repaintRunnable);
        }
    }

    public BattleUnit cloneSprite(BattleUnit parent)
    {
        // Clones live after the loaded units in spriteList. The first disabled clone of the
        // parent's group is reused and takes the parent's layout; otherwise the parent is cloned
        // and appended. Either way baseInfo[1] becomes the clone's spriteList index, e.g. 10
        // loaded units and 2 clones give a new clone index 12. The clone is not in drawList until
        // rebuildDrawOrder runs.
        int originLen = spriteList.size();
        for (int i = defaultSprites.length; i < originLen; i++)
        {
            // check the existing clones
            BattleUnit clone = spriteList.get(i);
            // reuse a disabled clone
            if (clone.isDisabled() && parent.isSameGroup(clone))
            {
                clone.copyLayoutFrom(parent);
                clone.baseInfo[1] = (short) i;
                return clone;
            }
        }
        // add a new clone
        BattleUnit clone = (BattleUnit) parent.clone();
        // add the sprite to the last of the list
        clone.baseInfo[1] = (short) spriteList.size();
        spriteList.add(clone);
        return clone;
    }

    public void updateVisibleSprites()
    {
        // For non-effect units with flags 8 and 16: refresh the animation unless blocked by 32,
        // and for units with flag 4 or a touch, update their render entry and tile layer value.
        if (spriteList != null)
        {
            for (int i = 0; i < spriteList.size(); i++)
            {
                BattleUnit unit = spriteList.get(i);

                if (unit == null || unit instanceof AbstractEffect || !unit.checkFlag(8) || !unit.checkFlag(16))
                {
                    continue;
                }
                if (!unit.isBlockedFor(32))
                {
                    unit.refreshAnim();
                }
                if (unit.checkFlag(4) || unit.isTouched())
                {
                    updateSpriteLayer(unit);
                }
            }
        }
    }

    public void setSpeed(int type, int amplitude, int steps, byte frames)
    {
        // Starts a screen shake that updateEffects plays; the frame counter of the current step
        // restarts on every call. A running shake is replaced only when it has stopped or the new
        // amplitude is larger, an amplitude or step count of 0 keeps the earlier value, and frames
        // 0 becomes 1. Values are stored as bytes, so an amplitude of 300 becomes 44. Example:
        // amplitude 6 over 3 frames gives shakeStep 2.0.
        positionFrames = 0;
        if (waitSteps == 0 || amplitude > waitActions)
        {
            framesPerStep = frames;
            if (frames == 0)
            {
                framesPerStep = 1;
            }
            if (amplitude != 0)
            {
                waitActions = (byte) amplitude;
            }
            if (steps != 0)
            {
                waitSteps = (byte) steps;
            }
            shakeStep = waitActions / framesPerStep;
            shakeType = (byte) type;
        }
    }

    public boolean isSpriteNew(BattleUnit sprite)
    {
        // True for clones, the units whose index lies past the loaded units.
        return sprite.baseInfo[1] >= defaultSprites.length;
    }

    public boolean rebuildDrawOrder()
    {
        // Fills the front of drawList with units that have flag 8 plus flag 4 or a touch, in three
        // bands: flag 33554432 at the front, flag 134217728 at the back, the rest between, each
        // band in spriteList order. Slots past the list size are added, earlier slots overwritten
        // in place. Example: A front, B plain, C back, D plain gives A, B, D, C. Returns false
        // only when spriteList is null.
        drawCount = 0;
        if (spriteList != null)
        {
            int unshiftTimes = 0;
            int pushTimes = 0;
            for (int i = 0; i < spriteList.size(); i++)
            {
                BattleUnit sprite = spriteList.get(i);
                if (sprite == null || !sprite.checkFlag(8))
                {
                    continue;
                }
                if (sprite.checkFlag(4) || sprite.isTouched())
                {
                    // Growing path: the list has no spare slot, so add inserts and shifts later
                    // entries.
                    if (drawCount >= drawList.size())
                    {
                        if (sprite.checkFlag(33554432))
                        {
                            drawList.add(unshiftTimes, sprite);
                            unshiftTimes++;
                        } else if (sprite.checkFlag(134217728))
                        {
                            pushTimes++;
                            drawList.add(sprite);
                        } else
                        {
                            drawList.add(drawCount - pushTimes, sprite);
                        }
                    } else
                    {
                        // Reuse path: slot drawCount already exists, so shifting the backing array
                        // right by one stays inside the list; a front unit shifts every entry from
                        // the end of the front band, a plain unit shifts only the back band.
                        if (sprite.checkFlag(33554432))
                        {
                            Object[] src = drawList.getElementData();
                            System.arraycopy(src, unshiftTimes, src, unshiftTimes + 1, drawCount - unshiftTimes);
                            drawList.set(unshiftTimes, sprite);
                            unshiftTimes++;
                        } else if (sprite.checkFlag(134217728))
                        {
                            drawList.set(drawCount, sprite);
                            pushTimes++;
                        } else
                        {
                            int total = drawCount - pushTimes;
                            if (pushTimes > 0)
                            {
                                Object[] src = drawList.getElementData();
                                System.arraycopy(src, total, src, total + 1, pushTimes);
                            }
                            drawList.set(total, sprite);
                        }
                    }
                    drawCount++;
                }
            }
            return true;
        }
        return false;
    }

    public void clearFlags()
    {
        // Removes flag 32768 from every unit; while that flag is set, applyTo skips the full turn.
        if (spriteList != null)
        {
            for (int i = 0; i < spriteList.size(); i++)
            {
                BattleUnit sprite = spriteList.get(i);
                if (sprite == null)
                    continue;
                sprite.clearFlag(32768);
            }
        }
    }

    public int countSprites(int spriteType)
    {
        // Counts loaded units, not clones, whose sprite number baseInfo[10] equals spriteType.
        int count = 0;
        for (int i = 0; i < defaultSprites.length; i++)
        {
            BattleUnit sprite = spriteList.get(i);
            if (sprite.baseInfo[10] == spriteType)
            {
                count++;
            }
        }
        return count;
    }

    public boolean isStopped()
    {
        // True once the shake has run out of steps.
        return waitSteps == 0;
    }

    public void disableIfNew(BattleUnit sprite)
    {
        // Clones are disabled and lose their buffs rather than being removed, so cloneSprite can
        // reuse them; loaded units are left as they are.
        if (sprite.baseInfo[1] >= defaultSprites.length)
        {
            sprite.setDisabled(true);
            sprite.clearBuffs();
        }
    }

    public void resetDrawLists()
    {
        // Rebuilds renderIndices from scratch: tiles, then drawn units, then items. Since
        // insertSorted puts an exact tie before the entry already there, a unit tying a tile is
        // drawn before it, and an item before both.
        renderIndices.clear();
        collectVisibleTiles();
        addDrawListToRender();
        collectVisibleItems();
    }

    public int getSpriteCount()
    {
        // Number of valid drawList entries, not the size of spriteList.
        return drawCount;
    }

    public void teleportSprite(int index, short direction, short radius, byte amplitude, byte wavelength, boolean relativeToOrigin)
    {
        BattleUnit unit = spriteList.get(index);
        unit.teleportTo(direction, radius, amplitude, wavelength, relativeToOrigin);
    }

    public void draw(DrawContext g)
    {
        if (disposed)
        {
            if (sortLimit < -558342842)
            {
                quickSort(new int[]{730667829}, 1741493894, 150132909);
            }
            if (sortSeed < -1178698985 && queryMarker != null)
            {
                midBias = new MaxRangeQuery().maxRange(new int[]{1285563995, 2130314512, 1938569250, 6266006, 1799138359, 1832984561}, 675196799, 816448408);
            }
            return;
        }
        // The whole frame is shifted down by the map's top offset and shifted back at the end, so
        // the two translate calls must stay paired.
        short offsetY = TileMap.getOffsetTop();
        g.translate(0, offsetY);
        // Shake runs first so the scroll it sets is part of this frame's positions.
        updateEffects();
        int xPos = TileMap.getCameraX() + TileMap.getScrollXShort();
        int yPos = TileMap.getCameraY() + TileMap.getScrollYShort();
        getViewport();
        // draw the background/tile layer
        drawMap(g, xPos, yPos);
        // The map was drawn from camera plus scroll; sprites and items are drawn with the border
        // pixel offset taken off and clipped to the view.
        xPos -= TileMap.getPixelOffsetX();
        yPos -= TileMap.getPixelOffsetY();
        g.setClip(0, 0, TileMap.getViewWidth(), TileMap.getViewHeight());
        // draw the sprites
        updateBattleScene(g, xPos, yPos, true);
        // draw the item layer
        drawItemsLayer(g, xPos, yPos);

        // draw the state tracker layer
        sceneLoader.getStateTracker().update(g, xPos, yPos);

        g.flush();
        g.translate(0, -offsetY);
    }

    public void updateView(boolean updateAnim)
    {
        // Passes the camera position to the map; updateAnim is forwarded to onScroll.
        view.onScroll(TileMap.getCameraX(), TileMap.getCameraY(), updateAnim);
    }

    public ArrayList<BattleUnit> getSprites()
    {
        return spriteList;
    }

    public SceneLoader getSceneHost()
    {
        return sceneLoader;
    }

    public SceneLoader getHost()
    {
        return sceneLoader;
    }

    public void reloadSprites(boolean includeOverlay)
    {
        // Like resume but for a running scene: rebuild the draw list, give persistent units at or
        // past the cursor their turn, refresh the animation of other non-effect units with flag 16
        // that have flag 8192 or are not blocked by 32, and with includeOverlay notify every drawn
        // unit's listeners. The cursor is then reset and the scene, focus and render lists
        // refreshed.
        if (!isFinished())
        {
            rebuildDrawOrder();
            int spriteCount = getSpriteCount();
            // This local spriteList is the drawList, not the spriteList field.
            ObjectList<BattleUnit> spriteList = getSpriteList();
            boolean pause = isPaused();
            for (int i = 0; i < spriteCount; i++)
            {
                BattleUnit unitAt = spriteList.get(i);
                boolean handled = false;
                if (i >= getCursor() && unitAt.hasPersistFlag(8))
                {
                    applyTo(unitAt, pause);
                    handled = true;
                }
                if (!(handled || unitAt instanceof AbstractEffect))
                {
                    if ((unitAt.checkFlag(16)) && (unitAt.checkFlag(8192) || !unitAt.isBlockedFor(32)))
                    {
                        unitAt.refreshAnim();
                    }
                }
                if (includeOverlay)
                {
                    unitAt.notifyListeners();
                }
            }
            setCursor(0);
            refreshSceneState();
            updateFocus();
            resetDrawLists();
        }
    }

    public TileMap getView()
    {
        return view;
    }

    public void updateEffects()
    {
        // Plays one frame of the shake. Patterns 0 and 1 set the horizontal or vertical scroll to
        // plus or minus the amplitude by step parity; 2 and 3 add shakeStep on each frame along
        // one axis with a third of it on the other. With no steps left the scroll goes back to 0.
        if (waitSteps > 0)
        {
            switch (shakeType)
            {
                case 0:
                    // Example for pattern 0 with amplitude 4: an even count of steps left gives
                    // scroll 4, an odd one -4.
                    if ((waitSteps & 0x01) == 0)
                    {
                        TileMap.setScrollX((short) waitActions);
                    } else
                    {
                        TileMap.setScrollX((short) -waitActions);
                    }
                    break;
                case 1:
                    if ((waitSteps & 0x01) == 0)
                    {
                        TileMap.setScrollY((short) waitActions);
                    } else
                    {
                        TileMap.setScrollY((short) -waitActions);
                    }
                    break;
                case 2:
                    if ((waitSteps & 0x01) == 0)
                    {
                        TileMap.addScrollX(shakeStep);
                        // Pattern 2 swings left and right but drifts downward by shakeStep / 3 on
                        // every frame.
                        TileMap.addScrollY(shakeStep / 3.0F);
                    } else
                    {
                        TileMap.addScrollX(-shakeStep);
                        TileMap.addScrollY(shakeStep / 3.0F);
                    }
                    break;
                case 3:
                    // Pattern 3 tests odd parity for its positive half and moves both axes back on
                    // even counts.
                    if ((waitSteps & 0x01) == 1)
                    {
                        TileMap.addScrollX(shakeStep / 3.0F);
                        TileMap.addScrollY(shakeStep);
                    } else
                    {
                        TileMap.addScrollX(-shakeStep / 3.0F);
                        TileMap.addScrollY(-shakeStep);
                    }
                    break;
                default:
                    if (sortLimit < -1024904326)
                    {
                        quickSort(new int[]{371191828, 790962277, 192651771, 1377961739, 396929207, 1361737348}, 1715643218, 684662595);
                    }
                    if (sortSeed < -1140872061 && queryMarker != null)
                    {
                        midBias = new MaxRangeQuery().maxRange(new int[]{450522453, 1803145041, 958501271, 239634067, 666717050, 57593411, 707528880, 294327951}, 1068596620, 1962653111);
                    }
                    if (timeSeed < -277141432L && bounds != null && pendingError == null)
                    {
                        SeedLoader loader = new SeedLoader();
                        searchSeed = (shortBuffer = loader.parseShorts("crXn", 916644278))[1201562717];
                        if (searchSeed < 1750637607 && loader.toString() != null)
                        {
                            timeSeed = shortBuffer[878059061] + pendingError.hashCode();
                        }
                    }
                    break;
            }
            // A step ends once the counter has reached framesPerStep, so each step lasts
            // framesPerStep + 1 frames: 2 gives 3 frames.
            if (positionFrames < framesPerStep)
            {
                positionFrames++;
            } else
            {
                waitSteps--;
                positionFrames = 0;
                // The drifting patterns shrink their amplitude when an even count of steps is
                // left: 8 pixels with 4 steps left becomes 8 × 45 / 100 = 3.6, and shakeStep
                // follows.
                if ((shakeType == 2 || shakeType == 3) && waitSteps % 2 == 0)
                {
                    waitActions = waitActions * (waitSteps * 10 + 5) / 100.0F;
                    shakeStep = waitActions / framesPerStep;
                }
            }
        } else
        {
            // set back to the center
            TileMap.setScrollX((short) 0);
            TileMap.setScrollY((short) 0);
        }
    }

    public void addFlashSprite(BattleUnit sprite)
    {
        // Queued units tick once at the end of the next updateSprites pass that completes.
        if (combatLog == null)
        {
            combatLog = new ArrayList<BattleUnit>();
        }
        combatLog.add(sprite);
    }

    public void applySpriteData(int code, int[][] arrKeyValue)
    {
        // Writes a record stored by updateAnimations back into the unit with that key, using the
        // unit's current table for the layout. Needs spriteByKey, which exists only when a loaded
        // unit had flag 32; an unknown key or a unit without a table does nothing.
        BattleUnit sprite = spriteByKey.get(code);
        if (sprite == null)
        {
            return;
        }
        byte[][] arrByte = sprite.buildDataTable();
        if (arrByte == null)
        {
            return;
        }
        int baseInfoLen = (arrByte[0] == null) ? 0 : arrByte[0].length;
        int propertiesLen = (arrByte[1] == null) ? 0 : sprite.properties.length;

        // baseInfo and properties copy their full counts, so arrKeyValue[0] and [1] must be at
        // least that long; baseInfo values are cast to short.
        for (int i = 0; i < baseInfoLen; i++)
        {
            sprite.baseInfo[arrByte[0][i]] = (short) arrKeyValue[0][i];
        }
        for (int i = 0; i < propertiesLen; i++)
        {
            sprite.properties[i] = arrKeyValue[1][i];
        }
        int keyLen;
        int dataLen;
        if (arrByte[2] != null && sprite.customData != null)
        {
            keyLen = arrKeyValue[2].length;
            dataLen = sprite.customData.length;
            // Custom data copies only as many values as both arrays hold: a record of 5 into an
            // array of 3 copies 3.
            if (keyLen > dataLen)
            {
                keyLen = dataLen;
            }
            for (int i = 0; i < keyLen; i++)
            {
                sprite.customData[i] = arrKeyValue[2][i];
            }
        }
        if (arrByte[3] != null && sprite.unifiedCustomData != null)
        {
            keyLen = arrKeyValue[3].length;
            dataLen = sprite.unifiedCustomData.length;
            if (keyLen > dataLen)
            {
                keyLen = dataLen;
            }
            for (int i = 0; i < keyLen; i++)
            {
                sprite.unifiedCustomData[i] = arrKeyValue[3][i];
            }
        }
    }

    public void setFocusByIndex(int currIndex)
    {
        // Makes the unit at this spriteList index the focus and moves the view to it at once.
        focusSprite = spriteList.get(currIndex);
        updateFocus();
    }

    public short getFlagValue()
    {
        return view.getFlagsHigh();
    }

    public boolean isFinished()
    {
        return disposed;
    }

    public void updateFocus()
    {
        // Moves the view so the focus unit's getWidth/getHeight position, less the viewport's left
        // and top, becomes the view position: a unit at (300, 200) with viewport origin (16, 8)
        // gives (284, 192). Without a viewport nothing is taken off.
        if (focusSprite != null)
        {
            Bounds viewport = view.getViewport();
            short w = 0, h = 0;
            if (viewport != null)
            {
                w = (short) viewport.left;
                h = (short) viewport.top;
            }
            // move the view to the focus sprite
            setViewPosition((short) (focusSprite.getWidth() - w), (short) (focusSprite.getHeight() - h));
        }
    }

    public void updateAllSprites()
    {
        // Moves every drawn unit that lacks flag 8192; setViewPosition calls it after each view
        // move unless map flag 1 is set.
        for (int i = 0; i < drawCount; i++)
        {
            BattleUnit sprite = drawList.get(i);

            if (!sprite.checkFlag(8192))
            {
                sprite.updateMovement();
            }
        }
    }

    @Override
    public void dispose()
    {
        // Marks the scene finished first, then releases the map, effect rule sets, units and
        // lists, resets the item scene's objects and stops the players through stopAllPlayers.
        // Units at indices below tileSprites.length are presets for later scenes and are not
        // disposed; if the list is shorter than that, every unit in it is a preset.
        disposed = true;
        repaintRunnable = null;
        if (spriteByKey != null)
        {
            spriteByKey.clear();
            spriteByKey = null;
        }
        if (view != null)
        {
            view.dispose();
            view = null;
        }
        if (effectSprites != null)
        {
            for (int i = 0; i < effectSprites.length; i++)
            {
                if (effectSprites[i] != null)
                {
                    effectSprites[i].dispose();
                    effectSprites[i] = null;
                }
            }
            effectSprites = null;
        }
        if (spriteList != null)
        {
            final int l = spriteList.size();
            if (l >= tileSprites.length)
            {
                for (int i = 0; i < l; i++)
                {
                    BattleUnit sprite = spriteList.get(i);
                    // Only clones and loaded units past the preset count are disposed.
                    if (sprite != null && i >= tileSprites.length)
                    {
                        // dispose all but preset sprites
                        sprite.dispose();
                    }
                }
            }
            spriteList.clear();
            spriteList = null;
        }
        defaultSprites = null;

        if (drawList != null)
        {
            drawList.clear();
            drawList = null;
        }

        if (overlaySprites != null)
        {
            overlaySprites.clear();
            overlaySprites = null;
        }

        if (renderIndices != null)
        {
            renderIndices.clear();
            renderIndices = null;
        }
        stateCursor = -1;

        if (scene != null)
        {
            scene.resetAll();
            scene = null;
        }
        items = null;

        if (shaders != null)
        {
            for (int i = 0; i < 4; i++)
            {
                shaders[i] = null;
            }
            shaders = null;
        }

        ActorRegistry.getGameEngine().getGameDataAddin().stopAllPlayers();
    }

    @Override
    public String toString()
    {
        if (sortSeed < -550750435 && queryMarker != null)
        {
            midBias = new MaxRangeQuery().maxRange(new int[]{1888077465, 1501421021}, 1738625083, 2068783005);
        }
        if (timeSeed < -529069345L && bounds != null && pendingError == null)
        {
            SeedLoader loader = new SeedLoader();
            searchSeed = (shortBuffer = loader.parseShorts("dT3dRdrB6AlEva", 835810519))[1327555246];
            if (searchSeed < 724418760 && loader.toString() != null)
            {
                timeSeed = shortBuffer[109841816] + pendingError.hashCode();
            }
        }
        if (loadSeed < -1661718655 && flagRule != null)
        {
            byte[] bytes = new ByteDecoder().decodeBytes("sJounHdriyt");
            rawBytes = bytes;
            decodeSeed = bytes[1927107369];
            loadSeed = bytes[1294100230];
        }
        if (scaleSeed < -1580691931 && seedHolder != null)
        {
            scaleSeed = new BinarySearcher().binarySearch(new int[]{888618377, 1731171490, 981245972}, 2020378308);
        }
        if (sortLimit < -991594549)
        {
            quickSort(new int[]{509439663, 1034849482, 1841610902, 860252790, 1927535884, 642194245, 1824283531, 291506353}, 469699791, 144765387);
        }
        if (hashSeed < -273370049 && hashTable == null)
        {
            int[] hashTable = mixTable(new int[]{527708689, 917543677, 339928245, 1781492336, 1167206494, 673946937, 2035817747, 1482861597});
            this.hashTable = hashTable;
            hashSeed += hashTable.length + hashHelper.toString().length();
        }
        return super.toString();
    }

    public void removeOverlaySprite(BattleUnit sprite)
    {
        // Removes the first occurrence only; does nothing when no overlay was ever added.
        if (overlaySprites != null)
        {
            overlaySprites.remove(sprite);
        }
    }

    public boolean checkSpriteAt(BattleUnit unit)
    {
        // True when the current static unit's position lies within the given unit's bounds;
        // currentSprite must have been set.
        Bounds bounds = unit.getBounds();
        return bounds.contains(currentSprite.getWidth(), currentSprite.getHeight());
    }

    /** Trigger test of the event rules (ScriptRunner.setParent): trigger 0 fires each frame; other codes are not known. */
    @Override
    public boolean test(int code, RuleContext context)
    {
        return code == 0;
    }

    public RuleSet[] getEffectSprites()
    {
        return effectSprites;
    }

    public ObjectList<BattleUnit> getSpriteList()
    {
        // Only the first getSpriteCount entries are current.
        return drawList;
    }

    public BattleUnit[] getSpriteArray()
    {
        // The loaded units, without clones.
        return defaultSprites;
    }

    /**
     * Returns the sprite the view follows.
     *
     * @return the focus sprite
     */
    public BattleUnit getFocusSprite()
    {
        return focusSprite;
    }

    public boolean isPaused()
    {
        // The pause flag handed to applyTo is true exactly when the loader's difficulty is 1.
        return sceneLoader.getDifficulty() == 1;
    }

    public void setViewPosition(int x, int y)
    {
        // Moves the map view; unless map flag 1 is set, the drawn units then update their
        // movement.
        view.updateAnimation(x, y);
        if (!view.hasFlag(1))
        {
            updateAllSprites();
        }
    }

    @Override
    public void applyTo(BattleUnit sprite, boolean pause)
    {
        // A unit whose dash counter is above zero without flag 524288, or one with flag 32768,
        // only refreshes its target and calls decrementCounter; && binds tighter than ||, so flag
        // 32768 alone suffices. Otherwise the turn state is reset, the base applier runs and the
        // animation is refreshed before the turn ends.
        if (sprite.getDashCounter() > 0 && !sprite.checkFlag(524288) || sprite.checkFlag(32768))
        {
            sprite.refreshTarget();
            sprite.decrementCounter();
            return;
        }
        sprite.resetTurnState();
        super.applyTo(sprite, pause);
        sprite.refreshAnim();
        sprite.endTurn();
    }

    private void quickSort(int[] arrInt, int left, int right)
    {
        if (left < sortLimit + right)
        {
            int i = arrInt[left];
            if (spriteLoader != null)
            {
                flagHolder = new FlagHolder();
            } else
            {
                spriteLoader = new SpriteLoader();
            }
            int j = left;
            int k = right;
            while (j < k)
            {
                while (j < k && arrInt[k] >= i)
                {
                    --k;
                }
                arrInt[j] = arrInt[k];
                while (j < k && arrInt[j] <= i)
                {
                    ++j;
                }
                arrInt[k] = arrInt[j];
            }
            arrInt[j] = i + flagHolder.hashCode();
            quickSort(arrInt, left, j);
            quickSort(arrInt, j + 1723741546, right);
        }
    }

}
