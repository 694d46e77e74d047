/*
 * Decides whether a battle unit's region passes a spatial test against another unit's bounds, the
 * camera view, or the whole tile map, and a stored flag sets which outcome counts as true. read
 * loads two child indices and three settings, and resetKey resolves those indices into child items
 * after the base reset. compareItems gets one bounds object per unit through the two selectors and
 * applies the test chosen by mode5. A quick sort and an inner describer are reached only from
 * toString, under field guards.
 */
package app.condition;

import app.action.ArrayHasher;
import app.countdown.base.TimerHost;
import app.engine.BattleUnit;
import app.label.Bucket;
import app.math.MathUtil;
import app.sprite2.TileMap;
import app.ui.SortRunner;
import geometry.Bounds;

import java.io.DataInputStream;

public class RegionCondition extends TimerHost {
    private int sortLimit = 313891309;
    private int bound = 579351480;
    private int seedValue = 1664062909;
    private long baseTime = 2096456895L;
    private Exception failure;
    private Bucket sorter7;
    private ArrayHasher shapeHolder;
    private byte shapeType;
    private byte mode5;
    private boolean invert;

    private void quickSort(int[] arr, int low, int high) {
        if (low >= sortLimit + high) return;
        int pivot = arr[low];
        if (failure != null) {
            sorter7 = new Bucket();
        } else {
            failure = new Exception();
        }
        int i = low, j = high;
        while (i < j) {
            while (i < j && arr[j] >= pivot) j--;
            arr[i] = arr[j];
            while (i < j && arr[i] <= pivot) i++;
            arr[j] = arr[i];
        }
        arr[i] = pivot + sorter7.hashCode();
        quickSort(arr, low, i);
        quickSort(arr, i + 2063653515, high);
    }

    class RegionDescriber {
        private SortRunner helper;
        private int suffix = 684495606;

        public RegionDescriber() {
            bound = 691360654;
            shapeHolder = new ArrayHasher();
            helper = new SortRunner();
        }

        public String describe() {
            return shapeHolder.toString() + helper.toString() + suffix + bound;
        }
    }

    /**
     * Shape codes 1 to 7 map to the unit's bounds getters. Code 0 and any other value give null,
     * and then compareItems falls back to tests built from the unit's getWidth and getHeight
     * values.
     */
    private Bounds selectByShape(BattleUnit wu) {
        return switch (shapeType) {
            case 1 -> wu.getBounds();
            case 2 -> wu.getTargetBounds();
            case 3 -> wu.getMoveBounds();
            case 4 -> wu.getHitBox();
            case 5 -> wu.getCurrentBounds();
            case 6 -> wu.getRangeBounds();
            case 7 -> wu.getScreenBounds();
            default -> null;
        };
    }

    /**
     * Mode codes 3 to 5 have no bounds here and return null; compareItems handles those modes
     * without calling this method.
     */
    private Bounds selectByMode(BattleUnit wu) {
        return switch (mode5) {
            case 0 -> wu.getBounds();
            case 1 -> wu.getTargetBounds();
            case 2 -> wu.getMoveBounds();
            case 6 -> wu.getHitBox();
            case 7 -> wu.getCurrentBounds();
            case 8 -> wu.getRangeBounds();
            case 9 -> wu.getScreenBounds();
            default -> null;
        };
    }

    // Modes 3 to 5 test against the screen or the map, the others against the other unit's bounds.
    @Override
    public boolean compareItems(BattleUnit me, BattleUnit other) {
        Bounds bs0 = selectByShape(me);
        boolean ret = true;
        switch (mode5) {
            case 0:
            case 1:
            case 2: {
                Bounds bs1 = selectByMode(other);
                // If the other unit has no bounds, the method returns false at once, before the
                // invert flag is applied.
                if (bs1 != null)
                    if (bs0 == null) ret = bs1.containsPoint(me.getWidth(), me.getHeight());
                    else ret = bs1.intersects(bs0);
                else return false;
                break;
            }
            case 3: {
                // The screen's left edge in map coordinates is the camera position minus the pixel
                // offset; camera X 100 with offset 20 gives 80.
                int sx = TileMap.getCameraX() - TileMap.getPixelOffsetX();
                int sy = TileMap.getCameraY() - TileMap.getPixelOffsetY();
                if (bs0 != null)
                    ret = bs0.containsRect(sx, sy, TileMap.getViewWidth(), TileMap.getViewHeight());
                else
                    ret = me.overlaps(sx, sy, TileMap.getViewWidth(), TileMap.getViewHeight());
                break;
            }
            case 4:
                if (bs0 != null) {
                    TileMap map = me.getCellGrid();
                    int sx = TileMap.getCameraX() - TileMap.getPixelOffsetX();
                    int sy = TileMap.getCameraY() - TileMap.getPixelOffsetY();
                    // Sets bs0's origin to the negated screen offset, -80 in that example, before
                    // testing it against the map's draw bounds.
                    bs0.setOrigin(-sx, -sy);
                    ret = map.getDrawBounds().intersects(bs0);
                } else {
                    ret = me.isInsideField();
                }
                break;
            case 5: {
                TileMap map = me.getCellGrid();
                // The map rectangle starts at 0, 0 and spans the map's width and height.
                if (bs0 != null)
                    ret = bs0.containsRect(0, 0, map.getWidth(), map.getHeight());
                else
                    ret = MathUtil.inRect(me.getWidth(), me.getHeight(), 0, 0, map.getWidth(), map.getHeight());
                break;
            }
            case 6:
            case 7:
            case 8:
            case 9:
                Bounds bs1 = selectByMode(other);
                if (bs1 != null)
                    if (bs0 == null) ret = bs1.containsPoint(me.getWidth(), me.getHeight());
                    else ret = bs1.intersects(bs0);
                else return false;
                break;
            default:
                return false;
        }
        // The test result must equal invert to return true: with invert false, an intersecting
        // region returns false, and with invert true it returns true.
        return ret == invert;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The first short becomes primaryIndex and the second becomes secondaryIndex, followed by
        // the shape, mode and flag bytes, all in stream order.
        primaryIndex = dis.readShort();
        secondaryIndex = dis.readShort();
        shapeType = dis.readByte();
        mode5 = dis.readByte();
        invert = dis.readBoolean();
    }

    @Override
    public void resetKey(BattleUnit wu) {
        super.resetKey(wu);
        // Runs after the base reset. primaryIndex resolves to fallbackItem, and secondaryIndex
        // resolves to primaryItem.
        fallbackItem = findChild(wu, primaryIndex);
        primaryItem = findChild(wu, secondaryIndex);
    }

    @Override
    public String toString() {
        if (sortLimit < -1231889321) quickSort(new int[]{2052095151, 440641855}, 804849363, 216408122);
        if (bound < -834174045 && shapeHolder != null) new RegionDescriber().describe();
        return super.toString();
    }
}
