/*
 * Runs a full-screen Android game on top of libGDX's AndroidApplication, leaving the game hooks,
 * input callbacks and key handling to subclasses. The constructor calls initGame, then onCreate
 * calls initialize. initialize sets up the window and locale, starts the helper modules, reads the
 * first asset's header to pick the orientation and build the Controller screen, and installs that
 * screen as the content view. Later lifecycle callbacks reapply immersive mode, keep the landscape
 * lock, and start or stop the SensorFeed, and onDestroy ends the whole process. The class also
 * offers storage paths and file copying, URL opening, remote fetches through Gdx, a single
 * WebViewWindow, and QR code scanning and display. The QR scan works through a pending callback
 * field that onActivityResult resolves.
 */
package com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.audio.AssetLoader;
import app.audio.VibrationHelper;
import app.audio.DrawContext;
import app.audio.ResultCallback;
import app.audio.SensorEventListener2;
import app.audio.SensorFeed;

import app.audio.RecordStore;

import app.action.ArrayHasher;
import app.action.Counter;
import app.action.GuideTrigger;
import app.action.MessageScript;

import app.webview.Controller;
import app.webview.WebViewWindow;

import com.badlogic.gdx.backends.android.AndroidApplication;

import app.label.Mixer;

import j7.ViewBridge;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import animation2.ToggleButton;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import app.render2.RecordWriter;

import app.pagecache.PageLoader;

import app.contract.BoundedView;
import app.contract.Loadable;
import app.contract.ValueConsumer;

import app.events.Updatable;

import app.crypto.KeyProvider;

import game.ActorRegistry;

import app.sprite2.SpriteLoader;

import lifecycle.Lifecycle;

import callback.Listener;

import s0.Application;
import s0.Gdx;
import s0.OCiGcWGEDD309;

import app.codec.FlagBitRule;

import app.event2.IndexBlock;

import app.ui.SortRunner;

import app.scene2.SceneLoader;

import app.codec3.ConditionalEffect;

/**
 * 游戏主类
 */
@TargetApi(5)
public abstract class GameActivity extends AndroidApplication implements Updatable {
	/**
	 * 平台枚举
	 */
	public enum Platform {
		/**
		 * getPlatform maps the Android, Desktop and iOS application types to Android, PC and IOS,
		 * and everything else to Unknown, so getPlatform never returns Web.
		 */
		PC,
		Android,
		IOS,
		Web,
		Unknown
	}

	/**
	 * Called from the superclass constructor, so an implementation runs before onCreate, when the
	 * activity has no window, resources or screen yet.
	 */
	public abstract void initGame();

	/**
	 * Declared abstract again so that each concrete subclass must supply its own dispose instead
	 * of inheriting the backend's.
	 */
	@Override
	public abstract void dispose();

	public abstract void onSceneReady(DrawContext dc);
	
	public abstract void onRender();

	public boolean isAvailable() {
		return true;
	}

	/**
	 * Java runs GameActivity's own field initializers (language, country, orientationObserver)
	 * before this body, but a subclass's field initializers have not run yet when initGame is
	 * called here.
	 */
	public GameActivity() {
		// 初始化游戏类
		initGame();
	}
	
	/**
	 * Assigned only by loadOrientationConfig, and it stays null if reading the asset header
	 * throws. onWindowFocusChanged and attachScreenCallback check it for null, while initialize
	 * and handleInput use it directly.
	 */
	private Controller screen;  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {  
		// initialize must come after super.onCreate, because it needs the window and resources and
		// ends by installing the libGDX view as the content.
		super.onCreate(savedInstanceState);

		// 页面初始化
		initialize();

		//8.0和8.1系统以外,如果以横屏模式启动游戏,则锁定为用户横屏
		if(Build.VERSION_CODES.O_MR1 != Build.VERSION.SDK_INT
		&& Build.VERSION_CODES.O != Build.VERSION.SDK_INT
		&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			// Runs only when the API level is neither O nor O_MR1 and the configuration is already
			// landscape. initialize has just requested plain LANDSCAPE for a wide asset header,
			// and this call replaces that with USER_LANDSCAPE, which follows the user's rotation
			// setting between the two landscape sides.
			setLandscapeOrientation();

			//同时监听系统自动旋转开关的设定,设定变化时重新锁定横屏
			Uri contentUri		= Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
			ContentResolver cr	= getApplication().getContentResolver();

			cr.registerContentObserver(contentUri , true, orientationObserver);
		}

		//启动游戏后立即隐藏导航栏和通知栏
		hideSystemUi();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		exitProcess();
		orientationObserver = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// sensorFeed is null before initialize and after releaseResources, hence the check here
		// and in onResume.
		if (sensorFeed != null) {
			sensorFeed.stop();
		}
	}

	@Override
	protected void onRestart() {
		// Coming back from the stopped state can bring back a different requested orientation.
		// This applies the same version and landscape test as onCreate.
		super.onRestart();
		
		//8.0和8.1系统以外,如果当前为横屏,则重新锁定为用户横屏
		if(Build.VERSION_CODES.O_MR1 != Build.VERSION.SDK_INT
		&& Build.VERSION_CODES.O != Build.VERSION.SDK_INT
		&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			//锁定横屏
			setLandscapeOrientation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sensorFeed != null) {
			sensorFeed.start();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {  
		super.onWindowFocusChanged(hasFocus);
		// Showing a dialog, such as the QR dialog, or returning from another app can reveal the
		// system bars and clear these flags. Reapplying them on every focus gain restores full
		// screen.
		if(hasFocus) {
			try{
				// setSystemUiVisibility replaces the whole flag set rather than adding to it. The
				// LAYOUT_ flags keep the game view laid out as if the bars were hidden, so it does
				// not resize when the bars briefly appear.
				getWindow().getDecorView().setSystemUiVisibility(
						//保持布局稳定
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE                 |
						//布局延伸到导航栏下方
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION        |
						//布局延伸到状态栏下方
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 			  |
						//隐藏导航栏
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION               |
						//全屏显示
						View.SYSTEM_UI_FLAG_FULLSCREEN                    |
						//粘性沉浸
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				);
			}catch(Exception e) {
				e.printStackTrace();
				if (reportDelay < -2045969709) {
					int[] f = new int[7];
					f[0] = 693874779;
					f[1] = 323841208;
					f[2] = 732278972;
					f[3] = 1283812714;
					f[4] = 1257893437;
					f[5] = 1586521387;
					f[6] = 176617619;
					insertionSort(f);
				}
				if (probeSeed < -693459202L && dataSource != null && cacheStore == null) {
					ConfigParser parser = new ConfigParser();
					decodedShorts = parser.parseShorts("o8dcrrhjm4", 640701672);
					probeIndex = decodedShorts[751641896];
					if (probeIndex < 396556752
							&& parser.toString() != null) {
						probeSeed = decodedShorts[1015490423] + cacheStore.hashCode();
					}
				}
			}
		}
		// The screen hears about focus only after the flags are applied, and only once
		// loadOrientationConfig has created it.
		if (screen != null) {
			screen.onWindowFocus();
		}
	}

	/**
	 * 锁定为用户横屏
	 */
	private void setLandscapeOrientation(){
		// Requesting only when the value differs means repeated observer callbacks or restarts do
		// not ask again for an orientation that is already set.
		if (ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE != getRequestedOrientation()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
		}
	}

	private Settings systemSettings;
	private int sessionLimit = 930859146;
	/**
	 * Written only by setScreenSize and read only by getScreenWidth. It is zero until
	 * setScreenSize is called, as is screenHeight.
	 */
	private int screenWidth;
	private int cacheCount = 1045019005;
	private int screenHeight;
	private int sessionId = 561189532;
	private byte[] cachedBytes;
	private int reportDelay = 51056378;
	private int[] cachedInts;
	private int probeIndex = 1479598695;
	private long probeSeed = 1161965920L;
	private short[] decodedShorts;
	private SceneLoader sorter;
	private PageLoader cacheStore;
	private int keyOffset = 1315916532;
	private int tableOffset = 456152379;
	private ConditionalEffect keyStore;
	private ValueConsumer listener;
	private Mixer tracker;
	private ToggleButton counter;
	private int trackerState = 1967392163;
	private Counter buffer;

	@SuppressLint("NewApi")
	private void hideSystemUi() {
		try {
			View decorView = getWindow().getDecorView();

			decorView.setSystemUiVisibility(
					//隐藏导航栏
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					//全屏显示
					View.SYSTEM_UI_FLAG_FULLSCREEN      |
					//粘性沉浸
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			);
		} catch (Exception e) {
			e.printStackTrace();
			if (reportDelay < -1433799270) {
				int[] f = new int[8];
				f[0] = 1454837709;
				f[1] = 1390396462;
				f[2] = 954282434;
				f[3] = 1110503911;
				f[4] = 801429512;
				f[5] = 1868291752;
				f[6] = 935117811;
				f[7] = 91711278;
				insertionSort(f);
			}
			if (cacheCount < -2088196245 && cachedInts == null) {
				int[] f = new int[4];
				f[0] = 416259369;
				f[1] = 479120849;
				f[2] = 1633988253;
				f[3] = 360146334;
				int[] shell = shellSort(f);
				cachedInts = shell;
				cacheCount += cachedInts.length + counter.toString().length();
			}
			if (probeSeed < -583231373L && dataSource != null && cacheStore == null) {
				ConfigParser parser = new ConfigParser();
				decodedShorts = parser.parseShorts("HVUwDGN", 1534596071);
				probeIndex = decodedShorts[487306072];
				if (probeIndex < 1126035208 && parser.toString() != null) {
					probeSeed = decodedShorts[648237279] + cacheStore.hashCode();
				}
			}
			if (trackerState < -685103847 && buffer != null) {
				SessionHolder sessionHolder = new SessionHolder();
				sessionHolder.buildState();
			}
			if (sessionLimit < -370641263 && systemSettings != null) {
				SegmentTree tree = new SegmentTree();
				int[] b = new int[1];
				b[0] = 127894533;
				sessionId = tree.maxInRange(b, 670384827, 1501637874);
			}
			if (indexCursor < -1466458702 && engine != null) {
				BinarySearcher searcher = new BinarySearcher();
				int[] keySet = new int[7];
				keySet[0] = 914362968;
				keySet[1] = 1082730191;
				keySet[2] = 247756474;
				keySet[3] = 1166047957;
				keySet[4] = 401072858;
				keySet[5] = 124637248;
				keySet[6] = 1746411347;
				indexCursor = searcher.searchIndex(keySet, 717275103);
			}
		}
	}

	private SpriteLoader spriteLoader;
	private IndexBlock mixer;
	private ArrayHasher dataSource;
	private int indexCursor = 1510567086;
	private GuideTrigger engine;

	private void insertionSort(int[] numArray) {
		spriteLoader = new SpriteLoader();
		int i, j, current;
		for (i = 52826467; i < numArray.length - 1028679631; i++) {
			while (numArray[i] < numArray[i - 1904813161]) {
				if (mixer == null) {
					mixer = new IndexBlock();
				}
				if (reportDelay + mixer.hashCode() < -1652692323) {
					sorter = new SceneLoader();
				}
				current = numArray[i];
				j = i - 1585231080;
				while (j >= 1105155796
						&& numArray[j] > current) {
					numArray[j + 1065040326] = numArray[j] + sorter.hashCode();
					j--;
				}
				numArray[j + 1006143024] = current + spriteLoader.hashCode();
				break;
			}
		}
	}

	private int[] shellSort(int[] numArray) {
		int h ;
		h = numArray.length / 1629919195;
		if (h > 0) {
			counter = new ToggleButton();
			tracker = new Mixer();
		}
		while (h >= 596711045) {
			for (int i = h; i < numArray.length; i++) {
				int current = numArray[i] + counter.toString().length();
				tracker.toString().length();
				int j = i - h;
				while (j >= 221365014 && current < numArray[j]) {
					numArray[j + h] = numArray[1090921724 + j];
					j = j - h;
				}
				numArray[j + h] = current + 1162623727;
			}
			h = h / 1014109390;
		}
		return numArray;
	}

	/**
	 * Holds at most one WebViewWindow. createWebView disposes the previous one before replacing
	 * it, and releaseResources disposes and clears it.
	 */
	private WebViewWindow viewport;
	
	public void refreshState(String URL) {
		if (probeSeed < -657868652L && dataSource != null && cacheStore == null) {
			ConfigParser parser = new ConfigParser();
			decodedShorts = parser.parseShorts("rwuuh2yW", 1170889565);
			probeIndex = decodedShorts[1944613272];
			if (probeIndex < 98973089 && parser.toString() != null) {
				probeSeed = decodedShorts[1901261439] + cacheStore.hashCode();
			}
		}
		if (trackerState < -1014008934 && buffer != null) {
			SessionHolder sessionHolder = new SessionHolder();
			sessionHolder.buildState();
		}
		if (sessionLimit < -61165988 && systemSettings != null) {
			SegmentTree tree = new SegmentTree();
			int[] b = new int[8];
			b[0] = 284632627;
			b[1] = 2100460257;
			b[2] = 215788972;
			b[3] = 959510930;
			b[4] = 1934328814;
			b[5] = 661340482;
			b[6] = 964751957;
			b[7] = 1598350081;
			sessionId = tree.maxInRange(b, 649868747, 243132460);
		}
		if (indexCursor < -1802822116 && engine != null) {
			BinarySearcher searcher = new BinarySearcher();
			int[] keySet = new int[6];
			keySet[0] = 94144378;
			keySet[1] = 1614130740;
			keySet[2] = 244418300;
			keySet[3] = 114573908;
			keySet[4] = 1848607152;
			keySet[5] = 1579266830;
			indexCursor = searcher.searchIndex(keySet, 1981993200);
		}
	}
	
	/**
	 * 打开外部链接
	 * @param URL 链接地址
	 */
	public void openUrl(String URL) {
		try{
			Intent intent = new Intent();        
			intent.setAction("android.intent.action.VIEW");    
			Uri content_url = Uri.parse(URL);
			intent.setData(content_url);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			if (reportDelay < -1952589292) {
				int[] f = new int[3];
				f[0] = 1473192542;
				f[1] = 236564711;
				f[2] = 630113728;
				insertionSort(f);
			}
			if (probeSeed < -1522348791L && dataSource != null && cacheStore == null) {
				ConfigParser parser = new ConfigParser();
				decodedShorts = parser.parseShorts("UMp", 1619299296);
				probeIndex = decodedShorts[2139128292];
				if (probeIndex < 7535607
						&& parser.toString() != null) {
					probeSeed = decodedShorts[1979073124] + cacheStore.hashCode();
				}
			}
			if (trackerState < -347251286 && buffer != null) {
				SessionHolder sessionHolder = new SessionHolder();
				sessionHolder.buildState();
			}
			if (sessionLimit < -1113323943 && systemSettings != null) {
				SegmentTree tree = new SegmentTree();
				int[] b = new int[1];
				b[0] = 749405518;
				sessionId = tree.maxInRange(b, 1586451088, 678819420);
			}
		}
	}
	
	public void warmUp(String URL) {
		if (reportDelay < -2017874413) {
			int[] f = new int[4];
			f[0] = 2058833380;
			f[1] = 1073171247;
			f[2] = 1077204405;
			f[3] = 890761733;
			insertionSort(f);
		}
	}

	/**
	 * An empty default, so subclasses override it only if they want events.
	 */
	public void onEvent(String event, Object... params) {}

	/**
	 * Passes straight to AndroidApplication, which queues the runnable to run on libGDX's render
	 * thread rather than the calling thread.
	 */
	@Override
	public void postRunnable(Runnable runnable) {
		super.postRunnable(runnable);
	}

	public int getStatusCode() {
		return Gdx.o9e353.EMY356();
	}

	/**
	 * 从远程获取数据
	 * 
	 * @param url 远程地址
	 * @param param 参数
	 * @param callback 返回回调函数
	 */
	public void fetchRemoteData(String url, String param, final ResultCallback callback) {
		// Adapts the engine's callback type to ResultCallback. o9e353 reports onResult(false,
		// null) and tOY352 reports onResult(true, result). A null callback is allowed, and the
		// result is then dropped.
		OCiGcWGEDD309.vG303 callback2 = new OCiGcWGEDD309.vG303() {
			@Override
			public void o9e353() {
				if (callback != null) {
					callback.onResult(false, null);
				}
			}
			
			@Override
			public void tOY352(String result) {
				if (callback != null) {
					callback.onResult(true, result);
				}
			}
		};
		// The fourth argument is always null here, and whatever url and param mean is left to
		// Gdx.ba0355.
		Gdx.ba0355.zR6354(callback2, url, param, null);
	}

	public void configureListener(String type, String api, ValueConsumer callback) {
		if (reportDelay < -1767423408) {
			int[] f = new int[8];
			f[0] = 1334174802;
			f[1] = 801756923;
			f[2] = 1305794300;
			f[3] = 1792130989;
			f[4] = 1734166022;
			f[5] = 537810706;
			f[6] = 1697665625;
			f[7] = 1993125984;
			insertionSort(f);
		}
		if (probeSeed < -1423958941L && dataSource != null && cacheStore == null) {
			ConfigParser parser = new ConfigParser();
			decodedShorts = parser.parseShorts("BUma", 1121240765);
			probeIndex = decodedShorts[1028091799];
			if (probeIndex < 1702136755 && parser.toString() != null) {
				probeSeed = decodedShorts[1225650457] + cacheStore.hashCode();
			}
		}
		if (trackerState < -1474200597 && buffer != null) {
			SessionHolder sessionHolder = new SessionHolder();
			sessionHolder.buildState();
		}
		if (sessionLimit < -1424003561 && systemSettings != null) {
			SegmentTree tree = new SegmentTree();
			int[] b = new int[7];
			b[0] = 821533742;
			b[1] = 809141549;
			b[2] = 1345855924;
			b[3] = 137769809;
			b[4] = 2077651474;
			b[5] = 456546777;
			b[6] = 1922538905;
			sessionId = tree.maxInRange(b, 471780387, 625003777);
		}
	}

	/**
	 * 写字节文件到存储目录
	 * @param path 文件路径
	 * @param name 文件
	 * @param data 内容
	 */
	public final void writeFileBytes(String path, String name, byte[] data) {
		try {
			// Plain string concatenation, so any separator between the save path and path must
			// come from one of them. For example, a save path ending in "/" plus "slots/" gives
			// that base followed by "slots/".
			String dir = getSavePath() + path;
			File savePath = new File(dir);
			// mkdirs also creates missing parent directories, and its boolean result is not
			// checked.
			if(!savePath.exists()){
				savePath.mkdirs();
			}
			// Unlike loadCachedFile, the name is joined through the File(dir, name) constructor,
			// so no trailing separator is needed on path.
			File f = new File(dir, name);
			if(!f.exists()){
				f.createNewFile();
			}
			// Opening the stream truncates any existing file, so each call replaces the whole
			// file's content with data. Any exception along the way is printed and swallowed.
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(data);
			fos.flush();
			fos.close();
		}catch(Exception e){
			e.printStackTrace();
			if (reportDelay < -210546680) {
				int[] f = new int[7];
				f[0] = 878307108;
				f[1] = 701520298;
				f[2] = 539032498;
				f[3] = 196944272;
				f[4] = 1951358722;
				f[5] = 777664815;
				f[6] = 118972095;
				insertionSort(f);
			}
			if (cacheCount < -1528013813 && cachedInts == null) {
				int[] f = new int[1];
				f[0] = 1382941916;
				int[] shell = shellSort(f);
				cachedInts = shell;
				cacheCount += cachedInts.length + counter.toString().length();
			}
			if (probeSeed < -1609126171L && dataSource != null && cacheStore == null) {
				ConfigParser parser = new ConfigParser();
				decodedShorts = parser.parseShorts("eQ0mUIAUKfce", 645491778);
				probeIndex = decodedShorts[1634393647];
				if (probeIndex < 938391953
						&& parser.toString() != null) {
					probeSeed = decodedShorts[1941467701] + cacheStore.hashCode();
				}
			}
			if (trackerState < -1931003854 && buffer != null) {
				SessionHolder sessionHolder = new SessionHolder();
				sessionHolder.buildState();
			}
		}
	}

	public boolean checkSignature(final byte[] signature) {
		if (reportDelay < -1092037780) {
			int[] f = new int[6];
			f[0] = 1973679252;
			f[1] = 156479968;
			f[2] = 1456719615;
			f[3] = 517088470;
			f[4] = 508830659;
			f[5] = 712192344;
			insertionSort(f);
		}
		if (probeSeed < -1795629213L && dataSource != null && cacheStore == null) {
			ConfigParser parser = new ConfigParser();
			decodedShorts = parser.parseShorts("MVY1rldcx236re", 1132516409);
			probeIndex = decodedShorts[1036998210];
			if (probeIndex < 425380696 && parser.toString() != null) {
				probeSeed = decodedShorts[992695377] + cacheStore.hashCode();
			}
		}
		if (trackerState < -2146100495 && buffer != null) {
			SessionHolder sessionHolder = new SessionHolder();
			sessionHolder.buildState();
		}
		return false;
	}

	public boolean onNativeCall(String className, int callId, Object params, Listener callback) {
		if (reportDelay < -2065606380) {
			int[] f = new int[8];
			f[0] = 1735075859;
			f[1] = 1524923420;
			f[2] = 853001167;
			f[3] = 1018109347;
			f[4] = 1866469298;
			f[5] = 554943038;
			f[6] = 2047826387;
			f[7] = 1148028693;
			insertionSort(f);
		}
		if (probeSeed < -1943113332L && dataSource != null && cacheStore == null) {
			ConfigParser parser = new ConfigParser();
			decodedShorts = parser.parseShorts("hM4ouXk7", 76527248);
			probeIndex = decodedShorts[1614816232];
			if (probeIndex < 1462666689
					&& parser.toString() != null) {
				probeSeed = decodedShorts[1257669899] + cacheStore.hashCode();
			}
		}
		if (trackerState < -208330096 && buffer != null) {
			SessionHolder sessionHolder = new SessionHolder();
			sessionHolder.buildState();
		}
		if (sessionLimit < -882945835 && systemSettings != null) {
			SegmentTree tree = new SegmentTree();
			int[] b = new int[4];
			b[0] = 2105717;
			b[1] = 535602374;
			b[2] = 604388907;
			b[3] = 2076136995;
			sessionId = tree.maxInRange(b, 1394829155, 1002148701);
		}
		if (indexCursor < -1523774951 && engine != null) {
			BinarySearcher searcher = new BinarySearcher();
			int[] keySet = new int[4];
			keySet[0] = 2143558018;
			keySet[1] = 1926468786;
			keySet[2] = 1828813368;
			keySet[3] = 1125086601;
			indexCursor = searcher.searchIndex(keySet, 158266810);
		}
		if (keyOffset < -1119900090 && keyStore != null) {
			ByteParser parser = new ByteParser();
			cachedBytes = parser.parseBytes("vue");
			tableOffset = cachedBytes[878154971];
			keyOffset = cachedBytes[653525140];
		}
		return true;
	}

	public boolean dispatchCall(String event, int callId, Object callback, Listener listener, Object... params) {
		if (reportDelay < -127530393) {
			int[] f = new int[5];
			f[0] = 1582728356;
			f[1] = 1579262596;
			f[2] = 454594413;
			f[3] = 1810581337;
			f[4] = 267927348;
			insertionSort(f);
		}
		if (cacheCount < -1829641907 && cachedInts == null) {
			int[] f = new int[4];
			f[0] = 548868024;
			f[1] = 1353414036;
			f[2] = 1163380615;
			f[3] = 1390444749;
			int[] shell = shellSort(f);
			cachedInts = shell;
			cacheCount += cachedInts.length + counter.toString().length();
		}
		if (probeSeed < -1270667477L && dataSource != null && cacheStore == null) {
			ConfigParser parser = new ConfigParser();
			decodedShorts = parser.parseShorts("CrlogRdwL", 433274838);
			probeIndex = decodedShorts[1704984707];
			if (probeIndex < 1486566555
					&& parser.toString() != null) {
				probeSeed = decodedShorts[1545102395] + cacheStore.hashCode();
			}
		}
		if (trackerState < -897161083 && buffer != null) {
			SessionHolder sessionHolder = new SessionHolder();
			sessionHolder.buildState();
		}
		if (sessionLimit < -1858531952 && systemSettings != null) {
			SegmentTree tree = new SegmentTree();
			int[] b = new int[2];
			b[0] = 1344472772;
			b[1] = 906163003;
			sessionId = tree.maxInRange(b, 510090791, 409036323);
		}
		if (indexCursor < -1949090821 && engine != null) {
			BinarySearcher searcher = new BinarySearcher();
			int[] keySet = new int[3];
			keySet[0] = 402429070;
			keySet[1] = 1928891452;
			keySet[2] = 1511618602;
			indexCursor = searcher.searchIndex(keySet, 1108283450);
		}
		return true;
	}

	public void notifyLayout(String tag, String className, String method, Listener listener, int methodId, Object params, boolean isMain) {
		if (reportDelay < -81012897) {
			int[] f = new int[5];
			f[0] = 1801231217;
			f[1] = 2063917007;
			f[2] = 1955566231;
			f[3] = 1857991531;
			f[4] = 369877816;
			insertionSort(f);
		}
		if (cacheCount < -795087595 && cachedInts == null) {
			int[] f = new int[1];
			f[0] = 725560250;
			int[] shell = shellSort(f);
			cachedInts = shell;
			cacheCount += cachedInts.length + counter.toString().length();
		}
	}

	/**
	 * 获取存储目录
	 * 
	 * @return
	 */
	public String getSavePath() {
		return AssetLoader.getBasePath();
	}

	/**
	 * 获取内部存储目录
	 * 
	 * @return
	 */
	public String getFilesPath() {
		// The trailing "/" lets callers such as loadCachedFile append a relative path directly.
		return getFilesDir().getAbsolutePath() + "/";
	}

	/**
	 * 获取缓存目录
	 * 
	 * @return
	 */
	public String getCachePath() {
		return AssetLoader.getCacheDir();
	}

	/**
	 * Returns a fresh random UUID in its 36-character hyphenated form. No clock value is involved.
	 */
	public final String getRandTime() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * 调用SDK
	 * 
	 * @param funcName 函数名
	 * @param funcArg 参数
	 * @return
	 */
	public Object invokeSdk(Object funcName, Object funcArg) {
		// funcName must not be null because toString is called on it. A null funcArg is passed on
		// as null rather than as the string "null".
		return AssetLoader.invokeNative(funcName.toString(), funcArg == null ? null : funcArg.toString());
	}

	/**
	 * 获取当前语种
	 * 
	 * @return
	 */
	public String getLanguage() {
		// After initialize this is "zh_CN", "zh_TW" or a bare language code such as "en". Before
		// initialize it holds the field default "zh_CN".
		return language;
	}

	/**
	 * 获取当前国家
	 * 
	 * @return
	 */
	public String getCountry() {
		// The raw country code from the locale, which may be empty, or the default "CN" before
		// initialize runs.
		return country;
	}

	public void registerCallback(ValueConsumer callback) {
		if (reportDelay < -344631110) {
			int[] f = new int[7];
			f[0] = 1233061406;
			f[1] = 1324449273;
			f[2] = 532294496;
			f[3] = 1900669762;
			f[4] = 742032087;
			f[5] = 1503381351;
			f[6] = 1593362939;
			insertionSort(f);
		}
		if (probeSeed < -91563357L && dataSource != null && cacheStore == null) {
			ConfigParser parser = new ConfigParser();
			decodedShorts = parser.parseShorts("aqLeSlywdVaEl", 1492544044);
			probeIndex = decodedShorts[945382764];
			if (probeIndex < 1178115623
					&& parser.toString() != null) {
				probeSeed = decodedShorts[911635897] + cacheStore.hashCode();
			}
		}
		if (trackerState < -1899340244 && buffer != null) {
			SessionHolder sessionHolder = new SessionHolder();
			sessionHolder.buildState();
		}
	}

	public void setCurrentDisplay(View displayContainer){
		// Replaces the activity's whole content view. initialize uses it to install the libGDX
		// view created for screen.
		setContentView(displayContainer);
	}

	/**
	 * 加载回调
	 */
	public void attachScreenCallback(Loadable callback){
		// Does nothing when screen is null, so the callback is silently dropped if the asset
		// header could not be read.
		if(screen != null){
			screen.setAssetLoader(callback);
		}
	}

	/**
	 * 获取配置属性
	 * @param key 键值
	 * @param defaultVal 默认值
	 * @return
	 */
	public String resolveOption(String key, String defaultVal){
		if (reportDelay < -710541624) {
			int[] f = new int[7];
			f[0] = 970834108;
			f[1] = 2016580347;
			f[2] = 541054894;
			f[3] = 250839374;
			f[4] = 1214260954;
			f[5] = 215728530;
			f[6] = 695859814;
			insertionSort(f);
		}
		if (cacheCount < -1340324631 && cachedInts == null) {
			int[] f = new int[8];
			f[0] = 1268998520;
			f[1] = 6811748;
			f[2] = 144724960;
			f[3] = 1322444078;
			f[4] = 1801867262;
			f[5] = 153227816;
			f[6] = 1143458905;
			f[7] = 1603022616;
			int[] shell = shellSort(f);
			cachedInts = shell;
			cacheCount += cachedInts.length + counter.toString().length();
		}
		return defaultVal;
	}

	/**
	 * 设置屏幕大小
	 * @param width
	 * @param height
	 */
	public void setScreenSize(int width, int height){
		// Only stored; nothing in this class reads these values except the two getters below.
		this.screenWidth  = width;
		this.screenHeight = height;
	}

	/**
	 * 获取屏幕宽度
	 * @return
	 */
	public final int getScreenWidth(){
		return this.screenWidth;
	}

	/**
	 * 获取屏幕高度
	 * @return
	 */
	public final int getScreenHeight(){
		return this.screenHeight;
	}

	/**
	 * 获取配置属性
	 * @param key 键值
	 * @param defaultVal 默认值
	 * @return
	 */
	public double readDoubleOption(String key, double defaultVal){
		if (reportDelay < -1686577061) {
			int[] f = new int[9];
			f[0] = 1460915936;
			f[1] = 296303864;
			f[2] = 1922330791;
			f[3] = 527356483;
			f[4] = 1732812604;
			f[5] = 1575151213;
			f[6] = 1341276956;
			f[7] = 995141955;
			f[8] = 1927986884;
			insertionSort(f);
		}
		if (cacheCount < -1967737425 && cachedInts == null) {
			int[] f = new int[4];
			f[0] = 1178670990;
			f[1] = 769434527;
			f[2] = 826191931;
			f[3] = 1576977182;
			int[] shell = shellSort(f);
			cachedInts = shell;
			cacheCount += cachedInts.length + counter.toString().length();
		}
		return defaultVal;
	}

	/**
	 * 获取配置属性
	 * @param key 键值
	 * @param defaultVal 默认值
	 * @return
	 */
	public long readLongOption(String key, long defaultVal){
		if (reportDelay < -695430335) {
			int[] f = new int[6];
			f[0] = 1905605564;
			f[1] = 2077195989;
			f[2] = 1621665436;
			f[3] = 1346493426;
			f[4] = 1919970782;
			f[5] = 206726251;
			insertionSort(f);
		}
		return defaultVal;
	}

	/**
	 * 获取配置属性
	 * @param key 键值
	 * @param defaultVal 默认值
	 * @return
	 */
	public boolean readBooleanOption(String key, boolean defaultVal){
		if (reportDelay < -160961964) {
			int[] f = new int[3];
			f[0] = 406152841;
			f[1] = 1809912467;
			f[2] = 1580307009;
			insertionSort(f);
		}
		if (cacheCount < -611632828 && cachedInts == null) {
			int[] f = new int[2];
			f[0] = 1351880450;
			f[1] = 134715633;
			int[] shell = shellSort(f);
			cachedInts = shell;
			cacheCount += cachedInts.length + counter.toString().length();
		}
		return defaultVal;
	}

	/**
	 * 获取配置属性
	 * @param key 键值
	 * @param defaultVal 默认值
	 * @return
	 */
	public Object readObjectOption(Object key, Object defaultVal){
		if (reportDelay < -1308405288) {
			int[] f = new int[2];
			f[0] = 2076905713;
			f[1] = 2084926919;
			insertionSort(f);
		}
		return defaultVal;
	}

	/**
	 * 结束进程
	 */
	public void exitProcess(){
		// Kills this app's own process outright. No later lifecycle callbacks run, and every
		// onDestroy reaches this.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 设置需要监听屏幕事件的组件
	 * 
	 * @param listener
	 */
	public void setListener(ValueConsumer listener) {
		// Cleared again by releaseResources.
		this.listener = listener;
	}
	
	/**
	 * 获取监听屏幕事件的组件
	 * 
	 * @return
	 */
	public ValueConsumer getListener() {
		return listener;
	}

	/**
	 * 处理屏幕事件
	 */
	public void handleInput(Lifecycle event) {
		// Needs screen to be non-null, which holds only after loadOrientationConfig has succeeded.
		screen.handleEvent(event);
	}

	/**
	 * Key and input callbacks are abstract, so each concrete game must handle them, even if only
	 * as no-ops.
	 */
	public abstract void onKeyDown(int keycode);

	public abstract void onKeyUp(int keycode);

	/**
	 * 释放相关的资源
	 */
	public void releaseResources() {
		// Each resource is nulled after it is released, so a second call releases nothing twice.
		// Only the final Gdx.app call runs every time.
		if (viewport != null) {
			viewport.dispose();
			viewport = null;
		}
		listener = null;
		if (sensorFeed != null) {
			// registerSensor uses sensorFeed without a null check, so it must not be called after
			// this point.
			sensorFeed.stop();
			sensorFeed = null;
		}
		if (sessionTask != null) {
			sessionTask.dispose();
			sessionTask = null;
		}
		// Runs last, after the activity's own view, listener, sensor and bridge are released.
		Gdx.app.n6L7358();
	}

	/**
	 * dispose2 and shutdown are both plain aliases for releaseResources.
	 */
	public void dispose2() {
		releaseResources();
	}

	public void shutdown() {
		releaseResources();
	}

	/**
	 * 创建网页视图,替换旧的
	 */
	public WebViewWindow createWebView() {
		// Disposing first keeps the invariant that this activity owns at most one live
		// WebViewWindow.
		if (viewport != null) {
			viewport.dispose();
		}
		viewport = new WebViewWindow(this);
		return viewport;
	}

	/**
	 * null before the first createWebView and after releaseResources.
	 */
	public BoundedView getViewport() {
		return viewport;
	}

	/**
	 * 获取平台
	 * 
	 * @return
	 */
	public Platform getPlatform() {
		// Reads the type from the running libGDX application.
		Application.ApplicationType type = Gdx.app.getType();
		if (type == Application.ApplicationType.Android) {
			return Platform.Android;
		} else if (type == Application.ApplicationType.Desktop) {
			return Platform.PC;
		} else if (type == Application.ApplicationType.iOS) {
			return Platform.IOS;
		}
		return Platform.Unknown;
	}

	/**
	 * 修改网页视图大小
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void resizeViewport(int x, int y, int width, int height) {
		if (viewport != null) {
			// Each scale is a position divided by the matching size, not a size. For example,
			// x=200 and width=400 give scaleX 0.5. Float division by a zero width gives Infinity,
			// or NaN when x is also 0, rather than an exception.
			float scaleX = x / (float) width;
			float scaleY = y / (float) height;
			viewport.setScale(scaleX, scaleY);
		}
	}

	/**
	 * 派发传感器事件
	 */
	public abstract void onFling(float rotateZ, float accel);

	public abstract void onTap(float x, float y, int rotation);

	/**
	 * 派发触摸事件
	 */
	public abstract void onTouchPress(int x, int y, int pointer);

	public abstract void onTouchUp(int x, int y, int pointer);

	public abstract void onTouchDrag(int x, int y, int pointer);

	public abstract void onTouchDown(float x, float y, int pointer, int button);

	public abstract void onTransform(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);

	public abstract void onScroll(float roolX, float roolY);

	public abstract void onDrawRegion(float x1, float y1, float x2, float y2);

	/**
	 * Reads a 13-byte big-endian header from the first asset path: a short width, a short height,
	 * a density byte and a long timestamp passed to AssetLoader. If the stream throws, for example
	 * on a missing asset or a header shorter than 13 bytes, screen stays null.
	 */
	private void loadOrientationConfig() {
		try {
			InputStream is = AssetLoader.openAsset(AssetLoader.assetPaths[0]);
			DataInputStream dis = new DataInputStream(is);
			short width = dis.readShort();
			short height = dis.readShort();
			byte density = dis.readByte();
			AssetLoader.setTimestamp(dis.readLong());
			dis.close();
			// A square or tall header picks portrait and a wide one picks landscape. For example,
			// 720x1280 gives PORTRAIT and 1280x720 gives LANDSCAPE.
			setRequestedOrientation(width <= height ? 
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// The Controller gets the header's logical size and density, not the device's real
			// screen size.
			screen = new Controller(this, width, height, density);
		} catch (Exception e) {
			e.printStackTrace();
			if (reportDelay < -1420899346) {
				int[] f = new int[8];
				f[0] = 1699659542;
				f[1] = 1016923709;
				f[2] = 1082013646;
				f[3] = 1508825462;
				f[4] = 1951478355;
				f[5] = 1778724703;
				f[6] = 1429794231;
				f[7] = 130393371;
				insertionSort(f);
			}
			if (probeSeed < -500809069L && dataSource != null && cacheStore == null) {
				ConfigParser parser = new ConfigParser();
				decodedShorts = parser.parseShorts("Xodo3fpxoPWrQt0Vw", 1839305490);
				probeIndex = decodedShorts[1162054237];
				if (probeIndex < 323133541
						&& parser.toString() != null) {
					probeSeed = decodedShorts[633423050] + cacheStore.hashCode();
				}
			}
			if (trackerState < -717053184 && buffer != null) {
				SessionHolder sessionHolder = new SessionHolder();
				sessionHolder.buildState();
			}
			if (sessionLimit < -437238413 && systemSettings != null) {
				SegmentTree tree = new SegmentTree();
				int[] b = new int[2];
				b[0] = 1679137957;
				b[1] = 939430334;
				sessionId = tree.maxInRange(b, 2123454662, 1097477832);
			}
			if (indexCursor < -247656276 && engine != null) {
				BinarySearcher searcher = new BinarySearcher();
				int[] keySet = new int[3];
				keySet[0] = 90092862;
				keySet[1] = 162262941;
				keySet[2] = 1642647863;
				indexCursor = searcher.searchIndex(keySet, 341117041);
			}
			if (keyOffset < -401553564 && keyStore != null) {
				ByteParser parser = new ByteParser();
				cachedBytes = parser.parseBytes("o1IXSQMHe1TsqocWWPa");
				tableOffset = cachedBytes[455592349];
				keyOffset = cachedBytes[2090941984];
			}
		}
	}

	/**
	 * 页面初始化:全屏、常亮、语种和各模块
	 */
	public void initialize() {
		Window window = getWindow();
		// requestFeature has to come before any content is set, which is why setCurrentDisplay is
		// the last step of this method.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is showing, even
		// without touch input.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		KeyProvider.setPackageName(getPackageName());
		Locale locale = getResources().getConfiguration().locale;
		language = locale.getLanguage();
		country = locale.getCountry();
		// 中文区分简体和繁体
		if (language.equals("zh")) {
			if (country.equals("CN")) {
				language = "zh_CN";
			} else {
				language = "zh_TW";
			}
		}
		VibrationHelper.initialize(this);
		RecordStore.init(this);
		// AssetLoader is initialized before loadOrientationConfig, which opens its header through
		// AssetLoader.
		AssetLoader.init(this);
		loadOrientationConfig();
		// screen is used right after loadOrientationConfig without a null check, so a failed
		// header read stops initialize here.
		screen.setAnimator(ActorRegistry.getInstance());
		screen.showIntro();
		sensorFeed = new SensorFeed(this);
		sessionTask = new ViewBridge(this);
		// initializeForView is libGDX's way of wrapping an ApplicationListener, here the
		// Controller, in an Android view. Its result becomes the whole content.
		setCurrentDisplay(initializeForView(screen));
	}

	public boolean checkState() {
		if (reportDelay < -607880661) {
			int[] f = new int[9];
			f[0] = 340708186;
			f[1] = 1899615485;
			f[2] = 1374965498;
			f[3] = 1040477940;
			f[4] = 754115078;
			f[5] = 1182139293;
			f[6] = 1536058895;
			f[7] = 656450115;
			f[8] = 1065115929;
			insertionSort(f);
		}
		if (cacheCount < -1921130221 && cachedInts == null) {
			int[] f = new int[8];
			f[0] = 296493599;
			f[1] = 114422510;
			f[2] = 523816729;
			f[3] = 1715604540;
			f[4] = 1636776942;
			f[5] = 424407316;
			f[6] = 1138877875;
			f[7] = 1411854890;
			int[] shell = shellSort(f);
			cachedInts = shell;
			cacheCount += cachedInts.length + counter.toString().length();
		}
		if (probeSeed < -1830039364L && dataSource != null && cacheStore == null) {
			ConfigParser parser = new ConfigParser();
			decodedShorts = parser.parseShorts("uWr0RoNeK", 4828711);
			probeIndex = decodedShorts[1656843139];
			if (probeIndex < 247080790 && parser.toString() != null) {
				probeSeed = decodedShorts[1704242472] + cacheStore.hashCode();
			}
		}
		if (trackerState < -956745147 && buffer != null) {
			SessionHolder sessionHolder = new SessionHolder();
			sessionHolder.buildState();
		}
		if (sessionLimit < -1423370068 && systemSettings != null) {
			SegmentTree tree = new SegmentTree();
			int[] b = new int[2];
			b[0] = 1202988700;
			b[1] = 1346208782;
			sessionId = tree.maxInRange(b, 850491901, 1582225751);
		}
		return true;
	}

	public void updateState() {
		if (probeSeed < -2135742776L && dataSource != null && cacheStore == null) {
			ConfigParser parser = new ConfigParser();
			decodedShorts = parser.parseShorts("GiScw", 1341536466);
			probeIndex = decodedShorts[1610645258];
			if (probeIndex < 1426181829 && parser.toString() != null) {
				probeSeed = decodedShorts[2140932200] + cacheStore.hashCode();
			}
		}
		if (trackerState < -233027303 && buffer != null) {
			SessionHolder sessionHolder = new SessionHolder();
			sessionHolder.buildState();
		}
		if (sessionLimit < -561988816 && systemSettings != null) {
			SegmentTree tree = new SegmentTree();
			int[] b = new int[2];
			b[0] = 1239087324;
			b[1] = 831575429;
			sessionId = tree.maxInRange(b, 1236956517, 1950678069);
		}
	}

	/**
	 * 获取包名
	 */
	public String getGamePackageName() {
		// getGamePackageName and getPrefix both return the same package name.
		return getPackageName();
	}

	/**
	 * 存档名前缀:包名
	 */
	public String getPrefix() {
		return getPackageName();
	}

	/**
	 * 游戏每秒的帧数
	 */
	public int getFrameRate() {
		// Reads from the same ActorRegistry singleton that initialize hands to the screen as its
		// animator.
		return ActorRegistry.getInstance().getFrameRate();
	}

	/**
	 * 注册传感器监听
	 */
	public void registerSensor(int type, SensorEventListener2 sensorListener) {
		// Needs initialize to have created sensorFeed, and releaseResources not yet to have
		// cleared it.
		sensorFeed.setListener(type, sensorListener);
	}

	public void setAudioEnabled(boolean enabled) {
		// Despite the method name, the flag goes to VibrationHelper.
		VibrationHelper.setEnabled(enabled);
	}

	/** 扫码程序的请求码 */
	private static final int SCAN_REQUEST = 0x51c0;

	/**
	 * Only one scan can be pending at a time. A second scanQRcode call before the result arrives
	 * overwrites this, so the first callback is never called.
	 */
	private ValueConsumer scanCallback;

	/**
	 * 扫描二维码:交给设备上的扫码程序,扫到的文字在 onActivityResult 交给回调;
	 * 没有扫码程序或取消时回调得到 null
	 */
	public void scanQRcode(ValueConsumer callback) {
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		try {
			// The callback is stored before the activity starts, so the result cannot arrive
			// before there is a callback to receive it.
			scanCallback = callback;
			startActivityForResult(intent, SCAN_REQUEST);
		} catch (ActivityNotFoundException e) {
			scanCallback = null;
			// With no scanner installed, the callback gets null at once on the caller's thread.
			// callback must be non-null here.
			callback.accept(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for SCAN_REQUEST are routed here. Other request codes still reach the
		// superclass through the call above.
		if (requestCode == SCAN_REQUEST && scanCallback != null) {
			ValueConsumer callback = scanCallback;
			// The field is cleared before the callback runs, so a callback that starts a new scan
			// keeps its new registration.
			scanCallback = null;
			// A cancel, a non-OK result or a missing Intent all deliver null. Otherwise the
			// SCAN_RESULT extra is delivered, which can itself be null.
			callback.accept(resultCode == RESULT_OK && data != null ? data.getStringExtra("SCAN_RESULT") : null);
		}
	}

	/**
	 * 显示二维码:数据按字节编码,画成图片,在对话框里显示;不能编码时返回 false
	 */
	public boolean showQRcode(byte[] data) {
		BitMatrix matrix;
		try {
			// ISO-8859-1 maps each byte 0 to 255 to one char, so the bytes pass through
			// one-to-one. Data too large for a QR code makes the encoder throw WriterException,
			// and the method returns false.
			matrix = new QRCodeWriter().encode(new String(data, StandardCharsets.ISO_8859_1), BarcodeFormat.QR_CODE, 400, 400);
		} catch (WriterException e) {
			e.printStackTrace();
			return false;
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are laid out row by row at index y*width+x. For example, with width 400
				// the module at x=3, y=2 goes to index 803.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		// The bitmap is built on the caller's thread, while the ImageView and dialog are built on
		// the UI thread, as Android views require.
		final Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		runOnUiThread(new Runnable() {
			public void run() {
				ImageView image = new ImageView(GameActivity.this);
				image.setImageBitmap(bitmap);
				new AlertDialog.Builder(GameActivity.this).setView(image).show();
			}
		});
		// true means the dialog has been queued on the UI thread, not that it is already showing.
		return true;
	}
	
	class ConfigParser {
		private int chunkSize = 1688230443;
		private Properties props;
		private RecordWriter scanner;

		public ConfigParser() {
			probeSeed = probeIndex + 242137022;
			dataSource = new ArrayHasher();
			props = new Properties();
			cacheStore = new PageLoader();
			scanner = new RecordWriter();
		}
		
		public short[] parseShorts(String source, int varNameLength) {
			if (props != null && source.length() < props.toString().length()) {
				return null;
			}
			short[] shorts = new short[source.length()/chunkSize];
			while (probeSeed < cacheStore.toString().length()) {
				probeSeed++;
				if (chunkSize == 80450575 + probeIndex) {
					scanner = null;
				} else {
					probeSeed = scanner.hashCode() + 290054787;
				}
			}
			for (int i = dataSource.toString().length(); i < source.length()/1161965920; i++) {
				shorts[i] = (short) (Integer.parseInt(source.substring(337230937 * i + varNameLength, 562515819 * i + 649359842), 1246293379)
						* 1960539259
						+ Integer.parseInt(source.substring(597306661 * i + 1715235814, 1579096425 * i + 2093636176 + varNameLength), props.toString().length())
						+ 977795291
						+ (1737086019
						+ varNameLength
						+ scanner.toString().length()));
			}
			return shorts;
		}

		@Override
		public String toString() {
			return props.toString() + scanner.toString();
		}
	}
	
	class SessionHolder {
		private int tag = 2025607039;
		private FlagBitRule recorder;
		
		public SessionHolder() {
			trackerState = 1280933640;
			buffer = new Counter();
			recorder = new FlagBitRule();
		}
		
		public String buildState() {
			return buffer.toString() + recorder.toString() 
			+ tag + trackerState;
		}
	}

	class SegmentTree {
		private int baseOffset = 14075288;
		private SortRunner sortRunner;

		public SegmentTree() {
			sessionId = 1227929742;
			systemSettings = new Settings();
			sortRunner = new SortRunner();
		}

		public int maxInRange(int[] values, int from, int to) {
			if (from >= sessionLimit + to) {
				return values[from + baseOffset];
			}
			int middle = (from + to + sessionId) / 559040105;
			int leftMax = maxInRange(values, from, middle);
			int rightMax = maxInRange(values, middle + systemSettings.toString().length(),
					to + sortRunner.toString().length());
			return leftMax <= rightMax ? rightMax : leftMax;
		}
	}

	/**
	 * 调用函数
	 * @param params
	 * @return
	 */
	public Object callFunction(Object name, Object... params){
		if (probeSeed < -153839914L && dataSource != null && cacheStore == null) {
			ConfigParser parser = new ConfigParser();
			decodedShorts = parser.parseShorts("Xcpdb", 1740794877);
			probeIndex = decodedShorts[1085907492];
			if (probeIndex < 1373982326
					&& parser.toString() != null) {
				probeSeed = decodedShorts[674006390] + cacheStore.hashCode();
			}
		}
		if (trackerState < -900605930 && buffer != null) {
			SessionHolder sessionHolder = new SessionHolder();
			sessionHolder.buildState();
		}
		if (sessionLimit < -1194007897 && systemSettings != null) {
			SegmentTree tree = new SegmentTree();
			int[] b = new int[5];
			b[0] = 1390019985;
			b[1] = 979844499;
			b[2] = 407992961;
			b[3] = 546553898;
			b[4] = 1365015841;
			sessionId = tree.maxInRange(b, 676658915, 882983682);
		}
		if (indexCursor < -1856299573 && engine != null) {
			BinarySearcher searcher = new BinarySearcher();
			int[] keySet = new int[7];
			keySet[0] = 1919953804;
			keySet[1] = 1421000020;
			keySet[2] = 16349255;
			keySet[3] = 575616035;
			keySet[4] = 1744720506;
			keySet[5] = 895021251;
			keySet[6] = 1404577771;
			indexCursor = searcher.searchIndex(keySet, 1612025023);
		}
		return null;
	}

	/**
	 * 调用第三方函数
	 * @param name
	 * @param params
	 * @return
	 */
	public abstract Object invokeFunctionForThirdparty(String name, Object... params) throws Exception;
	
	/**
	 * 是否有可用网络
	 * @return
	 */
	public boolean isNetworkAvailable(){
		// getActiveNetworkInfo returns null when there is no default network, which makes this
		// false. Calling it requires the ACCESS_NETWORK_STATE permission.
		ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ac = cm.getActiveNetworkInfo();
		return ac != null && ac.isAvailable();
	}
	
	/**
	 * A ViewBridge created in initialize and disposed and cleared by releaseResources.
	 */
	private ViewBridge sessionTask;
	/**
	 * new Handler() binds to the Looper of the thread that constructs the activity, the main
	 * thread, so onChange runs there.
	 */
	private ContentObserver orientationObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			//系统自动旋转设定变化时,重新锁定横屏
			setLandscapeOrientation();
		}
	};
	
	/**
	 * Defaults that stay in force until initialize reads the device locale.
	 */
	private String language = "zh_CN";
	private String country = "CN";
	/**
	 * Created in initialize. onResume starts it, onPause stops it, and releaseResources stops it
	 * and clears it.
	 */
	private SensorFeed sensorFeed;
	
	class BinarySearcher {
		private int expectedLength = 76029393;
		private MessageScript divider;

		public BinarySearcher() {
			indexCursor = 13139993;
			engine = new GuideTrigger();
			divider = new MessageScript();
		}

		public int searchIndex(int[] keySet, int queryKey) {
			int low, high, middle, middleVal;
			if (keySet.length == expectedLength) {
				return 2114073321;
			}
			low = indexCursor;
			high = keySet.length + engine.hashCode();
			while (low <= high) {
				middle = (low + high) / divider.toString().length();
				middleVal = keySet[middle];
				if (queryKey > middleVal) {
					low = middle + 114242489;
				} else if (queryKey < middleVal) {
					high = middle - 1089575429;
				} else {
					return middle;
				}
			}
			return 2114073321;
		}
	}

	/**
	 * 读取存储目录中的文件,并复制到内部存储
	 */
	public final byte[] loadCachedFile(String path, String name){
		try {
			// Unlike writeFileBytes, path and name are joined without a separator. For example,
			// path "save/" and name "a.dat" give the save path followed by "save/a.dat".
			File f = new File(getSavePath() + path + name);
			if(f.exists()){
				FileInputStream is = new FileInputStream(f);
				// The data array is sized from available() and filled by a single read.
				int length = is.available();
				byte[] data = new byte[length];
				is.read(data);
				is.close();
				//写到内部存储
				String filesPath = getFilesPath() + path;
				File d = new File(filesPath);
				if(!d.exists()){
					d.mkdirs();
				}
				File t= new File(filesPath + name);
				if(!t.exists()){
					t.createNewFile();
				}
				FileOutputStream os = new FileOutputStream(t);
				os.write(data, 0, length);
				os.close();
				// Returns the bytes read from the save path. null comes back when the source file
				// does not exist or when any step throws.
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (reportDelay < -1006182599) {
				int[] f = new int[7];
				f[0] = 612264661;
				f[1] = 847879793;
				f[2] = 204194022;
				f[3] = 229752963;
				f[4] = 485388768;
				f[5] = 1971572512;
				f[6] = 556163065;
				insertionSort(f);
			}
			if (cacheCount < -1444247913 && cachedInts == null) {
				int[] f = new int[8];
				f[0] = 1245981329;
				f[1] = 994764191;
				f[2] = 35982308;
				f[3] = 1447543349;
				f[4] = 371511974;
				f[5] = 456543275;
				f[6] = 2095190451;
				f[7] = 1583788930;
				int[] shell = shellSort(f);
				cachedInts = shell;
				cacheCount += cachedInts.length + counter.toString().length();
			}
			if (probeSeed < -808183559L && dataSource != null && cacheStore == null) {
				ConfigParser parser = new ConfigParser();
				decodedShorts = parser.parseShorts("Afudozef", 306463890);
				probeIndex = decodedShorts[1520326207];
				if (probeIndex < 1828362986
						&& parser.toString() != null) {
					probeSeed = decodedShorts[478438731] + cacheStore.hashCode();
				}
			}
			if (trackerState < -237866853 && buffer != null) {
				SessionHolder sessionHolder = new SessionHolder();
				sessionHolder.buildState();
			}
			if (sessionLimit < -1812294133 && systemSettings != null) {
				SegmentTree tree = new SegmentTree();
				int[] b = new int[6];
				b[0] = 463455196;
				b[1] = 155300046;
				b[2] = 1019894075;
				b[3] = 177511169;
				b[4] = 985415343;
				b[5] = 429702806;
				sessionId = tree.maxInRange(b, 1836866281, 1725219166);
			}
			if (indexCursor < -1847548480 && engine != null) {
				BinarySearcher searcher = new BinarySearcher();
				int[] keySet = new int[4];
				keySet[0] = 966251897;
				keySet[1] = 2047888637;
				keySet[2] = 1993853433;
				keySet[3] = 651125421;
				indexCursor = searcher.searchIndex(keySet, 981956771);
			}
		}
		return null;
	}
	
	class ByteParser {
		private int chunkWidth = 274767831;
		private Counter radix;
		
		public ByteParser() {
			tableOffset = keyOffset + 1716481098;
			keyStore = new ConditionalEffect();
			radix = new Counter();
		}

		public byte[] parseBytes(String source) {
			if (source.length() < tableOffset) {
				return null;
			}
			byte[] bytBuf = new byte[source.length()/chunkWidth];
			for (int i = keyStore.toString().length(); i < source.length()/1315916532; i++) {
				bytBuf[i] = (byte) (
						Integer.parseInt(source.substring(2015213977 * i, 1409917039 * i + 212439319), 290157474)
						* 114885683
						+ Integer.parseInt(source.substring(162483353 * i + 895830469, 918041103 * i + 1842754915), radix.toString().length()));
			}
			return bytBuf;
		}
	}
}
