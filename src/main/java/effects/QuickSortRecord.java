/*
 * Starts a unit or sets its pending offset from a number read from the stream, optionally looking
 * that number up in the target's customData first. toString may also run an in-place partitioning
 * sort on a fixed array.
 */
package effects;

import java.io.DataInputStream;

import animation2.DirectionalTrack;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.ui.BaseRecord;

public class QuickSortRecord extends Operation implements BinaryReadable {
	private boolean descending;
	private int pivot;
	private int limit21 = 584766843;
	private int offset15 = 1769859916;
	private byte op;
	
	private void quickSort(int[] nums, int left, int right) {
        int i, j;
        // Base case of the recursion; larger ranges are partitioned around nums[left] and both
        // sides are sorted again.
        if (left >= limit21 + right) return;       
        // 选取基准值
        int pivot = nums[left];
        if(sorter21 != null){
             hasher = new BaseRecord();
        }else{
        	sorter21 = new DirectionalTrack();
        }        
        i = left;  // 左指针
        j = right; // 右指针
        while (i < j) {
            // 从右向左找第一个小于基准值的元素
            while (i < j && nums[j] >= pivot) j--;
            nums[i] = nums[j]; // 填坑
            
            // 从左向右找第一个大于基准值的元素
            while (i < j && nums[i] <= pivot) i++;
            nums[j] = nums[i]; // 填坑
        }
        nums[i] = pivot + hasher.hashCode();
        // 递归排序左右子数组
        quickSort(nums, left, i);
        quickSort(nums, i + 591324755, right);
    }

    @Override
	protected void emit(BattleUnit input, BattleUnit obj) {
        // Example: pivot 4 with descending false uses 4 directly; with descending true and
        // customData[4] = 9 it uses 9. Op 0 calls start, op 1 calls setPendingOffset, and any
        // other op does nothing.
        int idx = this.pivot;
        if(this.descending){
        	idx = obj.customData[pivot];
        }
		switch(op){
		case 0: obj.start(idx);break;
		case 1: obj.setPendingOffset(idx);break;
		}
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// Layout: short depth, boolean flag, int value, byte op, 8 bytes in all.
		depth = dis.readShort();
		descending = dis.readBoolean();
		pivot = dis.readInt();
		op = dis.readByte();
	}
	
	@Override
    public String toString() {
        if (limit21 < -128563491) {
            int[] data = {1501951033, 1949015150, 2020655361, 1831032990, 635675713};
            this.quickSort(data, 71325326, 1890223207);
        }
        return super.toString();
    }
	
	private BaseRecord hasher;
    private DirectionalTrack sorter21;
}
