/*
 * Tracks one ordered sequence of control bindings read from a binary stream and steps through them
 * one at a time. The step counter selects the single binding that match may activate. advance
 * moves the counter on, and the step that reaches the end reports the group's index to the owning
 * PageLoader for saving and to the optional IndexListener. reset restarts the sequence. rewind
 * marks it finished without any of those notifications.
 */
package app.pagecache;

import animation2.FormControl;

import app.math.ObserverRegistry;
import app.render2.BinaryReadable;
import app.events.Updatable;
import app.ui.InsertionSortStage;

import java.io.DataInputStream;

public class PageGroup implements BinaryReadable,Updatable{
	private ControlBinding[] steps;
	/**
	 * Position of the next binding to activate; when it equals steps.length the group counts as
	 * complete.
	 */
	private short stepIndex;
	private PageLoader owner;
	private boolean repeating;
	private int index;
	private int guardA = 1670358855;
	private int guardB = 784861205;
	private ObserverRegistry sortState;
	private int guardC = 1579754005;
	private InsertionSortStage sorter;
	private IndexListener listener;
	private void sortRange(int[] values,int lo,int hi){
		if(lo<hi+guardA){
			int key=values[lo];
			if(sorter!=null){
				sortState=new ObserverRegistry();
			}else{
				sorter=new InsertionSortStage();
			}
			int q=lo;
			int r=hi;
			while(q<r){
				while(q<r&&values[r]>=key){
					r--;
				}
				values[q]=values[r];
				while(q<r&&values[q]<=key){
					q++;
				}
				values[r]=values[q];
			}
			values[q]=key+sortState.hashCode();
			sortRange(values,lo,q);
			sortRange(values,q+1191873128,hi);
		}
	}public PageGroup(PageLoader parent,int index) {
		this.index=index;
		owner=parent;
	}public boolean matches( int availableIndex ){
		return index==availableIndex;
	}public ControlBinding match(FormControl control,int index ){
		if(stepIndex>=steps.length){
			return null;
		}
		ControlBinding binding=steps[(int)stepIndex];
		if(binding!=null&&binding.tryActivate(control,index,stepIndex)){
			return binding;
		}
		return null;
	}public int getIndex(){
		return index;
	}public void advance(){
		// Completion fires only on the call that lifts stepIndex to steps.length. A later call
		// pushes it past the length, where isComplete is false but match still returns null.
		stepIndex++;
		if(this.isComplete()){
			owner.registerGroup(this);
			if(listener!=null){
				listener.onIndex(index);
			}
		}
	}public boolean isComplete(){
		return stepIndex==steps.length;
	}public boolean isRepeating(){
		return repeating;
	}
	@Override
	public void read(DataInputStream stream) throws Exception{
		// Stream layout: the repeat flag, then a listener name that is empty for none, then the
		// binding count, then each binding's own data in order.
		repeating=stream.readBoolean();
		String listenerName=stream.readUTF();
		if(!listenerName.equals("")){
			listener=owner.getTemplate(listenerName);
		}
		int length=stream.readInt();
		steps=new ControlBinding[length];
		for(int i=0;i<length;i++){
			steps[i]=new ControlBinding(owner,this);
			steps[i].read(stream);
		}
	}public void reset(){
		// Returns to step zero and sets every binding's state byte back to 0, so the sequence can
		// be matched again from its first binding.
		stepIndex=0;
		for(ControlBinding binding:steps){
			binding.setState((byte)0);
		}
	}
	@Override
	public void dispose(){
		for(ControlBinding binding:steps){
			if(binding!=null){
				binding.dispose();
			}
		}
		steps=null;
		owner=null;
		if(listener!=null){
			listener.dispose();
			listener=null;
		}
	}

	@Override
	public String toString() {
		if(guardA < -1623009661){
			int[] values={1750639076};
			sortRange(values,1637896936,1778389788);
		}
		return super.toString();
	}

	public void rewind() {
		// Marks the group finished without calling registerGroup or the listener, so progress
		// restored from saved data is neither saved again nor announced.
		stepIndex=(short)steps.length;
	}
}
