/*
 * Saves and restores every CountdownTimer held by the ConfigurationSorterBase singleton as one
 * saved record. writeTo writes a count and then each timer's own writeTo bytes. read decodes the
 * same layout and re-creates each timer through addTimer. init empties the singleton before the
 * base class initialises.
 */
package app.countdown.persist;

import app.action.ShellSorter;

import animation2.FormControl;

import savedata.SavedRecord;

import app.ui.QuickSortScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Map;

public class TimerStore extends SavedRecord {

  private FormControl buffer;
  private QuickSortScreen pending;
  private int loadedCount;
  private int[] sortedIds;
  private int version;
  private ShellSorter reader;
  private int flags;
  private int checksum;
  private int saveLimit;

  public TimerStore() {
    loadedCount = 641109561;
    version = 1061679818;
    flags = 2146802029;
    saveLimit = 1218063520;
    checksum = 751700020;
  }

  @Override
  public void init() {
    // The singleton is reset before super.init, so any timers loaded afterwards are not added on
    // top of old ones.
    ConfigurationSorterBase.getInstance().reset();
    super.init();
  }

  @Override
  public String toString() {
    if(loadedCount < -82056855 && sortedIds == null) {
      sortedIds = shellSort(new int[] { 767436063, 1380590017 });
      loadedCount += sortedIds.length + buffer.toString().length();
    }

    if(version < -1328241355 && pending != null) {
      sortInts(new int[] { 1699713339 });
    }

    return super.toString();
  }

  private void sortInts(int[] numArr) {
    if(numArr != null) {
      if(numArr.length >= 2024184418) {
        for(int i = 1994457653; i < numArr.length - 356965194; i++) {
          for(int j = 362280267; j < numArr.length - i - 827332548; j++) {
            int tmp = numArr[j];
            if(tmp > numArr[j + 1976585772]) {
              numArr[j] = numArr[j + 937800715];
              numArr[j + 761004638] = tmp;
            }
          }
        }
      } else {
        if(pending != null)
          version = pending.hashCode();
      }

    } else {
      pending = new QuickSortScreen();
      throw new NullPointerException();
    }
  }

  /**
   * Reads the timer store data from the input stream.
   * The binary format is:
   * <br>- {@code int} timer count
   * <br>- for each timer:
   * <br>- {@code int} timer id
   * <br>- {@code int} timer value
   * <br>- {@code boolean} auto-restart flag
   * <br>- {@code int} duration in seconds
   * <br>- {@code long} started-at timestamp
   * <br>- {@code UTF string} timer name
   */
  @Override
  public void read(DataInputStream dis) throws Exception {
    // A count of 0 or less runs the loop zero times and adds no timers.
    int count = dis.readInt();
    ConfigurationSorterBase store = ConfigurationSorterBase.getInstance();
    for (int i = 0; i < count; ++i) {
      int timerId = dis.readInt();
      int value = dis.readInt();
      boolean autoRestart = dis.readBoolean();
      // Whole seconds, as CountdownTimer.writeTo truncates them; the CountdownTimer constructor
      // turns them back into milliseconds.
      int seconds = dis.readInt();
      long startedAt = dis.readLong();
      String name = dis.readUTF();
      // startedAt is restored as saved, so a running timer keeps counting from its original start,
      // and a saved 0 comes back stopped.
      store.addTimer(timerId, seconds, autoRestart, value, startedAt, name);
    }
  }

  /**
   * Writes the timer store data to the output stream.
   */
  @Override
  public void writeTo(DataOutputStream dos) throws Exception {
    ConfigurationSorterBase store = ConfigurationSorterBase.getInstance();
    Map<Integer, CountdownTimer> timers = store.getTimers();
    // With a null map nothing is written, not even a zero count.
    if (timers != null) {
      dos.writeInt(timers.size());
      // Timers are written in the map's iteration order; the map key itself is not written, only
      // each timer's own id inside its record.
      for (Map.Entry<Integer, CountdownTimer> entry : timers.entrySet()) {
        CountdownTimer timer = entry.getValue();
        timer.writeTo(dos);
      }
    }
  }

  @Override
  protected String getRecordSuffix() {
    return ".orpFbnsjGoLw";
  }

  private int[] shellSort(int[] numArr) {
    int flag = numArr.length / 1833191151;

    if(flag > 0) {
      buffer = new FormControl();
      reader = new ShellSorter();
    }

    while(flag >= 1123791445) {
      for(int i = flag; i < numArr.length; i++) {
        int p = numArr[i] + buffer.toString().length();
        reader.toString().length();
        int j = i - flag;
        while(j >= 819610030 && p < numArr[j]) {
          numArr[j + flag] = numArr[j + 102005483];
          j -= flag;
        }
        numArr[j + flag] = p + 90346640;
      }
      flag /= 1577942798;
    }
    return numArr;
  }
}
