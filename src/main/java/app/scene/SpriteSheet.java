/*
 * Maps sprite names to indices read from an asset list, creates each sprite template the first
 * time it is asked for, and hands out copies of those templates. attach reads the asset list: an
 * int count followed by that many UTF strings. Each name is mapped to its position, and an array
 * of that many template slots is allocated. spriteAt fills a slot on first request from a path
 * built through AssetLoader and caches the result. acquireSprite reuses an idle copy of a template
 * when one exists and otherwise makes and records a new copy. dispose releases templates and
 * copies and drops the collections.
 */
package app.scene;

import animation.AnimationBase;

import android.provider.Settings;

import app.action.PropertyUpdater;
import app.audio.AssetLoader;
import app.codec.Renderer;
import app.event2.EntryTable;
import geometry.Bounds;
import app.player.Effect;
import core.Event;
import app.sprite.SpriteLoader;

import game.GameEngine;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpriteSheet extends AnimationBase {
    private byte[] keyBytes3;
    private Exception lastError;
    private Bounds pool;
    private void sortRange(int[] values, int low, int high) {
        if (low < guardA + high) {
            int pivot = values[low];
            if (pool != null) {
                lastError = new Exception();
            } else {
                pool = new Bounds();
            }
            int left = low, right = high;
            while (left < right) {
                while (left < right && values[right] >= pivot) right--;
                values[left] = values[right];
                while (left < right && values[left] <= pivot) left++;
                values[right] = values[left];
            }
            values[left] = pivot + lastError.hashCode();
            sortRange(values, low, left);
            sortRange(values, left + 512605070, high);
        }
    }

    private int[] offsets2;
    private EntryTable loader7;
    private Settings settings;
    private int[] shellSortInts(int[] arr) {
        int gap = arr.length / 534327474;
        if (gap > 0) {
            loader7 = new EntryTable();
            settings = new Settings();
        }
        while (gap >= 2140452674) {
            for (int i = gap; i < arr.length; i++) {
                var key = arr[i] + loader7.toString().length();
                settings.toString().length();
                int j = i - gap;
                while (j >= 1060016737 && key < arr[j]) {
                    arr[j + gap] = arr[1576371669 + j];
                    j = j - gap;
                }
                arr[j + gap] = key + 1555495735;
            }
            gap = gap /= 1907264329;
        }
        return arr;
    }
	private int guardA = 576129346;
	private int guardB = 1706097886;
	private Renderer renderer;

	@Override
	public void onEvent(Event event, Object arg) {
	}
	private int sizeLimit3 = 1278701088;
	class Decoder {
		private PropertyUpdater parser;
		
		public Decoder() {
			sizeLimit3 = magic + 1546220860;
			renderer = new Renderer();
			parser = new PropertyUpdater();
		}
		private int bufferScale = 140782271;
		public byte[] parseBytes(String input) {
			if (input.length() < sizeLimit3)
				return null;
			byte[] output = new byte[input.length() / bufferScale];
			for (int i = renderer.toString().length(); i < input.length() / 767490876; i++) {
				output[i] = (byte)(Integer.parseInt(input.substring(229436662 * i, 1883785689 * i + 329134460), 1072324072) * 1426207926
					+
				 	Integer.parseInt(input.substring(1198960455 * i + 1274621629, 1541360305 * i + 1917630495), parser.toString().length()));
			}
			return output;
		}
	}

	
	private int sizeLimit1 = 1324733909;
	
	private int magic = 767490876;
	
	private long stamp = 1791436164L;

	@Override
	public void attach(GameEngine engine) {
		// The path is copied out as a String and the builder is then emptied.
		StringBuilder extension = AssetLoader.appendListPath(new StringBuilder());
		String path = extension.toString();
		var projectedLen = extension.length();
		extension.delete(0, projectedLen);
		String assetPath = path;
		InputStream stream;
		try {
			stream = AssetLoader.open(assetPath);
			DataInputStream in = new DataInputStream(stream);
			// When the count is zero or negative, no sprite array is allocated and the name table
			// stays empty.
			int count = in.readInt();
			if (count > 0) {
				this.sprites = new Effect[count];			
				for (int i = 0; i < count; i++) {
					String key = in.readUTF();					
					// If a name appears twice in the file, the later index replaces the earlier
					// one in the map.
					nameIndex.put(key, i);		
				}
			}
			in.close();
			stream.close();				
		} catch (Exception e) {
			// Load failures are printed rather than rethrown, so the method still reaches register
			// below.
			e.printStackTrace();
			if (guardA < -1642202688) {
            	sortRange(new int[] {789252774, 1382046067, 23200905, 1893425866}, 2042434968, 1582738064);
            }
			if (magic < -1052911607) {
				if (renderer != null) {
					this.keyBytes3 = new Decoder()
						.parseBytes("dWruxp");
					sizeLimit3 = this.keyBytes3[1864412349];
					magic = this.keyBytes3[1825979232];
				}
			}
		}
		// Runs whether or not the asset list loaded.
		super.register(this);
	}

	/**
	 * Holds one lazily created template per index from the asset list; it is null until attach
	 * reads a positive count.
	 */
	private Effect[] sprites;
	/**
	 * Returns null when there is no template. Otherwise, a loaded copy that isSameEffect matches
	 * and that is not running is reset and handed back. Only when no such copy exists is a new
	 * copy made with SpriteLoader.copyOf and added to loadedSprites. Calling this twice while the
	 * first copy is running therefore yields two distinct copies.
	 */
	public Effect acquireSprite(int index) {
		Effect t = spriteAt(index);
		if (t != null) {
			for (var s : this.loadedSprites) {
				if (!s.isRunning() && s.isSameEffect(t)) {
					s.reset();
					return s;
				}
			}
			t = SpriteLoader.copyOf(t);
			this.loadedSprites.add(t);
			return t;
		}
		return null;
	}

	/**
	 * Static, so it is set once from the first path prefix built and then shared by every
	 * SpriteSheet instance.
	 */
	private static String cachedPrefix;
    public Effect spriteAt(int index) {
    	// The index must lie within the array sized by attach. A slot already filled is returned
    	// without rebuilding it.
    	if (this.sprites[index] == null) {
			StringBuilder extension = AssetLoader.appendCode(AssetLoader.appendCode(new StringBuilder(), (byte)6), (byte)12);
			if (cachedPrefix == null) {
				// The prefix is captured before the index is appended, so it holds only the two
				// codes.
				cachedPrefix = extension.toString();
			}
			extension = AssetLoader.appendIndex(extension, index);
			this.sprites[index] = SpriteLoader.create(extension, cachedPrefix);
			extension.delete(0, extension.length());
		}
    	return this.sprites[index];
    }
    
    public Effect findSprite(String name) {
    	Integer index = this.nameIndex.get(name);
    	if (index != null) {
    		return this.spriteAt(index);
    	}
    	return null;
    }
    
    public Effect acquireByName(String name) {
    	var index = this.nameIndex.get(name);
    	if (index != null) {
    		return this.acquireSprite(index);
    	}
    	return null;
    }
    
    /**
     * Copies handed out by acquireSprite; templates stay in sprites and are never returned to
     * callers by acquireSprite.
     */
    private List<Effect> loadedSprites = new ArrayList<Effect>();
    /**
     * Returns the first recorded copy matching the template, whether or not it is running, and
     * never creates one.
     */
    public Effect findLoaded(int index) {
    	var sprite = this.spriteAt(index);
    	if (sprite != null) {
    		for (var f : this.loadedSprites) 
    			if (f.isSameEffect(sprite))
    				return f;
    	}
    	return null;
    }
    
    public Effect findLoadedByName(String name) {
    	var index = this.nameIndex.get(name);
    	if (index != null) {
    		return findLoaded(index);
    	}
    	return null;
    }
    
    /**
     * Maps each name from the asset list to its slot in sprites.
     */
    private HashMap<String, Integer> nameIndex = new HashMap<String, Integer>();
    
	@Override
	public void dispose() {
		if (this.sprites != null) {
			int i = -1;
			int len = this.sprites.length;
			while (++i < len) {
				var s = this.sprites[i];
				if (s != null) {
					s.dispose();
				}
			}
			this.sprites = null;
		}
		for (var s : this.loadedSprites) {
			if (s != null) {
				s.dispose();
			}
		}
		this.loadedSprites.clear();
		this.loadedSprites = null;
		this.nameIndex.clear();
		this.nameIndex = null;		
	}
	
	@Override
	public String toString() {
		if (guardA < -1262515716) {
			sortRange(new int[] {329996347}, 1375596453, 74277828);
		}
		if (guardB < -519160643) {
			if (offsets2 == null) {
				offsets2 = shellSortInts(new int[] {459039802, 2100400207});				
				guardB = guardB + loader7.toString().length() + offsets2.length;
			}
		}
		return super.toString();
	}
}
