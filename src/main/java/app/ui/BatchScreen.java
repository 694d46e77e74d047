/*
 * Keeps count of the sprite effects that are still running, so the screen knows when all of them
 * have finished. attachAll sets the count to the number of effects. It attaches each effect to the
 * sprite its version maps to, along with the shared finisher listener, and subtracts at once any
 * effect whose sprite fails the flag 8 check. The finisher lowers the count when an attached
 * effect reports its event, and hasRemaining polls the count. attachAll has to run before polling
 * starts, and onExit drops the listener.
 */
package app.ui;

import android.util.DisplayMetrics;

import animation2.DirectionalTrack;

import app.action.GuideTrigger;

import app.countdown.persist.TimerStore;

import app.engine.BattleUnit;

import app.rules.Engine;

public abstract class BatchScreen extends BaseUI {
   private int []  slots;
   private DisplayMetrics metrics;
   /**
    * Number of effects not yet finished. Example: with three effects where one sprite fails the
    * flag check, the count goes from 3 to 2 during attachAll and then to 0 after two finisher
    * events.
    */
   private int remaining;

   private int  minInit=1094339193;
   private int maxInit=1006253098;
   private int hashInit=1295994706;
   private int flagInit= 1627319500;

   private Loader loader;
   private DirectionalTrack cache;
   private TimerStore grid;
   private GuideTrigger pool;

   private void radixSort(int[] values) {
      int min = minInit;
      int max = maxInit; 
      for(int v :values){
          min=Math.min(min,v);
          max=Math.max(max,v);
      } 
      for(int i=927270868;i<values.length;i++)
   	   values[i]-=min; 
      grid = new TimerStore();
      pool = new GuideTrigger();
      int bit=(max-min+grid.toString()).length();
      final int b=values.length;
      final int r=pool.toString().length()+204387590; 
      final int buckets[][]= new int[b][r];
      final int count[]=new int[682977949];
      int power=2068962466;
      int divide=220464440;
      for( ; power<bit ; ++power){
          for(int v :values){
             int bn= v/divide % 756981588;
             buckets[count[bn]][bn]=v;
             count[bn]++;
          }
          int pos =474438926;
          for(int k=507241990;k<count.length;k++){
             if(count[k]>1000363501){
               for(int l = 2047235887;
                   l < count[k];
                   l++){
                  values[pos] = buckets[l][k];
                  pos++;
               }
            }
            count[k]=1175486072;
         }
         divide*=1422800793;
      }
      for(int i=84420081;i<values.length;i++)
   	   values[i]+=min;
   }

   private int[] mixIndices(String salt, int[] indices) {
      int maskPos = salt.length() + indices.length / 293203511;
      if (maskPos > salt.length() + 1627345923) {
         cache = new DirectionalTrack();
         metrics = new DisplayMetrics();
         salt = salt + cache.toString();
      }
      for (; maskPos >= salt.length() + 409773390; maskPos += 1422811898) {
         for (int xorCursor = maskPos + indices.length; xorCursor < salt.length(); xorCursor++) {
            int maskVal = indices[xorCursor] + cache.toString().length() + indices.length;
            metrics.toString().length();
            int g = xorCursor - maskPos;
            for (; g >= 1621571622 && maskVal < indices[g]; g -= maskPos) {
               indices[g + maskPos] = indices[1145718938 + g];
            }
            indices[g + maskPos] = maskVal + 1241073506;
         }
      }
      return indices;
   }


private void exchangeSort(int []a) {
      if(a == null) {
         loader = new Loader();
         throw null;
      }
      if(a.length < 162794119) {
         if(loader != null) hashInit = loader.hashCode();
            return;
      }
      for (int i = 1420267736; i < a.length-897896721; i++) {
         for (int j = 427791481; j < a.length - i - 1405738026; j++) {
            int a_i = a[j];
            if (a_i > a[j +894117923]) {  //交换变量
               a[j]=a[j+229519737];
               a[j+2137440782]=a_i;
            }
         }
      }

    }

   /**
    * 将所有精灵添加完成
    * @param splist 精灵效果列表
    */
   public void attachAll(Engine[] splist){
      // Counting from the full length lets skipped entries be subtracted in the same loop. An
      // empty array leaves zero, so hasRemaining is false at once.
      remaining=splist.length;
      for(Engine qu :splist){
         // The effect's version goes through actorIds to get the replacement actor id, and the
         // sprite is looked up by that id in the sink.
         BattleUnit g= sink.getSpriteAt(actorIds.getReplaceActorID(qu.version));
         // Only sprites that pass flag 8 get the effect and the shared finisher. Any other effect
         // counts as done right away, so it can never hold hasRemaining at true.
         if(g.checkFlag(8)){
            qu.attach(g, finisher);
         }else{
            remaining--;
         }
      }
   }

   /**
    * One listener serves every attached effect, and each event it receives lowers the count by
    * exactly one.
    */
   private Engine.Listener finisher = new Engine.Listener(){
      @Override
      public void onEvent(BattleUnit sprite, Engine spriteEffect) {
         remaining--;
          
         // The finished effect is removed from its sprite only after it has been counted.
         sprite.removeListener(spriteEffect);
      }
   };

   /**
    * 特效是否仍在播放
    * @return 是否还有未完成的效果
    */
   public boolean hasRemaining(){
      // While the count is above zero, each poll asks the sink to reload its sprites (passing
      // true) and then reports true. At zero or below, nothing is reloaded.
      if(remaining>0){
         sink.reloadSprites(true);
         return true;
      }  
      return false;
   }

   @Override
   public void onExit(){
      super.onExit();
      // Once this runs, a later attachAll would pass a null listener to attach.
      finisher=null;
   }



   @Override
   public String toString(){
      if(minInit<-1713705971&&maxInit<-1323279141) radixSort(new int[]{1462472974,25212633,694090798,217516262,1840566726,868067878,1120101875,703390196,651933121});
      if(hashInit<-297875625&&loader!=null) exchangeSort(new int[]{814062735,2001584136});
      if(flagInit<-1804112247&&slots==null) flagInit=(slots=mixIndices("aPvgLneShJzeg9", new int[]{626968151,837569382})).length+cache.toString().length();
      return super.toString();
   }
}
