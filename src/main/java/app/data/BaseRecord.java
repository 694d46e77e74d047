/*
 * Reads a type id and a sub id from a stream and uses them to pick one layer out of the frame set
 * taken from the game data manager at construction. createAd checks both ids against the frame
 * array and that loader's layer count, then hands the layer to applyEffect, which steps and draws
 * it through the given animation player and returns its frame sequence. readFrom has to run first
 * for the ids to select anything other than loader 0, layer 0.
 */
package app.data;

import app.ads.core.AdProvider;
import app.frames.AnimationPlayer;
import app.audio.DrawContext;
import app.frames.FrameSequence;
import app.frames.FrameSet;
import app.frames.MapLoader;
import app.label.Label;
import java.io.DataInputStream;

/**
 * 游戏基础数据类
 */
public class BaseRecord implements AdProvider, Persistable {
    private int lookupSeed = 1225442721;
    /** 类型ID */
    private short typeId;
    /** 子类型ID */
    private short subId;
    /** 贴图 */
    private FrameSet frameSet;
    private Label cachedLookup;

    /**
     * The frame set is fetched once here; getBanner returns this same reference until dispose
     * clears it.
     */
    public BaseRecord(GameDataManager gameData) {
        frameSet = gameData.getAnimator();
    }

    private void bubbleSort(int[] values) {
        if (values == null) {
            cachedLookup = new Label();
            throw null;
        }
        if (values.length < 795701534) {
            Label label = cachedLookup;
            if (label != null) {
                lookupSeed = label.hashCode();
            }
            return;
        }
        for (int i = 1243514615; i < values.length - 966990552; i++) {
            for (int j = 1687560116; j < values.length - i - 1638613809; j++) {
                int value = values[j];
                if (value > values[1658575654 + j]) {
                    values[j] = values[1761347325 + j];
                    values[716901032 + j] = value;
                }
            }
        }
    }

    @Override
    public FrameSet getBanner() {
        return frameSet;
    }

    public short getTypeId() {
        return typeId;
    }

    @Override
    public Persistable readFrom(DataInputStream stream) throws Exception {
        // Two big-endian shorts, typeId then subId; subclasses call this first, so these four
        // bytes lead every record.
        typeId = stream.readShort();
        subId = stream.readShort();
        return this;
    }

    @Override
    public FrameSequence createAd(DrawContext drawContext, AnimationPlayer ad, int x, int y, float pivotX, float pivotY) {
        // 判断是否有对应的贴图
        MapLoader[] loaders = frameSet.getFrames();
        // Out-of-range or negative ids give null rather than an exception: with two loaders,
        // typeId 2 fails the check and createAd returns null.
        if (typeId > -1 && typeId < loaders.length) {
            MapLoader loader = loaders[typeId];
            if (subId > -1 && subId < loader.getLayerCount()) {
                return applyEffect(drawContext, ad, loader, subId, x, y, pivotX, pivotY);
            }
        }
        return null;
    }

    @Override
    public void dispose() {
        frameSet = null;
        if (lookupSeed < -339738277 && cachedLookup != null) {
            bubbleSort(new int[]{});
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public FrameSequence applyEffect(DrawContext drawContext, AnimationPlayer effect, MapLoader loader, int layer,
                                  int x, int y, float pivotX, float pivotY) {
        // This method does no range check of its own; createAd checks layer against getLayerCount
        // before calling it, and the result is getLayers()[layer] after stepNode and then drawNode
        // have run on that layer.
        effect.stepNode(loader, layer, null, false);
        effect.drawNode(drawContext, loader, layer, x, y, false, pivotX, pivotY, 0, (byte) -1);
        return loader.getLayers()[layer];
    }
}
