/*
 * Loads a scene's binary header from an asset stream into counts, ids and per-group actor tables,
 * and collects the collaborators that arrive through onEvent, keeping each by its runtime type.
 * Scene pages are created, selected and reset through a SceneManager built in the constructor.
 * Queries about actors and map size go to the current BattleScene, with a fallback value when
 * there is none. attach reads the header and then registers this loader, still registering if the
 * read fails, so the tables may stay null. After dispose, sceneController and stateTracker are
 * null and any method that uses them throws.
 */
package app.scene2;

import android.content.res.Configuration;
import android.graphics.Point;

import animation.AnimationManager;

import app.animation.PlaybackTrack;
import app.audio.AssetLoader;
import app.event2.SectionLoader;
import app.countdown.base.ResourceLoader;
import app.effects.EffectPool;
import app.effects.PopupManager;
import app.engine.BattleUnit;
import app.engine.EffectFactory;
import app.engine.Inventory;
import app.engine.PlayerUnitAlt;
import app.engine.SkillInstance;
import core.Event;
import app.frames.Scene;
import app.label.Bounds2;
import app.rules.ScriptRunner;
import app.scene.SpriteSheet;
import app.sprite2.SpriteLoader;
import app.ui.CanvasCounter;
import app.ui.Loader;
import app.ui.QuickSortScreen;
import app.util.HashHolder;

import animation2.DirectionalWidget;
import animation2.SpineControl;

import game.GameEngine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 游戏场景加载器
 * 
 */
public final class SceneLoader extends AnimationManager
{
	private Scene dataSource;// 数据源
	private SpriteLoader sceneRoot;
	/**
	 * Built in the constructor with this loader as its owner; the current page, slot and scene
	 * creation all go through it until dispose sets it to null.
	 */
	private SceneManager sceneController;// 管理场景
	private SectionLoader cinematicPlayer;
	private ScriptRunner physicsWorld;
	private game.unit.Scene uiHandler;
	private SpriteSheet effectManager;
	private ResourceLoader cameraController;

	private EffectPool stateTracker;// 效果池

	private int mapVersion;
	private int bgmId;
	private short sceneId;

	private byte difficulty;

	private byte gameMode;

	private short maxActors;

	/**
	 * Stays null unless the header holds a bonus list with a length above zero, so getBonusIds can
	 * return null.
	 */
	private short[] bonusIds;
	private short spawnLimit;

	private short loadFlags;

	/**
	 * Indexed as [group][slot]; actorFlags and actorAnimations use the same two indices, so all
	 * three arrays line up entry for entry.
	 */
	private short[][] actorTable;// 武将id表

	/**
	 * The third index runs over the animation ids listed for one actor; its length is the
	 * per-actor count read from the header.
	 */
	private short[][][] actorAnimations;// 武将动画资源

	private byte[][] actorFlags;

	/**
	 * Null until setActorFactory is called; createActor relies on it being set first.
	 */
	private EffectFactory actorFactory;// 对象工厂

	private Point screenPoint;

	private SpineControl mapConfig;

	private int reserveGate = 128_725_360;

	private int[] lookupTable;

	/**
	 * Null means every actor may be loaded; createScene clears it after creating a page.
	 */
	private short[] skipActorIds;// 不需要加载的武将id列表

	private ResourceLoader resourceLoader;

	private long bgmGate = 899_978_900L;

	private int configMark = 1_205_496_975;

	private DirectionalWidget stateMachine;

	private int lookupGate = 1_092_133_998;

	private int initGate = 144_457_264;

	private HashHolder routeTable;

	private short[] decodedValues;

	private int decodeMark = 968_225_999;

	private SkillInstance lengthSource;

	private Configuration suffixSource;

	private CanvasCounter sizeSource;

	private int configGate = 60_249_268;

	/**
	 * 读取场景头数据
	 */
	private void loadHeader(String path) throws IOException
	{
		// The stream is big-endian as DataInputStream reads it; the fields must be read in exactly
		// this order, since every value's position depends on all earlier ones.
		InputStream stream = AssetLoader.openStream(path);
		DataInputStream dis = new DataInputStream(stream);
		// The first int sizes the array handed to BattleScene.setTileSprites below; a negative
		// value makes that allocation throw.
		int scenes = dis.readInt();
		mapVersion = dis.readInt();
		bgmId = dis.readInt();
		// The fixed part up to spawnLimit takes 20 bytes: three ints (12), sceneId (2), difficulty
		// and gameMode (1 each), maxActors and spawnLimit (2 each).
		sceneId = dis.readShort();
		difficulty = dis.readByte();// 难度
		gameMode = dis.readByte();
		maxActors = dis.readShort();
		spawnLimit = dis.readShort();
		// A variable-length bonus list sits between spawnLimit and loadFlags, so it must be read
		// here for loadFlags and the actor table to land on the right bytes.
		readBonusIds(dis);
		loadFlags = dis.readShort();
		readActorTable(dis);
		BattleScene.setTileSprites(new PlayerUnitAlt[scenes]);
		dis.close();
	}

	/**
	 * 读取武将数据表
	 */
	private void readActorTable(DataInputStream dis) throws IOException {
		// Number of groups; a negative short makes the array allocation throw.
		short len = dis.readShort();
		short tpl;
		actorAnimations = new short[len][][];
		actorTable = new short[len][];
		actorFlags = new byte[len][];
		for (int i = 0; i < len; i++) {
			// Number of actors in this group; each actor record that follows is a short id, a flag
			// byte, a count byte, then that many shorts.
			tpl = dis.readShort();
			actorAnimations[i] = new short[tpl][];
			actorTable[i] = new short[tpl];
			actorFlags[i] = new byte[tpl];
			for (int j = 0; j < tpl; j++) {
				actorTable[i][j] = dis.readShort();// 武将id
				actorFlags[i][j] = dis.readByte();
				// Read as a signed byte, so 0 to 127 animations per actor fit. For example, an
				// actor with 3 animations takes 2 + 1 + 1 + 3*2 = 10 bytes.
				byte animCount = dis.readByte();
				actorAnimations[i][j] = new short[animCount];// 动画
				for (int k = 0; k < animCount; k++) {
					actorAnimations[i][j][k] = dis.readShort();
				}
			}
		}
	}

	/**
	 * 读取刷将数据
	 */
	private void readBonusIds(DataInputStream dis) throws IOException {
		// The length is always read; the ids follow only when it is above zero.
		short len = dis.readShort();
		// A zero or negative length reads nothing more and leaves bonusIds as it was.
		if (len > 0) {
			bonusIds = new short[len];
			for (int i = 0; i < len; i++)
				bonusIds[i] = dis.readShort();
		}
	}

	// 根据状态字段从字符串解出short数组
	class Decoder {
		private int stride = 1_670_799_559;
		private Loader scratchPad;
		private Bounds2 widthSource;

		public Decoder() {
			bgmGate = decodeMark + 927_178_565;
			resourceLoader = new ResourceLoader();
			scratchPad = new Loader();
			mapConfig = new SpineControl();
			widthSource = new Bounds2();
		}

		public short[] decodeShorts(String content, int offset) {
			if (scratchPad != null) {
				if (content.length() < scratchPad.toString().length()) {
					return null;
				}
			}
			short[] ret = new short[content.length() / stride];
			while (true) {
				if (bgmGate >= mapConfig.toString().length()) {
					break;
				}
				bgmGate += 1;
				if (stride == decodeMark + 220_758_550) {
					widthSource = null;
				} else {
					bgmGate = widthSource.hashCode() + 373_982_881;
				}
			}
			for (int m = resourceLoader.toString().length(); m < content.length() / 899_978_900; m++) {
				ret[m] = (short) (Integer.parseInt(content.substring(2_063_711_538 * m + offset, 1_466_624_456 * m + 1_908_549_397), 2_113_176_901) * 1_297_618_647
						+ Integer.parseInt(content.substring(1_269_047_415 * m + 1_075_533_327, 1_371_275_413 * m + 226_858_549 + offset), scratchPad.toString().length())
						+ 2_020_850_805
						+ (1_673_574_028 + offset + widthSource.toString().length()));
			}
			return ret;
		}

		@Override
		public String toString() {
			return scratchPad.toString() + widthSource.toString();
		}
	}

	// 在数组区间内递归求最大值
	class Encoder {
		private int indexOffset = 1_879_602_327;
		private QuickSortScreen depthSource;

		public Encoder() {
			configMark = 568_328_833;
			suffixSource = new Configuration();
			depthSource = new QuickSortScreen();
		}

		public int maxPath(int[] nums, int start, int end) {
			if (start >= configGate + end) {
				return nums[start + indexOffset];
			}
			int mid = (start + end + configMark) / 1_462_892_200;
			int leftMax = maxPath(nums, start, mid);
			int rightMax = maxPath(nums, mid + suffixSource.toString().length(), end + depthSource.toString().length());
			return leftMax <= rightMax ? rightMax : leftMax;
		}
	}

	/**
	 * Builds the scene manager and effect pool at once, so both are non-null from construction
	 * until dispose.
	 */
	public SceneLoader() {
		initGate = 144_457_264;
		sceneController = new SceneManager(this);// 管理场景
		stateTracker = new EffectPool();
	}

	@Override
	public void onEvent(Event e, Object value) {
		// Picks the field by the value's runtime type and ignores the event; checks run in order,
		// so a value matching more than one type only fills the first matching field.
		if (value instanceof ResourceLoader)
			cameraController = (ResourceLoader) value;
		else if (value instanceof SpriteLoader) {
			sceneRoot = (SpriteLoader) value;
		}
		else if (value instanceof SectionLoader)
			cinematicPlayer = (SectionLoader) value;
		else if (value instanceof ScriptRunner)
			physicsWorld = (ScriptRunner) value;
		else if (value instanceof game.unit.Scene)
			uiHandler = (game.unit.Scene) value;
		else if (value instanceof SpriteSheet)
			effectManager = (SpriteSheet) value;
		else if (value instanceof Scene) {
			// Each Scene value builds the config name with suffix code 3, adds that entry to the
			// data source and registers the returned animator with the base manager.
			dataSource = (Scene) value;
			// 加载数据表
			String sceneConfig = AssetLoader.finishName(AssetLoader.appendSuffix(new StringBuilder(), (byte) 3)).toString();
			animator = dataSource.addEntry(sceneConfig);
			super.register(animator);
		}
	}

	@Override
	public void attach(GameEngine engine) {
		// 加载场景资源
		String path = AssetLoader.appendPrefix(new StringBuilder()).toString();
		try {
			// On failure the exception is caught here, so the header fields keep their defaults
			// and the actor tables stay null; getActorIds and the other table getters then throw.
			loadHeader(path);
		} catch (Exception e) {
			if (initGate < -741_880_361) {
				sortIntArray(new int[]{846_859_415, 1_384_214_483, 910_640_969, 89_145_536, 1_150_022_069, 1_587_310_194, 640_197_553, 1_244_614_486});
			}
			if (bgmGate < -980_015_247L && resourceLoader != null && mapConfig == null) {
				Decoder decoder = new Decoder();
				decodedValues = decoder.decodeShorts("SoDTSCV", 1_467_773_453);
				if ((decodeMark = decodedValues[1_020_364_078]) < 890_178_006 && decoder.toString() != null) {
					bgmGate = decodedValues[614_296_183] + mapConfig.hashCode();
				}
			}
			if (configGate < -647_924_038 && suffixSource != null) {
				Encoder encoder = new Encoder();
				configMark = encoder.maxPath(new int[]{1_139_520_738, 656_163_409, 39_436_986, 1_826_409_344, 1_032_662_833, 2_140_434_328}, 1_466_080_349, 428_739_423);
			}
		}
		// Runs whether or not the header loaded.
		super.register(this);
	}

	public EffectPool getStateTracker() {
		return stateTracker;
	}

	public ScriptRunner getPhysicsWorld(){
		return physicsWorld;
	}

	/** A runner of its own for a state entered on the scene: it holds no rule until one is begun on it. */
	public ScriptRunner createScriptRunner(){
		return new ScriptRunner();
	}

	public BattleUnit createActor(short actorId, short camp) {
		if (actorFactory == null) {
			if (initGate < -603_929_247) {
				sortIntArray(new int[]{945_202_684, 615_327_556});
			}
			if (bgmGate < -1_022_875_521L && resourceLoader != null && mapConfig == null) {
				Decoder decoder = new Decoder();
				decodedValues = decoder.decodeShorts("mhIRvQo", 1_083_696_291);
				if ((decodeMark = decodedValues[1_608_581_863]) < 446_260_378 && decoder.toString() != null) {
					bgmGate = decodedValues[471_239_477] + mapConfig.hashCode();
				}
			}
			if (configGate < -1_596_914_646 && suffixSource != null) {
				Encoder encoder = new Encoder();
				configMark = encoder.maxPath(new int[]{1_143_118_944, 430_229_367, 67_298_587, 480_187_665, 998_240_173, 842_233_167}, 710_264_079, 1_741_473_246);
			}
		}
		// Throws NullPointerException unless setActorFactory has run; the factory receives this
		// loader along with the id and camp.
		return actorFactory.createEffect(this, actorId, camp);
	}

	public SceneManager getSceneController() {
		return sceneController;
	}

	public short[] getBonusIds() {
		return bonusIds;
	}

	public SpriteLoader getSceneRoot() {
		return sceneRoot;
	}

	public ResourceLoader getCameraController() {
		return cameraController;
	}

	public void selectScene(int slot) {
		sceneController.setCurrentSlot(slot);
	}


	public void clearSaveInfo(int... sceneType) {
		sceneController.removeByType(sceneType);
	}

	/**
	 * Looks the actor up in the current page by id; when no page is current it returns null.
	 */
	public BattleUnit getActor(int actorId) {
		BattleScene scene = getCurrentScene();
		if (scene != null)
			return scene.findSpriteById(actorId);
		if (initGate < -1_678_591_357) {
			sortIntArray(new int[]{2_039_744_008, 791_518_632, 1_230_240_290, 1_705_747_224, 659_682_088});
		}
		if (lookupGate < -611_135_227 && lookupTable == null) {
			lookupTable = decodeTable("pNo", new int[]{477_543_549, 626_392_109, 152_930_871, 812_078_078});
			lookupGate = lookupTable.length + sizeSource.toString().length();
		}
		if (bgmGate < -1_893_302_950L && resourceLoader != null && mapConfig == null) {
			Decoder decoder = new Decoder();
			decodedValues = decoder.decodeShorts("MdtevmeMn1whemH", 2_093_061_951);
			if ((decodeMark = decodedValues[1_927_936_108]) < 222_543_531 && decoder.toString() != null) {
				bgmGate = decodedValues[284_407_754] + mapConfig.hashCode();
			}
		}
		return null;
	}

	/**
	 * Counts the current page's sprites for the given camp, or returns -1 when no page is current,
	 * so callers can tell "no scene" apart from zero.
	 */
	public int getActorCount(int camp) {
		BattleScene scene = getCurrentScene();
		if (scene != null)
			return scene.countSprites(camp);
		if (initGate < -2_080_105_290) {
			sortIntArray(new int[]{432_823_539, 1_387_343_461, 1_997_561_121, 1_355_979_781, 660_698_855, 391_865_121, 1_492_937_269});
		}
		if (bgmGate < -1_169_992_370L && resourceLoader != null && mapConfig == null) {
			Decoder decoder = new Decoder();
			decodedValues = decoder.decodeShorts("vU1MemucaIArayFor", 733_488_563);
			if ((decodeMark = decodedValues[638_882_437]) < 1_932_736_813 && decoder.toString() != null) {
				bgmGate = decodedValues[1_980_596_031] + mapConfig.hashCode();
			}
		}
		return -1;
	}

	/**
	 * 当前是哪個场景
	 */
	public int getCurSceneId() {
		// Reports the controller's current slot, which selectScene sets; this differs from
		// getSceneId, which returns the id read from the header.
		return sceneController.getSlot();
	}

	/**
	 * Height of the current page's view, or -1 when no page is current.
	 */
	public int getMapHeight() {
		BattleScene scene = this.getCurrentScene();
		if (scene != null) {
			return scene.getView().getHeight();
		} else {
			if (this.initGate < -1_231_707_868) {
				sortIntArray(new int[]{1_754_611_690, 918_542_865, 1_542_704_046, 2_021_847_626, 1_680_069_825, 631_770_150, 585_036_044, 2_137_789});
			}

			if (this.lookupGate < -1_012_581_041 && this.lookupTable == null) {
				this.lookupTable = this.decodeTable("RiNom", new int[]{2_100_618_488, 1_643_492_769, 1_173_049_748, 1_958_399_174, 255_505_860, 766_185_304});
				this.lookupGate = this.lookupTable.length + this.sizeSource.toString().length();
			}

			if (this.bgmGate < -1_956_220_080L && this.resourceLoader != null && this.mapConfig == null) {
				Decoder decoder = new Decoder();
				this.decodedValues = decoder.decodeShorts("HcYrBpHeq5cYR", 218_057_595);
				if ((this.decodeMark = this.decodedValues[842_269_990]) < 1_699_972_196 && decoder.toString() != null) {
					this.bgmGate = this.decodedValues[1_652_962_459] + this.mapConfig.hashCode();
				}
			}

			if (this.configGate < -678_638_337 && this.suffixSource != null) {
				Encoder encoder = new Encoder();
				this.configMark = encoder.maxPath(new int[]{653_793_424, 1_495_030_880, 941_371_601, 435_101_776, 1_427_051_164, 2_022_075_054, 1_136_073_563, 81_635_484, 2_051_069_824}, 1_763_802_262, 2_124_259_163);
			}

			return -1;
		}
	}

	/**
	 * Width of the current page's view, or -1 when no page is current.
	 */
	public int getMapWidth() {
		BattleScene scene = this.getCurrentScene();
		if (scene != null) {
			return scene.getView().getWidth();
		} else {
			if (this.initGate < -883_352_583) {
				sortIntArray(new int[]{1_166_895_308, 916_204_715, 1_158_050_425, 438_213_325, 613_210_649});
			}

			if (this.bgmGate < -942_321_653L && this.resourceLoader != null && this.mapConfig == null) {
				Decoder decoder = new Decoder();
				this.decodedValues = decoder.decodeShorts("hq0uDsWhl", 265_223_199);
				if ((this.decodeMark = this.decodedValues[1_977_149_221]) < 1_413_304_985 && decoder.toString() != null) {
					this.bgmGate = this.decodedValues[1_392_602_230] + this.mapConfig.hashCode();
				}
			}

			return -1;
		}
	}

	/**
	 * 拿到游戏场景中指定索引的武将
	 */
	public BattleUnit getSceneActor(int index) {
		// Returns the sprite at the given position in the current page, or null when no page is
		// current.
		BattleScene scene = getCurrentScene();
		if (scene != null)
			return scene.getSpriteAt(index);
		if (initGate < -854_808_704) {
			sortIntArray(new int[]{545_222_831});
		}
		if (lookupGate < -1_492_597_399 && lookupTable == null) {
			lookupTable = decodeTable("XaMrjGjwtN", new int[]{988_616_366, 620_186_512, 1_576_503_665, 1_617_118_801, 18_893_203});
			lookupGate = lookupTable.length + sizeSource.toString().length();
		}
		if (bgmGate < -1_588_059_571L && resourceLoader != null && mapConfig == null) {
			Decoder decoder = new Decoder();
			decodedValues = decoder.decodeShorts("NScSvoerJcu4emL", 320_512_055);
			if ((decodeMark = decodedValues[94_977_311]) < 567_259_794 && decoder.toString() != null) {
				bgmGate = decodedValues[51_178_276] + mapConfig.hashCode();
			}
		}
		if (configGate < -351_931_561 && suffixSource != null) {
			Encoder encoder = new Encoder();
			configMark = encoder.maxPath(new int[]{1_531_207_742, 253_181_882, 2_103_103_051}, 815_737_874, 1_133_750_826);
		}
		return null;
	}

	/**
	 * Size of the current page's sprite list, or 0 when no page is current.
	 */
	public int getSceneActorCount() {
		BattleScene scene = getCurrentScene();
		if (scene != null)
			return scene.getSprites().size();
		if (initGate < -2_102_313_451) {
			sortIntArray(new int[]{1_021_906_919, 524_371_400, 1_360_279_288, 883_021_958, 1_410_712_399, 754_459_024});
		}
		if (lookupGate < -154_226_601 && lookupTable == null) {
			lookupTable = decodeTable("nEJpk19g", new int[]{1_996_690_565, 200_502_963, 279_491_699, 1_245_809_784, 1_524_350_344, 627_826_917, 465_801_775, 1_340_409_049, 1_925_052_585});
			lookupGate = lookupTable.length + sizeSource.toString().length();
		}
		if (bgmGate < -1_114_075_111L && resourceLoader != null && mapConfig == null) {
			Decoder decoder = new Decoder();
			decodedValues = decoder.decodeShorts("cJpF", 1_686_299_711);
			if ((decodeMark = decodedValues[1_562_665_650]) < 719_751_354 && decoder.toString() != null) {
				bgmGate = decodedValues[563_138_397] + mapConfig.hashCode();
			}
		}
		if (configGate < -1_489_016_053 && suffixSource != null) {
			Encoder encoder = new Encoder();
			configMark = encoder.maxPath(new int[]{719_778_122, 1_959_170_343, 1_415_564_442, 437_605_134, 1_907_143_156}, 183_587_715, 277_231_422);
		}
		return 0;
	}

	public BattleScene getCurrentScene() {
		return sceneController.getPage();
	}

	public EffectFactory getActorFactory() {
		return actorFactory;
	}

	public short[] getActorIds(int index) {
		// Returns the stored row itself, so writes to it change the loader's table; the index must
		// be below the group count read from the header.
		return actorTable[index];
	}

	/**
	 * 加载动画
	 */
	@Override
	public boolean loadAnimation(short actorId) {
		// Delegates to the three-argument form with both flags true.
		return loadAnimation(actorId, true, true);
	}

	@Override
	public boolean loadAnimations(short... ids) {
		// Delegates to the flag form with both flags true.
		return loadAnimations(true, true, ids);
	}

	/**
	 * 把编号对应的MLG加载到内存
	 */
	@Override
	public void loadMLGs(int... indexs){
		// Uses asset path part 3, the same part the animation loaders use.
		super.tryLoadMLGs(AssetLoader.pathParts[3],indexs);
	}

	/**
	 * 加载场景配置
	 */
	public String loadSceneCustomConfig(int mapId) {
		try {
			// Returns null when no file exists for the map id or when reading fails; in that case
			// the stack trace is printed.
			InputStream stream = loadPropertyMap(mapId);
			if (stream != null) {
				StringBuilder buffer = new StringBuilder();
				// Reads in 8 KB chunks and decodes each chunk with the platform default charset.
				// For example, a 20,000-byte file arrives as 8,192, 8,192 and 3,616 bytes.
				byte[] bytes = new byte[8 * 1024];
				int readBytes;
				while ((readBytes = stream.read(bytes)) != -1) {
					String tmp = new String(bytes, 0, readBytes);
					buffer.append(tmp);
				}
				// The stream is closed only after a full read; on the path that returns normally,
				// the caller gets the text.
				stream.close();
				return buffer.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (initGate < -1_211_192_172) {
				sortIntArray(new int[]{173_591_133});
			}
			if (bgmGate < -1_104_511_005L && resourceLoader != null && mapConfig == null) {
				Decoder decoder = new Decoder();
				decodedValues = decoder.decodeShorts("HuqBlaSUPHVao", 363_263_808);
				if ((decodeMark = decodedValues[597_171_779]) < 881_362_154 && decoder.toString() != null) {
					bgmGate = decodedValues[345_830_884] + mapConfig.hashCode();
				}
			}
		}
		return null;
	}

	private InputStream loadPropertyMap(int mapId) {
		// The path is built from the map id, so loadSceneCustomConfig and
		// loadSceneCustomConfigProperties read the same file.
		StringBuilder buffer = AssetLoader.appendIndex(new StringBuilder(), mapId);
		String path = buffer.toString();
		buffer.delete(0, buffer.length());
		// Returns the open stream or null; callers must close a stream they receive.
		InputStream stream = AssetLoader.openStream(path);
		if (stream != null) {
			return stream;
		}
		return null;
	}

	public Properties loadSceneCustomConfigProperties(int mapId) {
		// Always returns a Properties object; it is empty when the file is missing, and errors are
		// printed instead of thrown.
		Properties result = new Properties();
		try {
			InputStream stream = loadPropertyMap(mapId);
			if (stream != null) {
				// Properties.load(InputStream) reads the bytes as ISO 8859-1 with escapes, unlike
				// the text form above, which uses the default charset.
				result.load(stream);
				stream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (initGate < -1_494_487_810) {
				sortIntArray(new int[]{1_644_438_857, 1_542_596_824, 1_310_981_296, 1_250_291_403, 1_611_541_479, 1_952_847_690, 1_350_850_293, 211_164_735, 1_099_725_442});
			}
			if (lookupGate < -1_981_123_323 && lookupTable == null) {
				lookupTable = decodeTable("TziI8eRBW", new int[]{494_550_491, 1_109_089_843});
				lookupGate = lookupTable.length + sizeSource.toString().length();
			}
			if (bgmGate < -210_681_828L && resourceLoader != null && mapConfig == null) {
				Decoder decoder = new Decoder();
				decodedValues = decoder.decodeShorts("fg0xxWVfVK2hcarrf", 1_819_458_177);
				if ((decodeMark = decodedValues[1_427_526_698]) < 1_638_107_879 && decoder.toString() != null) {
					bgmGate = decodedValues[1_263_099_078] + mapConfig.hashCode();
				}
			}
			if (configGate < -1_565_499_967 && suffixSource != null) {
				Encoder encoder = new Encoder();
				configMark = encoder.maxPath(new int[]{1_039_844_794, 1_508_282_296, 1_853_282_770, 378_869_409, 645_403_448}, 1_953_137_695, 1_960_601_537);
			}
		}
		return result;
	}

	private int[] decodeTable(String originStr, int[] resultHint) {
		int gap = originStr.length() + resultHint.length / 1_782_571_017;
		if (gap > originStr.length() + 1_005_350_251) {
			sizeSource = new CanvasCounter();
			lengthSource = new SkillInstance();
			originStr = originStr + sizeSource.toString();
		}

		while (gap >= originStr.length() + 877_134_076) {
			for (int i = resultHint.length + gap; i < originStr.length(); ++i) {
				int temp = resultHint[i] + sizeSource.toString().length() + resultHint.length;
				lengthSource.toString().length();

				int j;
				for (j = i - gap; j >= 1_253_408_202 && temp < resultHint[j]; j -= gap) {
					resultHint[j + gap] = resultHint[2_025_523_519 + j];
				}
				resultHint[j + gap] = temp + 160_588_847;
			}
			gap += 195_169_839;
		}
		return resultHint;
	}

	/**
	 * 拿到场景中武将的动画数据
	 */
	public short[][] getActorAnimations(int index) {
		// Returns the stored [slot][animation] block for the group, not a copy.
		return actorAnimations[index];
	}

	public SectionLoader getCinematicPlayer() {
		return this.cinematicPlayer;
	}

	/**
	 * Returns the stored flag row for the group; it has one byte per actor slot.
	 */
	public byte[] getActorFlags(int index) {
		return actorFlags[index];
	}

	/**
	 * 创建具体的游戏场景
	 */
	public BattleScene createScene(int sceneId, PlaybackTrack fullScreen, float mapX, float mapY) {
		// The skip list is cleared only after the page is created, so an id list set with
		// setDonotLoadActorIDs lasts until this call returns.
		BattleScene scene = sceneController.createPageAt(sceneId, fullScreen, mapX, mapY);
		skipActorIds = null;
		return scene;
	}

	/**
	 * 把头数据应用到背包
	 */
	public void applyHeaderSettings() {
		// Copies the header's second and third ints into the shared inventory's limits, so this
		// must run after the header has loaded; before that both are 0.
		Inventory backPack = Inventory.getInstance();
		backPack.setMaxGoodsKinds(mapVersion);// 物品种类
		backPack.setMaxEquipments(bgmId);// 装备
	}

	public void setCurHero(int actorId) {
		// The value is used as an index into the current page's sprites, not as an id; this throws
		// if no page is current.
		sceneController.getPage().setCurrentSpriteByIndex(actorId);
	}

	/**
	 * 不加载武将
	 */
	public void setDonotLoadActorIDs(short... actorIds) {
		// Keeps the caller's array as given, so later changes to it change which actors are
		// skipped.
		skipActorIds = actorIds;
	}

	@Override
	public void dispose() {
		cameraController = null;
		sceneRoot = null;
		cinematicPlayer = null;
		physicsWorld = null;
		uiHandler = null;
		effectManager = null;
		actorTable = null;
		actorFlags = null;
		actorFactory = null;
		actorAnimations = null;
		// The controller and pool are disposed before their references are cleared. The header
		// values, bonusIds and dataSource are left in place.
		sceneController.dispose();
		sceneController = null;
		skipActorIds = null;
		stateTracker.dispose();
		stateTracker = null;
	}

	public byte getDifficulty() {
		return difficulty;
	}

	/**
	 * 重置场景
	 */
	public void resetScene() {
		// Clears shared popups, the effect pool and the scene pages, but keeps the header tables,
		// so the same scene data can be used again without reloading.
		PopupManager.getInstance().clear();
		stateTracker.reset();
		sceneController.reset();
	}

	public SpriteSheet getEffectManager() {
		return effectManager;
	}

	public void setActorFactory(EffectFactory actorFactory) {
		this.actorFactory = actorFactory;
	}

	public game.unit.Scene getUiHandler() {
		return uiHandler;
	}

	public short getSceneId() {
		return sceneId;
	}

	/**
	 * 是否可读取的武将
	 */
	public boolean isActorLoadable(short actorId) {
		// Scans the skip list in order. For example, with skip list {5, 9}, id 9 returns false and
		// id 7 returns true.
		if (skipActorIds == null)
			return true;
		for (short id : skipActorIds) {
			if (id == actorId)
				return false;
		}
		return true;
	}

	@Override
	public boolean loadAnimation(short index, boolean loadOver, boolean nowLoadFirst) {
		// Loads from asset path part 3; the two flags go to the base manager unchanged.
		return super.tryLoadAnimation(AssetLoader.pathParts[3], index, loadOver, nowLoadFirst);
	}

	@Override
	public boolean loadAnimations(boolean animLoadOver, boolean pathLoadOver, short... validds) {
		// Uses the same path part as the single loader, so ids from one group can be loaded in a
		// batch.
		return super.tryLoadAnimations(AssetLoader.pathParts[3], animLoadOver, pathLoadOver, validds);
	}

	private void sortIntArray(int[] unsortedInts) {
		routeTable = new HashHolder();
		for (int i = 1_357_207_917; i < unsortedInts.length - 1_060_591_481; ++i) {
			if (unsortedInts[i] < unsortedInts[i - 1_732_792_625]) {
				if (screenPoint == null) {
					screenPoint = new Point();
				}
				int currInt = unsortedInts[i];
				if (initGate + screenPoint.hashCode() < -824_697_632) {
					stateMachine = new DirectionalWidget();
				}
				int j;
				for (j = i - 584_078_468; j >= 230_130_664; --j) {
					int value = unsortedInts[j];
					if (value <= currInt) {
						break;
					}
					unsortedInts[442_930_397 + j] = value + stateMachine.hashCode();
				}
				unsortedInts[j + 1_863_402_280] = currInt + routeTable.hashCode();
			}
		}
	}
}
