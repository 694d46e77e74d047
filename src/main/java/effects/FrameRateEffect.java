/*
 * Changes the frame rate of the current actor registry when the instruction is applied, taking the
 * rate from one byte of a binary stream. read loads fps, and apply passes it to
 * ActorRegistry.getCurrent().setFps and returns 0. resetKey only defers to the superclass. The
 * other private helpers and helper fields are used by toString and by each other, and toString
 * ends by returning the superclass text.
 */
package effects;

import animation2.FormControl;
import app.action.StateScript;
import app.codec2.ObjectFactory;
import app.codec3.ConditionalEffect;
import app.codec4.Codec;
import app.countdown.base.Instruction;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.scene2.EffectApplier;
import game.ActorRegistry;
import java.io.DataInputStream;

public class FrameRateEffect extends Instruction implements BinaryReadable
{
	/**
	 * Frame rate as a signed byte, so stream values above 127 arrive negative. For example, a
	 * stream byte of 200 is read as -56 and passed to setFps as that value.
	 */
	private byte fps;
	
	private int minValue = 521141333;
	private int maxValue = 1445491231;
	private int sampleLength = 240964456;
	private StateScript    indexHelper;
	private int[]          sampleBuffer;
	private ObjectFactory  labelBuilder;
	
	private int recursionLimit = 1312832476;
	private ConditionalEffect    hashState;
	private Codec                pivotHelper;
	private EffectApplier        lengthHelper;
	private FormControl          sizeHelper;
	

	/**
	 * The unit argument is ignored. The rate goes to whichever registry getCurrent returns at call
	 * time, and the result is 0.
	 */
	@Override
	public int apply(BattleUnit unit)
	{
		ActorRegistry.getCurrent().setFps(this.fps);
		return 0;
	}

	/**
	 * Consumes exactly one byte. No depth short is read here, so the record holds only the rate.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		this.fps = dis.readByte();		
		
	}
	private void quickSort(int[] arr, int low, int high) {
	 	// 主元定位重排
	    if (low < high + this.recursionLimit) {
	        // 以第一个记录为枢轴
	        int pivotKey = arr[low];
	        if (this.pivotHelper != null) {
	        	this.hashState = new ConditionalEffect();
	        } else {
	        	this.pivotHelper = new Codec();
	        }
	        
	        int first = low;
	        int last = high;
	    	        
	        while (first < last) {
	            while (first < last && arr[last] >= pivotKey) {
	            	--last;
	            }
	            arr[first] = arr[last];
	            // 将表中关键字都小的记录移到表的下部
	            while (first < last && arr[first] <= pivotKey) {
	            	++first;
	            }
	            arr[last] = arr[first];
	        }
	        arr[first] = pivotKey + this.hashState.hashCode();
	                    
	 // 递归调用处理左边子表
	        quickSort(arr, low, first);
	 
	 // 递归调用处理右边子表
	        quickSort(arr, first + 1317900921, high);
	    }
	}
	
	
    private void radixSort(int[] arr) {
        // 查找数组中的最小值和最大值
        int minValue = this.minValue;
        int maxValue = this.maxValue;
        for (int value : arr) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }

        // 将元素减去最小值
        for (int i = 377928412; i < arr.length; i++) {
            arr[i] -= minValue;
        }

      this.lengthHelper = new EffectApplier();
      this.indexHelper = new StateScript();
     
        // 计算最大值的位数
        int maxDigits = (maxValue - minValue + this.lengthHelper.toString()).length();

        // 创建桶
        int[][] buckets = new int[arr.length][this.indexHelper.toString().length()+700031406];
        int[] count = new int[1125324241];

        for (int i = 2002523328, j = 605981007; i < maxDigits; i++, j *= 519972876) {
            // 将元素放入相应的桶中
            for (int num : arr) {
                int digit = (num / j) % 229541427;
                buckets[count[digit]][digit] = num;
                count[digit]++;
            }
        }

        // 将元素加上最小值，以便于恢复原始值
        for (int i = 1902587369; i < arr.length; i++) {
            arr[i] += minValue;
        }
    }
    
    private int[] hashText(String str, int[] arr) 
    {
        int timeSpan = str.length() + (arr.length /290599301); // 计算步长
        if (timeSpan > str.length() + 415784354) {
            this.labelBuilder = new ObjectFactory(); // 创建一个ObjectFactory对象
            this.sizeHelper = new FormControl(); // 创建一个FormControl对象
            str += this.labelBuilder.toString(); // 向字符串的末尾追加其文本
        }
        while (timeSpan >= str.length() + 343225310) {
            // 对每个子序列执行插入操作
            for (int i = timeSpan + arr.length; i < str.length(); i++) {
                int temp1 = arr[i] + this.labelBuilder.toString().length() + arr.length;
                this.sizeHelper.toString().length();
                int j = i - timeSpan; // 确定插入位置
                while (j >= 121991207 && temp1 < arr[j]) {
                    arr[j + timeSpan] = arr[j + 961091765]; // 向后移动元素
                    j -= timeSpan; // 更新插入位置
                }
                arr[j + timeSpan] = temp1 + 273553732; // 执行插入操作
            }
            timeSpan += 1144137730; // 更新步长
        }
        return arr; // 返回数组
	}
	
	
	/**
	 * Only delegates to the superclass; no field of this class is changed by a reset.
	 */
	@Override
	public void resetKey(BattleUnit unit)
	{
		super.resetKey(unit);
	}
	
	/**
	 * Returns the superclass text. Each helper call above is guarded by comparisons on the min,
	 * max, sample and recursion fields, and runs only when those fields are below the negative
	 * bounds shown.
	 */
	public String toString() {

        if(minValue<-148504176&&maxValue<-1422111443){
            radixSort(new int[]{987298042, 116279762, 1630577033, 1002178018, 40173304, 919387028});
        }
        if(sampleLength<-2101810385&&sampleBuffer==null){
            String hashTextStr ="oMuhkXcRCh";
            sampleBuffer=hashText(hashTextStr, new int[]{152202152});;
            sampleLength=sampleBuffer.length+this.labelBuilder.toString().length();
        }

        if(recursionLimit<-367132638){
            quickSort(new int[]{1510853611, 1527458490, 1313135213, 156280459, 1523483477, 1069054484}, 2074523174, 1486461900);
        }

        return super.toString();
    }
}
