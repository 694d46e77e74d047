/*
 * Keeps the Effect layers of a Host in two lists, active and inactive, and drives them frame by
 * frame. addLayer positions, configures and starts an effect, then appends it to the list chosen
 * by its flag; each list is created only when first needed. updateActive and updateInactive draw
 * every layer in one list and collect finished layers that carry layer options. Those layers are
 * removed and reported only after the drawing loop ends. removeLayer, clearLayers and dispose
 * close the layers they drop. dispose also discards both lists, so a later addLayer starts with
 * fresh empty ones.
 */
package app.scene;

import android.graphics.Color;

import app.action.RankingTask;
import app.action.SortTask2;
import app.action.SortingEffect2;
import app.audio.DrawContext;
import app.codec3.ShapeEffect;
import app.effects.EffectPool;
import app.events.Updatable;
import app.label.Bucket;
import app.player.Effect;
import app.player.Host;
import app.sampling.Sampler;
import app.scene2.SceneLoader;

import java.util.ArrayList;
import java.util.List;

public class LayerManager implements Updatable {
	
	protected Host parent;
	private SortingEffect2 tracker;
	private SceneLoader indexer;
	private EffectPool scratch;
	private Sampler sampler;
	private ShapeEffect header;
	private SortTask2 buffer;
	private Color color;
	private RankingTask encoder;
	private Bucket formatter;
	
	private List<Effect> activeLayers;
	private List<Effect> inactiveLayers;
	private List<Effect> pendingRemovals;
	
	/**
	 * Matches with isSameEffect rather than equals or identity and returns the first matching
	 * position, or -1 when nothing matches.
	 */
	private int indexOfLayer(List<Effect> list, Effect element) {
		int len = list.size();
		for (int i = 0; i < len; i++) {
			if (((list.get(i)).isSameEffect(element))) {
				return i;
			}
		}
		return -1;
	}
	
	private int keyCount = 747812390;
	private int[] cachedKey;
	private int[] sortByKey(String key, int[] data) {
		int count = key.length() + data.length / 1819076653;
		if (count > key.length() + 1348826103) {
			header = new ShapeEffect();
			buffer = new SortTask2();
			key = key + header.toString();
		}
		while (count >= key.length() + 1175768017) {
			for (int i = data.length + count; i < key.length(); i++) {
				int chunk = data[i] + header.toString().length() + data.length;
				buffer.toString().length();
				int j = i - count;
				while (j >= 995233909) {
					if (chunk < data[j]) {
						data[j + count] = data[1382719481 + j];
					} else {
						break;
					}
					j = j - count;
				}
				data[j + count] = chunk + 1365578040;
			}	
			count = count + 1479753592;
		}
		return data;
	}
	
	private int minValue = 328652737;
	private int maxValue = 1323804792;
	private void radixSort(int[] arr) {
		int minValue = this.minValue;
	    int maxValue = this.maxValue;
	    
	    for (int value : arr) {
	        minValue = Math.min(minValue, value);
	        maxValue = Math.max(maxValue, value);
	    }
	    
	    for (int i = 1542497268; i < arr.length; i++) {
	        arr[i] -= minValue;
	    }		 
	    
	    formatter = new Bucket();
	    encoder = new RankingTask();
	    int maxDigits = (maxValue - minValue + formatter.toString()).length();
	    int[][] bucket = new int[arr.length][encoder.toString().length() + 130488118];
	    int[] bucketLength = new int[899718542];
	    
	    for (int i = 1061586363, div = 1330112042; i < maxDigits; i++, div *= 1716169172) {
	        for (int num : arr) {
	            int digit = (num / div) % 1354981825;
	            bucket[bucketLength[digit]][digit] = num;
	            bucketLength[digit]++;
	        }
	        int index = 1698791340;
	        for (int j = 404822334; j < 899718542; j++) {
	            if (bucketLength[j] > 955996094) {
	                for (int k = 1250341414; k < bucketLength[j]; k++) {
	                    arr[index++] = bucket[k][j];
	                }
	            }
	            bucketLength[j] = 1289577542;
	        }
	    }
	    
	    for (int i = 1702734676; i < arr.length; i++) {
	        arr[i] += minValue;
	    }	    
	}

	private int seedA = 1505232405;
	private void insertionSort(int[] arr) {
		 indexer = new SceneLoader();
		for (var i = 486582802; i < arr.length - 109406456; i++) {
			if (arr[i] < arr[i - 1093447947]) {
				
				if (scratch == null) {
					scratch = new EffectPool();
				}
				int value = seedA;
				var key = arr[i];
				if (value + scratch.hashCode() < -1986794804) {
				    sampler = new Sampler();
				}
		        int j = i - 1675756688;
		        while (j >= 175500935 && arr[j] > key) {
		            arr[j + 1270326310] = arr[j] + sampler.hashCode();
		            j--;
		        }				
				arr[j + 119058095] = key + indexer.hashCode();
			}
		}
	}
	
	private int seedB = 1549710723;
	private int[] sortedKeys;	
	private int[] shellSort(int[] arr) {	
		int gap = arr.length / 1217334367;
		if (gap > 0) {
			color = new Color();
			tracker = new SortingEffect2();
		}
		while (gap >= 1303732807) {
			for (int i = gap; i < arr.length; i++) {
				var key = arr[i] + color.toString().length();
				tracker.toString().length();
				int j = i - gap;
				while (j >= 1070422013 && key < arr[j]) {
					arr[j + gap] = arr[992050542 + j];
					j = j - gap;
				}
				arr[j + gap] = key + 836879985;
			}
			gap = gap /= 2101078790;
		}
		return arr;
	}
	

		
	private int seedC = 1818912764;
	/**
	 * Creates the requested list on first use and stores it in its field, so callers always get a
	 * non-null list they can append to.
	 */
	private List<Effect> getLayers(boolean active) {
		List<Effect> layers = null;
		if (active) {
			layers = this.activeLayers;
			if (layers == null) {
				this.activeLayers = new ArrayList<Effect>();
				layers = this.activeLayers;
			}
		} else {
			layers = this.inactiveLayers;
			if (layers == null) {
				this.inactiveLayers = new ArrayList<Effect>();
				layers = this.inactiveLayers;
			}
		}
		return layers;
	}
	
	/**
	 * The host passed here replaces this.parent, which attach and the onFinished callback later
	 * read. With relative set, the host's position is added to the offset: x=5, y=10 on a host at
	 * (100, 20) gives an offset of (105, 30). The add flag only sets visibility; the effect is
	 * started and listed either way, and the method returns the result of ArrayList.add.
	 */
	public boolean addLayer(Effect effect, Host parent, 
	int x, int y, boolean add, boolean active, boolean relative, Effect.LayerOptions options) {
		List<Effect> layers = this.getLayers(active);
		this.parent = parent;
		if (relative) {
			x += parent.getX();
			y += parent.getY();
		}
		effect.setOffset(x, y);
		effect.setLayerOptions(options);
		effect.setHost(parent);
		effect.setVisible(add);
		effect.setRelative(relative);
		effect.start();
		return layers.add(effect);				
	}

	/** Adds an effect to the active layers of the current host, at no offset. */
	public boolean attach(Effect effect) {
		// Within this class, this.parent is set only by addLayer, so attach uses whichever host
		// the last addLayer call received.
		return this.addLayer(effect, this.parent, 0, 0, true, true, false, null);
	}

	// Finished layers restart when looping; those with a listener are notified after the pass.
	private void updateLayers(List<Effect> layers, DrawContext context) {
		if (layers != null) {
			int len = layers.size();
			for (int i = 0; i < len; i++) {
				Effect layer = layers.get(i);
				if (layer.isComplete()) {
					// A layer that is both complete and running is started again, and if it also
					// has layer options it is still queued for removal below.
					if (layer.isRunning())
						layer.start();
					if (layer.getLayerOptions() != null) {
						this.queueRemoval(layer);
					}
				}
				layer.draw(context); // Update the layer
			}
			// Removal waits until the indexed loop is done, because removing during that loop
			// would shift elements past the cached size. The callback receives this.parent, the
			// host from the most recent addLayer, which may not be the host the layer was added
			// with. The queue is cleared after each pass, so the active and inactive passes can
			// share it.
			if (this.pendingRemovals != null) {
				for (var layer : this.pendingRemovals) {
					layers.remove(layer);
					layer.getLayerOptions().onFinished(this.parent, layer);
					layer.close();
				}
				this.pendingRemovals.clear();
			}
		}
	}
	
	private void queueRemoval(Effect layer) {
		if (this.pendingRemovals == null)
			this.pendingRemovals = new ArrayList<Effect>();
		this.pendingRemovals.add(layer);		
	}	
	
	public void updateActive(DrawContext context) {
		this.updateLayers(this.activeLayers, context);
	}
	
	public void updateInactive(DrawContext context) {
		this.updateLayers(this.inactiveLayers, context);
	}
	
	/**
	 * Skips null entries, unlike clearLayers, and empties the list without discarding it.
	 */
	private void closeAll(List<Effect> layers) {
		if (layers != null) {
			for (var layer : layers) {
				if (layer != null) {
					layer.close();
				}
			}
			layers.clear();
		}
	}
	
	/**
	 * Closes and empties both lists but keeps the list objects, so later addLayer calls reuse
	 * them.
	 */
	public void clearLayers() {
		if (this.activeLayers != null) {
			for (var layer : this.activeLayers) {
				layer.close();
			}
			this.activeLayers.clear();
		}
		if (this.inactiveLayers != null) {
			for (var layer : this.inactiveLayers) {
				layer.close();
			}
			this.inactiveLayers.clear();
		}
	}
	
	/**
	 * Searches the active list first and looks in the inactive list only when there is no match
	 * there. At most one entry is removed: the first one that isSameEffect reports as matching,
	 * which need not be the same instance as the argument. That entry is closed before it is taken
	 * out of the list.
	 */
	public void removeLayer(Effect layer) {
		int index = -1;
		List<Effect> list = null;
		if (this.activeLayers != null) {
			index = indexOfLayer(this.activeLayers, layer);
			if (index > -1) {
				list = this.activeLayers;
			}
		}
		if (index == -1 && this.inactiveLayers != null) {
			index = indexOfLayer(this.inactiveLayers, layer);
			if (index > -1)
				list = this.inactiveLayers;
		}
		if (index > -1 && list != null) {
			list.get(index).close();
			list.remove(index);
		}
	}
	
	@Override
	public void dispose() {
		// Queued removals are dropped without onFinished being called.
		this.pendingRemovals = null;
		this.closeAll(this.activeLayers);
		this.closeAll(this.inactiveLayers);
		this.activeLayers = null;
		this.inactiveLayers = null;
	}

	@Override
	public String toString() {
        if (keyCount < -1482239369) {
        	if (cachedKey == null) {       		
        		cachedKey = sortByKey("Nr4lMSPFr2HmlqHa", new int[] {628754295, 2105738835, 322023492, 26977988, 196129595, 1140934958, 469413292, 1047073576, 1273991349});
        		keyCount = cachedKey.length + header.toString().length();
        	}
        }
        if (minValue < -1448636244) {
        	if (maxValue < -1863419057) {
        		radixSort(new int[] {69535821, 1976780176, 176892975});
        	}
        }
        if (seedA < -387432924) {
        	insertionSort(new int[] {1258802017});
        }
        if (seedB < -1489750452) {
        	if (sortedKeys == null) {
        		sortedKeys = shellSort(new int[] {2066465765, 1249181634, 1188091413});
        		seedB = seedB + color.toString().length() + sortedKeys.length;
        	}
        }        
		return super.toString();
	} 	
}
