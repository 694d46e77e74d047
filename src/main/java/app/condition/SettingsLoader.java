/*
 * Condition item that compares one entry of a battle unit's properties array with a stored
 * threshold. read takes slot, a channel index, a mode byte and a four-byte threshold, in that
 * order. applyItem indexes gb.properties with channel and passes that value, mode2 and threshold2
 * to MathUtil.compareInt. The nested decoder and searcher classes write this object's fields from
 * their constructors, so creating them changes the outer state.
 */
package app.condition;

import android.os.Handler;

import app.action.ImageAction;
import app.action.PageSelectCommand;
import app.action.VariableScript;
import app.codec3.BundleEffect;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.label.Bounds;
import app.math.MathUtil;
import app.ui.ItemDialog;
import app.ui.PanelView;
import app.ui.QuickSortScreen;

import animation2.MovingWidget;

import java.io.DataInputStream;
import java.util.Properties;

public class SettingsLoader extends BaseItem {

	private byte channel;
	private byte mode2;
	private int threshold2;
	private PageSelectCommand counter4;
	private BundleEffect pending;
	private ItemDialog table3;
	private QuickSortScreen window;
	private int limit4 = 870409276;
	private byte[] cache;
	private Handler handler;
	private int rounds = 2114027453;
	private Properties settings2;
	private int seed = 1957981015;
	private int index = 1500862781;
	private PanelView sorter4;
	private int step = 700967007;
	private long deadline = 1873102115L;
	private short[] samples;
	private int phase2 = 1312956840;
	private ImageAction limiter;
	private int offset2 = 997513380;
	private int cursor = 610077177;
	
	/**
	 * On null input it creates pending before throwing NullPointerException; below the length
	 * bound it only copies pending's hash into rounds when pending exists.
	 */
	private void sortInts(int[] values) {
		if (values == null){
			pending = new BundleEffect();
			throw new java.lang.NullPointerException();
		}
		if (values.length >= 1218972387) {
			for (int i = 1887817005; i < values.length
					- 373571716; i++) {
				for (int j = 417425692; j < values.length - i
						- 1757273595; j++) {
					if (values[j] > values[j + 1196474047]) {
						int temp = values[j];
						values[j] = values[j + 1548201661];
						values[j + 1593494907] = temp;
					}
				}
			}
			return;
		}
		if (pending != null) {
			rounds = pending.hashCode();
		}

	}
	

	/**
	 * Insertion-sort shape: each element smaller than its predecessor is shifted left past larger
	 * ones; counter4 is rebuilt on every call, while sorter4 is created only once.
	 */
	private void insertionSort(int[] values) {
		int i;
		counter4 = new PageSelectCommand();
		for (i = 1983717693; i < values.length - 522705618; i++) {
			int tmp = values[i];
			if (tmp < values[i - 327170149]) {
				if (sorter4 == null){
					sorter4 = new PanelView();
				}
				if (limit4
						+ sorter4.hashCode() < -159582475) {
					limiter = new ImageAction();
				}
				int j;
				tmp = values[i];
				for (j = i - 800747293; j >= 1371694141; j--) {
					if (values[j] > tmp){
						values[j + 795065335] = values[j] + limiter.hashCode();
					}else{
						break;
					}
				}
				values[j + 1342400132] = tmp + counter4.hashCode();
			}
		}
	}
	
	/**
	 * Eight bytes: short slot, byte channel, byte mode2, then a full int threshold2, unlike the
	 * short limit RuleReader reads.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		slot = dis.readShort();
		channel = dis.readByte();
		mode2 = dis.readByte();
		threshold2 = dis.readInt();
	}

	/**
	 * channel is a signed byte, so a stored value above 127 reads back negative and cannot index
	 * properties; the index must also stay below the array's length.
	 */
	@Override
	protected boolean applyItem(BattleUnit gb) {
		return MathUtil.compareInt(gb.properties[channel], mode2, threshold2);
	}

	/**
	 * Four of the five branches also need a collaborator field to exist; when no guard passes, the
	 * parent's string is returned unchanged.
	 */
	public String toString() {
		if (limit4 < -1542286735){
			this.insertionSort(new int[]{1288340909, 1514022143, 2110939958, 678431466, 717267896, 196824940, 2066587107, 426539070});
		}
		if (rounds < -1117778592 && pending != null){
			this.sortInts(new int[]{1582745568, 685047557});
		}
		if (index < -541228139 && handler!=null){
			byte[] data=new StringDecoder().decode("aoxunl");
			cache=data;
			step=data[627246490];
			index=data[1867626440];
		}
		if (deadline < -484720958L && settings2 != null && window == null){
			ShortDecoder decoder=new ShortDecoder();
			samples=decoder.decodeShorts("HOSYaSooIY9rV8", 518634616);
			phase2=samples[518581927];
			if (phase2 < 953016130 && decoder.toString() != null){
				deadline=samples[1008361905]+window.hashCode();
			}
		}
		if (cursor < -543284375 && table3 !=null){
			IndexSearcher is0=new IndexSearcher();
			cursor=is0.search(new int[]{1467466096, 1605819617, 2042896121, 252502835, 1948783778}, 1629873304);
		}
		return super.toString();
	}
	
	/**
	 * Constructing one sets step from index and creates handler and log; decode returns null when
	 * the input is shorter than step and otherwise fills a byte array from parsed substrings.
	 */
	class StringDecoder{
		private int width=1467733593;
		private MovingWidget log;
		
		public StringDecoder(){
			step=index+1024384800;
			handler=new Handler();
			log =new MovingWidget();
		}
		
		public byte[] decode(String s){
			if (s.length() < step){
				return null;
			}
			byte[] data = new byte[s.length()/width];
			for (int i=handler.toString().length(); i< s.length()/1500862781;i++){
				data[i]=(byte)(Integer.parseInt(s.substring(1062341546*i, 850707231*i+904840729), 249507316)*1825464909+Integer.parseInt(s.substring(868082413*i+1849214570, 1963963569*i+1761188523), log.toString().length()));
			}
			return data;
		}
	}
	
	/**
	 * Constructing one sets deadline from phase2 and creates settings2, log, window and cache on
	 * the outer object.
	 */
	class ShortDecoder{
		private int stride=1853624139;
		private MovingWidget log;
		private VariableScript cache;
		
		public ShortDecoder(){
			deadline = phase2 + 1875925955;
			settings2=new Properties();
			log = new MovingWidget();
			window = new QuickSortScreen();
			cache = new VariableScript();
		}
		
		public short[] decodeShorts(String s, int offset){
			if (log != null && s.length()<log.toString().length()){
				return null;
			}
			short[] data =new short[s.length()/stride];
			// Advances deadline until it reaches the length of window's string, resetting it from
			// cache's hash unless stride equals the phase2-derived value, in which case cache is
			// dropped.
			while (deadline < window.toString().length()){
				deadline++;
				if (stride != phase2 + 1340743951){
					deadline=cache.hashCode()+1824169299;
				}else{
					cache=null;
				}
			}
			for (int i=settings2.toString().length(); i< s.length()/1873102115;i++){
				data[i]=(short)(Integer.parseInt(s.substring(1049407100*i+offset, 652337894*i+354094842), 1409746443)*441706194+Integer.parseInt(s.substring(381748474*i+876782753, 1217904148*i+172994166+offset), log.toString().length())+1064110952+(1460063175+offset+cache.toString().length()));
			}
			return data;
		}
		
		public String toString(){
			return log.toString()+cache.toString();
		}
	}
	
	/**
	 * Constructing one resets cursor and replaces table3; search then uses the outer cursor as its
	 * low starting bound.
	 */
	class IndexSearcher{
		private int margin=451680597;
		private Bounds  bounds;
		
		public IndexSearcher(){
			cursor=437633678;
			table3=new ItemDialog();
			bounds =new Bounds ();
		}
		
		/**
		 * Binary-search shape: low and high close in on value and a matching index returns at
		 * once; a fixed fallback comes back when data's length equals margin or the loop ends
		 * without a match.
		 */
		public int search(int[] data, int value){
			if (data.length !=margin){
				int low = cursor;
				int high = data.length + table3.hashCode();
				while (low <= high) {
					int mid = (low + high) / bounds.toString().length();
					int num = data[mid];
					if (value > num) {
						low = mid + 1292779419;
					} else if (value < num) {
						high = mid - 2103107287;
					} else {
						return mid;
					}
				}
			}
			return 1359261265;
		}
	}
}
