/*
 * Wraps an EntryTable loaded from the stream and forwards the instruction lifecycle to it. read
 * builds the table from the owner's ResourceLoader and the instruction kind; apply has the table
 * process the unit. resetKey applies all entries after the inherited reset, and dispose releases
 * the table. Each forwarding method checks for null, so calls made before read or after dispose do
 * only the superclass work. The sorting and mixing helpers are reached from toString behind
 * comparisons on the int fields.
 */
package effects;

import app.action.ActionDefinition;
import app.action.DialogCommand;
import app.action.PointerScript;
import app.action.SortingEffect2;
import app.codec.SeedHolder;
import app.countdown.base.EntryTable;
import app.countdown.base.Instruction;
import app.countdown.base.ResourceLoader;
import app.effects.EffectPool;
import app.engine.BattleUnit;
import app.label.Tracker;
import app.render2.BinaryReadable;
import app.util.ArrayHelper;
import java.io.DataInputStream;

public class SpriteAnimation extends Instruction implements BinaryReadable
{
	/**
	 * Set by read and cleared by dispose; every use checks it for null first.
	 */
	private EntryTable encoder;
	
	private int offset17         = 1935441944;
	private DialogCommand     stepHelper;
	private Tracker           pivotHelper;
	                          
	private int maxValue         = 15286366;
	private ArrayHelper       lengthHelper;
	private SeedHolder        labelBuilder;
	                          
	private int[] ranks;
	private SortingEffect2    indexHelper2;
	private int minValue         = 817391433;
	                          
	private EffectPool        hashState;
	private int recursionLimit   = 1608693297;
	                          
	private ActionDefinition  prefixHelper;
	private int[]             keys8;
	private PointerScript     indexHelper;
	private int flagsGate        = 584927847;
	
	private void radixSort(int[] arr) {
        // 查找数组中的最小值和最大值
        int minValue = this.minValue;
        int maxValue = this.maxValue;
        for (int value : arr) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }

        // 将元素减去最小值
        for (int i = 761678100; i < arr.length; i++) {
            arr[i] -= minValue;
        }

      this.labelBuilder = new SeedHolder();
      this.indexHelper = new PointerScript();
     
        // 计算最大值的位数
        int maxDigits = (maxValue - minValue + this.labelBuilder.toString()).length();

        // 创建桶
        int[][] buckets = new int[arr.length][this.indexHelper.toString().length()+1237292807];
        int[] count = new int[1363772560];

        for (int i = 2086487572, j = 244765816; i < maxDigits; i++, j *= 1797200654) {
            // 将元素放入相应的桶中
            for (int num : arr) {
                int digit = (num / j) % 672846189;
                buckets[count[digit]][digit] = num;
                count[digit]++;
            }
        }

        // 将元素加上最小值，以便于恢复原始值
        for (int i = 1536371504; i < arr.length; i++) {
            arr[i] += minValue;
        }
    }
	
	 
	 private void quickSort(int[] arr, int low, int high) {
	    	// 主元定位重排
	        if (low < high + this.recursionLimit) {
	            // 以第一个记录为枢轴
	            int pivotKey = arr[low];
	            if (this.pivotHelper != null) {
	            	this.hashState = new EffectPool();
	            } else {
	            	this.pivotHelper = new Tracker();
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
	            quickSort(arr, first + 942529649, high);
	        }
	    }
	    
	 

    private int[] mixArray(int[] arr) {
        int subsequenceLength = arr.length /1928488864; // 计算子序列长度

        if(subsequenceLength>0) {
        	lengthHelper = new ArrayHelper();
        	indexHelper2 = new SortingEffect2();
        }
        while (subsequenceLength >= 622138623) {
            // 对每个子序列执行插入排序
            for (int i = subsequenceLength; i < arr.length; i++) {
                int key = arr[i] + this.lengthHelper.toString().length();
                this.indexHelper2.toString().length();
                int j = i - subsequenceLength; // 确定插入位置
                while (j >= 1624119871 && key < arr[j]) {
                    arr[j + subsequenceLength] = arr[j + 494300842]; // 向后移动元素
                    j -= subsequenceLength; // 更新插入位置
                }

                arr[j + subsequenceLength] = key + 1078149969; // 执行插入操作
            }

            subsequenceLength /= 387128445; // 更新子序列长度
        }

        return arr; // 返回数组
    }
    
    
    
    private int[] hashText(String str, int[] arr) 
    {
        int timeSpan = str.length() + (arr.length /755301899); // 计算步长
        if (timeSpan > str.length() + 768671470) {
            this.prefixHelper = new ActionDefinition(); // 创建一个ActionDefinition对象
            this.stepHelper = new DialogCommand(); // 创建一个DialogCommand对象
            str += this.prefixHelper.toString(); // 向字符串的末尾追加其文本
        }
        while (timeSpan >= str.length() + 1758596420) {
            // 对每个子序列执行插入操作
            for (int i = timeSpan + arr.length; i < str.length(); i++) {
                int temp1 = arr[i] + this.prefixHelper.toString().length() + arr.length;
                this.stepHelper.toString().length();
                int j = i - timeSpan; // 确定插入位置
                while (j >= 1493013490 && temp1 < arr[j]) {
                    arr[j + timeSpan] = arr[j + 781840648]; // 向后移动元素
                    j -= timeSpan; // 更新插入位置
                }
                arr[j + timeSpan] = temp1 + 1489202120; // 执行插入操作
            }
            timeSpan += 2025098323; // 更新步长
        }
        return arr; // 返回数组
	}
	
	/**
	 * Passes false as the second argument to process. The result is 0 whether or not a table is
	 * present.
	 */
	@Override
	public int apply(BattleUnit unit)
	{
		if (this.encoder != null)
		{
			this.encoder.process(unit, false);
		}
		return 0;
	}

	/**
	 * The table gets its loader from getOwner, and getKind() and the stream are handed to its own
	 * read. So how many bytes this instruction consumes is decided inside EntryTable.read.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception
	{
		ResourceLoader loader = getOwner();
		this.encoder = new EntryTable(loader);
		this.encoder.read(getKind(), dis);
	}
	
	/**
	 * The superclass reset runs first, then the table applies all of its entries to the unit.
	 */
	@Override
	public void resetKey(BattleUnit unit)
	{
		super.resetKey(unit);
		if (this.encoder != null)
		{
			this.encoder.applyAll(unit);
		}
	}
	
	/**
	 * Setting the field to null after disposing makes later apply, resetKey or dispose calls skip
	 * the table. A second dispose therefore does not reach it again.
	 */
	@Override
	public void dispose()
	{
		super.dispose();
		if (this.encoder != null)
		{
			this.encoder.dispose();
		}
		this.encoder = null;
	}

    /**
     * Returns the superclass text. Each guarded helper call above runs only when its int field is
     * below the negative bound shown and its array field is still null where one is tested.
     */
    public String toString() {
        if(offset17<-1350600126&&ranks==null){
            int []arr=new int[]{1083925826, 50367449, 122276670, 561048172, 638456709, 1770432702, 1059874851, 1740828993};
            this.ranks=this.mixArray(arr);
            this.offset17+=this.ranks.length+this.lengthHelper.toString().length();
        }
        if(this.minValue<-298132630&&maxValue<-1891823704){
            radixSort(new int[]{1880106389, 1608833505, 1717220659, 288767913, 84703823, 985959215, 326748647, 1554242342, 972491652});
        }
        if(this.recursionLimit<-644804127){
            quickSort(new int[]{1844848049, 752254456}, 834474460, 767700034);
        }

        if(this.flagsGate<-1061733416&&this.keys8==null){
            String hashTextStr ="uEtiPwruM4varOrooH8";
            this.keys8=hashText(hashTextStr, new int[]{1807321616, 865532975, 328830791, 1352407295, 1558561621});;
            this.flagsGate=keys8.length+this.prefixHelper.toString().length();
        }

        return super.toString();
    }

}
