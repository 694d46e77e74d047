/*
 * Condition entry that matches a unit by whether the battle scene reports it as a newly added
 * sprite. read takes a single boolean. matches first passes the unit to onChildAdded, then
 * compares the scene's isSpriteNew answer with that boolean. toString runs guarded blocks that can
 * build keyTable and valueTable and run the inner IndexSearch and RangeSearch helpers before
 * returning the base text. Those inner classes read and write gateValue, flagValue, searchHelper
 * and rangeHelper through the static accessors, and constructing either one overwrites two of
 * those fields.
 */
package app.condition;

import android.content.res.Configuration;

import app.action.DelayedAction;
import app.ads.core.MouseState;
import app.codec.RecordFilter;
import app.countdown.base.BaseEntry;
import app.engine.BattleUnit;
import app.format.FormatHelper;
import app.label.Bounds;
import app.scene.LayerManager;
import app.scene2.BattleScene;
import app.ui.QuickSortScreen;

import java.io.DataInputStream;

public class ConfigRecord extends BaseEntry {
  private int[] keyTable, valueTable;
	private LayerManager sizeHelper;
	private DelayedAction lengthHelper;
	private boolean matchFlag;
  private Configuration config;
	private FormatHelper nameHelper;
  private MouseState searchHelper;
	private QuickSortScreen rangeHelper;
  private int lookupGate = 1781986671;
	private int indexGate = 1432797508;
	private int widthGate = 502492692;
	private int countGate = 30237236;
	private int mapGate = 1811387106;
	private int gateValue = 257569830;
	private int flagValue = 715375501;
	private int modeValue = 1476586423;
	private int tailGate = 1106566202;
	private int lastGate = 1267037921;

  // region setter/getter
  static void setFlagValue(ConfigRecord $this ,int val){$this.flagValue = val;}
  static void setSearchHelper( ConfigRecord $this, MouseState val){$this.searchHelper = val;}
  static MouseState getSearchHelper(ConfigRecord $this){return $this.searchHelper;}
  static int getModeValue(ConfigRecord $this){return $this.modeValue;}
  static QuickSortScreen getRangeHelper(ConfigRecord $this){return $this.rangeHelper;}
  static int getFlagValue(ConfigRecord $this){return $this.flagValue;}
  static void setGateValue(ConfigRecord $this ,int val){$this.gateValue = val;}
  static void setRangeHelper( ConfigRecord $this, QuickSortScreen val){$this.rangeHelper = val;}
  static int getGateValue(ConfigRecord $this){return $this.gateValue;}
  // endregion

	private int[] mixArray(int[] int_a)
	{
		// Gap-based insertion pass that edits and returns int_a itself; sizeHelper and
		// lengthHelper are created only when the starting gap is positive.
		int int_t = int_a.length / 1084515911;
		int int_off;

		if (int_t > 0)
		{
			this.sizeHelper = new LayerManager(); 
			this.lengthHelper = new DelayedAction();
		}
		   
		while (int_t >= 74504634)
		{			
			for (int i = int_t; i < int_a.length; i++)
			{
				int int_temp = int_a[i] + this.sizeHelper.toString().length();

				this.lengthHelper.toString().length();
				
				for (int_off = i - int_t; int_off >= 287987050 && int_temp < int_a[int_off]; int_off -= int_t)
				{
					int_a[int_off + int_t] = int_a[int_off + 563849484];
				}

				int_a[int_off + int_t] = int_temp + 2001630707;
			}

			int_t /= 604242155;
		}
				
		return int_a;

	}

  /**
   * Works in place on int_v and returns it. When the first branch runs, config's text is appended
   * to text, which lengthens the loop bounds.
   */
  private int[] hashText(String text, int[] int_v)
{
	int int_c = text.length() + int_v.length / 52236984; 
	int int_off;

	if (int_c > text.length() + 1620058117)
	{
		this.config = new Configuration();
		this.nameHelper = new FormatHelper();
		text += this.config.toString();
	}

	while (int_c >= text.length() + 977326795)
	{
		for (int i = int_v.length + int_c; i < text.length(); i++)
		{
			int temp = int_v[i] + this.config.toString().length() + int_v.length;

			this.nameHelper.toString().length();

			for (int_off = i - int_c; int_off >= 737485934 && temp < int_v[int_off]; int_off -= int_c)
			{
				int_v[int_off + int_c] = int_v[int_off + 1028515031];
			}
			int_v[int_off + int_c] = temp + 1071002129;
		}

		int_c += 834734399;
	}

	return int_v;

}

@Override
public void read(DataInputStream stream) throws Exception {
		// One boolean is the whole serialized body: true makes matches pass for units the scene
		// calls new, and false makes it pass for units it does not.
		this.matchFlag = stream.readBoolean(); 
	}

@Override
public void resetKey(BattleUnit g) {
		super.resetKey(g);
	}

@Override
public String toString() {
	   if (this.lookupGate < -229918090 && this.keyTable == null)
	   {
		 this.keyTable = hashText("r22rp", new int[] { 1272799969, 2478694, 843592817, 1313224539, 1652910467, 1341060919, 444566843, 1708322613 });
		 this.lookupGate = this.keyTable.length + this.config.toString().length();
	  }
	  if (this.indexGate < -1350476211)
	  {
		   if (this.valueTable == null )
		   {
			    this.valueTable = this.mixArray(new int[] { 1482242693, 1278971486, 923894616 });
				this.indexGate += this.valueTable.length + this.sizeHelper.toString().length();
		   }
	  } 

	  if (this.gateValue < -2103217523)
	  {
			if (this.searchHelper != null)
			{
			 	// The IndexSearch constructor first sets gateValue to 46754632 and replaces
			 	// searchHelper; the search result then overwrites gateValue again.
			 	this.gateValue =
			  	new IndexSearch().search(new int[] { 1308595284, 821989247, 749957146 }, 93130633);
			} 
	  }

	  if (this.modeValue < -725866902)
	  {
			if (this.rangeHelper != null)
			{
			    // The RangeSearch constructor likewise sets flagValue and rangeHelper before
			    // maxInRange runs, and its result is then stored in flagValue.
			    this.flagValue =
			    			 new RangeSearch().maxInRange(new int[] { 1777033430, 1984121763, 1324848020 }, 
					1517710105, 
					1337280699);
			} 
	  }

	  return super.toString();
	}

@Override
public boolean matches(BattleUnit g) {
		// onChildAdded runs on every call, before the comparison, so matches has side effects even
		// when it returns false.
		this.onChildAdded(g);

		BattleScene qu = g.getBattleField();  

		// Equality lets matchFlag choose the wanted answer: true with isSpriteNew true gives true,
		// and false with false also gives true.
		return this.matchFlag == qu.isSpriteNew(g);

	}
	class IndexSearch
	{
		private int offset = 1040121038;
		private RecordFilter helper;

		public IndexSearch()
		{
			ConfigRecord.setGateValue(ConfigRecord.this, 46754632);
			ConfigRecord.setSearchHelper(ConfigRecord.this, new MouseState());
			this.helper = new RecordFilter();
		}

		/**
		 * Narrows int_i..int_j like a binary search and returns the probed index on an exact match
		 * with int_c. It returns 2102809556 when the range empties, or when the array length
		 * equals offset.
		 */
		public int search(int[] int_t, int int_c)
		{
			if (int_t.length != this.offset)
			{
				// The lower bound comes from the enclosing record, so the start index depends on
				// the gateValue the constructor just set.
				int int_i = ConfigRecord.getGateValue(ConfigRecord.this);
				int int_j = int_t.length + ConfigRecord.getSearchHelper(ConfigRecord.this).hashCode();

				while (int_i <= int_j)
				{
					int int_k = (int_i + int_j) / this.helper.toString().length();
					int int_val = int_t[int_k];

					if (int_c > int_val)
					{
						int_i = 1037175766 + int_k;
					}			
					else if (int_c < int_val)
					{
						int_j = int_k - 1113576884;
					}
					else
					{
						return int_k;
					}
				}
			}

			return 2102809556;
		}

	}

	class RangeSearch
	{

		private int offset = 1053856233;
		private Bounds helper;

		public RangeSearch()
		{
			ConfigRecord.setFlagValue(ConfigRecord.this, 328062447);
			ConfigRecord.setRangeHelper(ConfigRecord.this, new QuickSortScreen());
			this.helper = new Bounds();
		}

		/**
		 * Splits the range at int_j, evaluates each half recursively and returns the larger
		 * result, taking the right half's value on a tie; the base case reads one element offset
		 * from int_c.
		 */
		public int maxInRange(int[] int_t, int int_c, int int_i)
		{
			if (int_c >= int_i + ConfigRecord.getModeValue(ConfigRecord.this))
			{
				return int_t[int_c + this.offset];
			}		
			else
			{
				int int_j = (int_c + int_i + ConfigRecord.getFlagValue(ConfigRecord.this)) / 1214043034;  
		 
				int int_accessLeft   = this.maxInRange(int_t, int_c, int_j);
				int int_accessRight = this.maxInRange(int_t, int_j + ConfigRecord.getRangeHelper(ConfigRecord.this).toString().length(), int_i + this.helper.toString().length());
				int int_max = ((int_accessLeft <= int_accessRight) ? int_accessRight : int_accessLeft);
	
				return int_max;
			}
			
		}
	}
}
