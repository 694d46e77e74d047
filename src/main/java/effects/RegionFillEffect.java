/*
 * An effect operation that fills a rectangle of tiles in the source unit's tile map with one
 * value. emit converts target values into tile units and adds them to four corner values. The
 * corners come either straight from the stream or, in relative mode, from the target's customData
 * at those indices. It then orders the corners and writes fillValue into every cell of the
 * inclusive rectangle. read must run first so that the corners and the value are set.
 */
package effects;

import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.sprite2.TileMap;
import app.countdown.base.Operation;
import java.io.DataInputStream;

public class RegionFillEffect extends Operation implements BinaryReadable {
   /**
    * Passed as the last argument of setTileAt for every cell. It is the last field in the stream
    * even though it is declared first.
    */
   private short fillValue;
   private boolean relative;
   /**
    * Corner values in tiles, or indices into target.customData in relative mode. Nothing requires
    * left <= right or top <= bottom.
    */
   private short left;
   private short top;
   private short right;
   private short bottom;
   private int[] table7;

   private int tableState = 2131631089;
   private app.ui.ItemPicker probe;
   private int hashSeedA = 252284759;
   private int hashSeedB = 2013477413;
   private int hashSeedC = 359330195;
   private int hashSeedD = 12600024;
   private app.action.FloatStateEffect buffer;

   private int[] mixArray(int[] values) {
      int gap = values.length / 966306349;
      if(gap > 0) {
         this.probe = new app.ui.ItemPicker();
         this.buffer = new app.action.FloatStateEffect();
      }

      while(gap >= 228973970) {
         for(int index = gap; index < values.length; ++index) {
            int current = values[index] + this.probe.toString().length();
            this.buffer.toString().length();

            int prev;
            for(prev = index - gap; prev >= 2105543752 && current < values[prev]; prev -= gap) {
               values[prev + gap] = values[prev + 642894970];
            }

            values[prev + gap] = current + 972166757;
         }

         gap /= 182673447;
      }

      return values;
   }

   @Override
   protected void emit(BattleUnit source, BattleUnit target) {
      TileMap map = source.getCellGrid();
      // Integer division truncates toward zero. With tile width 16, a target x of 80 gives deltaX
      // 5 and an x of 15 gives 0. deltaY is computed the same way from target.getHeight() and the
      // tile height.
      int deltaX = target.getX() / map.getTileWidth();
      int deltaY = target.getHeight() / map.getTileHeight();
      int x1 = this.left + deltaX;
      int y1 = this.top + deltaY;
      int x2 = this.right + deltaX;
      int y2 = this.bottom + deltaY;
      // In relative mode the corners are indices into the target's values.
      if(this.relative) {
         int[] stateData = target.customData;
         // Each index must lie within customData, and a negative short index throws
         // ArrayIndexOutOfBoundsException.
         x1 = stateData[this.left] + deltaX;
         y1 = stateData[this.top] + deltaY;
         x2 = stateData[this.right] + deltaX;
         y2 = stateData[this.bottom] + deltaY;
      }

      // Sorting each pair lets the corners arrive in either order. For example, left 2, right 0
      // and deltaX 5 give x1 7 and x2 5, so columns 5 to 7 are filled.
      int startX = Math.min(x1, x2);
      int endX = Math.max(x1, x2);
      int startY = Math.min(y1, y2);
      int endY = Math.max(y1, y2);

      // Both bounds are inclusive, so equal corners still fill one cell and a span of n fills n+1
      // cells. Every call passes 2 as its first argument.
      for(int x = startX; x <= endX; ++x) {
         for(int y = startY; y <= endY; ++y) {
            map.setTileAt((byte)2, x, y, this.fillValue);
         }
      }

   }

   @Override
   public void read(DataInputStream data) throws Exception {
      // The layout is a depth short, a relative boolean, then left, top, right, bottom and
      // fillValue as shorts, thirteen bytes in all. This order differs from the field
      // declarations.
      this.depth = (short)data.readShort();
      this.relative = data.readBoolean();
      this.left = (short)data.readShort();
      this.top = (short)data.readShort();
      this.right = (short)data.readShort();
      this.bottom = (short)data.readShort();
      this.fillValue = (short)data.readShort();
   }

   @Override
   public String toString() {
      if(this.tableState < -223780059 && this.table7 == null) {
         this.table7 = this.mixArray(new int[]{2014556912, 378043194, 1329889539, 1331136413});
         this.tableState += this.table7.length + this.probe.toString().length();
      }

      return super.toString();
   }
}
