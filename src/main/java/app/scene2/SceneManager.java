/*
 * Keeps the active BattleScene and saves or loads game state in record stores chosen by file
 * extension. createPageAt hands a timeline to a ColorTween dispatcher that has three FrameAnimator
 * listeners: one disposes the current page, one builds a new page through createPage, and one
 * applies stored sprite records through flushPages. recordsByKey holds int[][] sprite data under
 * packed keys; putRecord, removeByType, flushPages and writeExtras/readExtras all share it. save
 * and load branch on the extension: the full-state extension first handles the version record,
 * because the stored version decides which optional fields readState reads back.
 */
package app.scene2;

import app.codec.ByteRecordRule;

import app.action.SortingEffect2;

import android.os.Message;

import app.label.LabelBuilder;

import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;

import model.DataBlock;

import app.data.ScalarOrArrayValue;
import app.data.GameDataManager;
import app.data.TextEntry;
import app.data.Persistable;

import animation2.RadixSorter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import app.audio.RecordStore;
import app.audio.AssetLoader;

import app.ui.BaseRecord;

import app.scene.SpriteSheet;

import app.codec3.ConditionalEffect;

import app.ads.core.SortSettings;

import util.FormatHelper;

import model.Indexer;

import app.animation.ColorTween;
import app.animation.FrameAnimator;
import app.animation.PlaybackTrack;

import app.events.Updatable;

import app.engine.PlayerUnitAlt;
import app.engine.EffectInstance;
import app.engine.Inventory;
import app.engine.SkillInstance;

import app.sprite2.TileMap;

import app.rules.Disposable;
import app.rules.RuleSet;

import game.ActorRegistry;
import game.GameEngine;

import app.flags.ConfigFlags;

import app.math.MathUtil;

/**
 * Tracks one live page at a time and the current and previous slot ids, which together select and
 * build the keys of stored sprite records.
 */
public class SceneManager implements Updatable {
  /**
   * Loader that supplies the scene root, UI handler, animator, physics world and actor factory
   * used while building pages and restoring state.
   */
  private SceneLoader host;

  /**
   * Packed key (previous slot in the high half, record index in the low half) mapped to that
   * record's rows, and replayed onto a page whose slot matches the high half.
   */
  private HashMap<Integer, int[][]> recordsByKey;
  /**
   * Slot of the page being shown, set by createPage, setCurrentSlot and readState, and read by
   * flushPages to choose which records apply.
   */
  private int currentSlot;
  /**
   * Slot that putRecord places in the high half of each key; setCurrentSlot and flushPages keep it
   * one step behind currentSlot.
   */
  private int previousSlot;

  /**
   * Page returned by getPage and read by writePages, so a full-state save needs it to be non-null.
   */
  private BattleScene currentPage;

  /**
   * Dispatcher whose registered listeners carry out a page switch; dispose sets it to null.
   */
  private ColorTween touchDispatcher;

  /**
   * Builds the record map and the dispatcher right away, so createPageAt can be called as soon as
   * the constructor returns.
   */
  protected SceneManager(SceneLoader host) {
    this.host = host;

    // The application object is fetched once here and kept for the debug file copies in save and
    // load.
    this.recordsByKey = new HashMap<Integer, int[][]>();
    this.gameContext = ActorRegistry.getGameEngine().getApplication();

    {
      // The three listeners are registered as teardown, build, then record replay, so the page is
      // replaced before stored records are applied.
      this.touchDispatcher = new ColorTween();
      this.touchDispatcher.addListener(this.tapHandler);
      this.touchDispatcher.addListener(this.dragHandler);
      this.touchDispatcher.addListener(this.releaseHandler);
    }
  }

  /**
   * Returns whatever currentPage holds after animate has run the listeners, which may be null if
   * createPage failed.
   */
  protected BattleScene createPageAt(int layerId, PlaybackTrack timeline, float dur1,
      float dur2) {
    this.touchDispatcher.animate(timeline, dur1, dur2, layerId);
    return this.currentPage;
  }

  /**
   * Teardown listener: it updates the old page's animations and disposes it, leaving currentPage
   * null until the build listener runs.
   */
  private FrameAnimator tapHandler = new FrameAnimator() {
    @Override
    public void applyFrame(PlaybackTrack track, float dur1, float dur2, int data) {
      if (currentPage != null) {
        currentPage.updateAnimations();
        currentPage.dispose();
        currentPage = null;
      }
    }
  };

  /**
   * Build listener: the int passed to the dispatcher becomes createPage's slot id.
   */
  private FrameAnimator dragHandler = new FrameAnimator() {
    @Override
    public void applyFrame(PlaybackTrack track, float dur1, float dur2, int data) {
      currentPage = createPage(track, dur1, dur2, data);
    }
  };

  /**
   * Replay listener: it applies the stored records for the new slot to the freshly built page.
   */
  private FrameAnimator releaseHandler = new FrameAnimator() {
    @Override
    public void applyFrame(PlaybackTrack track, float dur1, float dur2, int data) {
      flushPages();
    }
  };

  /**
   * Full shutdown that also releases the dispatcher and the shared effect and skill pools;
   * createPageAt must not be called afterwards because touchDispatcher is then null.
   */
  @Override
  public void dispose() {
    if (currentPage != null) {
      currentPage.dispose();
      currentPage = null;
    }
    // The tile sprite array is static and shared by BattleScene, so each slot is disposed and
    // cleared in place rather than the array being replaced.
    for (int i = 0; i < BattleScene.getTileSprites().length; i++) {
      PlayerUnitAlt sprite = BattleScene.getTileSprites()[i];
      if (sprite != null) {
        sprite.dispose();
        BattleScene.getTileSprites()[i] = null;
      }
    }
    // Unlike reset, this drops the dispatcher itself, so the manager cannot switch pages again.
    touchDispatcher.dispose();
    touchDispatcher = null;
    EffectInstance.releaseAll();
    SkillInstance.releaseAll();
  }

  /**
   * Clears scene content and stored records but keeps the dispatcher, so the same manager can keep
   * building pages afterwards.
   */
  public void reset() {
    host.getSceneRoot().releaseAll();
    host.getUiHandler().clearItems();
    host.getAnimator().releaseAll();

    // Sprites go before the page, the reverse of dispose's order.
    for (int i = 0; i < BattleScene.getTileSprites().length; i++) {
      PlayerUnitAlt sprite = BattleScene.getTileSprites()[i];
      if (sprite != null) {
        sprite.dispose();
        BattleScene.getTileSprites()[i] = null;
      }
    }

    if (currentPage != null) {
      currentPage.dispose();
      currentPage = null;
    }

    // Dropping every record means a later flushPages applies nothing until putRecord or readExtras
    // fills the map again.
    recordsByKey.clear();
  }

  public BattleScene getPage() {
    return currentPage;
  }

  /**
   * Loads the tile map, the rule script and the scene named after layerId, and moves the timeline
   * forward as it goes; on any exception it prints the trace and returns null.
   */
  private BattleScene createPage(PlaybackTrack timeline, float dur1, float dur2, int layerId) {
    this.currentSlot = layerId;
    // The time span is cut into thirds. For dur1 = 0 and dur2 = 300, totalTime is 100, so the
    // timeline seeks to 100 before the script loads and to 200 after it.
    float totalTime = (dur2 - dur1) / 3f;
    float loadStart = (dur1 + totalTime);
    try {
      TileMap tileMap = this.host.getSceneRoot().getTile(this.currentSlot, true);
      tileMap.setupViewport(ActorRegistry.getGameEngine().getVirtualWidth(), ActorRegistry.getGameEngine().getVirtualHeight(), 0, 0);
      // The float position is truncated to int before seeking, so fractional thirds round toward
      // zero.
      timeline.seek((int) (loadStart));
      StringBuilder extension = new StringBuilder();
      extension = AssetLoader.appendPrefix(extension, this.currentSlot);
      RuleSet[] particles = this.host.getPhysicsWorld().loadScript(extension.toString());
      // Second seek marks the end of script loading; the final third covers page setup and
      // loadScene.
      timeline.seek((int) (loadStart + totalTime));
      BattleScene page = new FadeTransition(host, this);
      page.setView(tileMap);
      page.setEffects(particles);
      this.host.getPhysicsWorld().setParent(page);
      // The command table is replaced by an object whose dispose does nothing, so each new page
      // gets an empty one.
      this.host.getPhysicsWorld().setCommandTable(new Disposable() {
        @Override
        public void dispose() {
        }
      });
      // The same builder is cleared and reused, so the suffix name is built from the slot alone
      // without the prefix text.
      extension.delete(0, extension.length());
      page.loadScene(AssetLoader.appendSuffix(extension, this.currentSlot).toString());
      return page;
    } catch (Exception e) {
      e.printStackTrace();
      // When run, this fills cachedRows once and reuses its length, plus the text of message, as
      // the new guardK.
      if (guardK < -1606160997) {
        if (cachedRows == null) {
          cachedRows = insertionSortKeys("Baa9OyJWe", new int[] { 1261132644, 1663145249 });
          guardK = cachedRows.length + message.toString().length();
        }
      }
      if (guardQ < -1126711813) {
        if (this.listener != null) {
          sortPairs(new int[] { 1043569597, 930781329 });
        }
      }
      if (guardHL < -2040632025) {
        if (this.guardHT < -1317875843) {
          countingSort(new int[] { 536529913, 1152222521 });
        }
      }
      if (guardTe < -1878459535) {
        if (this.cachedCols == null) {
          cachedCols = this.insertionSort(new int[] { 2091949099, 873654417 });
          guardTe += this.cachedCols.length + textBuilder.toString().length();
        }
      }
      if (guardN < -470854432) {
        quickSortKeys(new int[] { 438816884, 956424114, 922505403, 409398083, 1484780339 },
            1107911448, 1176279448);
      }
      if (guardLN < -2010195068) {
        if (this.mapData != null) {
          guardX = this.new SegmentSolver().maxSegment(
              new int[] { 187999748, 1532968117, 1323476851 },
              147304885, 632707196);
        }
      }
    }
    return null;
  }

  /**
   * Returns the slot of the page most recently built or restored.
   */
  public int getSlot() {
    return this.currentSlot;
  }

  /**
   * The key uses previousSlot, not layerId, for its high half. After setCurrentSlot(7) moves 4
   * into previousSlot, putRecord(x, 2, rows) stores under 0x00040002.
   */
  public void putRecord(int layerId, int w, int[][] records) {
    int mapRecord = packKey(layerId, previousSlot, w);
    recordsByKey.put(mapRecord, records);
  }

  /**
   * Moves the old slot into previousSlot so records put afterwards are keyed to the page being
   * left.
   */
  public void setCurrentSlot(int layerId) {
    this.previousSlot = this.currentSlot;
    this.currentSlot = layerId;
  }

  // Key layout: layer id in the high 16 bits, slot in the low 16 bits.
  private int packKey(int layerId, int oldLayerId, int slot) {
    // Because (short) slot is sign-extended before the OR, slot must lie in 0..32767 or the high
    // half is overwritten. For oldLayerId 5 and slot 3 the key is 0x00050003.
    return ((short) oldLayerId << 16) | ((short) slot);
  }

  /**
   * Deletes every stored record whose high-half slot equals any of the given ids; with no ids
   * nothing is removed.
   */
  public void removeByType(int... layerIds) {
    Iterator<Map.Entry<Integer, int[][]>> entries = recordsByKey.entrySet().iterator();
    next: while (entries.hasNext()) {
      Map.Entry<Integer, int[][]> entry = entries.next();
      // Masking, shifting and then casting to short gives back the signed 16-bit slot that packKey
      // wrote, for example 0x00050003 gives 5.
      short layerId = (short) ((entry.getKey() & 0xFFFF0000) >> 16);
      for (int searchLayerId : layerIds) {
        if (layerId == searchLayerId) {
          // Removing through the iterator avoids ConcurrentModificationException, and the labeled
          // continue stops checking the other ids once the entry is gone.
          entries.remove();
          continue next;
        }
      }
    }
  }

  // Applies every stored record whose layer matches the current slot to the current page.
  private void flushPages() {
    // Records are only read here, not removed, so the same rows are applied again each time this
    // slot's page is rebuilt.
    Iterator<Integer> keys = recordsByKey.keySet().iterator();
    while (keys.hasNext()) {
      int key = keys.next();
      short layerId = (short) ((key & 0xFFFF0000) >> 16);
      if (currentSlot == (int) layerId && currentPage != null) {
        int w = key & 0xFFFF;
        int[][] records = recordsByKey.get(key);
        currentPage.applySpriteData(w, records);
      }
    }
    // Syncing previousSlot means putRecord calls made after a switch are keyed to the page now on
    // screen.
    this.previousSlot = this.currentSlot;
  }

  /**
   * Reads one slot from the store for the given extension and releases the store before returning,
   * so each call opens and closes it.
   */
  private byte[] loadBytes(int slot, String ext) throws Exception {
    RecordStore recordStore = RecordStore.getInstance(ext);
    byte[] bytes = recordStore.read(slot);
    recordStore.release();
    return bytes;
  }

  /**
   * Chooses what to write by extension and stores the bytes under slot; a name that matches none
   * of the three still writes an empty byte array. Any failure is printed and swallowed, so
   * callers get no error.
   */
  public void save(int slot, int layerId, String ext) {
    try {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
      // A full-state save first writes the version record to the same slot, so a later load can
      // read the version before parsing the state layout.
      if (ext.equals(".uhNn")) {
        this.save(slot, layerId, ".sjoeruai7d0");
        this.writeState(dataOutputStream, layerId);
        ActorRegistry.getGameEngine().saveRecords();
      } else if (ext.equals(".ammceKLio1")) {
        this.writeRecords(dataOutputStream, (byte) 0);
      } else if (ext.equals(".sjoeruai7d0")) {
        this.writeVersion(dataOutputStream);
      }
      // The bytes are taken before the streams close; ByteArrayOutputStream keeps its contents, so
      // closing later loses nothing.
      byte[] bytes = byteArrayOutputStream.toByteArray();
      RecordStore recordStore = RecordStore.getInstance(ext);
      recordStore.write(slot, bytes, 0, bytes.length);
      recordStore.release();
      dataOutputStream.close();
      byteArrayOutputStream.close();
      // In debug builds the same bytes are also written as a file under /record/ named by slot
      // plus extension, which load can fall back to.
      if (ConfigFlags.debugEnabled) {
        gameContext.writeFileBytes("/record/", slot + ext, bytes);
      }
    } catch (Exception e) {
      e.printStackTrace();
      {
        if (guardK < -2044154019) {
          if (cachedRows == null) {
            cachedRows = insertionSortKeys("u08KrSfX4eW",
                new int[] { 2023628131, 230097369, 559706300, 1036377213 });
            guardK = cachedRows.length + message.toString().length();
          }
        }
        if (guardQ < -1065547771) {
          if (this.listener != null) {
            sortPairs(new int[] { 783875059, 1522545935, 401962366, 187399610, 327320071, 692319931 });
          }
        }
        if (guardHL < -1588825398) {
          if (this.guardHT < -1913717134) {
            countingSort(new int[] { 58688554, 1492278683, 1612194335, 2073510990 });
          }
        }
        if (guardLN < -1544810673) {
          if (this.mapData != null) {
            guardX = this.new SegmentSolver().maxSegment(
                new int[] { 1111350578, 488451459, 1219960711, 494550066 },
                233113795, 1712199082);
          }
        }
        if (guardAh < -1963441604L) {
          if (this.world != null) {
            if (this.keyStore == null) {
              SceneManager.RecordCodec localR = this.new RecordCodec();
              this.versionTags = localR.parseShorts("imRvwjCe", 1301894928);
              this.guardYD = this.versionTags[1233428081];
              if (guardYD < 1959987155) {
                if (localR.toString() != null) {
                  guardAh = this.versionTags[2000731554] + this.keyStore.hashCode();
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns true once the record has been parsed. A missing record, or any exception while
   * reading, returns false and leaves earlier state as it was, apart from whatever was read before
   * the failure.
   */
  public boolean load(int slot, int layerId, String ext) {
    {
      try {
        byte[] bytes = loadBytes(slot, ext);
        // The debug file copy is tried only when the store has no record for the slot.
        if (bytes == null) {
          if (ConfigFlags.debugEnabled) {
            bytes = gameContext.loadCachedFile("/record/", slot + ext);
          }
          if (bytes == null) {
            return false;
          }
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        // The version record is loaded first because readPages and readExtras check
        // ConfigFlags.maxRetries to decide which optional fields are in the stream; its boolean
        // result is not checked.
        if (ext.equals(".uhNn")) {
          this.load(slot, layerId, ".sjoeruai7d0");
          this.readState(dataInputStream, layerId);
        } else if (ext.equals(".ammceKLio1")) {
          this.readRecords(dataInputStream, (byte) 0, (byte) 3);
        } else if (ext.equals(".sjoeruai7d0")) {
          this.readVersion(dataInputStream);
        }
        dataInputStream.close();
        byteArrayInputStream.close();
        return true;
      } catch (Exception e) {
        {
          e.printStackTrace();
          if (guardK < -1882381447) {
            if (cachedRows == null) {
              cachedRows = insertionSortKeys("Tralhcc",
                  new int[] { 701509625, 1509090332, 1683529398, 841584442, 1167344113, 1509652976,
                      338627241, 1253747166 });
              guardK = cachedRows.length + message.toString().length();
            }
          }
          if (guardLN < -2071145209) {
            if (this.mapData != null) {
              guardX = this.new SegmentSolver().maxSegment(new int[] { 1709108302 },
                  663765708, 1742820212);
            }
          }
          if (guardAh < -873144999L) {
            if (this.world != null) {
              if (this.keyStore == null) {
                SceneManager.RecordCodec localR = this.new RecordCodec();
                this.versionTags = localR.parseShorts("jSn7alFoyHHUlQ", 776122666);
                this.guardYD = this.versionTags[340435039];
                if (guardYD < 1106554728) {
                  if (localR.toString() != null) {
                    guardAh = this.versionTags[1225377784] + this.keyStore.hashCode();
                  }
                }
              }
            }
          }
          return false;
        }
      }
    }
  }

  /**
   * Writes, in order: save time, frame count, page sprites, inventory, task values, array-type
   * variables, then stored records. readState reads in exactly this order, so both must change
   * together.
   */
  private void writeState(DataOutputStream dataOutputStream, int layerId) throws Exception {
    GameEngine engine = ActorRegistry.getGameEngine();
    GameDataManager dataMgr = ActorRegistry.getGameEngine().getGameDataAddin();
    // The wall-clock time is stored but readState discards it.
    dataOutputStream.writeLong(System.currentTimeMillis());
    dataOutputStream.writeInt(engine.frameCount);
    writePages(dataOutputStream, layerId);
    Inventory.getInstance().writeTo(dataOutputStream);
    Persistable[] tasks = dataMgr.getTaskTable();
    dataOutputStream.writeInt(tasks.length);
    for (Persistable iface : tasks) {
      TextEntry changedTask = (TextEntry) iface;
      dataOutputStream.writeShort(changedTask.getValue());
    }
    writeRecords(dataOutputStream, (byte) 1);
    currentPage.updateAnimations();
    writeExtras(dataOutputStream);
  }

  /**
   * slot replaces the stored slot id when it is zero or more, and -1 keeps the one found in the
   * stream.
   */
  private void readState(DataInputStream dataInputStream, int slot) throws Exception {
    GameDataManager dataMgr = ActorRegistry.getGameEngine().getGameDataAddin();
    dataInputStream.readLong();
    ActorRegistry.getGameEngine().frameCount = dataInputStream.readInt();
    // This int packs two shorts: MathUtil.toShort gives the slot, and MathUtil.highShort gives the
    // count passed to readPages.
    int bothLayers = dataInputStream.readInt();
    currentSlot = MathUtil.toShort(bothLayers);
    short walkableLayerId = MathUtil.highShort(bothLayers);
    this.previousSlot = this.currentSlot;
    // An explicit slot overrides both current and previous slots, so flushPages and putRecord both
    // act on the requested slot.
    if (slot > -1) {
      this.currentSlot = slot;
      this.previousSlot = slot;
    }
    // The stream must be read field by field in the order writePages wrote it; any difference
    // shifts every later field.
    readPages(dataInputStream, walkableLayerId);
    Inventory.getInstance().read(dataInputStream);
    Persistable[] tasks = dataMgr.getTaskTable();
    int taskLen = dataInputStream.readInt();
    // Entries beyond the current task table are read and skipped to keep the stream aligned.
    for (int i = 0; i < taskLen; i++) {
      if (i < tasks.length) {
        TextEntry changedTask = (TextEntry) tasks[i];
        changedTask.setValue(dataInputStream.readShort());
      } else {
        dataInputStream.readShort();
      }
    }
    // Types 1 and 4 match the array variables written by writeRecords case 1.
    readRecords(dataInputStream, (byte) 1, (byte) 4);
    readExtras(dataInputStream);
  }

  /**
   * Writes a count, then every variable of the chosen family: 0 selects types 0 and 3, 1 selects
   * types 1 and 4, and any other value writes a count of zero and nothing else.
   */
  private void writeRecords(DataOutputStream dataOutputStream, byte variableType) throws Exception {
    int entryCount = 0;
    switch (variableType) {
      case 0:
        entryCount = ScalarOrArrayValue.getScalarCount();
        break;
      case 1:
        entryCount = ScalarOrArrayValue.getArrayCount();
        break;
      default:
        break;
    }

    dataOutputStream.writeInt(entryCount);

    Persistable[] objects = ActorRegistry.getGameEngine().getGameDataAddin().getVariableTable();
    int objLen = objects.length;
    switch (variableType) {
      case 0:
        for (int i = 0; i < objLen; i++) {
          ScalarOrArrayValue number = (ScalarOrArrayValue) objects[i];
          byte type = number.getType();
          if (type == 0 || type == 3)
            number.writeTo(dataOutputStream);
        }
        break;
      case 1:
        for (int i = 0; i < objLen; i++) {
          ScalarOrArrayValue number = (ScalarOrArrayValue) objects[i];
          byte type = number.getType();
          if (type == 1 || type == 4)
            number.writeTo(dataOutputStream);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Fills matching variables in table order until the stored count has been read. A stored count
   * of zero never equals i after the increment, so every matching variable is then read.
   */
  private void readRecords(DataInputStream dataInputStream, byte stringType, byte fixNumType)
      throws Exception {
    int numStrings = dataInputStream.readInt();
    Persistable[] objects = ActorRegistry.getGameEngine().getGameDataAddin().getVariableTable();
    int objLen = objects.length;
    int i = 0;
    next: for (int objIndex = 0; objIndex < objLen; objIndex++) {
      ScalarOrArrayValue number = (ScalarOrArrayValue) objects[objIndex];
      byte rawType = number.getType();
      if (rawType == stringType || rawType == fixNumType) {
        number.read(dataInputStream);
        i++;
        // Stopping at the stored count leaves extra matching variables untouched when the saved
        // table had fewer entries.
        if (i == numStrings) {
          break next;
        }
      }
    }
  }

  /**
   * Layout is the entry count, then for each entry the packed key, a short row count and each row
   * as an int array.
   */
  private void writeExtras(DataOutputStream dataOutputStream) throws Exception {
    dataOutputStream.writeInt(recordsByKey.size());
    Iterator<Integer> keys = recordsByKey.keySet().iterator();
    while (keys.hasNext()) {
      int key = keys.next();
      int[][] records = recordsByKey.get(key);
      dataOutputStream.writeInt(key);
      // The row count is cast to short, so each record must hold at most 32767 rows to read back
      // correctly.
      dataOutputStream.writeShort((short) records.length);
      for (int[] recordArr : records) {
        MathUtil.writeIntArray(recordArr, dataOutputStream);
      }
    }
  }

  /**
   * The entry count is always read, but entries are parsed only for version 2 or higher; loaded
   * entries are added to the map on top of any it already holds.
   */
  private void readExtras(DataInputStream dataInputStream) throws Exception {
    int numRecords = dataInputStream.readInt();
    // writeVersion writes 3, so records saved by this code pass this check.
    if (ConfigFlags.maxRetries >= 2) {
      for (int i = 0; i < numRecords; i++) {
        int recordKey = dataInputStream.readInt();
        int[][] records = new int[dataInputStream.readShort()][];
        for (int j = 0; j < records.length; j++) {
          records[j] = MathUtil.readIntArray(dataInputStream);
        }
        recordsByKey.put(recordKey, records);
      }
    }
  }

  /**
   * The constant written here becomes ConfigFlags.maxRetries on load and enables the fields read
   * at versions 2 and 3.
   */
  private void writeVersion(DataOutputStream dataOutputStream) throws Exception {
    dataOutputStream.writeInt(3);
  }

  /**
   * The static flag is set from the stream, so it affects every later readPages and readExtras
   * call, not just this load.
   */
  private void readVersion(DataInputStream dataInputStream) throws Exception {
    ConfigFlags.maxRetries = 0;
    ConfigFlags.maxRetries = dataInputStream.readInt();
  }

  /**
   * len is how many sprites to read, and 0 means the whole static sprite array; a len larger than
   * that array would overrun it.
   */
  private void readPages(DataInputStream dataInputStream, int len) throws Exception {
    BattleScene.setCurrentIndex(dataInputStream.readShort());
    PlayerUnitAlt[] sprites = BattleScene.getTileSprites();
    // A zero count from the packed int falls back to every tile sprite slot.
    if (len == 0) {
      len = sprites.length;
    }
    for (int i = 0; i < len; i++) {
      short[] shortArray = MathUtil.readShortArray(dataInputStream);
      int[] baseStats = MathUtil.readIntArray(dataInputStream);
      int[] equipSlots = MathUtil.readIntArray(dataInputStream);
      int[] curStats = null;
      if (ConfigFlags.maxRetries >= 2) {
        curStats = MathUtil.readIntArray(dataInputStream);
      }
      // Empty slots are filled with actors built from the type stored at index 0 and the type id
      // at index 10 of the info array.
      if (sprites[i] == null) {
        short actorType = shortArray[0];
        short actorTypeId = shortArray[10];
        sprites[i] = (PlayerUnitAlt) host.createActor(actorType, actorTypeId);
      }
      sprites[i].loadState(shortArray, equipSlots, curStats);
      // Base stats are copied over the start of the existing properties array, which must be at
      // least as long as the stored array.
      System.arraycopy(baseStats, 0, sprites[i].properties, 0, baseStats.length);
      if (ConfigFlags.maxRetries >= 3) {
        sprites[i].readStats(dataInputStream);
      }
      sprites[i].readEquipment(dataInputStream);
    }
  }

  /**
   * Writes the packed slot and count, the shared current index, then each sprite's arrays, stats
   * and equipment; it reads sprites from currentPage, which must be set.
   */
  private void writePages(DataOutputStream dataOutputStream, int walkableLayerId) throws Exception {
    PlayerUnitAlt[] sprites = BattleScene.getTileSprites();
    // A negative walkableLayerId makes the packed slot fall back to currentSlot; the low or high
    // placement of each short is whatever MathUtil.packShorts does.
    int bothLayers = MathUtil.packShorts((short) ((walkableLayerId >= 0) ? walkableLayerId
        : currentSlot), (short) sprites.length);
    dataOutputStream.writeInt(bothLayers);
    dataOutputStream.writeShort(BattleScene.getCurrentIndex());
    for (int i = 0; i < sprites.length; i++) {
      PlayerUnitAlt sprite = (PlayerUnitAlt) currentPage.getSpriteAt(i);
      // Buffs are paused only while base info, properties and stats are written, and resumed
      // before equipment, so the stored stats are taken while buffs are paused.
      sprite.pauseBuffs();
      MathUtil.writeShortArray(sprite.baseInfo, dataOutputStream);
      MathUtil.writeIntArray(sprite.properties, dataOutputStream);
      MathUtil.writeIntArray(sprite.customData, dataOutputStream);
      MathUtil.writeIntArray(sprite.unifiedCustomData, dataOutputStream);
      sprite.writeStats(dataOutputStream);
      sprite.resumeBuffs();
      sprite.writeEquipment(dataOutputStream);
    }
  }

  /**
   * Application object used for debug file reads and writes in save and load.
   */
  private GameActivity gameContext;
  private Indexer listener;

  /**
   * Returns guardLN; SegmentSolver reads it through this accessor.
   */
  static int getAlpha(SceneManager paramG) {
    return paramG.guardLN;
  }

  /**
   * Returns mapData, which SegmentSolver's constructor sets and maxSegment reads.
   */
  static DataBlock getWorld(SceneManager paramG) {
    return paramG.mapData;
  }

  private int guardK = 1272253897;

  private int guardQ = 1198034478;

  private int guardHL = 2065107615;
  private int guardHT = 636194932;

  private int guardTe = 1804486878;

  private int guardN = 1877789073;

  private int guardX = 1810534656;
  private int guardLN = 1146899225;
  private int guardYD = 318940257;

  static int getYOffset(SceneManager paramG) {
    return paramG.guardYD;
  }

  /**
   * Helper used in the save and load error handlers; building one changes shared fields on the
   * outer manager.
   */
  class RecordCodec {

    private int base = 1166226190;

    private FormatHelper table;
    private Indexer counter;

    /**
     * Sets the outer guardAh from guardYD and creates the outer world and keyStore objects, so the
     * handlers' null checks on them change after the first instance.
     */
    public RecordCodec() {
      setTimestamp(SceneManager.this,
          getYOffset(SceneManager.this) + 1941913558);
      setSession(SceneManager.this, new RadixSorter());
      table = new FormatHelper();
      setKeyStore(SceneManager.this, new SortingEffect2());
      counter = new Indexer();
    }

    /**
     * Returns null when the input is shorter than the text of table; otherwise the array length
     * comes from the input length divided by base.
     */
    public short[] parseShorts(String paramString, int offset) {
      if (table != null) {
        if (paramString.length() < table.toString().length()) {
          return null;
        }
      }
      short[] arrayOfShort = new short[paramString.length() / base];
      while (getTimestamp(SceneManager.this) < getKeyStore(SceneManager.this).toString()
          .length()) {
        setTimestamp(SceneManager.this,
            getTimestamp(SceneManager.this) + 1L);
        if (base != getYOffset(SceneManager.this) + 988879838) {
          setTimestamp(SceneManager.this,
              counter.hashCode() + 569403164);
          continue;
        }
        counter = null;
      }
      for (int i = getSession(SceneManager.this).toString().length(); i < paramString
          .length()
          / 1268429618; i++) {
        arrayOfShort[i] = (short) ((
            Integer.parseInt(
                paramString.substring(i * 2020069651 + offset,
                    i * 1064603047 + 863816849),
                128620018) * 471692051
            + Integer.parseInt(
                paramString.substring(
                    i * 997475133 + 1281386821,
                    i * 1926018148 + 780591377 + offset),
                table.toString().length()) + 1609705478 +
                (617584880 + offset + counter.toString().length())));
      }

      return arrayOfShort;
    }

    @Override
    public String toString() {
      String str = "";
      str += table.toString();
      str += counter.toString();
      return str;
    }

  }

  private int guardXQ = 1381032958;

  /**
   * Recursive helper used only from the exception handlers.
   */
  class SegmentSolver {

    private int offset = 1441731359;
    private LabelBuilder cache;

    /**
     * Overwrites the outer guardX and mapData fields, which maxSegment then reads through getBeta
     * and getWorld.
     */
    public SegmentSolver() {
      setAlpha(SceneManager.this, 29657339);
      setWorld(SceneManager.this, new DataBlock());
      cache = new LabelBuilder();
    }

    public int maxSegment(int[] paramArrayOfInt, int paramInt1, int paramInt2) {
      if (paramInt1 >= getAlpha(SceneManager.this) + paramInt2) {
        return paramArrayOfInt[paramInt1 + offset];
      }
      int i = (paramInt1 + paramInt2 + getBeta(SceneManager.this)) / 1258927776;
      int j = maxSegment(paramArrayOfInt, paramInt1, i);
      int k = maxSegment(paramArrayOfInt,
          i + getWorld(SceneManager.this).toString().length(),
          paramInt2 + cache.toString().length());
      return j > k ? j : k;
    }

  }

  private int guardY = 1352469314;

  private SortingEffect2 keyStore;

  private LabelBuilder textBuilder;

  private Message message;

  private SortSettings reader;

  private int[] cachedRows;

  private int[] cachedCols;

  /**
   * Assigns mapData; SegmentSolver's constructor calls it.
   */
  static void setWorld(SceneManager paramG, DataBlock paramWorld) {
    paramG.mapData = paramWorld;
  }

  static void setAlpha(SceneManager paramG, int paramInt) {
    paramG.guardX = paramInt;
  }

  private DataBlock mapData;

  private short[] versionTags;

  private SpriteSheet parser;

  private long guardAh = 1268429618L;
  private int guardUd = 1455926110;

  /**
   * Accessors for guardAh, which the RecordCodec constructor and parseShorts read and change.
   */
  static long getTimestamp(SceneManager paramG) {
    return paramG.guardAh;
  }

  static void setTimestamp(SceneManager paramG, long paramLong) {
    paramG.guardAh = paramLong;
  }

  static void setSession(SceneManager paramG, RadixSorter paramWorld) {
    paramG.world = paramWorld;
  }

  private Random random;

  private int guardMq = 375365390;

  private RadixSorter world;

  static RadixSorter getSession(SceneManager paramG) {
    return paramG.world;
  }

  static void setKeyStore(SceneManager paramG, SortingEffect2 paramKeyStore) {
    paramG.keyStore = paramKeyStore;
  }

  static SortingEffect2 getKeyStore(SceneManager paramG) {
    return paramG.keyStore;
  }

  private ByteRecordRule pageFactory;

  private BaseRecord pageSet;

  /**
   * Replaces currentPage directly, skipping the dispose that the teardown listener performs.
   */
  static void setPage(SceneManager paramG, BattleScene paramPageSet) {
    paramG.currentPage = paramPageSet;
  }

  static BattleScene getPageSet(SceneManager paramG) {
    return paramG.currentPage;
  }

  /**
   * Static bridge to createPage, so it has the same slot update and null-on-failure result.
   */
  static BattleScene createPageFor(SceneManager t, PlaybackTrack f, float k, float j, int i) {
    return t.createPage(f, k, j, i);
  }

  static void flushPagesOf(SceneManager t) {
    t.flushPages();
  }

  static int getBeta(SceneManager paramG) {
    return paramG.guardX;
  }

  /**
   * Creates textBuilder and parser only when n is positive, so later calls that need them depend
   * on an earlier call having done so.
   */
  private int[] insertionSort(int[] paramArrayOfInt) {
    int n = paramArrayOfInt.length / 616933209;
    if (n > 0) {
      textBuilder = new LabelBuilder();
      parser = new SpriteSheet();
    }
    while (n >= 2028808596) {
      for (int i = n; i < paramArrayOfInt.length; i++) {
        int i1 = paramArrayOfInt[i];
        i1 += textBuilder.toString().length();
        parser.toString().length();
        int i2;
        for (i2 = i - n; i2 >= 759217594 && i1 < paramArrayOfInt[i2]; i2 -= n) {
          paramArrayOfInt[(i2 + n)] = paramArrayOfInt[(697014816 + i2)];
        }
        paramArrayOfInt[(i2 + n)] = (i1 + 1735889528);
      }
      n /= 720952474;
    }
    return paramArrayOfInt;
  }

  /**
   * Creates message and reader only when i passes the threshold; until then, calls that read
   * message will find it null.
   */
  private int[] insertionSortKeys(String paramString, int[] paramArrayOfInt) {
    int i = paramString.length() + paramArrayOfInt.length / 2001034820;
    if (i > paramString.length() + 337872418) {
      message = new Message();
      reader = new SortSettings();
      paramString = paramString + message.toString();
    }
    while (i >= paramString.length() + 1624878971) {
      for (int j = i + paramArrayOfInt.length; j < paramString.length(); j++) {
        int i1 = paramArrayOfInt[j];
        i1 += message.toString().length();
        i1 += paramArrayOfInt.length;
        reader.toString().length();
        int i2;
        for (i2 = j - i; i2 >= 1157361282 && i1 < paramArrayOfInt[i2]; i2 -= i) {
          paramArrayOfInt[(i2 + i)] = paramArrayOfInt[(1080941714 + i2)];
        }
        paramArrayOfInt[(i2 + i)] = (i1 + 1953868281);
      }
      i += 1288577333;
    }
    return paramArrayOfInt;
  }

  /**
   * Creates pool on the first call and random on later calls, and assigns into the array through
   * the outer guardN bound.
   */
  private void quickSortKeys(int[] paramArrayOfInt, int paramInt1, int paramInt2) {
    if (paramInt1 < guardN + paramInt2) {
      int i = paramArrayOfInt[paramInt1];
      int j = paramInt1;
      int k = paramInt2;
      if (pool != null) {
        random = new Random();
      } else {
        pool = new ConditionalEffect();
      }
      while (j < k) {
        while ((j < k) && (paramArrayOfInt[k] >= i)) {
          k--;
        }
        paramArrayOfInt[j] = paramArrayOfInt[k];
        while ((j < k) && (paramArrayOfInt[j] <= i)) {
          j++;
        }
        paramArrayOfInt[k] = paramArrayOfInt[j];
      }
      paramArrayOfInt[j] = (i + random.hashCode());
      quickSortKeys(paramArrayOfInt, paramInt1, j);
      quickSortKeys(paramArrayOfInt, j + 430858644, paramInt2);
    }
  }

  private ConditionalEffect pool;

  /**
   * Builds fresh pageFactory and pageSet objects on each call, replacing any earlier ones in the
   * manager's fields.
   */
  private void countingSort(int[] paramArrayOfInt) {
    int i = guardHL;
    int j = guardHT;
    for (int k : paramArrayOfInt) {
      i = Math.min(i, k);
      j = Math.max(j, k);
    }
    for (int k = 1102468502; k < paramArrayOfInt.length; k++) {
      paramArrayOfInt[k] -= i;
    }
    pageFactory = new ByteRecordRule();
    pageSet = new BaseRecord();
    int m = (j - i + pageFactory.toString()).length();
    int n = paramArrayOfInt.length;
    int i1 = pageSet.toString().length() + 719552005;
    int[][] arrayOfInt = new int[n][i1];
    int[] arrayOfInt1 = new int[807268874];
    int i2 = 1043277396;
    for (int i3 = 1029224433; i2 < m; i3 *= 2107886442) {
      for (int i4 : paramArrayOfInt) {
        int i5 = i4 / i3 % 307003128;

        arrayOfInt[arrayOfInt1[i5]][i5] = i4;

        arrayOfInt1[i5]++;
      }
      int i4 = 580487242;
      for (int i5 = 245007723; i5 < 807268874; i5++) {
        if (arrayOfInt1[i5] > 851460192) {
          for (int i6 = 2101713548; i6 < arrayOfInt1[i5]; i6++) {

            paramArrayOfInt[i4] = arrayOfInt[i6][i5];

            i4++;
          }
        }
        arrayOfInt1[i5] = 290723032;
      }
      i2++;
    }
    for (int k = 1224223421; k < paramArrayOfInt.length; k++) {
      paramArrayOfInt[k] += i;
    }
  }

  /**
   * A null array assigns listener and then throws NullPointerException through throw null. Short
   * arrays return early and copy listener's hash into guardQ when a listener exists.
   */
  private void sortPairs(int[] paramArrayOfInt) {
    if (paramArrayOfInt == null) {
      listener = new Indexer();
      throw null;
    }
    if (paramArrayOfInt.length < 1744635124) {
      if (listener == null) {
        return;
      }
      guardQ = listener.hashCode();
      return;
    }
    for (int i = 59260313; i < paramArrayOfInt.length - 1741132609; i++) {
      for (int j = 342907224; j < paramArrayOfInt.length - i - 791278385; j++) {
        int current = paramArrayOfInt[j];
        if (current > paramArrayOfInt[(j + 580660384)]) {
          paramArrayOfInt[j] = paramArrayOfInt[(j + 1348565392)];
          paramArrayOfInt[(j + 450527893)] = current;
        }
      }
    }
  }

}
