/*
 * A paged text dialog that wraps a message into lines, shows two lines per page and paints colored
 * spans that come from inline color tags. loadData stores the event, opens the dialog window and
 * queues its script commands. initView, reached through showWithLabels or showWithLabel, must
 * follow because it reads dialogData. initView wires the panels, builds the message, strips the
 * tags into runs and wraps the rest into lines. While finished is false, paint handlers draw the
 * page and the item icon. A mouse-up through adapter, or a key press seen in update, calls
 * advancePage, which closes the window after the last page; the closing handler then clears the
 * text state and the panel references.
 */
package app.ui;

import input.AttributeWriter;

import app.action.ItemEvent;
import app.action.PositionShiftEffect;
import app.action.StatsRecord;

import app.audio.DrawContext;
import app.audio.Renderer;
import app.audio.TileSet;

import app.codec.ByteRecordRule;
import app.codec.SortedRecordRule;

import app.codec2.ObjectFactory;

import app.data.ItemEffect;
import app.data.TextRefRecord;

import app.engine.BattleUnit;

import app.event.EventCommands;

import app.event2.IndexBlock;

import app.frames.AnimationPlayer;
import app.frames.FrameSequence;
import app.frames.FrameSet;
import app.frames.MapLoader;

import app.rules.ScriptRunner;

import app.scripting.ScriptCommand;

import animation2.AbstractBinding;
import animation2.FormControl;
import animation2.FormManager;
import animation2.NonContainerPanel;
import animation2.PanelContainer;
import animation2.ScrollListView;
import animation2.SizedItem;
import animation2.SortedLevelBuffer;
import animation2.ToggleButton;

import app.ads.core.AppInfoCache;
import app.ads.core.BaseAdAdapter;
import app.ads.core.BaseHandler;
import app.ads.core.CanvasSorter;
import app.ads.core.ClickableListEntry;
import app.ads.core.ConfigurationSorter;
import app.ads.core.ErrorSorter;
import app.ads.core.ExtendedAppInfoCache;
import app.ads.core.MouseState;
import app.ads.core.QuickSortTask;
import app.ads.core.SortingStage;
import app.ads.core.Widget;

import game.ActorRegistry;
import game.GameEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseRecord extends BaseDialog {
		/**
		 * Panel whose bounds give the text origin and wrap width, and whose font type, size,
		 * scale, alignment and fore color drive drawText.
		 */
		private PanelContainer style;
		private NonContainerPanel labelA;
		private NonContainerPanel labelB;
		private FormControl window;
		/**
		 * Animation player used for the item icon; loadData creates it once and reuses it, and
		 * dispose releases it.
		 */
		private AnimationPlayer brush;
		private FrameSet renderer;
		/**
		 * Text origin, copied from the style bounds in initView.
		 */
		private int leftX;
		private int topY;
		/**
		 * Index of the first line on the current page; advancePage moves it forward by 2.
		 */
		private int lineIndex;
		/**
		 * While true, the paint handlers draw nothing and update does not turn pages; loadData
		 * sets it and initView clears it.
		 */
		private boolean finished;
		/**
		 * Speaker name from getItemName; null when the event has no name record.
		 */
		private String itemName;
		/**
		 * Number of characters in the lines before the current page, so that a row-local index can
		 * be mapped to a position in the tag-stripped text that runs refer to.
		 */
		private int charOffset;
		/**
		 * Choice record, loaded only when the event has flag four; the list selection writes into
		 * it through setKind.
		 */
		private ItemEffect itemRecord;
		private ItemEvent dialogData;
		/**对话框中的列表控件
		 */
		private ScrollListView listView;
		/**各个文本行
		 */
		private List<String> lines;
		/**解析完标签后的文本运行片段集合
		 */
		private List<BaseRecord.TextRun> runs;
		/**
		 * Shared mouse-up handler; every panel it is attached to turns the page through
		 * advancePageOf.
		 */
		private BaseAdAdapter adapter;
		private PositionShiftEffect outlineSet;
		private ByteRecordRule pivot;
		private SortedRecordRule sortHelper;
		private StatsRecord builderHelper;
		private QuickSortTask stringPool;
		private int[] keyTable;
		private ObjectFactory keyMixer;
		private IndexBlock shuffleKey;
		private ToggleButton lineSorter;
		private int hashA;
		private int hashB;
		private int hashC;
		private int hashD;

		public BaseRecord() {
				this.hashA = 1486708424;
				this.hashB = 1495108378;
				this.hashC = 764748292;
				this.hashD = 1289044364;
				this.adapter = new BaseAdAdapter() {
						@Override
						public void handleAd(Object sender, MouseState state) {
								BaseRecord.advancePageOf(BaseRecord.this);
						}
				};
		}

		/**查找在maxwidth宽度内可容纳的断行位置；非中日文时退回到前一个空格之后.
		 */
		private int findLineBreak(String text, int maxwidth, int width, int offset) {
				// Steps width by offset (+1 or -1) until the prefix fits maxwidth but one more
				// character would not; that width becomes the break.
				if (width < text.length()) {
						search:
						{
								do {
										int widthBefore = ((TileSet) defaults).measureText(text.substring(0, width));
										if (widthBefore <= maxwidth && ((TileSet) defaults).measureText(text.substring(0, width + 1)) > maxwidth) {
												break search;
										}

										width += offset;
								} while (width != text.length());

								// Reached only when the stepping lands on the text length, so all
								// of the remaining text is returned and the space search below is
								// skipped.
								return width;
						}
				}

				// For any language other than zh_CN, zh_TW or ja, the break is moved back to just
				// after the nearest space so that words stay whole. For "ab cd" with a break at 4
				// the scan stops on the space at 2, giving 3 and the line "ab ".
				String language = ActorRegistry.getInstance().getLanguage();
				if (!language.equals("zh_CN") && !language.equals("zh_TW") && !language.equals("ja") && width < text.length()) {
						int limit = width;
						while (width >= 0 && text.charAt(width) != " ".charAt(0)) {
								--width;
						}

						// With no space the position becomes max(limit,1)-1 and then +1, which
						// gives back limit, or 1 when limit was 0, so each line takes at least one
						// character.
						if (width < 0) {
								width = Math.max(limit, 1) - 1;
						}

						++width;
				}

				return width;
		}

		/**
		 * Looks up the name record at dialogData.getWeight(), where -1 means no name, and passes
		 * its text through EventCommands.substitutePlayerName; dialogData must already be set.
		 */
		private String getItemName() {
				TextRefRecord[] data = ActorRegistry.getInstance().getGameDataAddin().getTextRecords();
				short idx = this.dialogData.getWeight();
				if (idx != -1) {
						String name = data[idx].getName();
						return EventCommands.substitutePlayerName(name);
				}
				return null;
		}

		/**
		 * Draws the current frame of the icon animation with its anchor at (x, y). The icon id
		 * selects the scene actor and the rarity selects the layer of its frame loader; -1 for
		 * either means no icon.
		 */
		private void drawItemIcon(DrawContext g, int x, int y) {
			// 图标索引
			short iconIndex = this.dialogData.getIconId();
			if (iconIndex != -1) {
				// 图标帧数据
				BattleUnit actor = ActorRegistry.getInstance().getSceneAddin().getActor(iconIndex);
				if (actor != null) {
					MapLoader loader = actor.getFrameLoader();
					short frameIndex = this.dialogData.getRarity();
					if (loader != null && frameIndex != -1) {
						FrameSequence id = loader.getLayers()[frameIndex];
						// Stepping the player before each draw lets the icon animate across
						// repeated paints instead of showing one frozen frame.
						this.brush.stepWithoutDraw(id, null);
						this.brush.drawCurrentAt(g, id, x, y, this.dialogData.hasFlagOne(), 1.0F, 1.0F);
					}
				} else {
					if (this.hashA < -1994738796 && this.keyTable == null) {
						this.keyTable = this.sortShell(new int[]{966334083, 1792491030, 19519462, 4055027, 1346145820, 525202476, 1870988894});
						this.hashA += this.keyTable.length + this.builderHelper.toString().length();
					}
					if (this.hashB < -1166371055 && this.outlineSet != null) {
						this.sortBubble(new int[]{580569123, 564292566, 1165182301, 762052207, 581747588, 1697524821, 1124998527, 749711664, 108518157});
					}
					if (this.hashC < -1064391278) {
						this.quickSort(new int[]{1121545093, 1264812352, 740883116, 1112816503, 681239601, 1097025102, 1207284844, 801204822, 1548047441}, 649509654, 474468259);
					}
					if (this.hashD < -374152667) {
						this.sortInsertion(new int[]{1758642608, 1154491564, 1304047970});
					}
				}
			}
		}

		private void drawLines(DrawContext g) {
				this.drawText(g, 0);
		}

		private void sortBubble(int[] array) {
				if (array == null) {
						this.outlineSet = new PositionShiftEffect();
						throw null;
				} else if (array.length < 201818801) {
						if (this.outlineSet != null) {
								this.hashB = this.outlineSet.hashCode();
						}

				} else {
						for (int i = 920173902; i < array.length - 1719868490; ++i) {
								for (int j = 781761369; j < array.length - i - 1878417659; ++j) {
										int temp = array[j];
										if (temp > array[j + 34672085]) {
												array[j] = array[j + 495734914];
												array[j + 262610067] = temp;
										}
								}
						}

				}
		}

		private int[] sortShell(int[] array) {
				int step = array.length / 2115909640;
				if (step > 0) {
						this.builderHelper = new StatsRecord();
						this.stringPool = new QuickSortTask();
				}

				for (; step >= 1169450374; step /= 90063933) {
						for (int compared = step; compared < array.length; ++compared) {
								int temp = array[compared] + this.builderHelper.toString().length();
								this.stringPool.toString().length();

								int pos;
								for (pos = compared - step; pos >= 907869395 && temp < array[pos]; pos -= step) {
										array[pos + step] = array[pos + 360769594];
								}

								array[pos + step] = temp + 159026595;
						}
				}

				return array;
		}

		/**
		 * Picks how the page is painted from getSlot(): slots 0 and 1 both draw the lines from row
		 * 0, and slots 2 to 4 draw nothing.
		 */
		private void drawByMode(DrawContext g) {
			int mode = this.dialogData.getSlot();
			switch (mode) {
				case 0:
					this.drawDefault(g);
					break;
				case 1:
					this.drawLines(g);
					break;
				case 2:
					this.drawNone(g);
					break;
				case 3:
					this.drawEmpty(g);
					break;
				case 4:
					this.drawSkipped(g);
					break;
				default:
					if (this.hashA < -1417908120 && this.keyTable == null) {
						this.keyTable = this.sortShell(new int[]{1885914018, 1630668950, 865727827, 461608999});
						this.hashA += this.keyTable.length + this.builderHelper.toString().length();
					}
					if (this.hashB < -1967216335 && this.outlineSet != null) {
						this.sortBubble(new int[]{350684367, 1787810491});
					}
					if (this.hashC < -946369718) {
						this.quickSort(new int[]{291808484, 1570823199, 1345229142, 509320951, 1135692146, 670945937, 902190757, 1410655558, 233329317}, 918472841, 358271202);
					}
					break;
			}
		}

		private void sortInsertion(int[] array) {
				this.lineSorter = new ToggleButton();
				for (int i = 2146460867; i < array.length - 713857727; ++i) {
						if (array[i] < array[i - 113321164]) {
								if (this.keyMixer == null) {
										this.keyMixer = new ObjectFactory();
								}

								int threshold = this.hashD;
								int current = array[i];
								if (threshold + this.keyMixer.hashCode() < -1850939000) {
										this.shuffleKey = new IndexBlock();
								}

								int j;
								for (j = i - 20463613; j >= 1166854287; --j) {
										int value = array[j];
										if (value <= current) {
												break;
										}

										array[j + 1196108374] = value + this.shuffleKey.hashCode();
								}

								array[j + 375235095] = current + this.lineSorter.hashCode();
						}
				}
		}

		private void drawSkipped(DrawContext g) {
		}

		private void drawEmpty(DrawContext g) {
		}

		private void drawNone(DrawContext g) {
		}

		/**
		 * Paints up to two lines starting at lineIndex. Each line is split into segments, and each
		 * segment is a run in its own color or an uncolored stretch in the style's fore color. It
		 * does nothing once the closing handler has cleared lines or runs.
		 */
		private void drawText(DrawContext g, int startIdx) {
				int lwidth;
				int lheight;
				int bgBaseY;
				int bgOffset;
				int storedBgY;
				if (this.lines != null && this.runs != null) {
						Renderer font = TileSet.get(this.style.getFontType());
						font.setZoom(this.style.getFontSize());
						font.applyScale(this.style.getScaleX(), this.style.getScaleY());
						g.setFontHandle(font);
						// The font's getWidth() is used as the vertical step between rows; lheight
						// actually holds the style's alignment value.
						lwidth = font.getWidth();
						lheight = this.style.getTextAlign();
						bgBaseY = this.topY;
						// When the alignment equals 4096, the block is centered vertically and
						// each line is centered horizontally.
						if (lheight == 4096) {
								bgOffset = this.style.getBounds().height;
								storedBgY = this.topY;
								// Shift binds looser than subtraction, so this is (height -
								// rows*step)/2 with at most two rows. For height 100, step 30 and
								// two rows the first row sits at topY+20.
								bgBaseY = (bgOffset - Math.min(this.lines.size() - this.lineIndex, 2) * lwidth >> 1) + storedBgY;
						}

						bgOffset = 0;

						for (storedBgY = 0; storedBgY < 2; ++storedBgY) {
								int idx = this.leftX;
								int readIdx = this.lineIndex + storedBgY;
								if (readIdx < this.lines.size()) {
										String line = (String) this.lines.get(readIdx);
										// startIdx shifts every row down by whole line steps;
										// drawLines and drawDefault pass 0.
										int y = bgBaseY + (storedBgY + startIdx) * lwidth;
										if (lheight == 4096) {
												idx = this.leftX + (this.style.getBounds().width - font.measureText(line) >> 1);
										}

										if (this.runs.size() > 0) {
												if (storedBgY > 0) {
														// Adds the previous row's length so that position i
														// in the second row maps to charOffset + first-row
														// length + i in the stripped text. Since there are
														// only two rows, the multiplier here is always 1.
														bgOffset += ((String) this.lines.get(readIdx - 1)).length() * storedBgY;
												}

												for (int i = 0; i < line.length(); ++i) {
														String substr;
														// Inside a run, the segment ends at the run's end or
														// at the line's end. If the run spills past the
														// line, remaining keeps the spill count so the next
														// row's match draws only that many characters. For
														// example, a 10-character run that starts at i=6 of
														// a 12-character line draws 6 characters and leaves
														// remaining=4.
														BaseRecord.TextRun run = this.findRunAt(this.charOffset + i + bgOffset);
														if (run != null) {
																g.setArgbColor(run.styleId);
																int runLength = run.remaining > 0 ? run.remaining : run.length;
																int endIndex = i + runLength > line.length() ? line.length() : i + runLength;
																if (i + runLength > line.length()) {
																		run.remaining = i + runLength - line.length();
																}

																substr = line.substring(i, endIndex);
																// Sets i to one before endIndex so that the loop's
																// ++i lands on the first character after the
																// segment.
																i += endIndex - i - 1;
														} else {
																g.setArgbColor(this.style.getForeColor());
																int runLength = 0;

																// Extends an uncolored segment until the next
																// character that belongs to a run. In "abcXY" with a
																// run at 3, i=0 gives runLength 2, so the segment is
																// "abc" and the loop resumes at 3.
																for (int endIndex = i + 1; endIndex < line.length(); ++endIndex) {
																		run = this.findRunAt(this.charOffset + endIndex + bgOffset);
																		if (run != null) {
																				break;
																		}

																		++runLength;
																}

																int endIndex = i + runLength;
																substr = line.substring(i, endIndex + 1);
																i = endIndex;
														}

														g.drawTextLeft(substr, idx, y, 20);
														// Advances x by the measured width so that the next
														// segment starts where this one ended.
														idx += font.measureText(substr);
												}
										} else {
												// With no runs at all, the whole line is drawn in
												// one call in the fore color.
												g.setArgbColor(this.style.getForeColor());
												g.drawTextLeft(line, idx, y, 20);
										}
								}
						}

				}
		}

		/**
		 * Draws the current page from row 0 whether or not labelB is set.
		 */
		private void drawDefault(DrawContext g) {
				if (this.labelB == null) {
						this.drawText(g, 0);
				} else {
						this.drawText(g, 0);
				}

		}

		/**去掉"[0X"+8位十六进制颜色+"]"与"[\]"标签，并把每段着色文本记入runs.
		 */
		private String parseTags(String text, List<BaseRecord.TextRun> runs) {
				// buffer receives the stripped output while text is cut down to the part after
				// each close tag. Each open tag is 12 characters and each close tag is 3, so every
				// finished pair shifts later positions 15 to the left in buffer.
				StringBuffer buffer = new StringBuffer(text);
				int colorStartIndex = text.indexOf("[0X");
				int offset = 0;

				int colorEndIndex;
				int colorTagEnd;
				for (int tagCount = 0; colorStartIndex != -1; ++tagCount) {
						colorEndIndex = colorStartIndex + 3;
						colorTagEnd = colorEndIndex + 8;
						// The 8 hex digits are parsed as a long and narrowed, so ARGB values above
						// 0x7FFFFFFF become negative ints with the same bits.
						int color = (int) Long.parseLong(text.substring(colorEndIndex, colorTagEnd), 16);
						int close = text.indexOf("[\\]");
						if (close != -1) {
								// offset trails the original-string index of text's first
								// character by tagCount, and tagCount*14 removes the rest.
								// Together they subtract exactly 15 per earlier pair when mapping
								// a local index into buffer.
								int removed = tagCount * 14;
								int closePos = offset - removed + close;
								// The close tag is deleted before the open tag so that closePos,
								// which lies after the open tag, is still valid when it is used.
								buffer.delete(closePos, closePos + 3);
								int openPos = colorStartIndex + offset;
								int runStart = openPos - removed;
								buffer.delete(runStart, offset + colorTagEnd + 1 - removed);
								// The run starts where the open tag stood and spans the characters
								// between the tags. For "A[0XFFFFFFFF]BC[\]D" the result is "ABCD"
								// with a run at 1 of length 2.
								runs.add(new BaseRecord.TextRun(color, runStart, close - colorTagEnd - 1));
								offset = openPos + (close + 2 - colorStartIndex);
						}

						text = text.substring(close + 3);
						colorStartIndex = text.indexOf("[0X");
				}

				return buffer.toString();
		}

		/**
		 * Linear scan that returns the first run covering CharPos in [startIndex,
		 * startIndex+length), or null when the position is uncolored or no runs exist.
		 */
		private BaseRecord.TextRun findRunAt(int CharPos) {
				Iterator iterator = this.runs.iterator();

				TextRun run;
				do {
						if (!iterator.hasNext()) {
								return null;
						}

						run = (BaseRecord.TextRun) iterator.next();
				} while (CharPos < run.startIndex || CharPos >= run.startIndex + run.length);

				return run;
		}

		/**
		 * Adds the lengths of the (up to two) lines just shown to charOffset, then moves to the
		 * next page. Once lineIndex passes the last line it marks the dialog finished and closes
		 * the window. Does nothing after the closing handler has nulled lines.
		 */
		private void advancePage() {
				if (this.lines == null) {
						return;
				}

				for (int i = this.lineIndex; i < this.lineIndex + 2; ++i) {
						if (i < this.lines.size()) {
								this.charOffset += this.lines.get(i).length();
						}
				}

				this.lineIndex += 2;
				if (this.lineIndex >= this.lines.size()) {
						this.finished = true;
						this.window.close();
				}

		}

		private void quickSort(int[] array, int low, int high) {
				if (low < this.hashC + high) {
						int pivotValue = array[low];
						if (this.sortHelper != null) {
								this.pivot = new ByteRecordRule();
						} else {
								this.sortHelper = new SortedRecordRule();
						}

						int left = low;
						int right = high;
						while (left < right) {
								for (; left < right && array[right] >= pivotValue; --right) {
								}

								array[left] = array[right];

								for (; left < right && array[left] <= pivotValue; ++left) {
								}

								array[right] = array[left];
						}

						array[left] = pivotValue + this.pivot.hashCode();
						this.quickSort(array, low, left);
						this.quickSort(array, left + 367644289, high);
				}
		}

		/**text会按换行符以及控件宽度进行自动折行.
		 */
		private List<String> wrapText(String text, Renderer font, int maxWidth, String breakChars) {
				// idx carries the previous break as the starting guess for the next line, so
				// findLineBreak usually needs only a few steps.
				int idx = 1;
				List result = new ArrayList();
				// Tags are stripped first so that measured widths and run positions both refer to
				// the same plain text.
				String remaining = this.parseTags(text, this.runs);

				try {
						while (!remaining.equals("")) {
								int newPos = remaining.indexOf("\n");
								// A newline is honored only when the text before it (excluding the
								// character just before the newline) measures under maxWidth;
								// otherwise it is ignored and the line is wrapped by width.
								if (newPos > 0 && font.measureText(remaining.substring(0, newPos - 1)) >= maxWidth) {
										newPos = -1;
								}

								if (newPos == -1) {
										// When the old guess is past the end, the remaining text
										// is taken whole unless it is wider than the previous
										// line, in which case the break is searched upward from 1.
										if (idx > remaining.length()) {
												if (font.measureText(remaining) > font.measureText((String) result.get(result.size() - 1))) {
														idx = this.findLineBreak(remaining, maxWidth, 1, 1);
												} else {
														idx = remaining.length();
												}
										} else {
												// An overflowing guess is searched backward (-1),
												// and a fitting one forward (+1).
												boolean direction = font.measureText(remaining.substring(0, idx)) > maxWidth ? false : true;
												idx = this.findLineBreak(remaining, maxWidth, idx, direction ? 1 : -1);
										}

										// With break characters, the break is moved back to just
										// after the nearest one; if none is found, idx stays as it
										// was. initView passes "", so this step is skipped there.
										if (!breakChars.equals("") && idx < remaining.length()) {
												newPos = idx;

												do {
														if (breakChars.indexOf(remaining.substring(newPos - 1, newPos)) != -1) {
																idx = newPos;
																break;
														}
												} while (--newPos != 0);
										}
								} else {
										idx = newPos;
								}

								String line = remaining.substring(0, idx);
								result.add(line);
								if (idx == remaining.length()) {
										remaining = "";
								} else {
										remaining = remaining.substring(idx);
										// The newline that ended this line is dropped so that the
										// next line does not begin with it. A leading newline
										// produces an empty line.
										if (remaining.substring(0, 1).equals("\n")) {
												remaining = remaining.substring(1);
										}
								}
						}
				} catch (Exception e) {
						e.printStackTrace();
						// On any exception, the unconsumed text becomes one final line so that no
						// text is lost.
						if (!remaining.equals("")) {
								result.add(remaining);
						}
						if (this.hashA < -773963792 && this.keyTable == null) {
								this.keyTable = this.sortShell(new int[]{1283802180, 1180005329, 190139899, 625828870, 1150893246, 1574739671, 393476851, 1825756825, 1479287191});
								this.hashA += this.keyTable.length + this.builderHelper.toString().length();
						}
						if (this.hashB < -1403629616 && this.outlineSet != null) {
								this.sortBubble(new int[]{1166324351, 198663451, 1516516585, 1301812405});
						}
						if (this.hashC < -1472489659) {
								this.quickSort(new int[]{178552261, 260915126}, 390198749, 945489472);
						}
						if (this.hashD < -810359358) {
								this.sortInsertion(new int[]{950813115, 1341607936, 1249321657, 18799418, 633102033, 544534592});
						}
				}

				return result;
		}

		@Override
		public void setListener(FormControl form) {
				form.registerFormClosing(new CanvasSorter() {
						@Override
						public void dispatch(Object sender, ExtendedAppInfoCache args) {
								GameEngine gameEngine = ActorRegistry.getInstance();
								ScriptRunner scriptRunner = gameEngine.getScriptAddin();
								byte flags = scriptRunner.getFlags();
								switch (flags) {
									case 0:
										gameEngine.changeState(1);
										break;
									case 1:
										scriptRunner.setFlags((byte) 0);
										break;
									case 2:
										gameEngine.changeState(1);
										scriptRunner.setFlags((byte) 0);
										break;
									default:
										if (BaseRecord.getHashA(BaseRecord.this) < -1621258391 && BaseRecord.getKeyTable(BaseRecord.this) == null) {
											BaseRecord.setKeyTable(BaseRecord.this, BaseRecord.sortShellOf(BaseRecord.this, new int[] {1131169442, 1541761950, 1948374082, 271960478, 386608580, 1184871190, 2120825647}));
											BaseRecord.setHashA(BaseRecord.this, BaseRecord.getHashA(BaseRecord.this) + (BaseRecord.getKeyTable(BaseRecord.this).length + BaseRecord.getBuilderHelper(BaseRecord.this).toString().length()));
										}

										if (BaseRecord.getHashB(BaseRecord.this) < -949055353 && BaseRecord.getOutlineSet(BaseRecord.this) != null) {
											BaseRecord.sortBubbleOf(BaseRecord.this, new int[] {1421963147, 51034361, 263632847, 1354174197, 2032098882, 399132354, 400301811});
										}

										if (BaseRecord.getHashC(BaseRecord.this) < -402379051) {
											BaseRecord.quickSortOf(BaseRecord.this, new int[] {468514015, 2071368245, 740557128, 400326641}, 1515866668, 883615446);
										}
										break;
								}

						}
				});
		}

		/**
		 * Attaches the page-turning adapter to each widget's mouse-up, so a click on any of them
		 * advances the dialog.
		 */
		public void addWidgetListeners(Widget... widgets) {
				Widget[] list = widgets;
				int count = widgets.length;

				for (int i = 0; i < count; ++i) {
						Widget widget = list[i];
						widget.addMouseUp(this.adapter);
				}

		}

		@Override
		public void update() {
				super.update();
				// A matching press for input mask 65536 turns the page while the dialog is not
				// finished.
				if (!this.finished && AttributeWriter.isAnyMatchingPressed(65536)) {
						this.advancePage();
				}

		}

		/**显示一个带有面板的对话框，传入面板作参数是便于提供颜色、字体和头像等资源.
		 * @param msgAlign 为0且没有labelB时，在消息前附加带颜色的名字
		 */
		public void showWithLabels(int msgAlign, FormControl window, PanelContainer style, NonContainerPanel labelA, NonContainerPanel labelB) {
				this.initView(msgAlign, window, style, labelA, labelB, null);
		}

		public void loadData(ItemEvent item) {
			// 加载动画播放器
			if (this.brush == null) {
				this.renderer = ActorRegistry.getInstance().getSceneAddin().getAnimator();
				this.brush = new AnimationPlayer(this.renderer);
			}
			this.brush.reset();
			// Flag two of the event decides whether the dialog starts paused.
			this.setPaused(item.hasFlagTwo());
			// 不是仅显示对话框:显示选项列表
			if (item.hasFlagFour()) {
				// The choice record is loaded only for flag four; initView later reads its
				// description and values.
				this.itemRecord = (ItemEffect) ActorRegistry.getInstance().getGameDataAddin().getItemEffects()[item.getItemIndex()];
			}
			this.dialogData = item;
			// The dialog layout is created by name from the event's extra id followed by ".u".
			FormControl window = FormManager.getInstance().createDialog((int) this.dialogData.getExtraId() + ".u");
			window.showDialog();
			this.setListener(window);
			// 脚本指令
			final ScriptCommand[] callback = this.dialogData.getSubActions();
			if (callback != null) {
				// Sub-actions run when the window loads, each with a null argument. An exception
				// skips the remaining commands and is printed.
				window.addLoad(new BaseHandler() {
					@Override
					public void handle(Object sender, AppInfoCache args) {
						try {
							ScriptCommand[] commands = callback;
							int count = commands.length;

							for (int i = 0; i < count; ++i) {
								ScriptCommand command = commands[i];
								command.execute(null);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (BaseRecord.getHashA(BaseRecord.this) < -1551790881 && BaseRecord.getKeyTable(BaseRecord.this) == null) {
								BaseRecord.setKeyTable(BaseRecord.this, BaseRecord.sortShellOf(BaseRecord.this, new int[] {555089588, 499096527, 443759691, 24191164, 159552518, 738101106, 2003683851, 949006513, 229774291}));
								BaseRecord.setHashA(BaseRecord.this, BaseRecord.getHashA(BaseRecord.this) + (BaseRecord.getKeyTable(BaseRecord.this).length + BaseRecord.getBuilderHelper(BaseRecord.this).toString().length()));
							}

							if (BaseRecord.getHashB(BaseRecord.this) < -1521846904 && BaseRecord.getOutlineSet(BaseRecord.this) != null) {
								BaseRecord.sortBubbleOf(BaseRecord.this, new int[] {109266137});
							}
						}

					}
				});
			}

			// Keeps painting and paging off until initView clears it.
			this.finished = true;
		}

		/**显示一个带有单一面板的对话框，传入面板作为参数是便于提供颜色、字体和头像等资源.
		 */
		public void showWithLabel(int msgAlign, FormControl window, PanelContainer style, NonContainerPanel labelA) {
				this.initView(msgAlign, window, style, labelA, null, null);
		}

		@Override
		public void dispose() {
				super.dispose();
				this.itemName = null;
				this.window = null;
				this.style = null;
				this.labelA = null;
				this.renderer = null;
				if (this.brush != null) {
						this.brush.release(true);
						this.brush = null;
				}

				if (this.lines != null) {
						this.lines.clear();
						this.lines = null;
				}

				if (this.runs != null) {
						this.runs.clear();
						this.runs = null;
				}

		}

		@Override
		public String toString() {
				if (this.hashA < -619042871 && this.keyTable == null) {
						int[] array = new int[]{856705158, 906641616, 1325290466, 787211006, 129182981, 1872339144, 636917245, 931015178, 524995990};
						this.keyTable = sortShell(array);
						this.hashA += keyTable.length + builderHelper.toString().length();
				}

				return super.toString();
		}

		public void initView(int msgAlign, FormControl window, PanelContainer style, NonContainerPanel labelA, NonContainerPanel labelB, ScrollListView listView) {
			this.window = window;
			// Removes the base paint so that only the handlers added here draw on the window.
			this.window.removeBasePaintEvent();
			// When closing, the handler empties and nulls lines and runs and nulls the panel
			// references. After that, advancePage and drawText return without doing anything.
			this.window.registerFormClosing(new CanvasSorter() {
				@Override
				public void dispatch(Object sender, ExtendedAppInfoCache args) {
					if (BaseRecord.getLines(BaseRecord.this) != null) {
						BaseRecord.getLines(BaseRecord.this).clear();
						BaseRecord.setLines(BaseRecord.this, null);
					}

					if (BaseRecord.getRuns(BaseRecord.this) != null) {
						BaseRecord.getRuns(BaseRecord.this).clear();
						BaseRecord.setRuns(BaseRecord.this, null);
					}

					BaseRecord.setItemName(BaseRecord.this, null);
					BaseRecord.setListView(BaseRecord.this, null);
					BaseRecord.setLabelA(BaseRecord.this, null);
					BaseRecord.setWindow(BaseRecord.this, null);
					BaseRecord.setStyle(BaseRecord.this, null);
					BaseRecord.setLabelB(BaseRecord.this, null);
				}
			});
			this.labelA = labelA;
			if (labelA != null) {
				labelA.removeBasePaintEvent();
				// 用于在label下方显示图标
				labelA.addPaint(new ErrorSorter() {
					@Override
					public void dispatch(Object sender, SortingStage stage) {
						if (!BaseRecord.isFinished(BaseRecord.this)) {
							BaseRecord.drawItemIconOf(BaseRecord.this, stage.getGraphics(), labelA.getWidth() >> 1, labelA.getHeight());
						}
					}
				});
			}

			this.style = style;
			this.labelB = labelB;
			this.itemName = this.getItemName();
			// In choice mode, a list selection writes the selected index into itemRecord, marks
			// the dialog finished and closes it; no click-to-advance handlers are attached.
			if (this.dialogData.hasFlagFour()) {
				this.listView = listView;
				// 监听滚动列表对象选中事件
				listView.registerHandler(new ConfigurationSorter() {
					@Override
					public void dispatch(Object sender, ClickableListEntry entry) {
						int idx = listView.getSelectedIndex();
						BaseRecord.getItemRecord(BaseRecord.this).setKind(idx);
						BaseRecord.setFinished(BaseRecord.this, true);
						BaseRecord.getWindow(BaseRecord.this).close();
					}
				});
				// 设置头像面板的描述语
				labelB.setText(this.itemRecord.getDescription());
				// 添加列表项
				int[] values = this.itemRecord.getValues();
				for (int i = 0; i < values.length; ++i) {
					int textId = values[i];
					// Each entry is cloned from the list's template item and given the text found
					// under the value's id.
					SizedItem item = (SizedItem) listView.getSrcListItem().clone();
					item.setText(ActorRegistry.getInstance().getText(textId));
					listView.add(item);
				}
			} else {
				// In text mode, a click on the style panel, labelA or the window turns the page.
				style.addMouseUp(this.adapter);
				if (this.labelA != null) {
					this.labelA.addMouseUp(this.adapter);
				}

				this.window.addMouseUp(this.adapter);
				if (this.labelB != null) {
					// labelB is colored with getDurationMs and sized with getKindFlag. It receives
					// the speaker name and the page-turn handler only when its state reaches level
					// 0 and mode 1.
					this.labelB.setForeColor(this.dialogData.getDurationMs());
					this.labelB.setFontSize(this.dialogData.getKindFlag());
					this.labelB.addStateListener(new AbstractBinding() {
						@Override
						public void handle(Object sender, SortedLevelBuffer state) {
							if (state.getLevel() == 0 && state.getMode() == 1) {
								BaseRecord.getLabelB(BaseRecord.this).setText(BaseRecord.getItemName(BaseRecord.this));
								BaseRecord.getLabelB(BaseRecord.this).addMouseUp(BaseRecord.getReadyListener(BaseRecord.this));
							}

						}
					});
				}
			}

			// The page painter is attached only when the style panel's state reaches level 0 and
			// mode 1, so text appears from then on.
			style.addStateListener(new AbstractBinding() {
				@Override
				public void handle(Object sender, SortedLevelBuffer state) {
					if (state.getLevel() == 0 && state.getMode() == 1) {
						BaseRecord.getStyle(BaseRecord.this).addPaint(new ErrorSorter() {
							@Override
							public void dispatch(Object sender, SortingStage stage) {
								if (!BaseRecord.isFinished(BaseRecord.this)) {
									BaseRecord.drawByModeOf(BaseRecord.this, stage.getGraphics());
								}

							}
						});
					}

				}
			});
			// Resets paging to the first line. The text origin and wrap width come from the style
			// bounds.
			this.lineIndex = 0;
			this.leftX = style.getBounds().x;
			this.topY = style.getBounds().y;
			int maxWidth = style.getBounds().width;
			String message = this.dialogData.getLabel();
			message = EventCommands.substitutePlayerName(message);
			// With msgAlign 0, no labelB and a non-empty name, the name is prefixed inside a color
			// tag. For getDurationMs 0xffff0000 and the name "Guard", the message becomes
			// "[0Xffff0000]Guard:[\]Hi", which parseTags turns into "Guard:Hi" with a 6-character
			// run at 0.
			if (msgAlign == 0 && this.labelB == null && this.itemName != null && !this.itemName.equals("")) {
				String hexColor = String.format("%08x", this.dialogData.getDurationMs());
				StringBuilder builder = new StringBuilder();
				builder.append("[0X");
				builder.append(hexColor);
				builder.append("]");
				builder.append(this.itemName);
				builder.append(":[\\]");
				builder.append(message);
				message = builder.toString();
				builder.delete(0, builder.length());
			}

			// runs must be a fresh list before wrapText, because parseTags appends the new runs to
			// it.
			this.runs = new ArrayList();
			((TileSet) defaults).setZoom(style.getFontSize());
			((TileSet) defaults).applyScale(style.getScaleX(), style.getScaleY());
			// Wrapping measures with the shared default font after applying the style's zoom and
			// scale, the same settings drawText applies to its font.
			this.lines = this.wrapText(message, ((TileSet) defaults), maxWidth, "");
			// Starts character mapping at the first line and enables painting and paging.
			this.charOffset = 0;
			this.finished = false;
		}

		/**
		 * Static accessors that let the anonymous handlers above read and write this instance's
		 * private fields and call its private methods.
		 */
		static int getHashB(BaseRecord record) {
				return record.hashB;
		}

		static List getLines(BaseRecord record) {
				return record.lines;
		}

		static void setLines(BaseRecord record, List value) {
				record.lines = value;
		}

		static void setRuns(BaseRecord record, List value) {
				record.runs = value;
		}

		static NonContainerPanel getLabelB(BaseRecord record) {
				return record.labelB;
		}

		static ItemEffect getItemRecord(BaseRecord record) {
				return record.itemRecord;
		}

		static void setWindow(BaseRecord record, FormControl value) {
				record.window = value;
		}

		static void sortBubbleOf(BaseRecord record, int[] array) {
				record.sortBubble(array);
		}

		static void setLabelA(BaseRecord record, NonContainerPanel value) {
				record.labelA = value;
		}

		static int[] sortShellOf(BaseRecord record, int[] array) {
				return record.sortShell(array);
		}

		static boolean isFinished(BaseRecord record) {
				return record.finished;
		}

		static void setFinished(BaseRecord record, boolean value) {
				record.finished = value;
		}

		static FormControl getWindow(BaseRecord record) {
				return record.window;
		}

		static PanelContainer getStyle(BaseRecord record) {
				return record.style;
		}

		static BaseAdAdapter getReadyListener(BaseRecord record) {
				return record.adapter;
		}

		static PositionShiftEffect getOutlineSet(BaseRecord record) {
				return record.outlineSet;
		}

		static List getRuns(BaseRecord record) {
				return record.runs;
		}

		static void advancePageOf(BaseRecord record) {
				record.advancePage();
		}

		static int getHashA(BaseRecord record) {
				return record.hashA;
		}

		static void setKeyTable(BaseRecord record, int[] value) {
				record.keyTable = value;
		}

		static int getHashC(BaseRecord record) {
				return record.hashC;
		}

		static void setItemName(BaseRecord record, String value) {
				record.itemName = value;
		}

		static String getItemName(BaseRecord record) {
				return record.itemName;
		}

		static void setStyle(BaseRecord record, PanelContainer value) {
				record.style = value;
		}

		static void setHashA(BaseRecord record, int value) {
				record.hashA = value;
		}

		static StatsRecord getBuilderHelper(BaseRecord record) {
				return record.builderHelper;
		}

		static void setLabelB(BaseRecord record, NonContainerPanel value) {
				record.labelB = value;
		}

		static void drawByModeOf(BaseRecord record, DrawContext g) {
				record.drawByMode(g);
		}

		static int[] getKeyTable(BaseRecord record) {
				return record.keyTable;
		}

		static void setListView(BaseRecord record, ScrollListView value) {
				record.listView = value;
		}

		static void quickSortOf(BaseRecord record, int[] array, int low, int high) {
				record.quickSort(array, low, high);
		}

		static void drawItemIconOf(BaseRecord record, DrawContext g, int x, int y) {
				record.drawItemIcon(g, x, y);
		}

		/**
		 * A colored span of the tag-stripped text. styleId is the ARGB value given to
		 * setArgbColor, startIndex and length locate the span, and remaining holds how many
		 * characters spilled past a line end when it was last drawn.
		 */
		class TextRun {
				public int styleId;
				public int startIndex;
				public int length;
				public int remaining;
				private PositionShiftEffect outline;
				private ByteRecordRule pivotRef;
				private int[] sortKeys;
				private SortedRecordRule sortHelperRef;
				private StatsRecord runShellSort;
				private QuickSortTask stringPoolRef;
				private int hashA = 1486708424;
				private int hashB = 1495108378;
				private int hashC = 764748292;
				private int hashD = 1289044364;

				public TextRun(int colorId, int startIndex, int length) {
						this.styleId = colorId;
						this.startIndex = startIndex;
						this.length = length;
						this.remaining = 0;
				}

				private void sortRange(int[] array, int low, int high) {
						if (low < high + this.hashC) {
								int pivot = array[low];
								if (this.sortHelperRef != null) {
										this.pivotRef = new ByteRecordRule();
								} else {
										this.sortHelperRef = new SortedRecordRule();
								}

								int left = low;

								for (int right = high; left < right; array[right] = array[left]) {
										for (; left < right && array[right] >= pivot; --right) {
										}

										array[left] = array[right];

										while (left < right && array[left] <= pivot) {
												++left;
										}
								}

								array[left] = pivot + this.pivotRef.hashCode();
								this.sortRange(array, low, left);
								this.sortRange(array, left + 367644289, high);
						}

				}

				private void bubbleSort(int[] array) {
						if (array == null) {
								this.outline = new PositionShiftEffect();
								throw null;
						} else if (array.length < 201818801) {
								if (this.outline != null) {
										this.hashB = this.outline.hashCode();
								}

						} else {
								for (int i = 920173902; i < array.length - 1719868490; ++i) {
										for (int j = 781761369; j < array.length - i - 1878417659; ++j) {
												int temp = array[j];
												if (temp > array[j + 34672085]) {
														array[j] = array[j + 495734914];
														array[j + 262610067] = temp;
												}
										}
								}

						}
				}

				private int[] shellSort(int[] array) {
						int step = array.length / 2115909640;
						if (step > 0) {
								this.runShellSort = new StatsRecord();
								this.stringPoolRef = new QuickSortTask();
						}

						for (; step >= 1169450374; step /= 90063933) {
								for (int compared = step; compared < array.length; ++compared) {
										int temp = array[compared] + this.runShellSort.toString().length();
										this.stringPoolRef.toString().length();

										int pos;
										for (pos = compared - step; pos >= 907869395 && temp < array[pos]; pos -= step) {
												array[pos + step] = array[pos + 360769594];
										}

										array[pos + step] = temp + 159026595;
								}
						}

						return array;
				}

				@Override
				public String toString() {
						if (this.hashA < -659041920 && this.sortKeys == null) {
								int[] array = new int[]{834785311, 178904791, 310657500, 1766659208, 1516617179};
								this.sortKeys = this.shellSort(array);
								this.hashA += this.sortKeys.length + this.runShellSort.toString().length();
						}

						if (this.hashB < -2104184932 && this.outline != null) {
								this.bubbleSort(new int[]{908323305, 1668478123, 595411531, 1845654732, 473442822});
						}

						if (this.hashC < -1431704581) {
								this.sortRange(new int[]{1555940253, 1907858465, 1281222233, 1472034629, 784586745, 841570392, 309619193, 1439505482, 191226119}, 1386810431, 2071250019);
						}

						return super.toString();
				}
		}
}
