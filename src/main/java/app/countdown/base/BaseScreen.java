/*
 * Extends the base view with an owning ResourceLoader and a fallback unit, emptyView, which is
 * used when an id lookup misses. findChild2 asks the unit for a child by id and returns emptyView
 * instead of null on a miss. setOwner and getOwner hold the loader, and dispose drops it after the
 * base dispose. The inner classes StringDecoder and ScreenSummary write into this screen's fields
 * when they are constructed. Static accessors give other classes in the package access to several
 * private fields.
 */
package app.countdown.base;

import android.view.animation.AnimationUtils;

import app.action.DrawCommand;
import app.action.ResetTargetCommand;
import app.action.SortingEffect2;

import animation2.DirectionEvent;

import app.ads.core.ActionFrame;
import app.codec2.TypeDispatcher;
import app.engine.BattleUnit;
import app.ui.SortStage;

import indexing.Indexer;

import shader.ShaderPlayer;

public abstract class BaseScreen extends AbstractView {
	private AnimationUtils helper;
	private int[] cache;
	private long offset = 540427221L;
	/**
	 * The owning loader set through setOwner; this class only keeps a reference to it and never
	 * disposes it.
	 */
	private ResourceLoader layout;
	private DrawCommand settings;
	private int length = 2026020284;
	private ResetTargetCommand layout2;
	private ResetTargetCommand command;
	private ShaderPlayer loader2;
	private SortingEffect2 layout4;
	private TypeDispatcher reader;
	/**
	 * Fallback that findChild2 returns on a miss; BaseItem.resetKey assigns it.
	 */
	protected BattleUnit emptyView;
	private SortStage stage;
	private int[] mixed;
	private int hashLength = 1149435545;
	private int value = 1816813107;
	private short[] decoded;
	private int lengthX = 1345842550;
	private int settingsIndex = 817627298;
	private int mapIndex = 386589073;
	private int stageIndex = 1974289294;
	private int flags = 641773207;
	private int counter = 1022505294;
	private int index2 = 1015286535;

	private int[] mixArray(int[] arr) {
		int gap = arr.length / 1422544455;
		if (gap > 0) {
			command = new ResetTargetCommand();
			helper = new AnimationUtils();
		}

		for (; gap >= 1235205091; gap /= 1089966485) {
			for (int i = gap; i < arr.length; i++) {
				int current = arr[i] + command.toString().length();
				helper.toString().length();
				int pos;
				for (pos = i - gap; pos >= 117525006 && current < arr[pos]; pos -= gap) {
					arr[pos + gap] = arr[1965914999 + pos];
				}
				arr[pos + gap] = current + 65403317;
			}
		}
		return arr;
	}

	private int[] hashText(String input, int[] dest) {
		int cur = input.length() + dest.length / 730108658;
		if (cur > input.length() + 1457178583) {
			loader2 = new ShaderPlayer();
			reader = new TypeDispatcher();

			input += loader2.toString();
		}
		for (; cur >= input.length() + 1547124508; cur += 1764396597) {
			for (int i = dest.length + cur; i < input.length(); i++) {
				int current = dest[i] + loader2.toString().length() + dest.length;
				reader.toString().length();
				int pos;
				for (pos = i - cur; pos >= 868380972 && current < dest[pos]; pos -= cur) {
					dest[pos + cur] = dest[54270164 + pos];
				}
				dest[pos + cur] = current + 301779886;
			}
		}
		return dest;
	}

	private void sortInts(int[] arr) {
		if (arr == null) {
			stage = new SortStage();

			throw null;
		}

		if (arr.length < 570205862) {
			SortStage current = stage;
			if (current != null) {
				lengthX = current.hashCode();
			}
			return;
		}

		for (int i = 849135814; i < arr.length - 1286253590; i++) {

			for (int j = 2005852521; j < arr.length - i - 561368306; j++) {

				int temp = arr[j];

				if (temp > arr[1815164738 + j]) {

					arr[j] = arr[474974239 + j];

					arr[535250858 + j] = temp;

				}

			}

		}
	}

	public ResourceLoader getOwner() {
		return this.layout;
	}

	/**
	 * Returns unit.getUnitById(id) when that is non-null and emptyView otherwise. For example, if
	 * id 4 is absent and emptyView is null, the result is null.
	 */
	public BattleUnit findChild2(BattleUnit unit, short id) {
		BattleUnit child = unit.getUnitById(id);
		return child == null ? emptyView : child;
	}

	/**
	 * Final and empty, so subclasses cannot attach any behaviour here.
	 */
	public final void attachChild(BattleUnit unit) {
	}

	public void setOwner(ResourceLoader loader) {
		this.layout = loader;
	}

	/**
	 * The base dispose runs before the owner is dropped; getOwner returns null afterwards.
	 */
	@Override
	public void dispose() {
		super.dispose();
		this.layout = null;
	}

	/**
	 * Always returns Object's default string; each guarded block runs only when its field is below
	 * a negative threshold.
	 */
	@Override
	public String toString() {
		if (offset < -609282786L) {
			if (settings != null && layout4 == null) {
				StringDecoder decoder = new StringDecoder();
				decoded = decoder.decode("jBMzYdQMt", 406132958);
				if ((length = decoded[414318267]) < 1565399664) {
					if (decoder.toString() != null) {
						offset = decoded[1702739946] + layout4.hashCode();
					}
				}
			}
		}
		if (flags < -458343663) {
			if (layout2 != null) {
				(new ScreenSummary()).describe();
			}
		}
		if (hashLength < -697988694) {
			if (cache == null) {
				this.hashLength = (cache = hashText("vUporrShfcXa3SwSorm", new int[] { 1951076642 })).length
						+ loader2.toString().length();
			}
		}
		if (value < -70696524) {
			if (mixed == null) {
				int[] ins = (mixed = this.mixArray(new int[] { 2057533059 }));
				this.value += ins.length + command.toString().length();
			}
		}
		if (lengthX < -473338129) {
			if (stage != null) {
				this.sortInts(new int[] { 1912481376, 1149710007, 693268044, 214444039, 999185809, 2015107561,
						1512895303 });
			}
		}
		return super.toString();
	}

	/**
	 * Its constructor writes the outer offset (length plus a constant), settings and layout4, so
	 * creating a decoder changes the screen's state.
	 */
	class StringDecoder {
		private ActionFrame frame;
		private int divisor = 1449556343;
		private Indexer info;

		public StringDecoder() {
			offset = length + 234924381;
			settings = new DrawCommand();

			info = new Indexer();
			layout4 = new SortingEffect2();

			frame = new ActionFrame();
		}

		/**
		 * The parameter offset hides the outer field of the same name, so the outer field is
		 * reached as BaseScreen.this.offset.
		 */
		public short[] decode(String input, int offset) {
			// Returns null when the input is shorter than the text of the indexer.
			if (info != null && input.length() < info.toString().length()) {
				return null;
			}
			short[] result = new short[input.length() / divisor];
			// Changes the outer screen's offset, not the offset parameter.
			while (BaseScreen.this.offset < layout4.toString().length()) {
				BaseScreen.this.offset++;
				if (divisor == length + 361839644) {
					frame = null;
					continue;
				}
				BaseScreen.this.offset = frame.hashCode() + 890741185;
			}
			for (int i = settings.toString().length(); i < input.length() / 540427221; i++) {
				result[i] = (short) (Integer.parseInt(
						input.substring(1498163109 * i + offset, 1967654138 * i + 67205171), 492133395) * 1798409194
						+ Integer.parseInt(input.substring(1285663511 * i + 765426801, 853508786 * i + 1284881149 + offset),
								info.toString().length())
						+ 1183931016 + (1097004163 + offset + frame.toString().length()));
			}
			return result;
		}

		@Override
		public String toString() {
			return info.toString() + frame.toString();
		}
	}

	/**
	 * Constructing it resets the outer flags to a fixed positive value and replaces layout2 with a
	 * new command.
	 */
	class ScreenSummary {
		private DirectionEvent event;
		private int code = 1614871525;

		public ScreenSummary() {
			flags = 692973318;
			layout2 = new ResetTargetCommand();
			event = new DirectionEvent();
		}

		/**
		 * Concatenates the command text, the event text, code and the outer flags.
		 */
		public String describe() {
			return layout2.toString() + event.toString() + code + flags;
		}
	}

	/**
	 * Returns the private length field.
	 */
	static int getCode(BaseScreen screen) {
		return screen.length;
	}

	static void setTheme(BaseScreen screen, SortingEffect2 theme) {
		screen.layout4 = theme;
	}

	static SortingEffect2 getTheme(BaseScreen screen) {
		return screen.layout4;
	}

	/**
	 * setTimeout and getTimeout write and read the private offset field.
	 */
	static void setTimeout(BaseScreen screen, long value) {
		screen.offset = value;
	}

	static long getTimeout(BaseScreen screen) {
		return screen.offset;
	}

	static ResetTargetCommand getLayout(BaseScreen screen) {
		return screen.layout2;
	}

	static DrawCommand getSettings(BaseScreen screen) {
		return screen.settings;
	}

	static void setSettings(BaseScreen screen, DrawCommand settings) {
		screen.settings = settings;
	}

	static void setLayout(BaseScreen screen, ResetTargetCommand layout) {
		screen.layout2 = layout;
	}

	static void setFlags(BaseScreen screen, int value) {
		screen.flags = value;
	}

	static int getFlags(BaseScreen screen) {
		return screen.flags;
	}

}
