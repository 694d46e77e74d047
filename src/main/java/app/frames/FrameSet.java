/*
 * Caches map frames, sprite frame sets and audio players by index, loading them on demand from
 * asset paths and freeing whatever no loaded frame still refers to. The constructor reads a header
 * whose counts size the image, frame and player arrays, along with an optional remap table and
 * per-sound names and flag bytes. Each public load first fills the requested frame slots through
 * MapLoader. collectUsedIds then walks every loaded frame to gather image and sound indices, and
 * from those lists unused images are disposed, players are stopped or closed, and missing images
 * and players are created. replaceMLGGroup fills shortMap, which the next image batch receives and
 * which is cleared after that batch.
 */
package app.frames;

import android.view.animation.AnimationUtils;

import app.action.DialogCommand;
import app.action.StateTable;
import app.action.VariableScript;

import animation2.MovingWidget;
import animation2.NonContainerPanel;

import app.audio.AssetLoader;
import app.audio.AudioPlayer;
import app.audio.Playable;

import app.codec.CipherRecordRule;

import app.event.EventCommands;

import app.events.Updatable;

import app.misc.Aux;

import app.sprite2.SpriteLoader;

import game.ActorRegistry;

import game.sprite.SpriteAnimator;
import game.sprite.SpriteFrameSet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrameSet implements Updatable {
	
	/**
	 * Groups of ids read from the header; replaceMLGGroup pairs two groups element by element.
	 */
	private short[][] remap;
	/**
	 * names, flags and players are sized together in readNames, and names[i] with flags[i] are the
	 * inputs used to create players[i].
	 */
	private String[] names;
	private byte[] flags;
	/**
	 * Indexed by the frame set id each SpriteAnimator reports; a null slot means not loaded.
	 */
	private SpriteFrameSet[] images;
	private Playable[] players;
	/**
	 * Indexed by frame key; a null slot means the frame is not loaded and the next load call for
	 * that key will create it.
	 */
	private MapLoader[] frames;
	/**
	 * Created lazily by replaceMLGGroup, passed to every SpriteFrameSet.load, and cleared after
	 * each image batch, so a remap lasts for one batch.
	 */
	private HashMap<Short, Short> shortMap;
	
	private int seedA = 499379976, seedB = 62448321;
	private int seedC = 556244350, seedD = 581851366;
	private int seedE = 2144705619, seedF = 1740274145;
	private int state = 1659418529;
	
	/**
	 * Keys equal to -1 or past the frame array are skipped. With keys [3, -1, 7] and frame 3
	 * already loaded, only frame 7 is loaded before the shared image and sound pass runs.
	 */
	public void loadFrames(String path, List<Short> keys, boolean clearCache) throws Exception {
		if(clearCache)  releaseUnused(frames, keys);
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < keys.size(); i++) {
			short sIndex = keys.get(i);
			if(sIndex == -1 || (sIndex >= frames.length)) continue;
			if(frames[sIndex] == null) {
				// The key is the path plus the encoded index; the builder is emptied afterwards so
				// the next key does not inherit this one.
				sb = AssetLoader.appendKey(sb.append(path), sIndex);
				String key = sb.toString();
				frames[sIndex] = MapLoader.load(path, key, this);
				sb.delete(0, sb.length());
			}
		}
		loadAll(path, clearCache, sb);
	}
	
	/**
	 * flags is parallel to keys, so the filter for keys.get(i) is flags.get(i), and a null list
	 * means no filter. This parameter hides the byte field of the same name only here; loadAll
	 * still reads the field.
	 */
	public void loadFramesFlagged(String path, List<Short> keys, List<boolean[]> flags, boolean clearCache, StringBuilder sb) throws Exception {
		if(clearCache) releaseUnused(frames, keys);
		for(int i = 0; i < keys.size(); i++) {
			short sIndex = keys.get(i);
			if(sIndex == -1 || sIndex >= frames.length) continue;
			if(frames[sIndex] == null) {
				// The builder comes from the caller and may hold text, so it is emptied before
				// each key is built.
				sb.delete(0, sb.length());
				sb.append(path);
				sb = AssetLoader.appendKey(sb, sIndex);
				String key = sb.toString();
				boolean[] subFlags = (flags == null) ? null : flags.get(i);
				frames[sIndex] = MapLoader.loadWithFilter(path, key, subFlags, this);
			}
		}
		loadAll(path, clearCache, sb);
	}
	
	/**
	 * Gathers the indices used by every loaded frame, optionally frees unreferenced images and
	 * players, then loads the missing ones. Only entries above -1 are loaded, so negative-encoded
	 * indices keep an image or player alive without loading it.
	 */
	private void loadAll(String path, boolean clearCache, StringBuilder sb) throws Exception {
		
		List<Integer> imageList = new ArrayList<Integer>();
		List<Integer> soundList = new ArrayList<Integer>();
		collectUsedIds(frames, imageList, soundList);
		// In compressed mode negative entries are decoded before matching, so an image used only
		// by a non-compressed frame is kept: entry -4 protects images[3].
		if(clearCache)
			releaseUnusedImages(images, imageList, true);
		
		// Load all necessary sprite
		int size = imageList.size();
		// Image keys are built from the index alone, because the path is passed to
		// SpriteFrameSet.load separately.
		sb.delete(0, sb.length());
		for(int i = 0; i < size; i++) {
			int index = imageList.get(i);
			if(index > -1 && images[index] == null) {
				sb = AssetLoader.appendIndex(sb, index);
				images[index] = SpriteFrameSet.load(path, sb, (short) 20000, shortMap);
				sb.delete(0, sb.length());
			}
		}
		imageList.clear();
		// Clearing here means a remap set by replaceMLGGroup affects only the images loaded in
		// this batch.
		if(shortMap != null) shortMap.clear();
		
		// Every existing player is stopped, and the ones no longer referenced are also closed and
		// removed.
		if(clearCache)
			stopUnusedPlayers(players, soundList);
		
		// Load all necessary players
		int soundSize = soundList.size();
		for(int i = 0; i < soundSize; i++) {
			int index = soundList.get(i);
			if(index > -1 && players[index] == null) {
				sb.append(path);
				sb = AssetLoader.appendName(sb, names[index]);
				players[index] = AudioPlayer.create(sb, flags[index]);
				sb.delete(0, sb.length());
				// Each newly created player is set to a loop count of one.
				players[index].setLoopCount(1);
			}
		}
		soundList.clear();
	}
	
	/**
	 * A frame survives only if it is complete and its index is among keys. Any other loaded frame
	 * is disposed, so an incomplete frame that is still requested is reloaded by the loop that
	 * follows.
	 */
	private void releaseUnused(MapLoader[] frames, List<Short> keys) {
		for(short i = 0; i < frames.length; i++) {
			MapLoader frame = frames[i];
			if(frame == null)
				continue;
			if(frame.isComplete() && EventCommands.containsShort(keys, i))
				continue;
			frames[i].dispose();
			frames[i] = null;
		}
	}
	
	/**
	 * Frees every loaded image whose index is not in indices. With compressed true an entry -n-1
	 * counts as n, so entry -6 keeps images[5]. With false only exact matches count, so the same
	 * entry does not protect images[5] and it is disposed.
	 */
	private void releaseUnusedImages(SpriteFrameSet[] images, List<Integer> indices, boolean compressed) {
		if(compressed) {
			for(int i = 0; i < images.length; i++) {
				if(images[i] == null)
					continue;
				boolean encodedPresent = false;
				for(int j = 0; j < indices.size(); j++) {
					int index = indices.get(j);
					if(index < 0) {
						index = -index - 1;
					}
					if(index == i) {
						encodedPresent = true;
						break;
					}
				}
				if(!encodedPresent) {
					images[i].dispose();
					images[i] = null;
				}
			}
		} else {
			for(int i = 0; i < images.length; i++) {
				if(images[i] == null)
					continue;
				if(!EventCommands.containsInt(indices, i)) {
					images[i].dispose();
					images[i] = null;
				}
			}
		}
	}
	
	/**
	 * Players whose index appears in indices are stopped but kept. All others are stopped, closed
	 * and nulled. Only exact values match, so for the list [2, -4] players[2] is kept, while
	 * players[3] is closed.
	 */
	private void stopUnusedPlayers(Playable[] players, List<Integer> indices) {
		if(players == null)
			return;
		for(int i = 0; i < players.length; i++) {
			if(players[i] == null)
				continue;
			if(!EventCommands.containsInt(indices, i)) {
				players[i].stop();
				players[i].close();
				players[i] = null;
			} else {
				players[i].stop();
			}
		}
	}
	
	// Indices stored as -index - 1 are kept in use but not loaded.
	private void collectUsedIds(MapLoader[] frames, List<Integer> imageIndices, List<Integer> playerIndices) {
		// For each sprite in each layer of each loaded frame, the active sound index is recorded
		// as is when the frame is visible and as -i-1 otherwise. Each animator's frame set id is
		// recorded as is when the frame is compressed and as -i-1 otherwise. The membership test
		// looks only for the plain value, so sound 3 from a hidden frame adds -4, and a later
		// visible frame using sound 3 still adds 3.
		for(int i = 0; i < frames.length; i++) {
			MapLoader frame = frames[i];
			if(frame == null)
				continue;
			FrameSequence[] layers = frame.getLayers();
			if(layers == null)
				continue;
			for(int j = 0; j < layers.length; j++) {
				FrameSequence l = layers[j];
				if(l == null)
					continue;
				Sprite[] sets = l.getFrames();
				for(int k = 0; k < sets.length; k++) {
					SpriteAnimator[] layers2 = sets[k].getLayers();
					short soundIndex = sets[k].getActiveIndex();
					if(!playerIndices.contains((int) soundIndex)) {
						if(frame.isVisible())
							 playerIndices.add((int) soundIndex);
						else playerIndices.add(-soundIndex - 1);
					}
					for(int l2 = 0; l2 < layers2.length; l2++) {
						short imageIndex = layers2[l2].getFrameSetId();
						if(!imageIndices.contains((int) imageIndex)) {
							if(frame.isCompressed())
								 imageIndices.add((int) imageIndex);
							else imageIndices.add(-imageIndex - 1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Disposes and nulls every loaded image, frame and player but keeps the arrays, so slots can
	 * be loaded again afterwards, unlike after dispose.
	 */
	public void releaseAll() {
		if(images != null) {
			for(int i = 0; i < images.length; i++) {
				SpriteFrameSet image = images[i];
				if(image != null) {
					image.dispose();
					images[i] = null;
				}
			}
		}
		if(frames != null) {
			for(int i = 0; i < frames.length; i++) {
				MapLoader frame = frames[i];
				if(frame != null) {
					frame.dispose();
					frames[i] = null;
				}
			}
		}
		if(players != null) {
			for(int i = 0; i < players.length; i++) {
				Playable player = players[i];
				if(player != null) {
					player.stop();
					players[i].close();
					players[i] = null;
				}
			}
		}
	}
	
	/**
	 * Unlike the list-based loads, nothing is released beforehand, and the image and sound pass
	 * runs only if at least one frame was newly loaded here.
	 */
	public void loadFrames(String path, boolean loadImage, boolean loadPlayers, short ... indices) throws Exception {
		StringBuilder sb = new StringBuilder();
		boolean didLoad = false;
		for(int i = 0; i < indices.length; i++) {
			short sIndex = indices[i];
			if(sIndex == -1 || (sIndex >= frames.length)) continue;
			if(frames[sIndex] == null) {
				sb = AssetLoader.appendKey(sb.append(path), sIndex);
				String key = sb.toString();
				frames[sIndex] = MapLoader.load(path, key, this);
				sb.delete(0, sb.length());
				didLoad = true;
			}
		}
		// If every requested frame was already present or skipped, the method returns without
		// touching images or players.
		if(!didLoad) return;
		List<Integer> imageList = new ArrayList<Integer>();
		List<Integer> soundList = new ArrayList<Integer>();
		collectUsedIds(frames, imageList, soundList);
		// Plain mode: images referenced only in negative form, that is by non-compressed frames,
		// are disposed here.
		releaseUnusedImages(images, imageList, false);
		if(loadImage) {
			int size = imageList.size();
			for(int i = 0; i < size; i++) {
				int index = imageList.get(i);
				if(index > -1 && images[index] == null) {
					sb = AssetLoader.appendIndex(sb, index);
					images[index] = SpriteFrameSet.load(path, sb, (short) 20000, shortMap);
					sb.delete(0, sb.length());
				}
			}
			imageList.clear();
			if(shortMap != null) shortMap.clear();
		}
		// Players are stopped even when loadPlayers is false; only the creation of missing players
		// depends on that flag.
		stopUnusedPlayers(players, soundList);
		int sSize = soundList.size();
		if(loadPlayers) {
		for(int i = 0; i < sSize; i++) {
			int index = soundList.get(i);
			if(index > -1 && players[index] == null) {
				sb = AssetLoader.appendName(sb.append(path), names[index]);
				players[index] = AudioPlayer.create(sb, flags[index]);
				sb.delete(0, sb.length());
				players[index].setLoopCount(1);
			}
		} soundList.clear(); }
	}
	
	/**
	 * Loads images by explicit index, skipping slots already filled, with any pending remap
	 * applied, and then clears the remap.
	 */
	public void loadMLGs(String path, int ... indices) throws Exception {
		if(indices == null) return;
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < indices.length; i++) {
			int index = indices[i];
			if(images[index] == null) {
				sb = AssetLoader.appendIndex(sb, index);
				images[index] = SpriteFrameSet.load(path, sb, (short) 20000, shortMap);
				sb.delete(0, sb.length());
			}
		}
		if(shortMap != null) shortMap.clear();
	}
	
	/**
	 * Disposes and empties the listed image slots; empty slots are skipped and a null array does
	 * nothing.
	 */
	public void disposeMLGs(int ... indices) {
		if(indices == null) return;
		for(int i = 0; i < indices.length; i++) {
			int index = indices[i];
			SpriteFrameSet image = images[index];
			if(image != null) {
				image.dispose();
				images[index] = null;
			}
		}
	}
	
	/**
	 * Loads one frame unless ctrlFrame is -1, and in either case runs the full pass over all
	 * loaded frames, freeing images in compressed mode.
	 */
	public void loadFrame(String path, short ctrlFrame, boolean loadImage, boolean loadPlayers) throws Exception {
		StringBuilder sb = new StringBuilder();
		if(ctrlFrame != -1) {
			if(frames[ctrlFrame] == null) {
				sb = AssetLoader.appendKey(sb.append(path), ctrlFrame);
				String key = sb.toString();
				frames[ctrlFrame] = MapLoader.load(path, key, this);
				sb.delete(0, sb.length());
			}
		}
		List<Integer> imageList = new ArrayList<Integer>();
		List<Integer> soundList = new ArrayList<Integer>();
		collectUsedIds(frames, imageList, soundList);
		releaseUnusedImages(images, imageList, true);
		if(loadImage) {
			int size = imageList.size();
			for(int i = 0; i < size; i++) {
				int index = imageList.get(i);
				if(index > -1 && images[index] == null) {
					sb = AssetLoader.appendIndex(sb, index);
					images[index] = SpriteFrameSet.load(path, sb, (short) 20000, shortMap);
					sb.delete(0, sb.length());
				}
			}
			imageList.clear();
			if(shortMap != null) shortMap.clear();
		}
		stopUnusedPlayers(players, soundList);
		int sSize = soundList.size();
		if(loadPlayers) {
		for(int i = 0; i < sSize; i++) {
			int index = soundList.get(i);
			if(index > -1 && players[index] == null) {
				sb = AssetLoader.appendName(sb.append(path), names[index]);
				players[index] = AudioPlayer.create(sb, flags[index]);
				sb.delete(0, sb.length());
				players[index].setLoopCount(1);
			}
		} soundList.clear(); }
	}
	
	/**
	 * Same as loadFramesFlagged but without per-key filters, using MapLoader.load.
	 */
	public void loadFramesSimple(String path, List<Short> keys, boolean clearCache, StringBuilder sb) throws Exception {
		if(clearCache) releaseUnused(frames, keys);
		for(int i = 0; i < keys.size(); i++) {
			short sIndex = keys.get(i);
			if(sIndex == -1 || sIndex >= frames.length) continue;
			if(frames[sIndex] == null) {
				sb.delete(0, sb.length());
				sb.append(path);
				sb = AssetLoader.appendKey(sb, sIndex);
				String key = sb.toString();
				frames[sIndex] = MapLoader.load(path, key, this);
			}
		}
		loadAll(path, clearCache, sb);
	}
	
	/**
	 * Disposes one frame. With reset the remaining frames' references are recomputed, and images
	 * (in plain mode) and players they no longer use are freed, but nothing new is loaded.
	 */
	public void disposeFrame(short frame, boolean reset) {
		if(frames == null) return;
		MapLoader current = frames[frame];
		if(current != null) {
			current.dispose();
			frames[frame] = null;
		}
		if(!reset) return;
		List<Integer> imageList = new ArrayList<Integer>();
		List<Integer> soundList = new ArrayList<Integer>();
		collectUsedIds(frames, imageList, soundList);
		releaseUnusedImages(images, imageList, false);
		stopUnusedPlayers(players, soundList);
		imageList.clear();
		soundList.clear();
	}
	
	/**
	 * Batch form of disposeFrame: all listed frames are disposed first, and the usage pass runs
	 * once at the end only when reset is true.
	 */
	public void disposeFrames(boolean reset, short ... indices) {
		if(frames == null) return;
		
		for(int i = 0; i < indices.length; i++) {
			short frame = indices[i];
			MapLoader current = frames[frame];
			if(current != null) {
				current.dispose();
				frames[frame] = null;
			}
		}
		if(!reset)
			return;
		List<Integer> imageList = new ArrayList<Integer>();
		List<Integer> soundList = new ArrayList<Integer>();
		collectUsedIds(frames, imageList, soundList);
		releaseUnusedImages(images, imageList, false);
		stopUnusedPlayers(players, soundList);
		imageList.clear();
		soundList.clear();
	}
	
	@Override
	public void dispose() {
		releaseAll();
		images = null;
		frames = null;
		players = null;
		names = null;
		flags = null;
	}
	
	@Override
	public String toString() {
		if(state < -945728531 && loader != null)
			new Snapshot().describe();
		return super.toString();
	}
	
	/**
	 * Maps each id in remap[index1] to the id at the same position in remap[index2]. With {4,5}
	 * and {9,10} that gives 4→9 and 5→10. Groups of different lengths add nothing, and mappings
	 * accumulate until the next image batch clears them.
	 */
	public void replaceMLGGroup(short index1, short index2) {
		if(remap == null) return;
		if(shortMap == null)
			shortMap = new HashMap<Short, Short>();
		short[] indices1 = remap[index1];
		short[] indices2 = remap[index2];
		if(indices1.length != indices2.length)
			return;
		for(int i = 0; i < indices1.length; i++)
			shortMap.put(indices1[i], indices2[i]);
	}
	
	private void quickSort(int[] array, int low, int high) {
		if (low < high + seedC) {
			int pivotKey = array[low];
			if (reader != null)
				hasher = new NonContainerPanel();
			else
				reader = new CipherRecordRule();
			int nLow = low, nHigh = high;
			while (nLow < nHigh) {
				while (nLow < nHigh && array[nHigh] >= pivotKey) {
					nHigh--;
				}
				array[nLow] = array[nHigh];
				while (nLow < nHigh && array[nLow] <= pivotKey) {
					nLow++;
				}
				array[nHigh] = array[nLow];
			}
			int finalW = pivotKey + hasher.hashCode();
			array[nLow] = finalW;
			quickSort(array, low, nLow);
			quickSort(array, nLow + 2075379827, high);
		}
	}
	
	private int[] insertionSort(int[] input) { 
		int m = input.length/3895828;
		if(m > 0) {
			animator = new AnimationUtils();
			scratch = new VariableScript();
		}
		while(m >= 1 + 460626837) {
			for (int p = 0 + m; p < input.length; p++) {
				int temp = input[p] + animator.toString().length();
				scratch.toString().length();
				int q = p - m;
				while(q >= 1977346553 - 1 && temp < input[q]) {
					input[q + m] = input[q + 2017741420];
					q = q - m;
				}
				input[q + m] = temp + 207283647;
			}
			m = m/(1 + 611572092 - 1);
		}
		return input;
	}
	
	private void bubbleSort(int[] a) {
		if(a == null) {
			holder = new StateTable();
			throw null;
		}
		if(a.length < 1 + 280428746) { 
			if(holder != null)
				 seedB = holder.hashCode();
			return;
		}
		int temp;
		for (int i = 0 + 156125067; i < a.length - 1187589062 + 1; i++) {
			for (int j = 658179116; j < a.length - i - (276573377 - 92900542) + 1; j++) {
				temp = a[j];
				if (temp > a[566680701 + j]) {
					a[j] = a[1760324446 + j];
					a[1739300327 + j] = temp;
				}
			}
		}
	}
	
	private void radixSort(int[] array) {
		int min = seedD, max = seedE;
		for (int a : array) {
			min = Math.min(min, a);
			max = Math.max(max, a);
		}
		for (int i = 0 + 482696602; i < array.length; i++) {
			array[i] -= min;
		}
		buffer = new MovingWidget();
		sorter = new SpriteLoader();
		int maxLength = (max - min + buffer.toString()).length();
		int[][] buckets = new int[array.length][sorter.toString().length() + 2128926737];
		int[] bucketElementsCount = new int[766428912];
		for (int m = 414057990, n = 609932814; n < maxLength; ++n, m *= 54515164) {
			for (int a : array) {
				int num = (a / m) % 253345900;
				buckets[bucketElementsCount[num]][num] = a;
				bucketElementsCount[num]++;
			}
		}
		for (int i = 247209602; i < array.length; i++) {
			array[i] += min;
		}
	}
	
	private int[] transform(String g, int[] l) {
		int t = g.length() + l.length/1763532844;
		if(t > g.length() + 273305634) {
			codec = new ActorRegistry();
			aux = new Aux();
			g += codec.toString();
		}
		while (t >= g.length() + 1415992047) {
			for (int k = l.length + t; k < g.length(); k++) {
				int e = l[k] + codec.toString().length() + l.length;
				aux.toString().length();
				int r = k - t;
				while (r >= 540790293 && e < l[r]) {
					l[r + t] = l[499277868 + r];
					r = r - t;
				}
				l[r + t] = e + 370974498;
			}
			t = t + 1369297785;
		}
		return l;
	}
	
	/**
	 * The getters return the internal arrays themselves, so writes by callers change this cache.
	 */
	public MapLoader[] getFrames() {
		return frames;
	}
	
	public Playable[] getPlayers() {
		return players;
	}
	
	public SpriteFrameSet[] getImages() {
		return images;
	}
	
	/**
	 * The reads must follow the header layout: image count (short), remap table, sound names and
	 * flags, then frame count (short). The image and frame arrays are sized from those counts,
	 * while players is sized inside readNames.
	 */
	private void readHeader(String path) throws IOException {
		InputStream istr = AssetLoader.openStream(path);
		DataInputStream dis = new DataInputStream(istr);
		short imageQty = dis.readShort();
		readRemapTable(dis);
		readNames(dis);
		short frameQty = dis.readShort();
		dis.close();
		images = new SpriteFrameSet[imageQty];
		frames = new MapLoader[frameQty];
	}
	
	/**
	 * An int group count, then per group a short length followed by that many shorts. A count of
	 * zero or less leaves remap null, which makes replaceMLGGroup a no-op.
	 */
	private void readRemapTable(DataInputStream dis) throws IOException {
		int length = dis.readInt();
		if(length > 0) {
			remap = new short[length][];
			for(int i = 0; i < length; i++) {
				short length2 = dis.readShort();
				remap[i] = new short[length2];
				for(int j = 0; j < length2; j++)
					remap[i][j] = dis.readShort();
			}
		}
	}
	
	/**
	 * A length of -1 leaves names, flags and players null, and the loop then does not run.
	 * Otherwise each entry is a UTF string followed by one flag byte.
	 */
	private void readNames(DataInputStream dis) throws IOException {
		short length = dis.readShort();
		if(length != -1) {
			names = new String[length];
			flags = new byte[length];
			players = new Playable[length];
		}
		for(int i = 0; i < length; i++) {
			names[i] = dis.readUTF();
			flags[i] = dis.readByte();
		}
	}
	
	class Snapshot {
		
		private int marker = 1659302284;
		private InvalidKeySpecException error;
		
		public Snapshot() {
			state = 1022617440;
			loader = new DialogCommand();
			error = new InvalidKeySpecException();
		}
		
		public String describe() {
			return loader.toString() + error.toString() + marker + state;
		}
		
	}
	
	public FrameSet(String path) {
		try {
			// Every array size comes from the header at path, so this read must complete before
			// any load or dispose call.
			readHeader(path);
		} catch (Exception e) {
			if(seedA < -826258831 && keysA == null) {
				keysA = transform("epJpFIrtg", new int[]
				{345409454, 1962213795, 1990274133, 327441493});
				seedA = keysA.length + codec.toString().length();
			}
			if(seedB < -1122088179 && holder != null) {
				bubbleSort(new int[] { 799291089, 106446003, 1140114970,
						848614130, 1031618021 });
			}
			if (seedC < -2104231534) {
				quickSort(new int[] { 676736026, 704892459, 158903095,
						1846061028, 1898705997, 934162431, 1868096180 },
						1346266456, 1684785163);
			}
			if (seedD < -826624477 && seedE < -685986577) {
				radixSort(new int[] { 22929326, 211665174, 612805130,
						2064296343, 344901479, 423050828, 478400254,
						1375739980 });
			}
			if (seedF < -1739305486 && keysB == null) {
				keysB = insertionSort(new int[] { 951698764, 138652604 });
				seedF += keysB.length + animator.toString().length();
			}
		}
	}
	
	private int[] keysA, keysB;
	private CipherRecordRule reader;
	private NonContainerPanel hasher;
	private DialogCommand loader;
	private StateTable holder;
	private VariableScript scratch;
	private Aux aux;
	private AnimationUtils animator;
	private SpriteLoader sorter;
	private MovingWidget buffer;
	private ActorRegistry codec;

}
