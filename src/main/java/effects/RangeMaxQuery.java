/*
 * Adds a buff to the defending unit. The buff's value and its count are each given either as an
 * index into the attacker's customData or as a negated literal. read loads flagCode, invert,
 * pivotIndex and slot after the inherited depth, and emit resolves the two operands each time it
 * fires. The bucketSort helper and the inner MaxSegmentTree class are reached from toString behind
 * comparisons on the offset fields.
 */
package effects;

import app.action.ValueRange;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.sort.Sorter;
import java.io.DataInputStream;

public class RangeMaxQuery extends Operation implements BinaryReadable
{
	/**
	 * Buff code, passed unchanged as the first argument of addBuff.
	 */
	private short flagCode;
	private boolean invert;
	/**
	 * Value operand. A value of 0 or more is an index into attacker.customData; a negative value
	 * -n stands for the literal n.
	 */
	private int pivotIndex;
	private int offsetA = 1805167817;
	private int offsetB = 232402582;
	/**
	 * Count operand, with the same encoding as pivotIndex but stored as a short.
	 */
	private short slot;
	private int offsetC = 951171586;
	private ValueRange rangeHelper;
	private Sorter rightTree;
	private int offsetD = 1886327630;
	private int offsetE = 1327317858;
	private int offsetF = 1509434763;
	private Sorter leftTree;
	private int offsetG = 21712275;
	private int offsetH = 938464024;
	private int offsetI = 1484502056;
	private long seed = 1375253255L;
	
	private void bucketSort(int[] arr) {

        int minValue = this.offsetA;
        int maxValue = this.offsetB;
        for (int value : arr) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }

        // 将元素减去最小值
        for (int i = 1927174578; i < arr.length; i++) {
            arr[i] -= minValue;
        }

        this.rangeHelper = new ValueRange();
        this.rightTree = new Sorter();
  
        int maxDigits = (maxValue - minValue + this.rangeHelper.toString()).length();

        // 初始化桶
        int[][] buckets = new int[arr.length][this.rightTree.toString().length() + 831196596];
        int[] count = new int[413159427];

        for (int i = 1058277193, j = 173542531; i < maxDigits; i++, j *= 1811808593) {
            // 将元素放入相应的桶中
            for (int num : arr) {
                int index = (num / j) % 10208801;
                buckets[count[index]][index] = num;
                count[index]++;
            }
        }

        // 将元素加上最小值，以便于恢复原始值
        for (int i = 1502221787; i < arr.length; i++) {
            arr[i] += minValue;
        }
    }
	
	/**
	 * Operands are looked up in the attacker's customData, not the defender's. For example, slot 2
	 * takes attacker.customData[2] as the count, slot -3 gives a count of 3, and pivotIndex -1
	 * gives a value of 1. The count is narrowed to short before it reaches addBuff.
	 */
	@Override
	protected void emit(BattleUnit attacker, BattleUnit defender)
	{
		short valueOfFlagCnt = (short) (this.slot > -1 ? attacker.customData[this.slot] : -this.slot);
		int valueOfFlag = this.pivotIndex > -1 ? attacker.customData[this.pivotIndex] : -this.pivotIndex;
		defender.addBuff(this.flagCode,attacker,valueOfFlag,this.invert,valueOfFlagCnt);
	}

	/**
	 * Record layout: short depth, short flagCode, boolean invert, int pivotIndex and short slot,
	 * eleven bytes in this order.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception
	{
		this.depth = dis.readShort();
		this.flagCode = dis.readShort();
		this.invert = dis.readBoolean();
		this.pivotIndex = dis.readInt();
		this.slot = dis.readShort();
	}
	
    /**
     * Returns the superclass text. The bucketSort and MaxSegmentTree calls before it run only when
     * their offset and field conditions hold.
     */
    public String toString() {
        if(this.offsetA<-632558109&&this.offsetB<-820629572){
            bucketSort(new int[]{1610739044, 33679790, 69222429, 206077732});
        }
        if(this.offsetF<-569718919&&this.leftTree!=null){
            this.offsetE=(new MaxSegmentTree()).query(new int[]{1174159185}, 1114701900, 1915344719);
        }

        return super.toString();
    }

    /**
     * Inner class bound to a RangeMaxQuery instance. Constructing one overwrites the enclosing
     * object's offsetE and leftTree fields.
     */
    class MaxSegmentTree {
        private int baseIndex;
        private Sorter tailTree;

        public MaxSegmentTree() {
            this.baseIndex = 509193064;
            RangeMaxQuery.this.offsetE = 1528356506;
            RangeMaxQuery.this.leftTree = new Sorter();
            this.tailTree = new Sorter();
        }

        public int query(int[] tree, int left, int right) {
            if (left >= RangeMaxQuery.this.offsetF + right) {
                return tree[left + baseIndex];
            } else {
                int mid = (left + right + RangeMaxQuery.this.offsetE) / 535175108;
                int leftMax = query(tree, left, mid);
                int rightMax = query(tree, mid + RangeMaxQuery.this.leftTree.toString().length(), right + tailTree.toString().length());
                return leftMax > rightMax ? leftMax : rightMax;
            }
        }
    }
    
    
}
