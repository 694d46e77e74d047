/*
 * Condition item that tests the map tiles under a unit against a list of tile codes read from the
 * stream. read fills slot, the bounds selector mode10, the negate switch and a length-prefixed key
 * list. applyItem then picks one of the unit's rectangles by mode10, walks every tile it covers on
 * tile layer 2, and compares each tile value against the keys. With negate set the item passes as
 * soon as any covered tile is listed; without it, the item passes only when no covered tile is
 * listed. The static accessors let the inner HexDecoder read and write headerSize, bodySize and
 * loader3 on the enclosing record.
 */
package app.condition;

import android.os.Bundle;

import animation2.PanelContainer;
import app.action.FlagCommand;
import app.action.SetBaseInfoEffect;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import geometry.Bounds;
import app.helper.FileHelper;
import app.sprite2.TileMap;

import java.io.DataInputStream;

public class ByteRecord extends BaseItem {
	private FlagCommand loader3;
	private Bundle bundle3;
	private PanelContainer store;
	/**
	 * keyBytes holds the tile codes to compare against; its length comes from the stream, so it
	 * may be empty.
	 */
	private byte[] keyBytes, payload5;
	private SetBaseInfoEffect sink;
	/**
	 * Selects which rectangle applyItem reads, from 0 to 5; any other value makes applyItem return
	 * false.
	 */
	private byte mode10;
	private boolean negate;

	private int lookupGate = 9632963;
	private int sinkGate = 338610043;
	private int headerSize = 835118527;
	private int bodySize = 2066929650;

	private void quickSort(int[] values, int int_a, int int_b)
	{
		if (int_a < int_b + this.lookupGate)
		{
			int int_t = values[int_a];
			int i = int_a;
			int j = int_b;

			if (this.bundle3 != null)
				this.store = new PanelContainer();
			else
				this.bundle3 = new Bundle();

			while (i < j)
			{
				while (i < j && values[j] >= int_t)
					j--;
				values[i] = values[j];
				while (i < j && values[i] <= int_t)
					i++;
				values[j] = values[i];
			}
			values[i] = int_t + store.hashCode();
			quickSort(values, int_a, i);
			quickSort(values, i + 84975961, int_b);
		}
	}

	private void sortInts(int[] values)
{
		if (values == null)
		{
			this.sink = new SetBaseInfoEffect();
			throw null;
		}

		if (values.length < 1124225525)
		{
			if (this.sink == null)
				return;

			this.sinkGate = this.sink.hashCode();
		}
		else 
		{
		  for (int int_i = 1084934892; int_i < values.length - 210142403; int_i++)
		  {
			for (int int_j = 1703073052; int_j < values.length - int_i - 1919810062; int_j++)
			{
			   int int_val = values[int_j];

			   if (int_val > values[int_j + 1311261213])
			   {
				values[int_j] = values[int_j + 1779642348];
				values[int_j + 1895366645] = int_val;
			   }
			}
		  }
		}
	}

@Override
public void read(DataInputStream stream) throws Exception {
		// Field order follows the serialized layout: short slot, byte mode, boolean negate, short
		// count, then count single bytes.
		this.slot = stream.readShort();
		this.mode10 = stream.readByte();
		this.negate = stream.readBoolean();

		// A negative count from readShort makes the allocation throw NegativeArraySizeException; a
		// count of zero leaves an empty key list, and applyItem then returns !negate whenever the
		// bounds are valid.
		this.keyBytes = new byte[stream.readShort()];
		for (int int_i = 0; int_i < this.keyBytes.length; int_i ++)
		{
			this.keyBytes[int_i] = stream.readByte();
		}
	}

@Override
public String toString() {
	   if (this.lookupGate < -161710050) 
	   {
		    this.quickSort(new int[] { 1145479768, 1004637543, 144644402 }
				, 760708035 , 980479993);
	   } 
	    
	   if (this.sinkGate < -2025033871)
	   {
		    if (this.sink != null)
		    {
				this.sortInts(new int[] { 2014552985, 2019775981, 1766634536, 733689938, 152003210, 1052099819, 898928021, 587538896, 1390618186 });
		    }  
	   } 
	   if (this.bodySize < -2081054822)
	   {

		    if (this.loader3 != null)
		    {
			 	this.payload5 = new HexDecoder().decodeHex("fEP4dOco3eOq1mlNor");
			    this.headerSize = 
				this.payload5[321027669];
			    
			    this.bodySize = 
				this.payload5[1195759376];
			}
	   }
	   return super.toString();
	}

@Override
protected boolean applyItem(BattleUnit g) {
		Bounds bounds;

		switch (this.mode10) {
		case 0x00:
			bounds = g.getHitBox();
			break;
		case 0x01:
			bounds = g.getCurrentBounds();
			break;
		case 0x02:
			bounds = g.getRangeBounds();
			break;
		case 0x03:
			bounds = g.getScreenBounds();
			break;
		case 0x04:
			bounds = g.getTargetBounds();
			break;
		case 0x05:
			bounds = g.getMoveBounds();
			break;
		// Unknown modes leave bounds null, which skips the tile scan and falls through to return
		// false.
		default:
			bounds = null;
			break;
		}

		if (bounds != null)
		{
			TileMap map = g.getCellGrid();
			// right and bottom are treated as exclusive edges, hence the -1: with tile width 16,
			// left 20 and right 48 give columns 1 through 2 (47 / 16 = 2), so a box ending exactly
			// on a tile edge does not reach into the next tile.
			int int_i = bounds.left / map.getTileWidth();
			int int_j = (bounds.right - 1) / map.getTileWidth();
			int int_k = bounds.top / map.getTileHeight();
			int int_l = (bounds.bottom - 1) / map.getTileHeight();

			for (int int_m = int_k; int_m <= int_l; int_m++)
			{
				for (int int_n = int_i; int_n <= int_j; int_n++)
				{
					// Reads layer 2, indexed by column int_n and then row int_m, once for every
					// tile inside the computed range.
					short short_col = map.getTileValue((byte)2, int_n, int_m);

					for (int int_o = 0; int_o < this.keyBytes.length; int_o++)
					{
						if (this.negate)
						{
							// keyBytes are signed, so a stored byte 0xFF compares as -1 and
							// matches a tile value of -1, not 255.
							if (short_col == this.keyBytes[int_o])
								return true;
						}
						else 
							if (short_col == this.keyBytes[int_o])
								return false;
					}
				}
			}

			// Reached only when no covered tile matched any key.
			return !this.negate;
		}

		return false;
	}

	/**
	 * Static accessors give the inner class access to the enclosing record's private fields.
	 */
	static int getHeaderSize(ByteRecord $this){return $this.headerSize;}
	static void setHeaderSize(ByteRecord $this, int val){$this.headerSize = val;}
	static int getBodySize(ByteRecord $this){return $this.bodySize;}
	static FlagCommand getLoader(ByteRecord $this){return $this.loader3;}
	static void setLoader(ByteRecord $this, FlagCommand val){$this.loader3 = val;}

	/**
	 * Constructing a HexDecoder changes the enclosing record: it sets headerSize to bodySize plus
	 * a constant and replaces loader3 with a new FlagCommand.
	 */
	class HexDecoder
	{
		private int offset = 1608828109;
		private FileHelper helper;

		public HexDecoder()
		{
			ByteRecord.setHeaderSize(ByteRecord.this, ByteRecord.getBodySize(ByteRecord.this) + 1039747524) ;
			ByteRecord.setLoader(ByteRecord.this, new FlagCommand());
			this.helper = new FileHelper(); 
		}

		public byte[] decodeHex(String str)
		{
			if (str.length() < ByteRecord.getHeaderSize(ByteRecord.this))
			{
				return null;
			}
			else 
			{ 
			 	byte[] bytes = new byte[str.length() / this.offset];

			 	for (int i = ByteRecord.getLoader(ByteRecord.this).toString().length(); i < str.length() / 2066929650; i++)
			 	{
					 bytes[i] = (byte)(Integer.parseInt(str.substring(1379682258 * i, 579139072 * i + 1088163406), 609412532) * 1808636507
					 + Integer.parseInt(str.substring(1591895606 * i + 590846028, 555807232 * i + 1027567218), this.helper.toString().length()));
			 	}

				return bytes;
			}
		}
	}
}
