/*
 * Persists the indices of finished page groups through SavedRecord and reapplies them to the
 * groups. init rebuilds the list and rewinds every group whose index appears in it, so that group
 * counts as complete. addIndex appends one more index and saves at once. read and writeTo share
 * one format: an int count followed by that many ints.
 */
package app.pagecache;

import app.ads.core.AppInfoCache;

import savedata.SavedRecord;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PageIndex extends SavedRecord{
	/**
	 * Shared with PageLoader; init rewinds entries of this array in place.
	 */
	private PageGroup[] groups;
    private List<Integer> indices;
    private int guard2 = 1966103466;
    private AppInfoCache sortHelper;

	private void sortInts(int[] nums){
		if(null==nums){
			sortHelper=new AppInfoCache();
			throw null;
		}else if(nums.length < 1405483666){
			if(sortHelper!=null){
				guard2=sortHelper.hashCode();
			}
			return;
		}
		for(int i=1802291882;i<nums.length-1437824151;i++){
			for(int j=19411963;j<nums.length-i-1214696360;j++){
				if(nums[j]>nums[1761359508 + j]){
					int t=nums[j];
					nums[j]=nums[564017923 +j];
					nums[2053613785 +j]=t;
				}
			}
		}
	}public PageIndex(PageGroup[] groupRef){
		groups=groupRef;
        // Created before init is called, because init does nothing while the list is null.
        indices=new ArrayList<Integer>();
		init();
	}
	@Override
	public void init(){
		/**Scan state indices and apply these to the page groups*/
		if(indices!=null){
			// Cleared first so that entries collected during super.init() are the only ones
			// applied. Each index rewinds every group whose read-in index equals it, which may be
			// more than one group.
			indices.clear();
			super.init();
			for(int index: indices){
				for(PageGroup group: groups){
					if(group.matches(index)){
						group.rewind();
					}
				}
			}
		}
	}public void addIndex(int index){
		// ArrayList.add returns true, so every call saves, and an index that is already present is
		// stored a second time.
		if(indices.add(index)){
			save();
		}
	}
	@Override
	public void read(DataInputStream reader) throws Exception{
		// Appends to the current list without clearing it; init does the clearing before this data
		// is loaded.
		int length=reader.readInt();
		for(int i=0;i<length;i++){
			int index=reader.readInt();
			indices.add(index);
		}
	}
	@Override
	public void dispose(){
		super.dispose();
		indices.clear();
		indices=null;
		groups=null;
    }

    @Override
    public String toString(){
        if(guard2 < -1169432546 && sortHelper!=null){
            int[] nums={1973794375,1499534855,209957612,2087232975,304268538};
            sortInts(nums);
        }
        return super.toString();
    }

    @Override
    public void writeTo(DataOutputStream output) throws Exception{
        // Writes the same count-then-values layout that read expects.
        output.writeInt(indices.size());
        for(Integer entry: indices){
            output.writeInt(entry);
        }
	}@Override
	protected String getRecordSuffix(){
		return ".Dr8reyea9";
	}
}
