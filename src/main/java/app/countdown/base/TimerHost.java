/*
 * Decides whether a sender matches by resolving two battle units from it and passing them to a
 * subclass's compareItems. In matches, each unit is looked up by id (primaryIndex,
 * secondaryIndex), falls back to a protected field (fallbackItem, primaryItem) when the lookup
 * returns null, and is then mapped through the sender's resolveReplacement. If no unit was found
 * at all, the sender itself is used. BindingRegistry gives each resolved unit a binding kind. A
 * kind other than -1 swaps the unit for the first entry of the sender's binding list for that
 * kind, and the match fails when that list is null or empty. The package-private static accessors
 * at the end let other classes in this package read and write private fields of a given host.
 */
package app.countdown.base;

import android.content.pm.ApplicationInfo;

import animation2.RadixSorter;
import animation2.RecordHolder;

import app.action.Clock;
import app.action.DrawCommand;
import app.action.SortedConfig;
import app.action.SortingEffect2;
import app.action.VariableScript;

import app.ads.core.ExtendedAppInfoCache;
import app.ads.core.SortingStage;

import app.codec.ItemIndexRule;

import app.engine.BattleUnit;

import app.engine2.BindingRegistry;

import app.label.Bounds;

import app.ui.ItemPicker;

import java.util.List;

/**
 * Base entry that resolves two battle units from the sender and lets a subclass compare them.
 */
public abstract class TimerHost extends BaseEntry {

  private ItemIndexRule sorter3;
  private RecordHolder mainRecord;
  private short[] decodedShorts;

  private byte[] payload3;
  /**
   * Id of the target unit, looked up on the sender in matches; the constructor sets it to -1 and
   * it is protected so subclasses can assign it.
   */
  protected short primaryIndex;

  private ApplicationInfo appInfo;

  /**
   * Id of the source unit, looked up the same way as primaryIndex; also -1 until assigned.
   */
  protected short secondaryIndex;

  private RadixSorter store;
  private SortingEffect2 binding;

  private ExtendedAppInfoCache tracker;

  /**
   * Target used when the primaryIndex lookup returns null; if this is null too, the sender itself
   * becomes the target.
   */
  protected BattleUnit fallbackItem;

  @Override
  public boolean matches(BattleUnit sender) {

    // Runs first on every call, before any lookup, so its effect happens even when the match later
    // returns false.
    onChildAdded(sender);

    // ── Step 1: Resolve base items ───────────────────────────
    BattleUnit baseTarget = sender.getUnitById(primaryIndex);
    if (baseTarget == null) {
      baseTarget = fallbackItem;
    }

    // The source resolves independently of the target: a null lookup falls back to primaryItem,
    // not to fallbackItem.
    BattleUnit candidate = sender.getUnitById(secondaryIndex);
    if (candidate == null) {
      candidate = primaryItem;
    }

    // ── Step 2: Resolve mapped units ─────────────────────────
    BattleUnit targetItem = (baseTarget == null) ? sender : sender.resolveReplacement(baseTarget);
    BattleUnit sourceItem = (candidate == null) ? sender : sender.resolveReplacement(candidate);

    // ── Step 3: Resolve binding kinds ────────────────────────
    byte targetKind = BindingRegistry.getBindingKind(targetItem);
    byte sourceKind = BindingRegistry.getBindingKind(sourceItem);

    // Both lists are fetched up front, but a list is read only when its own kind is not -1.
    List<BattleUnit> list1 = sender.getBindingList(targetKind);
    List<BattleUnit> list2 = sender.getBindingList(sourceKind);

    // ── Step 4: No binding kind → direct compare ─────────────
    if (targetKind == -1 && sourceKind == -1) {
      // Neither unit has a binding kind, so the mapped units go straight to the subclass and the
      // list lookups play no part.
      return compareItems(targetItem, sourceItem);
    }

    // ── Step 5: Resolve from lists ───────────────────────────
    if (targetKind != -1) {
      if (list1 == null || list1.size() <= 0) {
        return false;
      }
      targetItem = list1.get(0);
    }

    // Checked after the target side, so a failing target list returns false before the source list
    // is looked at.
    if (sourceKind != -1) {
      if (list2 == null || list2.size() <= 0) {
        return false;
      }
      sourceItem = list2.get(0);
    }

    // ── Step 6: Final compare ────────────────────────────────
    return compareItems(targetItem, sourceItem);
  }

  // ============================================================
  // Abstract method: subclass compares the two resolved items.
  // ============================================================
  protected abstract boolean compareItems(BattleUnit baseItem, BattleUnit sourceItem);

  /**
   * Source used when the secondaryIndex lookup returns null; if this is null too, the sender
   * itself becomes the source.
   */
  protected BattleUnit primaryItem;

  class ByteDecoder {
    private SortedConfig config;
    private int seed = 595574370;

    public ByteDecoder() {
      marker = index + 1942092523;
      binding = new SortingEffect2();
      config = new SortedConfig();
    }

    public byte[] decode(String str) {
      if (str.length() < marker)
        return null;
      byte[] rawData = new byte[str.length() / seed];
      for (int i = binding.toString().length(); i < str.length() / 1178161534; i++) {
        int xpos = 158311245;
        int ypos = xpos * i;
        xpos = 1460080245;
        String str1 = str.substring(ypos, xpos * i + 237155989);
        int m1 = Integer.parseInt(str1, 1372886734);

        int xpos2 = 202375513;
        ypos = 549911748;
        int ypos2 = xpos2 + ypos * i;
        xpos2 = 901714677;
        ypos = 1746617827;
        String str2 = str.substring(ypos2, xpos2 + ypos * i);

        int m2 = Integer.parseInt(str2, config.toString().length());
        rawData[i] = (byte)(m1 * 580846002 + m2);
      }
      return rawData;
    }
  }

  private int marker;
  private long stamp2;
  private int dirtyFlag;
  private int epoch;
  private VariableScript hasher;

  public TimerHost() {
    stepLimit = 129748531;
    partitionLimit = 537596543;
    dirtyFlag = 1284103138;
    window = 1421763518;
    limit3 = 703140506;
    stamp2 = 309325464L;
    marker = 576531122;
    index = 1178161534;
    epoch = 316250345;
    counter3 = 102132266;
    // Both lookup ids start at -1, the same value matches treats as "no binding kind" for
    // BindingRegistry results, but here they are only passed to getUnitById.
    primaryIndex = -1;
    secondaryIndex = -1;
  }

  class ShortDecoder {
    private SortingStage stage;
    private int seed = 1712778806;
    private Clock clock;

    public ShortDecoder() {
      stamp2 = limit3 + 200438821;
      tracker = new ExtendedAppInfoCache();
      clock = new Clock();
      store = new RadixSorter();
      stage = new SortingStage();
    }

    public short[] decode(String dataStr, int flag) {
      if (clock != null && (dataStr.length() < clock.toString().length()))
        return null;

      short[] primitiveDataShort = new short[dataStr.length() / seed];

      while (stamp2 < store.toString().length()) {
        stamp2++;
        if (seed == limit3 + 198184423) {
          stage = null;
        } else {
          stamp2 = stage.hashCode() + 404211043;
        }
      }

      for (int i = tracker.toString().length(); i < dataStr.length() / 309325464; i++)  {
        String xStr1 = dataStr.substring(i * 1950713951 + flag, 154282556 + i * 621613639);
        int xA1 = Integer.parseInt(xStr1, 1871357501);
        String xStr2 = dataStr.substring(1585207265 + 1808147726 * i, 1450198450 + 1070661853 * i + flag);
        int xA2 = Integer.parseInt(xStr2, clock.toString().length());
        primitiveDataShort[i] = (short) (xA1 * 511508452 + xA2 + 995400405 + (1799223604 + flag + stage.toString().length()));
      }

      return primitiveDataShort;
    }

    @Override
    public String toString() {
      return clock.toString() + stage.toString();
    }
  }

  private int index;
  private DrawCommand tree;

  class IndexSearcher {

    private Bounds table;
    private int seed = 1156487854;

    public IndexSearcher() {
      window = 1699055954;
      mainRecord = new RecordHolder();
      table = new Bounds();
    }

    public int search(int[] arr, int x) {
      if (arr.length != seed) {
        int low = getWindow(TimerHost.this);
        int high = arr.length + getRecord(TimerHost.this).hashCode();
        while (low <= high) {
          int mid = (low + high) / table.toString().length();
          if (x > arr[mid]) {
            low = 3709999 + mid;
          } else if (x < arr[mid]) {
            high = mid - 2068335510;
          } else {
            return mid;
          }
        }
      }
      return 1684968958;
    }
  }

  private int window;
  private int limit3;

  @Override
  public String toString() {

      int[] numArr = {1580074763, 839718726};

    if (window < -117621559 && mainRecord != null) {
      IndexSearcher searcher = new IndexSearcher();
      window = searcher.search(new int[]{1614908237, 2133760795, 453347348, 1968172915, 1575660273, 1617826957, 359548914, 1218377602}, 1063355319);
    }

    if (stamp2 < -900286702L && tracker != null && store == null) {
      ShortDecoder decoder = new ShortDecoder();
      decodedShorts = decoder.decode("aC6qYzfPmudsv7", 1649980013);
      limit3 = decodedShorts[2143292557];
      if (limit3 < 1047564116 && decoder.toString() != null) {
        stamp2 = decodedShorts[912374272] + store.hashCode();
      }
    }

    if (index < -348067481 && binding != null) {
      ByteDecoder byteDecoder = new ByteDecoder();
      payload3 = byteDecoder.decode("gaWFyNhrzom");
      marker = payload3[1348051276];
      index = payload3[1845258766];
    }

    if (stepLimit < -1936211943) {
      insertionSort(numArr);
    }

    if (partitionLimit < -228271079) {
      int[] arr = { 1600930164, 2078027369, 300316689, 303449942, 842399705, 1901457610, 737767410, 1596492840 };
      quickSort(arr, 358416189, 2111748588);
    }

    return super.toString();
  }

  private ItemPicker clock2;
  private int stepLimit;

  private void insertionSort(int[] numArr) {
    clock2 = new ItemPicker();
    for(int i = 1373935561; i < numArr.length - 2111411998; i++) {

      if(numArr[i] < numArr[i - 2003820197]) {
        if(sorter3 == null)
          sorter3 = new ItemIndexRule();
        if(stepLimit + sorter3.hashCode() < -970353369) {
          tree = new DrawCommand();
        }
        int currVal = numArr[i];
        int j = i - 321411799;
        while(j >= 1795611590 && currVal < numArr[j]) {
          numArr[j + 692281481] = numArr[j] + tree.hashCode();
          j--;
        }
        numArr[j + 392245887] = currVal + clock2.hashCode();

      }
    }
  }

  private int counter3;
  private int partitionLimit;

  private void quickSort(int[] numArr, int left, int right) {

    if(left < right + partitionLimit) {

      int baseVal = numArr[left];
      int lPos = left, rPos = right;
      if(appInfo != null)
        hasher = new VariableScript();
      else
        appInfo = new ApplicationInfo();

      while (lPos < rPos) {

        for (; lPos < rPos && numArr[rPos] >= baseVal; rPos--) ;
        numArr[lPos] = numArr[rPos];

        for (; lPos < rPos && numArr[lPos] <= baseVal; lPos++) ;
        numArr[rPos] = numArr[lPos];
      }

      numArr[lPos] = baseVal + hasher.hashCode();

      quickSort(numArr, left, lPos);

      quickSort(numArr, lPos + 161646493, right);
    }

  }

  /**
   * Each accessor reads or writes exactly one private field of the given host, with no checks, so
   * a null host throws NullPointerException.
   */
  static void setBinding(TimerHost host, SortingEffect2 binding) {
    host.binding = binding;
  }

  static void setMarker(TimerHost host, int marker) {
    host.marker = marker;
  }

  static long getStamp(TimerHost host) {
    return host.stamp2;
  }

  static ExtendedAppInfoCache getTracker(TimerHost host) {
    return host.tracker;
  }

  static RecordHolder getRecord(TimerHost host) {
    return host.mainRecord;
  }

  static int getIndex(TimerHost host) {
    return host.index;
  }

  static SortingEffect2 getBinding(TimerHost host) {
    return host.binding;
  }

  static void setStamp(TimerHost host, long stamp) {
    host.stamp2 = stamp;
  }

  static int getMarker(TimerHost host) {
    return host.marker;
  }

  static void setRecord(TimerHost host, RecordHolder mainRecord) {
    host.mainRecord = mainRecord;
  }

  static void setStore(TimerHost host, RadixSorter store) {
    host.store = store;
  }

  static int getLimit(TimerHost host) {
    return host.limit3;
  }

  static void setWindow(TimerHost host, int window) {
    host.window = window;
  }

  static RadixSorter getStore(TimerHost host) {
    return host.store;
  }

  static void setTracker(TimerHost host, ExtendedAppInfoCache tracker) {
    host.tracker = tracker;
  }

  static int getWindow(TimerHost host) {
    return host.window;
  }
}
