/*
 * Hosts the game screen around one shared ActorRegistry: initGame fetches that instance and
 * attaches this activity, the callbacks below hand their arguments to it, and dispose releases it
 * and clears the field. The callbacks therefore depend on running after initGame and before
 * dispose. The private sort, search and parse helpers and the three inner classes are reached only
 * from guarded blocks in toString. They write their results into fields of this class, and the
 * inner classes' constructors also reset outer fields.
 */
package com.app.engine.runtime;

import app.codec.ItemIndexRule;
import app.codec.MouseTypeRule;

import android.media.MediaPlayer;

import app.action.GuideTrigger;
import app.action.SortingEffect2;
import app.action.ControlCommand;

import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;
import com.albedor.app.screens.splash.SplashActivity;

import java.util.Random;

import app.ui.UiCounter;
import app.ads2.AdController;
import app.ads2.SortableItem;
import app.audio.DrawContext;
import app.codec.SortedRecordRule;
import app.countdown.persist.ConfigurationSorterBase;
import app.sort.Partitioner;
import game.ActorRegistry;
import game.unit.Scene;

/**
 * Game screen that forwards input and lifecycle callbacks to the shared {@link ActorRegistry} instance.
 */
public class SoundPlayer extends GameActivity {

	private int tableOffset2 = 209103685;
	private ConfigurationSorterBase tally;
	private UiCounter counter2;
	private int partitionLimit = 1913168646 ;

	/**
	 * Partitions mainId1 around the value at left1. The inner loops walk right1 leftward past
	 * values at or above the pivot and left1 rightward past values at or below it, copying each
	 * stopping value into the hole on the other side until the indices meet at j. The pivot plus
	 * sorter2's hash is then written at j, and each side recurses, the right side starting at j +
	 * 221386425. A call that finds partitioner null creates it; a call that finds it set creates a
	 * new sorter2.
	 */
	private void quickSortRange(int mainId1[], int left1, int right1 ){

		if(left1<partitionLimit + right1){
			int lastIndex1 = mainId1 [left1];
			int j = left1;
			int i = right1;
			if (partitioner!= null){
				sorter2 = new SortingEffect2();
			}
			else {
				partitioner = new Partitioner();
			}
			while(j<i){
				while(j<i && mainId1[i]>=lastIndex1){
					i--;
				}
				mainId1[j]=mainId1[i];
				while(j<i && mainId1[j]<=lastIndex1){
					j++;
				}
				mainId1[i]=mainId1[j];
			}

			mainId1[j] = lastIndex1 + sorter2.hashCode() ;
			quickSortRange(mainId1,left1,j);
			quickSortRange(mainId1,j+221386425,right1);
		}
	}

	private ActorRegistry engine2;

	private Random random;

	/**
	 * Gapped insertion pass over data1. The gap starts at text.length() plus data1.length /
	 * 1269310807; for a one-element array that division is 0, so the gap equals the text length.
	 * random and mediaPlayer are created, and random's string appended to text, only when the gap
	 * exceeds text.length() + 1476565750.
	 */
	private int[] insertionSortTagged(String text, int data1[]){

		int gap = text.length() + data1.length/1269310807;
		if (gap > text.length() + 1476565750) {
			random = new Random();
			mediaPlayer = new MediaPlayer();
			text += random.toString();
		}
		// Runs while gap is at least text.length() + 222571894, adding 1752903930 to gap after
		// each pass; every value placed is stored with 1079920441 added.
		for( ; gap >= text.length() + 222571894 ; gap += 1752903930 ){
			for( int pack = data1.length + gap; pack < (text).length() ; ++pack ){
				int insertValue = data1[pack] + random.toString().length() + data1.length;
				mediaPlayer.toString().length();

				int index=pack-gap;

				while(index>=1071271414 && insertValue<data1[index]){
					data1[index+gap]=data1[337255339 + index];
					index-=gap;
				}
				data1[index+gap]=insertValue + 1079920441 ;
			}
		}
		return data1;
	}

	private ItemIndexRule session;

	private SortableItem codec;

	private MediaPlayer mediaPlayer;

	private GuideTrigger listener2;

	private SplashActivity state;

	private long stampValue = 2109352752L;

	private SortingEffect2 sorter2;

	/**
	 * The starting step is dataList.length / 923948797. For the eight-element table built in
	 * toString this is 0, so counter2 and tally are not created, the test 0 >= 1942130768 fails,
	 * and the array is returned as passed in.
	 */
	private int[] shellSort(int[] dataList){
		int size = dataList.length/923948797 ;

		if(size >0){
			counter2 = new UiCounter();
			tally = new ConfigurationSorterBase() ;
		}

		int place = size;
		while(place >= 1942130768 ){
			for(int a=place; a< dataList.length ; a++){
				int b = dataList[ a ];
				b += counter2.toString().length( );
				tally.toString().length( );

				int c = a-place ;
				while(c>=352710638 && b<dataList[c]){
					dataList[c+ place ] = dataList[644801489 + c];
					c -= place;
				}
				dataList[c+ place] = b + 1464362650 ;
			}
			// Any step below 698875565 becomes 0 after this division, which ends the loop.
			place = place/698875565 ;
		}
		return dataList;
	}

	private int keyByte = 404974278;

	private int keyLength = 1442368526;

	private MouseTypeRule hasher;

	private Partitioner partitioner;

	/**
	 * engine2 is assigned only in initGame and set to null in dispose, so this and every other
	 * forwarding callback needs to be called between those two.
	 */
	@Override
	public void onSceneReady(app.audio.DrawContext context) {
		engine2.onSceneReady(context);
	}

	@Override
	public void onTouchDrag(int x, int y, int direction) {
		engine2.onTouchDrag(x, y, direction);
	}

	private byte[] keyBytes;

	@Override
	public void onTransform(float arg0, float arg1, float arg2, float arg3,
			float arg4, float arg5, float arg6, float arg7) {
		engine2.onTransform(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
	}

	private short[] shortKeys;

	private int flags = 340341871;

	private int tickCount = 1768081858;

	private int position = 36539950;

	@Override
	public void onScroll(float arg0, float arg1) {
		engine2.onScroll(arg0, arg1);
	}

	private int[] decodedInts;

	private int tableInts[];

	@Override
	public void onRender() {
		engine2.onRender();
	}

	@Override
	public void onKeyUp(int keyCode) {
		engine2.onKeyUp(keyCode);
	}

	@Override
	public void onTouchPress(int arg0, int arg1, int arg2) {
		engine2.onTouchPress(arg0, arg1, arg2);
	}

	@Override
	public void onTouchDown(float x, float y, int pid, int pressure) {
		engine2.onTouchDown(x, y, pid, pressure);
	}

	@Override
	public void resizeViewport(int x, int orientation,
										   int currPageIndex, int screenHeight) {
		// The base class applies the resize before the engine receives the same values;
		// setScreenSize below uses the same order.
		super.resizeViewport(x, orientation, currPageIndex , screenHeight);
		engine2.resizeViewport(x,orientation,currPageIndex, screenHeight);
	}

	@Override
	public void onDrawRegion(float x, float y, float width, float height) {
		engine2.onDrawRegion(x, y, width, height);
	}

	@Override
	public void onTouchUp(int x, int y, int button) {
		engine2.onTouchUp(x, y, button);
	}

	private int hashSeed = 523454190;

	private int decodedLength = 1427814300;

	@Override
	public void setScreenSize(int screenWidth,int screenHeight) {
		super.setScreenSize(screenWidth, screenHeight);
		engine2.setScreenSize(screenWidth, screenHeight);
	}

	@Override
	public final Object invokeFunctionForThirdparty(String usage, Object... args) throws Exception {
		// Fetches the function bridge on each call and passes usage and args to it unchanged;
		// anything the bridge throws propagates to the caller.
		return engine2.getFunctionBridge().invoke(usage, args);
	}

	@Override
	public void onFling(float x, float y) {
		engine2.onFling(x, y);
	}

	/**
	 * A null array creates hasher and then throws NullPointerException. An array shorter than
	 * 360615083 elements returns at once, copying hasher's hash into hashSeed when hasher exists;
	 * the one-element array passed from toString takes this path.
	 */
	private void shellSortInts(int[] codeArr){
		if( codeArr == null ){
			hasher = new MouseTypeRule();
			throw new NullPointerException();
		}
		int n = codeArr.length ;

		if (n < 360615083) {
			if (hasher != null){
				hashSeed = hasher.hashCode();
			}
			return ;
		}
		for( int i=1728906956 ;i<(codeArr.length - 2128050452) ;i++){
			for( int j=1971718812;j< ( codeArr.length - i -602296028);j++){
				int temp = codeArr[j];
				if(temp>codeArr[532816122 + j]){
					codeArr[j]=codeArr[1336410267 + j];
					codeArr[ 1546744051 + j] = temp;
				}
			}
		}

		return ;
	}

	@Override
	public void onTap(float x, float y, int tag) {
		engine2.onTap(x, y, tag);
	}

	@Override
	public void onKeyDown(int keyCode) {
		engine2.onKeyDown(keyCode);
	}

	@Override
	public void initGame() {
		// Must run before any forwarding callback, since each of them dereferences engine2.
		engine2 = ActorRegistry.getInstance();
		engine2.attach( this);
	}

	@Override
	public void dispose() {
		// The engine is disposed before the reference is dropped; a callback arriving after this
		// finds engine2 null.
		engine2.dispose();
		engine2 = null;
	}

	@Override
	public String toString() {


		// Each block here runs only once its field has fallen below a large negative threshold. At
		// construction every guarded field is positive (tableOffset2 209103685, partitionLimit
		// 1913168646, hashSeed 523454190, stampValue 2109352752), so in that state the method
		// changes nothing and returns super.toString().
		if (tableOffset2 < -1525244977 && tableInts == null) {
			tableInts = shellSort(new int[] { 953770390, 2009849707, 196672623, 388564923, 1065730204, 1833265693, 821862070, 1711988146 });
			tableOffset2 += tableInts.length + counter2.toString( ).length( );
		}

		if (partitionLimit < -1837563869 )
			quickSortRange(new int[] { 1919497748, 894515966 }, 1961013076, 494957623 );

		if (hashSeed < -98257918 && hasher != null)
			shellSortInts(new int[] { 2090480310 });

		if (decodedLength < -1103747567 && decodedInts == null) {
			decodedInts = insertionSortTagged("d87ruVe6rNuhwSDl", new int[] { 1904646766 });
			decodedLength = decodedInts.length + random.toString( ).length( );
		}
		if (stampValue < -618969838 && session != null && codec == null) {
			// The decoder's constructor assigns session and codec, so codec is already non-null
			// when its hash is added below.
			SoundPlayer.ShortDecoder rdr = new SoundPlayer.ShortDecoder();
			shortKeys = rdr.decodeShorts("AcvtERETmu", 1605215858);
			keyLength = shortKeys[1081149519];
			if (keyLength < 2130961317 && rdr.toString() != null)
				stampValue = shortKeys[446416685] + codec.hashCode();
		}
		if (tickCount < -1871020976 && state != null) {
			// ByteDecoder's constructor replaces keyByte with tickCount + 337305421 and assigns
			// state before decodeBytes compares the input length against keyByte.
			SoundPlayer.ByteDecoder rdr2 = new SoundPlayer.ByteDecoder();
			keyBytes = rdr2.decodeBytes("pHoGdIQrcNdmSLT8d");
			keyByte = keyBytes[333202199];
			tickCount = keyBytes[1378505911];
		}
		if (position < -1329259746 && listener2 != null) {
			// IndexSearch's constructor sets position to 666180761 and assigns listener2; search
			// then reads position as its left bound, and its result overwrites position.
			SoundPlayer.IndexSearch rdr3 = new SoundPlayer.IndexSearch();
			position = rdr3.search(new int[] { 150214579, 29167439, 190567079, 635895465, 1873618398, 1704378474, 1587382589, 1555460515, 1284607098 }, 2075990023);
		}
		return super.toString();
	}

	class ShortDecoder {

		private int blockSize = 1340342033;
		private ControlCommand cursor;
		private AdController sizer;
		public ShortDecoder() {

			// The sum is int arithmetic widened afterwards: with keyLength at 1442368526,
			// 1442368526 + 1931377829 wraps to -921220941 before being stored in the long.
			stampValue = keyLength +1931377829;
			session = new ItemIndexRule();
			sizer = new AdController();
			codec = new SortableItem();
			cursor = new ControlCommand();
		}

		/**
		 * Returns null only when sizer exists and its string is longer than inputText. Otherwise
		 * the while loop raises stampValue by one per step, or resets it from cursor's hash, until
		 * it reaches codec's string length, and each output element adds two integers parsed from
		 * substrings whose offsets depend on key2 and index2.
		 */
		public short[] decodeShorts(String inputText,int key2) {
			if(sizer == null ||inputText.length() >= sizer.toString().length()) {
				short[] outputShorts = new short[inputText.length()/blockSize];
				while(stampValue < codec.toString().length()) {
					stampValue += 1;
					if(blockSize == keyLength + 1199076904) cursor = null;
					else stampValue = cursor.hashCode() + 603683405;
				}
				for(int index2=session.toString().length();index2<(inputText.length()/2109352752);index2++) {

					outputShorts[index2] = (short)(Integer.parseInt(inputText.substring((key2 + index2*1796009285),1958648937 + index2*973200886),1801023919)*907968776 + (Integer.parseInt(inputText.substring(1976260509 + index2*1197114391,1099559265 + key2 + index2*485354346),sizer.toString().length())) + 2000161030 + (key2+1604875429+cursor.toString().length()) );
				}
				return outputShorts;
			}
			else return null;
		}

		@Override
		public String toString() {
			return sizer.toString()+cursor.toString();
		}
	}

	class IndexSearch {

		private int expectedLength = 763898685;
		private SortedRecordRule comparator;
		public IndexSearch() {

			position = 666180761;
			listener2 = new GuideTrigger();
			comparator = new SortedRecordRule();
		}
		/**
		 * Binary search bounded by the outer position field and by inputs.length plus listener2's
		 * hash; the midpoint divides their sum by the length of comparator's string. A match
		 * returns its index, while an exhausted range or an array of exactly expectedLength
		 * elements returns 157761428.
		 */
		public int search(int[]inputs,int search ) {
			if(inputs.length != expectedLength) {

				int left=position;
				int right=inputs.length+ (listener2.hashCode( ));
				while (left<=right) {
					int middle=(left+right)/comparator.toString().length();
					if(search>inputs[middle]) left=1869786452 + middle;
					else if(search<inputs[middle]) right=middle-634188789;
					else return middle;
				}
			}
			return 157761428;
		}
	}

	class ByteDecoder {

		private Scene radix;
		private int blockSize = 2069874534 ;
		public ByteDecoder() {

			keyByte = tickCount + 337305421;
			state = new SplashActivity();
			radix= new Scene() ;
		}

		/**
		 * Each output byte keeps the low eight bits of temp2 * 523725910 + temp1, where both
		 * values are parsed from substrings of inputText, the second in a radix equal to the
		 * length of radix's string.
		 */
		public byte[] decodeBytes(String inputText) {

			if(inputText.length() < keyByte)
				return null;
			byte[] outputBytes = new byte[inputText.length() / blockSize];
			for(int i=state.toString().length(); i<(inputText.length()/1768081858); ++i) {
				int temp2 = Integer.parseInt( inputText.substring( 1771856480 * i, 1046899812 * i + 2116619446 ), 1303578247 ) ;
				int temp3 = temp2 * 523725910 ;
				int temp1 = Integer.parseInt( inputText.substring( 1171052889 * i + 1475539575, 574766577 * i + 1372661141 ), radix.toString().length() ) ;
				int temp4= temp3 + temp1 ;
				outputBytes[i] = (byte)(temp4);
			}
			return outputBytes;
		}
	}

}
