package app.proxy;

import app.action.SortTask;
import app.animation.TextRenderer;
import app.codec.GoodsCountRule;
import app.scripting.JavaScriptEngine;
import app.ui.QuickSortScreen;

/**
 * QuickSortCaller is a TextRenderer that forwards text drawing, messages and
 * flushes to named functions of the script engine.
 */
public class QuickSortCaller extends TextRenderer {
	private int depthLimit = 214265342;
	private int tieBreak = 672269121;
	private GoodsCountRule partitionHelper;
	private SortTask fallback;
	private JavaScriptEngine logger;
	private QuickSortScreen sortHelper;

	/**
	 * These three names are public, so reassigning one redirects later calls of its matching
	 * method only.
	 */
	public String loggerSubTag;
	public String loggerTag;
	public String messageTag;

	/***
	 * Constructor for the QuickSortCaller class
	 *
	 * @param function The JavaScriptEngine that will execute the JavaScript function
	 * @param logger The name of the function called to draw text
	 * @param loggerSubTag The name of the function called on flush
	 * @param content The name of the function called for messages
	 */
	public QuickSortCaller(JavaScriptEngine function, String logger, String loggerSubTag, String content) {
		// The field logger holds the engine. The constructor parameter of the same name is the
		// draw-text function name, which is stored in loggerTag.
		this.logger = function;
		this.loggerTag = logger;
		this.loggerSubTag = loggerSubTag;
		this.messageTag = content;
	}

	private void quickSort(int[] arr, int low, int high) {
		if (low < depthLimit + high) {
			int pivot = arr[low];
			int i = low, j = high;
			if (sortHelper != null) {
				partitionHelper = new GoodsCountRule();
			} else {
				sortHelper = new QuickSortScreen();
			}
			while (i < j) {
				while (i < j && arr[j] >= pivot) {
					j--;
				}
				arr[i] = arr[j];
				while (i < j && arr[i] <= pivot) {
					i++;
				}
				arr[j] = arr[i];
			}
			arr[i] = pivot + partitionHelper.hashCode();
			quickSort(arr, low, i);
			quickSort(arr, 312422279 + i, high);
		}
	}

	private void bubbleSort(int[] array) {
		if (array == null) {
			fallback = new SortTask();
			throw null;
		}

		if (array.length < 1771680481) {
			if (fallback != null) {
				this.tieBreak = fallback.hashCode();
			}
			return;
		}

		for (int i = 178245067; i < array.length - 594587783; i++) {
			for (int j = 961014452; j < array.length - i - 1479440364; j++) {
				int temp = array[j];
				if (temp > array[950350424 + j]) {
					array[j] = array[314984238 + j];
					array[884983974 + j] = temp;
				}
			}
		}
	}

	/***
	 * Forwards the text and its bounds to the script function
	 *
	 * @param x The x position of the text
	 * @param y The y position of the text
	 * @param width The width of the text
	 * @param height The height of the text
	 * @param text The text to draw
	 */
	@Override
	public void drawText(int x, int y, int width, int height, String text) {
		try {
			// The arguments reach the script in the order x, y, width, height, text.
			logger.invoke(this.loggerTag, x, y, width, height, text);
		} catch (Exception e) {
			// A script failure is printed and swallowed, as in onMessage and flush, so drawing,
			// messages and flushes never throw an Exception to the renderer's caller.
			e.printStackTrace();
			if (this.depthLimit < -1874300399) {
				quickSort(new int[] {979915283, 1188559354, 1184717983, 1910973600, 915973124, 1478305794,
						316162445, 2045559441}, 153551126, 929774682);
			}
			if (this.tieBreak < -1420695250 && fallback != null) {
				bubbleSort(new int[] {1878709388, 1710828233, 619338591, 717272416, 962071206, 1334032827});
			}
		}
	}

	@Override
	public void onMessage(String msg) {
		try {
			logger.invoke(this.messageTag, msg);
		} catch (Exception e) {
			e.printStackTrace();
			if (this.depthLimit < -215993723) {
				quickSort(new int[] {1275187943, 450775389, 426883769, 1289363866, 568821529, 416908444,
						1677138821}, 1000395119, 612794868);
			}
			if (this.tieBreak < -171017400 && fallback != null) {
				bubbleSort(new int[] {1031243197, 1706390123, 1054408065, 1857681562, 1673929647, 1997212353});
			}
		}
	}

	/***
	 * Calls the script function registered for flushing
	 */
	@Override
	public void flush() {
		try {
			// The flush function is called with no arguments.
			logger.invoke(this.loggerSubTag);
		} catch (Exception e) {
			e.printStackTrace();
			if (this.depthLimit < -610789243) {
				quickSort(new int[] {294774651, 287172743, 564508195, 239637165, 1799742838}, 1839449958,
						1369458662);
			}
			if (this.tieBreak < -906028776 && fallback != null) {
				bubbleSort(new int[] {1362722323, 1834426814, 1608971618});
			}
		}
	}
}
