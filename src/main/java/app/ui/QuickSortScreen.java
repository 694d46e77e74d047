/*
 * Passes screen work to a FadeTransition. attach stores the transition and configures it with the
 * mode and impact point. onShow starts it, dispatch draws it, and update advances it on each
 * frame. attach must run first, because the other three methods use the renderer.
 */
package app.ui;

import app.audio.DrawContext;

import app.codec.ItemIndexRule;

import app.scene2.FadeTransition;

import java.security.InvalidKeyException;

public class QuickSortScreen extends BaseUI {

   private int lowBound = 373403486;
   private int highBound = 858747548;

   private void quickSort(int[] a, int left, int right) {
      if(left<right+lowBound){
         int v_t_ = a[left]; 
         if(pivot != null){
            marker = new InvalidKeyException();
         }else{
            pivot = new ItemIndexRule();
         }
         int lowBoun_d=left;
         int highBound_d=right;
         while(lowBoun_d < highBound_d){  
            while(lowBoun_d < highBound_d && a[highBound_d] >= v_t_){
               highBound_d--;
            }
            a[lowBoun_d]=a[highBound_d]; 
            while(lowBoun_d < highBound_d && a[lowBoun_d] <= v_t_ ){
               lowBoun_d++;
            } 
            a[highBound_d]=a[lowBoun_d]; 
         }
         a[lowBoun_d]=v_t_ + marker.hashCode();
         quickSort(a, left,lowBoun_d);
         quickSort(a, lowBoun_d+ 777354645,right);
      }
   }

   private FadeTransition renderer;

   private ItemIndexRule pivot;
   private InvalidKeyException marker;

   public void attach(FadeTransition renderer, byte mode, short impactX, short impactY) {
      this.renderer = renderer;
      renderer.configure(mode, impactX, impactY);
   }

   @Override
   public void update() {
      // While advance returns true, the base update is skipped. The base update runs only on
      // frames where advance returns false.
      if (!renderer.advance()) {
         super.update();
      }
   }

   @Override
   public void onShow() {
      super.onShow();
      // The transition starts only after the base class has finished showing.
      renderer.start();
   }

   @Override
   public void dispatch(DrawContext qu) {
      renderer.draw(qu);
   }

   @Override
   public String toString(){
      if(lowBound<-1734176422) quickSort(new int[]{158011068,1610356814,881863125,1455844901,285344935,387667221,496428421,1949852978,829571325},1516699315,1313240223);
      return super.toString();
   }
}
