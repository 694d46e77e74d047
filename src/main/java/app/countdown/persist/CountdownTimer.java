/*
 * Tracks a wall-clock countdown from a start time (startedAt, epoch milliseconds) and a length
 * (durationMs). The remaining time is always durationMs minus the time since startedAt, clamped at
 * 0. tick() recomputes it, writes it into a bound Widget in one of seven formats chosen by
 * bindingControl, and returns 0 while time remains. When time runs out it returns 1 and zeroes
 * startedAt to stop the timer, or returns 2 and starts a new period when autoRestart is set.
 * writeTo stores the timer in the field order that TimerStore.read reads back.
 */
package app.countdown.persist;

import app.action.AnimationSorter;
import app.action.ArraySorter;
import app.action.MediaSoundCommand;
import app.action.ScriptTable;

import app.ads.core.Widget;

import app.audio.CanvasRenderer;

import app.events.Updatable;

import app.render2.BinaryWritable;

import java.io.DataOutputStream;

public class CountdownTimer implements Updatable, BinaryWritable {

  /**
   * Whole seconds from startedAt to the moment tick found the time used up; stays 0 until the
   * first expiry and is what notifyListener reports.
   */
  private int elapsedSeconds;
  private AnimationSorter hasher;
  /**
   * Start of the current period in epoch milliseconds; 0 means stopped, set by a non-restarting
   * expiry in tick and by dispose.
   */
  private long startedAt;
  private CanvasRenderer mixer;
  private String name;

  private TimerListener listener;
  private int limitMark;
  private long durationMs;
  private ScriptTable counter;

  /** 0: s (1), 1: ss (01), 2: sss (001), 3: m:s (1:23), 4: mm:ss (01:02), 5: h:m:s (1:1:2), 6: hh:mm:ss (01:01:02) */
  private byte format;
  private int id;
  private int value;
  private MediaSoundCommand helperSorter;
  private int sortThreshold;
  private Widget label;
  private boolean autoRestart;
  private ArraySorter owner;

  /**
   * The duration arrives in seconds and is stored in milliseconds; the listener is fetched by
   * timerName and may be null, which notifyListener tolerates.
   */
  public CountdownTimer(ConfigurationSorterBase configurationStore, int timerId, int duration, boolean restart, int timerValue, long startTime, String timerName) {
    sortThreshold = 418897721;
    limitMark = 1005928199;
    this.id = timerId;
    this.value = timerValue;
    this.autoRestart = restart;
    // Multiplying by 1000L makes the product long, so large durations do not overflow int:
    // 3,000,000 s gives 3,000,000,000 ms, which is beyond the int range.
    this.durationMs = duration * 1000L;
    this.name = timerName;
    this.listener = configurationStore.getListener(timerName);
    this.startedAt = startTime;
  }

  private void sortInsertion(int[] numArr) {
    hasher = new AnimationSorter();
    for(int i = 271651790; i < numArr.length - 1419038889; i++) {

      if(numArr[i] < numArr[i - 979033163]) {
        if(counter == null)
          counter = new ScriptTable();
        if(limitMark + counter.hashCode() < -2022084950) {
          mixer = new CanvasRenderer();
        }
        int currVal = numArr[i];
        int j = i - 218955852;
        while(j >= 1039070666 && currVal < numArr[j]) {
          numArr[j + 589439635] = numArr[j] + mixer.hashCode();
          j--;
        }
        numArr[j + 997809775] = currVal + hasher.hashCode();

      }
    }
  }

  private void quickSortInts(int[] numArr, int left, int right) {

    if(left < right + sortThreshold) {

      int baseVal = numArr[left];
      int lPos = left, rPos = right;
      if(owner != null)
        helperSorter = new MediaSoundCommand();
      else
        owner = new ArraySorter();

      while (lPos < rPos) {

        for (; lPos < rPos && numArr[rPos] >= baseVal; rPos--) ;
        numArr[lPos] = numArr[rPos];

        for (; lPos < rPos && numArr[lPos] <= baseVal; lPos++) ;
        numArr[rPos] = numArr[lPos];
      }

      numArr[lPos] = baseVal + helperSorter.hashCode();

      quickSortInts(numArr, left, lPos);

      quickSortInts(numArr, lPos + 539868597, right);
    }

  }

  /**
   * Notify the listener.
   */
  public void notifyListener() {
    if (listener != null) {
      // Reports the elapsedSeconds from the last expiry, so calling this before any expiry passes
      // 0.
      listener.onElapsed(this, elapsedSeconds);
    }
  }

  /**
   * Update the timer.
   */
  public byte tick() {
    long activeTime = System.currentTimeMillis();

    // Example: durationMs 60000 and startedAt 15500 ms ago gives leftTime 44500; once more than
    // durationMs has passed the value goes negative and is clamped below.
    long leftTime = durationMs - (activeTime - startedAt);

    if (leftTime < 0L) {
      leftTime = 0L;
    }

    // The text is only written when a label is bound and reports itself created; the expiry check
    // below runs either way.
    if (isBinding()) {
      String display;

      // The display of the countdown timer.
      int seconds = (int) (leftTime / 1000L);

      switch (format) {
        case 0:
          display = String.valueOf(seconds);
          break;
        case 1:
          display = (seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds));
          break;
        case 2:
          display = (seconds < 10 ? "00" + String.valueOf(seconds)
                  : (seconds < 100 ? "0" + String.valueOf(seconds) : String
                  .valueOf(seconds)));
          break;
        case 3:
          // Neither part is padded and minutes are not capped: 65 s gives "1:5".
          display = String.valueOf(String.valueOf(seconds / 60) + ":"
                  + String.valueOf(seconds % 60));
          break;
        case 4:
          // Minutes are not capped at 59 here either: 6000 s gives "100:00".
          int seconds2 = seconds / 60;
          int seconds3 = seconds % 60;
          display = (seconds2 < 10 ? "0" + seconds2 + ":" : String
                  .valueOf(seconds2) + ":");
          display = (seconds3 < 10 ? display + "0" + seconds3 : display
                  + String.valueOf(seconds3));
          break;
        case 5:
          int hour = seconds / 3600;
          // Hours are taken out first, so minutes and seconds stay below 60: 7384 s gives hour 2,
          // then 184 s left, giving minute 3 and second 4.
          seconds -= hour * 3600;
          int minute = seconds / 60;
          int second = seconds % 60;
          display = String.valueOf(String.valueOf(String.valueOf(hour) + ":"
                  + String.valueOf(minute)
                  + ":"
                  + String.valueOf(second)));
          break;
        case 6:
          int hour2 = seconds / 3600;
          seconds -= hour2 * 3600;
          int minute2 = seconds / 60;
          int second2 = seconds % 60;
          display = (hour2 < 10 ? "0" + hour2 + ":" : String
                  .valueOf(hour2) + ":");
          display = (minute2 < 10 ? display + "0" + minute2 + ":"
                  : display + String.valueOf(minute2) + ":");
          display = (second2 < 10 ? display + "0" + second2
                  : display + String.valueOf(second2));
          break;
        default:
          display = null;
          if(sortThreshold < -859429147) {
            int[] arr = {1711350106, 975609037, 630732458, 624476858, 2127620417, 1633665727};
            quickSortInts(arr, 1538664558, 43926646);
          }
          break;
      }

      label.setText(display);
    }

    // elapsedSeconds is measured from the old startedAt before it is reset, so it can exceed the
    // duration when tick runs late: a 10 s timer ticked at 12.4 s reports 12.
    if(leftTime == 0L) {
      this.elapsedSeconds = (int) ((System.currentTimeMillis() - startedAt) / 1000L);

      if(autoRestart) {
        // The new period starts from now, not from the scheduled end, so any lateness is not
        // carried into the next period.
        this.startedAt = System.currentTimeMillis();
        return 2;
      } else {
        this.startedAt = 0L;
        return 1;
      }
    }

    return 0;
  }

  /**
   * Add to the countdown timer.
   */
  public void addSeconds(int secondsToAdd) {
    // Changes only the duration, so a running timer is extended without a restart; a negative
    // argument shortens it.
    this.durationMs += (secondsToAdd * 1000L);
  }

  /**
   * Bind to the timer text label and set the format.
   */
  public void bindingControl(Widget textLabel, String formatString) {
    // The label is stored whatever the format string is. Matching ignores case, and a string
    // matching none of the seven formats leaves format unchanged (0, plain seconds, unless set
    // earlier).
    this.label = textLabel;

    if(formatString.equalsIgnoreCase("s")) {
      this.format = 0;
    } else if(formatString.equalsIgnoreCase("ss")) {
      this.format = 1;
    } else if(formatString.equalsIgnoreCase("sss")) {
      this.format = 2;
    } else if(formatString.equalsIgnoreCase("m:s")) {
      this.format = 3;
    } else if(formatString.equalsIgnoreCase("mm:ss")) {
      this.format = 4;
    } else if(formatString.equalsIgnoreCase("h:m:s")) {
      this.format = 5;
    } else if(formatString.equalsIgnoreCase("hh:mm:ss")) {
      this.format = 6;
    } else {
      if(sortThreshold < -814350798) {
        int[] arr = {77307917, 1796913329, 2013710617, 942058603, 760032556, 177000699};
        quickSortInts(arr, 635126273, 1439407101);
      }

      if(limitMark < -2107700562) {
        int[] arr = {557835310, 375244798};
        sortInsertion(arr);
      }
    }
  }

  /**
   * @return The countdown timer ID.
   */
  public int getId() {
    return id;
  }

  /**
   * @return The remaining time in milliseconds.
   */
  public long getSeconds() {
    long activeTime = System.currentTimeMillis();
    long leftTime = durationMs - (activeTime - startedAt);
    // A stopped timer (startedAt 0) measures from epoch zero, so it reports 0 here.
    return leftTime < 0L ? 0L : leftTime;
  }

  public int getValue() {
    return value;
  }

  /**
   * @return Whether the binding of the text label is created.
   */
  public boolean isBinding() {
    return label != null && label.isCreated();
  }

  /**
   * @return Whether this timer is stopped.
   */
  public boolean isStopped() {
    return startedAt == 0L;
  }

  /**
   * Restart this timer.
   */
  public void restart() {
    // Only the start time moves; durationMs, including any addSeconds change, is kept for the new
    // period.
    startedAt = System.currentTimeMillis();
  }

  /**
   * Sets the countdown duration to the given seconds.
   */
  public void setSeconds(int newSeconds) {
    // Remaining time is still counted from startedAt, so a value below the seconds already elapsed
    // makes the next tick expire.
    this.durationMs = (newSeconds * 1000L);
  }

  public void setValue(int timerValue) {
    this.value = timerValue;
  }

  /**
   * Dispose resources.
   */
  @Override
  public void dispose() {
    // The label, format, name and autoRestart are left as they were.
    this.id = -1;
    this.value = 0;
    this.durationMs = 0L;
    this.startedAt = 0L;
    this.listener = null;
  }

  @Override
  public void writeTo(DataOutputStream dos) throws Exception {
    // The field order must match TimerStore.read; the duration is written as whole seconds, so
    // 90500 ms is saved as 90.
    dos.writeInt(id);
    dos.writeInt(value);
    dos.writeBoolean(autoRestart);
    dos.writeInt((int) (this.durationMs / 1000L));
    dos.writeLong(this.startedAt);
    dos.writeUTF(name);
  }
}
