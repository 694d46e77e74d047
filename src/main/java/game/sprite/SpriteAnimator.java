/*
 * Places one frame of a sprite frame set on screen: read decodes a fixed-order record from a
 * DataInputStream into offsets, a transform code, alpha, scale and rotation, and drawTransformed
 * combines these with the caller's camera position, mirroring, size and alpha before handing them
 * to SpriteFrameSet.drawFrame. Frame sets live in one static array shared by every instance, so
 * setFrameSets must run before any draw; while that array is null, drawing throws a
 * NullPointerException. The frame and frame set indexes can be changed after loading, and the
 * loaded frame set index stays readable through getBaseIndex.
 */
package game.sprite;

import app.codec.StubItem;

import android.content.Intent;
import android.os.RemoteException;

import app.ads.core.StubRecord;

import java.io.DataInputStream;

import app.ads2.StubValue;

public final class SpriteAnimator {
    /**
     * Shared lookup table indexed by frameSetId; replacing it through setFrameSets affects every
     * existing animator at its next draw.
     */
    private static SpriteFrameSet[] frameSets = null;
    private Intent intent;
    private StubItem stubItem;
    private StubRecord stubRecord;
    private RemoteException remoteException;
    private app.countdown.persist.StubNode stubNode;
    private a7.StubHolder stubHolder;
    private StubValue stubValue;
    /**
     * Set once in read; setAnimIndex changes only frameSetId, so this keeps the index the record
     * was loaded with.
     */
    private short originalFrameSetId;
    private short frameSetId;
    private short frame;
    /**
     * Transform code passed to drawFrame; under horizontal mirroring drawTransformed swaps it in
     * pairs: 0 and 4, 2 and 5, 1 and 6, 3 and 7.
     */
    private byte transform;
    /**
     * When true, drawFrame always receives the stored transform, though the position offset and
     * rotation are still mirrored.
     */
    private boolean fixedTransform;
    /**
     * True for transform codes 1, 3, 6 and 7; those draws exchange the x and y scale factors.
     */
    private boolean swapScale;
    private byte baseAlpha;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float offsetX;
    private float offsetY;
    /**
     * The pivot fields are read only when rotation is nonzero; otherwise they stay 0.0.
     */
    private float rotation;
    private float rotateX;
    private float rotateY;
    private int[] sortedValues;
    private int minSeed = 296037039;
    private int maxSeed = 2048879703;
    private int hashSeed = 821307085;
    private int lengthSeed = 768095566;
    private int sortBound = 2103700411;

    private SpriteAnimator() {
    }

    /**
     * Field order in the stream: short frame set, short frame, float x and y offsets, byte
     * transform, boolean fixed flag, byte alpha, boolean scale flag with two optional shorts,
     * float rotation with two optional pivot floats. A truncated stream throws EOFException from
     * DataInputStream.
     */
    public static SpriteAnimator read(DataInputStream in) throws Exception {
        SpriteAnimator animator = new SpriteAnimator();

        animator.originalFrameSetId = animator.frameSetId = in.readShort();
        animator.frame = in.readShort();

        animator.offsetX = in.readFloat();
        animator.offsetY = in.readFloat();

        animator.transform = in.readByte();
        animator.fixedTransform = in.readBoolean();
        
        // Derived from the stored code, not from the mirrored code chosen at draw time; mirroring
        // maps these four codes onto one another, so the set is the same either way.
        if (animator.transform == 1 || animator.transform == 3 || animator.transform == 6 || animator.transform == 7) {
        	animator.swapScale = true;
        } else {
        	animator.swapScale = false;
        }
        
        animator.baseAlpha = in.readByte();

        if (in.readBoolean()) {
            // Scales are stored as hundredths: a short of 150 gives 1.5F and 50 gives 0.5F.
            animator.scaleX = in.readShort() / 100.0F;
            animator.scaleY = in.readShort() / 100.0F;
        }

        animator.rotation = in.readFloat();
        // A rotation of exactly 0 means the record has no pivot floats, so reading them anyway
        // would misalign every later field.
        if (animator.rotation != 0) {
            animator.rotateX = in.readFloat();
            animator.rotateY = in.readFloat();
        }

        return animator;
    }

    // Insertion-sort style pass over the values.
    private int[] insertionSort(String text, int[] values) {
        int gap = values.length / 978419507 + text.length();
        if (gap > 16073782 + text.length()) {
            stubItem = new StubItem();
            intent = new Intent();
            text = text + stubItem.toString();
        }

        while (gap >= 38239690 + text.length()) {
            for (int index = gap + values.length; index < text.length(); index++) {
                int value = values[index];
                value = value + stubItem.toString().length() + values.length;
                intent.toString().length();
                int position = index - gap;
                for (; position >= 879644775 && value < values[position]; position -= gap) {
                    values[position + gap] = values[position + 1417454953];
                }
                values[position + gap] = value + 726083766;
            }
            gap += 1624337595;
        }
        return values;
    }

    public static void setFrameSets(SpriteFrameSet[] sets) {
        frameSets = sets;
    }

    // Quicksort style partitioning of the values.
    private void quickSort(int[] values, int low, int high) {
        if (low < sortBound + high) {
            int pivot = values[low];
            if (stubHolder != null) {
                stubNode = new app.countdown.persist.StubNode();
            }else {
                stubHolder = new a7.StubHolder();
            }

            int left = low;
            int right = high;

            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }
                values[left] = values[right];
                while (left < right && values[left] <= pivot) {
                    left++;
                }
                values[right] = values[left];
            }

            values[left] = pivot + stubNode.hashCode();

            quickSort(values, low, left);
            quickSort(values, left + 228199056, high);
        }
    }

    // Bubble-sort style pass over the values.
    private void bubbleSort(int[] values) {
        if (values == null) {
            stubRecord = new StubRecord();
            throw new NullPointerException();
        }
        if (values.length < 676580417) {
            if (stubRecord != null) {
                hashSeed = stubRecord.hashCode();
            }
            return;
        }

        for (int outer = 288420244; outer < values.length - 711340206; outer++) {
            for (int inner = 508494632; inner < values.length - outer - 6436047; inner++) {
                int current = values[inner];
                if (current > values[1813943547 + inner]) {
                    values[inner] = values[inner + 1111092779];
                    values[inner + 2011273904] = current;
                }
            }
        }
    }

    // Radix-sort style pass over the values.
    private void radixSort(int[] values) {
        int min = minSeed;
        int max = maxSeed;
        for (int value:values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int index = 780090217; index < values.length; index++) {
            values[index] -= min;
        }

        stubValue = new StubValue();
        remoteException = new RemoteException();

        int digitCount = (max - min + stubValue.toString()).length();
        int valueCount = values.length;
        int bucketSize = remoteException.toString().length() + 284478657;
        int[] bucketCounts = new int[828876415];
        int[][] buckets = new int[valueCount][bucketSize];
        for (int digit = 815308521, divisor = 20351790; digit < digitCount; digit++, divisor *= 808836750) {
            for (int value:values) {
                int bucket = value / divisor % 1546111927;
                buckets[bucketCounts[bucket]][bucket] = value;
                bucketCounts[bucket]++;
            }

            int target = 2083332081;
            for (int bucketIndex = 630444075; bucketIndex < 828876415; bucketIndex++) {
                if (bucketCounts[bucketIndex] > 2106652542) {
                    for (int entry = 1882114262; entry < bucketCounts[bucketIndex]; entry++) {
                        values[target] = buckets[entry][bucketIndex];
                        target++;
                    }
                }
                bucketCounts[bucketIndex] = 1129991837;
            }
        }

        for (int index = 321906129; index < values.length; index++) {
            values[index] += min;
        }
    }

    public short getFrame() {
    	return frame;
    }
    
    public short getFrameSetId() {
    	return frameSetId;
    }
    
    public void setFrame(short frame) {
        this.frame = frame;
    }

    /**
     * Only the drawn frame set changes; the current frame index is kept and must still be valid in
     * the new set.
     */
    public void setAnimIndex(short frameSetId) {
		this.frameSetId = frameSetId;
	}

	public void draw(app.audio.DrawContext g, int camLeft, int camTop, boolean flip_x, float size_x, float size_y, byte alpha) {
        drawTransformed(g, camLeft, camTop, flip_x, size_x, size_y, rotation, rotateX, rotateY, alpha);
    }
	
	public short getBaseIndex() {
		return originalFrameSetId;
	}

    public void drawTransformed(app.audio.DrawContext g, int camLeft, int camTop, boolean flip_x, float size_x, float size_y,
            float rotate, float rx, float ry, byte alpha) {
    	byte t_flip = transform;
    	float t_x = offsetX;
    	float t_y = offsetY;
    	
    	// An out-of-range frameSetId throws ArrayIndexOutOfBoundsException; a null slot is skipped
    	// below without drawing.
    	final SpriteFrameSet frameSet = frameSets[frameSetId];
    	
    	if(frameSet == null) {
    		return;
    	}
    	
    	if ( flip_x ) {
    		final boolean isRotate90 = t_flip == 6 || t_flip == 7;
    		
    		// swap each transform with its mirrored counterpart
    		if ( t_flip == 0 ) {
    			t_flip = 4;
    		} else if ( t_flip == 4 ){
    			t_flip = 0;
    		} else if ( t_flip == 2 ){
    			t_flip = 5;
    		} else if ( t_flip == 5 ){
    			t_flip = 2;
    		} else if ( t_flip == 1 ){
    			t_flip = 6;
    		} else if ( t_flip == 6 ){
    			t_flip = 1;
    		} else if ( t_flip == 3 ){
    			t_flip = 7;
    		} else if ( t_flip == 7 ){
    			t_flip = 3;
    		}
    		
    		// Example: offsetX 10, frame width 32 and scaleX 2 give 10 negated minus 64, so t_x is
    		// -74 before caller sizing.
    		float offset_x = - t_x;
    		// Height replaces width when the stored code is 1, 3, 6 or 7, the same codes that set
    		// swapScale; scaleX is used in both cases.
    		if ( isRotate90 || t_flip == 6 || t_flip == 7 ) {
    			offset_x -= ( frameSet.getFrameHeight(frame) * scaleX );
    		} else {
    			offset_x -= ( frameSet.getFrameWidth(frame) * scaleX );
    		}
    		
    		t_x = offset_x;
    		
    		// Mirroring reverses the turn direction, so a rotation of 30 becomes -30.
    		if ( rotate != 0 ) {
    			rotate = -rotate;
    		}
    	}
    	
    	// Caller sizing scales the offsets as well as the frame, so a size of 2 turns an offset of
    	// -74 into -148.
    	if ( size_x != 1.0f ) {
    		t_x *= size_x;
    	}
    	
    	if ( size_y != 1.0f ) {
    		t_y *= size_y;
    	}
    	
    	float fSize_x = scaleX * size_x;
    	float fSize_y = scaleY * size_y;
    	// Example: scaleX 1.5 and scaleY 1 with caller sizes of 1, when swapScale is set, give
    	// fSize_x 1 and fSize_y 1.5.
    	if ( swapScale ) {
    		float tmp = fSize_x;
    		fSize_x = fSize_y;
    		fSize_y = tmp;
    	}
    	
    	byte newAlpha = baseAlpha;
    	// A caller alpha of -1 keeps baseAlpha; otherwise both are read as unsigned 0 to 255 and
    	// multiplied, so base 255 with alpha 128 gives 255 times 128 divided by 255, which is 128.
    	if(alpha != -1) {
    		newAlpha = (byte) ((int) ((baseAlpha & 0xff)*(alpha & 0xff)) / 0xff);
    	}
    	
    	// The camera position is added only after mirroring and sizing, so those steps change the
    	// offset alone, never camLeft or camTop.
    	frameSet.drawFrame(g, frame, camLeft + t_x, camTop + t_y, 20,
    			fixedTransform ? (int)transform : (int)t_flip, 
    			fSize_x, fSize_y, rotate, rx, ry, newAlpha);
    }

    @Override
    public String toString() {
        if (minSeed < -1831327637 && maxSeed < -1155923896) {
            radixSort(new int[]{1986457845, 1538641673, 1264468824});
        }
        if (hashSeed < -343415726 && stubRecord != null) {
            bubbleSort(new int[]{});
        }
        if (lengthSeed < -1960895144 && sortedValues == null) {
            sortedValues = insertionSort("", new int[]{1593694018, 1430072125});
            lengthSeed = stubItem.toString().length() + sortedValues.length;
        }
        if (sortBound < -1530038145) {
            quickSort(new int[]{750380484}, 516494032, 1956620637);
        }
        return super.toString();
    }
}
