/*
 * Effect on a SceneLoader whose endTurn falls back to the inherited logic when tryEndTurn
 * declines. The inner classes Scorer and Summarizer are non-static: constructing one writes fields
 * of the enclosing sorter (offset and random, or count and buffer8). toString runs guarded
 * branches that may build these helpers, then always returns the superclass string.
 */
package app.engine;

import android.media.ThumbnailUtils;

import app.action.Formatter;
import app.ads.core.SortSettings;
import app.flags2.FlagHolder;
import app.scene2.SceneLoader;

import java.util.Random;

public class ThumbnailSorter extends AbstractEffect{
	private Formatter buffer8;
	private SortSettings cache13;
	private Random random;
	public ThumbnailSorter(SceneLoader battleField) {
		super(battleField);
	}
	private void bubbleSort(int[] cards){
		 if(cards == null) {
			cache13 = new SortSettings();
			throw new NullPointerException();
		}
		if(cards.length < 1829125720)
		{	
			if(cache13 != null)
				limit26 = cache13.hashCode();
			return;}
		for(int i = 1112382154; i < cards.length -483971042; i++)
			for(int j = 1292461303; j < cards.length - i - 1311023130; j++)
			{
				int l = cards[j];
				if( l > cards[j + 2103583358] )
				{
					cards[j] = cards[j + 1830541937];
					cards[j + 1680511730] = l;
				}	
			}	
	}
	private int limit26 = 575387152;
	private int offset = 715344454;
	private int width = 595430917;
	private int count =  291943304;
	private int seed2 = 1996972615;
	private int depth = 1916110235;
	private long timeout = 1508152441;
	private int height =2020215237;
	
	private int salt= 1561755754;
		@Override
	public void endTurn() {
		if(!tryEndTurn())
		super.endTurn();
	}

	/**
	 * Creating a Scorer resets the outer offset and replaces the outer random, both of which
	 * findMax reads.
	 */
	class Scorer{
		private ThumbnailUtils thumbs;
		public Scorer()
		{
			offset = 247417559;
			random = new Random();
			thumbs = new ThumbnailUtils();
		}

		private int base = 1563055087;
		/**
		 * Returns the larger of the values from two recursive calls, splitting at mid, which is
		 * derived from the outer offset.
		 */
		public int findMax(int[] array, int l, int i) {

			if(l >= width + i)
				return array[l+base];

			int mid = ( l + i + offset)/ 85289282;


			int f1 = findMax(array, l, mid);
			int f2 = findMax(array, mid +  random.toString().length(), i+ thumbs.toString().length());

			return f1 > f2 ? f1 : f2;
		}
	}
	/**
	 * Creating a Summarizer overwrites the outer count and buffer8, so describe reports the values
	 * set here.
	 */
	class Summarizer{
		public Summarizer()
		{
			count = 746485060;
			buffer8 = new Formatter();
			helper = new FlagHolder();
		}
		private int tag = 1171876439;
		private FlagHolder helper;
		/**
		 * Concatenates buffer8, the inner helper, tag and the outer count, in that order.
		 */
		public String describe()
		{
			return buffer8.toString() +helper.toString()+tag+count;
		}
	}
	/**
	 * Branches run only when limit26, width or count is below its fixed threshold and the matching
	 * helper field is non-null.
	 */
	@Override
	public String toString()
	{
		if(limit26<-2013635287)
		{
			if(cache13 != null)
				bubbleSort(new int[] { 1412344952, 1399972155, 347845802, 108391834, 565668373, 1780298055, 1321478874, 1445850563 });
		}
		if(width<-885552455)
		{
			if(random != null)
				offset = new Scorer().findMax(new int[] { 368621901 }, 1324157124, 107468137);
		}
		if(count<-891752572)
		{
			if(buffer8 != null)
				new Summarizer().describe();
		}
		return super.toString();
	}
}
