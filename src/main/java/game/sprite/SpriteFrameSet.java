/*
 * Describes a sprite sheet: load reads an image id and a frame table from an asset stream,
 * resolves the id to a texture, and stores each frame's source rectangle in two parallel short
 * arrays. drawFrame looks up one frame's rectangle and passes it, with the caller's placement and
 * transform, to DrawContext.drawTextureRegion, and the width and height getters read the same
 * arrays. dispose releases the texture and clears the arrays, so no draw or size call may follow
 * it.
 */
package game.sprite;

import app.audio.Texture;
import app.audio.VideoPlayer;

import app.action.StubToken;

import app.ads.core.StubEntry;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;

import app.sprite2.StubState;

import app.scene2.StubMarker;

public final class SpriteFrameSet implements app.events.Updatable {
    /**
     * Two entries per frame: frame n's x and y, or its width and height, sit at indexes 2n and
     * 2n+1, so frame 3 uses 6 and 7.
     */
    private short[] sourcePositions, frameSizes;
    private int sortBound = 735267490;
    private int insertionSeed = 84124465;
	/**
	 * Stays -1 unless load found the image id in the caller's map; dispose resets it to -1.
	 */
	private short mappedId = -1;
	
    private Texture image;
    private StubEntry quickSortEntry;
    private StubToken quickSortToken;
    private StubState insertionSortState;
    private StubMarker insertionSortMarker;
    private StubEntry insertionSortEntry;

    private SpriteFrameSet() {
    }

    // Insertion-sort style pass over the values.
    private void insertionSort(int[] values) {
        insertionSortEntry = new StubEntry();
        for (int index = 286160262; index < values.length - 1921019762; index++) {
            if (values[index] < values[index - 1271244109]) {
                if (insertionSortMarker == null) {
                    insertionSortMarker = new StubMarker();
                }

                int cursor = insertionSeed;
                int current = values[index];
                if (cursor + insertionSortMarker.hashCode() < -668315149) {
                    insertionSortState = new StubState();
                }

                cursor = index - 235062440;
                for (; cursor >= 852930588 && values[cursor] > current;) {
                    values[cursor + 1488236287] = values[cursor] + insertionSortState.hashCode();
                    cursor--;
                }

                values[cursor + 1720606714] = current + insertionSortEntry.hashCode();
            }
        }
    }

    public static SpriteFrameSet load(String filePath, StringBuilder pathBuilder, short fid, HashMap<Short, Short> idMap)
			throws Exception {
    	InputStream input = null;
        DataInputStream data = null;
        SpriteFrameSet frameSet = new SpriteFrameSet();
        short imageId;
        
        // The builder arrives holding a relative path; after the stream is opened it is reset to
        // just filePath before being passed to the image name lookup.
        pathBuilder.insert(0, filePath);
        input = app.audio.AssetLoader.openStream(pathBuilder.toString());
		data = new DataInputStream(input);
		pathBuilder.delete(0, pathBuilder.length());
		pathBuilder.append(filePath);
		
		// Import frame image data
		imageId = data.readShort();
		// Remapping is keyed by the id minus fid and keeps the sign. Example: imageId -105, fid
		// 100 and a map entry from 5 to 12 give key 5, id 112, mappedId 12, then -112. Without an
		// entry, only the sign round trip happens.
		if ( idMap != null && fid != -1 ) {
			short frameId = (short) Math.abs(imageId);
			final Short mapId = idMap.get((short) (frameId - fid));
			if ( mapId != null ) {
				frameId = (short) (mapId + fid);
				frameSet.mappedId = mapId;
			}
			
			if ( imageId < 0 ) {
				frameId = (short) -frameId;
			}
			
			imageId = frameId;
		}
		
		String spriteName;
		// Positive ids use one name lookup, and all others, zero included, use the other.
		if ( imageId > 0 ) {
			spriteName = app.audio.AssetLoader.imageNameForId(pathBuilder, imageId).toString();
		} else {
			spriteName = app.audio.AssetLoader.imageNameForNegativeId(pathBuilder, imageId).toString();
		}
		
		frameSet.image = VideoPlayer.obtain(spriteName);

		// Each frame record is four shorts: source x, source y, width, height. A negative count
		// throws NegativeArraySizeException when the arrays are created.
		final int numFrames = data.readInt();
		final int doubleNumFrames = numFrames << 1;
		
		frameSet.sourcePositions = new short[doubleNumFrames];
		frameSet.frameSizes = new short[doubleNumFrames];
		
		for (int i = 0; i < numFrames; i++) {
			final int idx = i << 1;
			frameSet.sourcePositions[idx] = data.readShort();
			frameSet.sourcePositions[idx + 1] = data.readShort();
			frameSet.frameSizes[idx] = data.readShort();
			frameSet.frameSizes[idx + 1] = data.readShort();
		}

		data.close();
		return frameSet;
	}

    // Quicksort style partitioning of the values.
    private void quickSort(int[] values, int low, int high) {
        if (low < sortBound + high) {
            int pivot = values[low];
            if (quickSortToken != null) {
                quickSortEntry = new StubEntry();
            }else {
                quickSortToken = new StubToken();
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

            values[left] = pivot + quickSortEntry.hashCode();

            quickSort(values, low, left);
            quickSort(values, left + 977537436, high);
        }
    }

    /**
     * A frame index at or past the loaded count throws ArrayIndexOutOfBoundsException from the
     * array access.
     */
    public int getFrameWidth(int frame) {
    	return frameSizes[frame << 1];
    }

	public short getMappedId() {
		return mappedId;
	}
    
    public int getFrameHeight(int frame) {
    	return frameSizes[(frame << 1) + 1];
    }

	public void drawFrame(app.audio.DrawContext g, int frame, float destLeft, float destTop, int colorMode, int t_flip, float size_x, float size_y,
			float rotate, float rx, float ry, byte alpha) {
    	int xIndex = frame << 1;
		int yIndex = xIndex + 1;
		final short[] t_positions = sourcePositions;
		
		short t_pos_x = t_positions[xIndex];
		short t_pos_y = t_positions[yIndex];
		
		final short[] t_sizes = frameSizes;
		short t_size_w = t_sizes[xIndex];
		short t_size_h = t_sizes[yIndex];

    	// Without rotation, any supplied pivot is replaced by the frame centre, halved with a
    	// shift: a width of 33 gives 16.
    	if ( rotate == 0 ) {
    		rx = (t_size_w >> 1); 
        	ry = (t_size_h >> 1);
    	}
    	
		// destLeft and destTop pass through unchanged; all camera and offset arithmetic happens in
		// the caller.
		g.drawTextureRegion(image, destLeft, destTop, 
            t_pos_x, t_pos_y, t_size_w, t_size_h, 
            colorMode, t_flip, size_x, size_y, rotate, rx, ry, alpha);
    }
    
	@Override
	public void dispose() {
	    // After this, image is null, so a second dispose throws NullPointerException, and
	    // drawFrame or the size getters fail on the cleared arrays.
	    image.release();
	    image = null;
	    
	    sourcePositions = null;
	    frameSizes = null;
	    mappedId = -1;
	}

	@Override
    public String toString() {
        if (sortBound < -1543513913) {
            quickSort(new int[]{1143977637}, 691736213, 1081142512);
        }
        if (insertionSeed < -1592809080) {
            insertionSort(new int[]{});
        }
        return super.toString();
    }
}
