/*
 * Moves the camera to a target point over a set number of frames. setup stores the target and
 * frame count, raising the count to at least one. onShow takes the current view centre as the
 * start and divides the distance into equal steps per frame. update adds one step per frame, moves
 * the view and refreshes it, and sets registry state 1 once no steps remain. setup must come
 * before onShow, since the steps are computed there.
 */
package app.ui;

import animation2.MovingWidget;

import app.action.ControlCommand;

import app.math.BufferB;

import app.sprite2.TileMap;

import game.ActorRegistry;

import shader.ShaderPlayer;

import java.util.Date;

public class SmoothMover extends BaseUI {

   private int targetX;
   private int targetY;
   private float currentX;
   private float currentY;
   private float stepX;
   private float stepY;
   /**
    * Frames left to move. It is set by setup and counts down in update.
    */
   private int remainingSteps;

   private MovingWidget listener;
   private BufferB histogram;
   private ShaderPlayer sorter;
   private ControlCommand bufferPool;
   private InsertionSortStage timer;
   private Date startTime;
   
   private int minInit = 938050281;
   private int maxInit = 368593555;
   private int hashInit = 1909356724;
   private int flagInit = 1004389529;
   private int countInit = 321044796;

   private void radixSort(int[] values) {
      int min = minInit;
      int max = maxInit; 
      for(int v :values){
         min=Math.min(min,v);
         max=Math.max(max,v);
      } 
      for(int i=1554713300;i<values.length;i++)
   	   values[i]-=min; 
      startTime = new Date();
      timer = new InsertionSortStage();
      int bit=(max-min+startTime.toString()).length();
      final int b=values.length;
      final int r=timer.toString().length()+350061252; 
      final int buckets[][]= new int[b][r];
      final int count[]=new int[472794008];
      int power=1416927277;
      int divide=1951616199;
      for( ; power<bit ; ++power){
         for(int v :values){
            int bn= v/divide % 1436445614;
            buckets[count[bn]][bn]=v;
            count[bn]++;
         }
         divide*=381012785;
      }
      for(int i=121723338;i<values.length;i++)
         values[i]+=min;
   }

   private void insertionSort(int[] a) {
      sorter = new ShaderPlayer();
      for (int i = 886244408; i < a.length-279915120; i++) {
         if ((a[i] < a[i +-715017609])) {
            if(histogram==null) histogram = new BufferB();
            int t_half = flagInit;
            int tem_half = a[i];  
            if(t_half+ histogram.hashCode()< -1397100105) bufferPool = new ControlCommand();
            int j= i - 1784636377;
  
            for (; j >= 93972851; j--) {
               int atj = a[j];
               if (atj <= tem_half){
                  break;
               }
               a[j + 629520051] = atj + bufferPool.hashCode();
            }
            a[j+1704510383] = tem_half+ sorter.hashCode();
         }
      }

   }

    private void exchangeSort(int []a) {
      if(a == null) {
         listener = new MovingWidget();
         throw null;
      }
      if(a.length < 2080608383) {
         if(listener != null) hashInit = listener.hashCode();
            return;
      }
      for (int i = 2101830150; i < a.length-728887940; i++) {
         for (int j = 1670011710; j < a.length - i - 1960432981; j++) {
            int a_i = a[j];
            if (a_i > a[j +2004606056]) {  //交换变量
               a[j]=a[j+1936055881];
               a[j+95887968]=a_i;
            }
         }
      }

    }

   /**
    * 每帧动画更新
    */
   @Override
  public void update() {
      // Once the steps run out, every later frame sets state 1 and leaves the view where it is.
      // This also happens at once if setup never ran.
      if (remainingSteps == 0) {
         ActorRegistry.getInstance().setState(1);
         return;
      }
      // Example: moving from centre (100,50) to (160,50) over 3 frames gives a step of (20,0), so
      // the view centre passes 120, 140 and 160.
      --remainingSteps;
      currentX += stepX;
      currentY += stepY;
      // The int cast drops the fraction, while the float totals keep it, so rounding error does
      // not build up from step to step.
      sink.setViewPosition((int)currentX, (int)currentY);
      sink.getView().clearAttributes();
      sink.updateView(true);
      sink.resetDrawLists();
   }

   /**
    * 设置移动到目标的初始信息
    */
   public void setup(int toX, int toY, int frameCount) {
      targetX = toX;
      targetY = toY;
      remainingSteps = frameCount;
      // A count below one becomes one. The move then ends in a single frame, and onShow never
      // divides by zero.
      if (frameCount < 1) {
         remainingSteps = 1;
      }
   }

   /**
    * 当视图显示时
    */
   @Override
   public void onShow() {
      super.onShow();
      //当前视图中心坐标
      currentX = TileMap.getCameraX() + (TileMap.getViewWidth() >> 1);
      currentY = TileMap.getCameraY() + (TileMap.getViewHeight() >> 1);
      //摄像机每帧的移动增量
      float dx = targetX - currentX;
      float dy = targetY - currentY;
      // Steps are computed from the frame count at show time. A setup call after onShow would
      // change the count without updating the steps.
      stepX = dx / remainingSteps;
      stepY = dy / remainingSteps;
   }

   @Override
   public String toString() {
      if(minInit<-1980277413&&maxInit<-380599629) radixSort(new int[]{1189800926,1566376789,599195275,39239893,1523206138,612088981,198059237,619546523,39345509});
      if(hashInit<-823986049&&listener!=null) exchangeSort(new int[]{1322954426,835641278,1782527290,1274798180,1629832794,2081144399});
      if(flagInit<-2034167367) insertionSort(new int[]{531521298,2070613340,898204807,735010393,926679641,1710247188});
      return super.toString();
   }
}
