package app.cycle;

import java.util.Calendar;

/**
 * The day cycle that schedule conditions (app.condition.ScheduleRule) test: the position is the time of day
 * as an angle, 0 at midnight up to 359 (one step every four minutes), so that a range may wrap past midnight.
 */
public final class CycleManager {
	private static final CycleManager instance = new CycleManager();

	public static CycleManager getInstance() {
		return instance;
	}

	public short getPosition() {
		Calendar now = Calendar.getInstance();
		return (short) ((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 4);
	}
}
