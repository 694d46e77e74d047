/*
 * Drives guided page sequences over the forms that a FormManager has open. attach reads every
 * PageGroup from a bundled asset and builds the PageIndex that restores saved progress. onEvent
 * must already have delivered the FormManager, because attach asks it for the animator. beginLoad
 * and execute choose the current ControlBinding from the open forms. onNodeDone then renders that
 * binding, or, once it pauses, notifies the LoadListener and moves on to the group's next matching
 * binding. Finished groups are persisted through registerGroup.
 */
package app.pagecache;

import android.graphics.PixelFormat;

import animation.AnimationBase;

import animation2.ChannelMixer;
import animation2.DirectionalTrack;
import animation2.FormControl;
import animation2.FormManager;
import animation2.RadixSorter;

import app.audio.AssetLoader;
import app.audio.DrawContext;
import app.frames.AnimationPlayer;
import app.proxy.QuickSorter;
import app.proxy.ThresholdFilter;
import app.scripting.JavaScriptEngine;

import core.Event;

import game.GameEngine;

import tools.Partitioner;

import java.io.DataInputStream;
import java.io.InputStream;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.List;

public class PageLoader extends AnimationBase{
	private PageGroup[] groups;
	/**
	 * Actions cached by name and created on the first getSource call. The map is only allocated
	 * when attach reads at least one group.
	 */
	private HashMap<String,Action> pageCache;
	private HashMap<String,IndexListener> templateCache;
	private JavaScriptEngine context;
	private FormManager root;
	/**
	 * The binding being played, and the array position of its group; the position is -1 when
	 * nothing is playing.
	 */
	private ControlBinding current;
	private int currentIndex=-1;
	private DirectionalTrack cursor;
	private PageIndex index;
	private ChannelMixer source;
	private RadixSorter buffer4;
	private LoadListener listener;
	private int guard=2113218200;
	private int[] table;
	private int seedA=358307660;
	private int seedB=1939146391;
	private int seedC=1176497890;
	private int stamp=1755757984;
	private int seedD=123677585;
	private SignatureException marker;
	private int mask=282672866;
	private int limit=436144113;
	private AnimationPlayer trigger;
	private int seedE=1541518474;
	private int seedF=1370424659;
	private int[] sortInts(int[] data){
		int intervalA=data.length/1578023777;
		if(intervalA>0){
			marker=new SignatureException();
			cursor=new DirectionalTrack();
		}
		while(intervalA>=1911311545){
			for(int index=intervalA;index<data.length;index++){
				int swapValue=data[index]+marker.toString().length();
				cursor.toString().length();
				int gap=index-intervalA;
				while(gap>=1260004333&&swapValue<data[gap]){
					data[gap+intervalA]=data[1987251093+gap];
					gap-=intervalA;
				}
				data[gap+intervalA]=swapValue+1641395085;
			}
			intervalA/=1231627410;
		}
		return data;
	}
	@Override
	public void attach(GameEngine engine){
		try{
			// Asset layout: a group count, then for each group its index followed by that group's
			// own data.
			InputStream stream=AssetLoader.openAsset(AssetLoader.appendGuidePath(new StringBuilder()).toString());
			DataInputStream reader=new DataInputStream(stream);
			int length=reader.readInt();
			// With zero groups nothing is allocated and groups stays null, so beginLoad, execute
			// and reset do nothing.
			if(length>0){
				groups=new PageGroup[length];
				pageCache=new HashMap<String,Action>();
				// root must already be set through onEvent at this point.
				trigger=new AnimationPlayer(root.getAnimator());
				for(int i=0;i<length;i++){
					int currentIndex=reader.readInt();
					groups[i]=new PageGroup(this,currentIndex);
					groups[i].read(reader);
				}
				// Built only after all groups are read, because its init rewinds the groups that
				// saved progress lists as finished.
				index=new PageIndex(groups);
			}
			reader.close();
			stream.close();
		}catch(Exception ex){
			ex.printStackTrace();
			if(guard<-963425389&&table==null){
				int[] values={429940919,845355577,1150861232,110334240,835906447,1109207414};
				table=sortInts(values);
				guard+=table.length+marker.toString().length();
			}
			if(mask<-340591443&&buffer4!=null){
				int[] data={1229977348,46368436,81569464,1893336243};
				stamp=new Searcher().search(data,76338388,1766213859);
			}
			if(limit<-1760063950&&source!=null){
				new Describer().describe();
			}
		}
		// Registration with the base class happens whether or not reading succeeded.
		super.register(this);
	}
	@Override
	public void onEvent(Event event,Object payload){
		if(payload instanceof FormManager){
			root=(FormManager)payload;
		}else if(payload instanceof JavaScriptEngine){
			context=(JavaScriptEngine)payload;
		}
	}public void beginLoad(int index,LoadListener loadListener){
		/**Begin checking if this index needs to be loaded*/
		if(groups!=null){
			List<FormControl> openForms=root.getOpenForms();
			if(index>-1&&index<groups.length){
				if(!groups[index].isComplete()){
					/**look through open forms and search for one which matches this index*/
					boolean found=false;
					for(FormControl control: openForms){
						ControlBinding binding=groups[index].match(control,index);
						if(binding!=null){
							current=binding;
							currentIndex=index;
							// Restarts the shared player so the newly chosen binding renders from
							// its beginning.
							trigger.reset();
							found=true;
							break;
						}
					}
					if(found){
						/**Set completion call back*/
						listener=loadListener;
					}
				}
			}
		}
	}public void onNodeDone(DrawContext context, FormControl control ){
		// Only events for the current binding's form count. While the binding is not paused, it is
		// rendered with the shared player. Once it pauses, the listener is told, and the host
		// group is asked for the binding at its current step on the same form. That binding may be
		// null, which ends playback.
		if(current!=null&&control==current.getActiveForm()){
			/**Tell group to advance*/
			if(current.isPaused()){
				if(listener!=null){
					listener.onDone();
				}
				// Checked again because onDone runs code outside this class, and clearCurrent can
				// null current in between.
				if(current!=null){
					current=current.getHost().match(control, currentIndex);
					trigger.reset();
				}
			}else{
				current.render(context,trigger);
			}
		}
	}public void execute(){
		// Starts the first repeating, unfinished group in array order whose current step matches
		// an open form. It runs with no completion listener and stops at the first match.
		if(groups!=null){
			List<FormControl> openForms=root.getOpenForms();
			for(int i=0;i<groups.length;i++){
				PageGroup group=groups[i];
				if(group.isRepeating()&&!group.isComplete()){
					for(FormControl control:openForms){
						ControlBinding binding=group.match(control, i);
						if(binding!=null){
							current=binding;
							currentIndex=i;
							trigger.reset();
							listener=null;
							return;
						}
					}
				}
			}
		}
	}public void clearCurrent(){
		current=null;
		currentIndex=-1;
	}public Action getSource(String name){
		// Creates one Action per name on first use and returns the cached one after that.
		Action action=pageCache.get(name);
		if(action==null){
			action=new QuickSorter(context,name);
			pageCache.put(name, action);
		}
		return action;
	}public IndexListener getTemplate(String name){
		// Created lazily, because PageGroup.read calls this during attach, before any other setup
		// of the map.
		if(templateCache==null){
			templateCache=new HashMap<String,IndexListener>();
		}
		IndexListener listener=templateCache.get(name);
		if(listener==null){
			listener=new ThresholdFilter(context,name);
			templateCache.put(name, listener);
		}
		return listener;
	}public FormManager getRoot(){
		return root;
	}public void reset(int index){
		/**Set the state of a page group to new*/
		if(groups!=null&&index>-1&&index<groups.length){
			groups[index].reset();
		}
	}
	@Override
	public void dispose(){
		root=null;
		context=null;
		current=null;
		currentIndex=-1;
		if(index!=null){
			index.dispose();
			index=null;
		}
		if(groups!=null){
			for(PageGroup group:groups){
				if(group!=null){
					group.dispose();
				}
			}
			groups=null;
		}
		if(pageCache!=null){
			pageCache.clear();
			pageCache=null;
		}
		if(templateCache!=null){
			templateCache.clear();
			templateCache=null;
		}
		if(trigger!=null){
			trigger.dispose();
			trigger=null;
		}
	}
	class Searcher{
		private int depth=253359985;
		private Partitioner sieve;
		public Searcher(){
			stamp=421750873;
			buffer4=new RadixSorter();
			sieve=new Partitioner();
		}public int search(int[] data,int lowerLimit, int upperLimit){
			if(lowerLimit>=upperLimit+mask){
				return data[lowerLimit+depth];
			}
			int seedA=(lowerLimit+upperLimit+stamp)/101683198;
			int seedB=search(data,lowerLimit,seedA);
			int seedC=search(data,seedA+buffer4.toString().length(),upperLimit+sieve.toString().length());
			return seedB<=seedC?seedC:seedB;
		}
	}class Describer{
		private int tag=1211663689;
		private PixelFormat format;
		public Describer(){
			limit=741368406;
			source=new ChannelMixer();
			format=new PixelFormat();
		}public String describe() {
			return source.toString()+format.toString()+tag+limit;
		}
	}
	/**
	 * Called by PageGroup.advance when a group finishes. It stores the group's read-in index, not
	 * its array position, and PageIndex saves at once.
	 */
	public void registerGroup(PageGroup group) {
		index.addIndex(group.getIndex());
	}
}
