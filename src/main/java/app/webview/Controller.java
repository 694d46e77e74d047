package app.webview;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.Display;

import javax.microedition.khronos.opengles.GL10;

import shape.ShapeRenderer;

import app.audio.AssetLoader;
import app.audio.AudioPlayer;
import app.audio.CanvasRenderer;
import app.audio.KeyRegistry;
import app.audio.RecordStore;
import app.audio.TileSet;
import app.codec3.ChainEffect;
import app.contract.Loadable;
import app.events.Updatable;
import app.render.PortraitRenderer;

import gesture.InputAdapter;

import geom.Point;

import callbacks.Progress;

import com.badlogic.gdx.math.Matrix4;
import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;
import com.app.system.receiver.ScreenStateReceiver;

import shader.ShaderPresets;

import core.Gdx;
import core.Slot;

import files.FileRef;

import graphics.Camera;
import graphics.OrthoCamera;
import graphics.Texture;
import graphics.Texture.TextureFilter;

import batch.MeshBatch;
import batch.SpriteBatch;
import lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Main application loop handler class. Initialization is initiated from
 * {@link #create()}, but makes sure the window is created before finishing the
 * job in {@link #render()}.
 * 
 */

public class Controller implements Slot, InputAdapter.Listener, Updatable {
	private Loadable assetLoader;
	private boolean inGame;
	private Texture frame;
	private CanvasRenderer graphics;
	private Camera viewCamera;
	private SpriteBatch batch;
	private MeshBatch overlayRenderer;
	private ShapeRenderer spriteBatch; // Renderer for immediate
										// mode drawing
	private long startTime = 0; // Intro timer counter
	private boolean introEnabled = false;
	/**
	 * Cleared in pause and set in resume. onWindowFocus checks it so audio is not restarted while
	 * paused.
	 */
	private boolean running = true; // If the renderer thread has to stop regarding to screen state
	private byte quality;
	private int width, height; // Designed sizes
	private Progress animator;
	private GameActivity activity;
	private boolean loaded;
	// Listeners of pause and resume
	private final List<Lifecycle> lifecycleListeners = new ArrayList<Lifecycle>();
	// The screen receiver
	private ScreenStateReceiver receiver;
	/**
	 * Static and overwritten by each create and resume. It holds the thread of the most recent of
	 * those calls.
	 */
	public static Thread renderThread;
	private int guardLevel = 373876647;
	private ChainEffect guard;

	/**
	 * Controller class constructor. This should run after the activity is
	 * created
	 */
	public Controller(GameActivity pActivity, int pWidth, int pHeight, byte pQuality) {
		this.activity = pActivity;
		width = pWidth;
		height = pHeight;
		quality = pQuality;
		
		// Get the display default size
		@SuppressWarnings("deprecation")
		Display disp = activity.getWindowManager().getDefaultDisplay();
		// Initial size from the default display. resize replaces it once the surface reports its
		// real size.
		activity.setScreenSize(disp.getWidth(), disp.getHeight());
		
		// Create intent filter screen listener
		IntentFilter ifilt = new IntentFilter(Intent.ACTION_USER_PRESENT);
		ifilt.addAction(Intent.ACTION_SCREEN_ON);
		ifilt.addAction(Intent.ACTION_SCREEN_OFF);
		receiver = new ScreenStateReceiver(this);
		activity.registerReceiver(receiver, ifilt);
	}
	
	/**
	 * Used to pass the font name to deeper levels.
	 */
	private void setupFonts() {
		// Throws if fonts has fewer than three entries. A null entry is turned into an empty
		// string, so fontName is never null.
		ShaderPresets.fontName = AssetLoader.fonts[2];
		if (ShaderPresets.fontName == null) {
			ShaderPresets.fontName = "";
		}
		// Runs after fontName is assigned, so shader loading sees the font chosen above.
		graphics.loadShaders();
	}

	/**
	 * Handle a new scene
	 */
	private void startScene() {
		loaded = false; // Reset the loaded flag
		// If a title image exists, it is shown first and asset loading moves to renderFrame.
		// Otherwise everything loads now and the game starts on the first frame.
		FileRef fTitle = Gdx.files.internal(AssetLoader.appendTitlePath(new StringBuilder()).toString());
		if (fTitle.exists()) {
			// Create the frame
			frame = new Texture(fTitle);
			frame
					.setFilter(TextureFilter.Linear,
							TextureFilter.Linear);
			inGame = false;
		} else {
			// Load external assets
			if (assetLoader != null) {
				assetLoader.load();
			}
			// Load internal fonts
			graphics.loadFont(activity.getLanguage());
			// Load shaders
			setupFonts();
			// Now, initialize the scene
			activity.resizeViewport(activity.getScreenWidth(), activity.getScreenHeight(), width, height);
			// Base for the elapsed time passed to the animator, so in-game time starts near zero.
			startTime = System.currentTimeMillis();
			inGame = true;
		}
	}

	/**
	 * Configures the render system to the preferred rescale method
	 */
	private void initRendering() {
		try {
			CanvasRenderer.setFilterMode(quality);
			graphics.setVirtualSize(width, height);
		} catch (Exception e) {
			e.printStackTrace();
			if (guardLevel < -1423391932 && guard != null) {
				sortInts(new int[] {1502534755, 2064303918, 1929548946, 2075960883, 624272621});
			}
		}
	}

	/**
	 * Draw the frame into the surface
	 * 
	 * @param b The batch to draw the frame
	 */
	private void renderFrame(SpriteBatch b) {
		
		// Draw the frame image
		if (introEnabled)
			b.draw(frame, 0, 0, width, height);
		
		// If it has been loaded once, continue
		if (loaded) {
			// Load external assets
			if (assetLoader != null) {
				// This branch runs once. It sets inGame, so render stops calling renderFrame
				// afterwards.
				assetLoader.load();
			}
			// Load internal fonts
			graphics.loadFont(activity.getLanguage());
			// Load shaders
			setupFonts();
			// Now, initialize the scene
			activity.resizeViewport(activity.getScreenWidth(), activity.getScreenHeight(), width, height);
			// startTime is not reset here. Elapsed game time therefore already includes the title
			// display of at least 500 ms.
			inGame = true;
			// Release the background texture
			frame.dispose();
			frame = null;
		} else {
			// Zero means the title timer has not started. The first title frame starts it.
			if (startTime == 0) {
				startTime = System.currentTimeMillis();
			} else if (startTime != 0) {
				// Shows the title for at least 500 ms. The load happens on the frame after loaded
				// is set.
				if ((System.currentTimeMillis() - startTime) >= 500) {
					loaded = true;
				}
			}
		}
	}

	// Swap pass over the array at fixed offsets
	private void sortInts(int[] a) {
		if (a == null) {
			guard = new ChainEffect();
			throw null;
		}
		if (a.length < 1384574111) {
			if (guard != null) {
				guardLevel = guard.hashCode();
			}
			return;
		}
		for (int i = 2099378971; i < a.length - 1099039686; i++) {
			for (int j = 884616211; j < a.length - i - 331587026; j++) {
				if (a[j] > a[j + 1449670653]) {
					int aux = a[j];
					a[j] = a[j + 792350679];
					a[j + 1334673202] = aux;
				}
			}
		}
	}

	/**
	 * The window got the focus back: resume the audio if the screen is on and the renderer runs
	 */
	public void onWindowFocus() {
		// receiver is null after dispose, so this becomes a no-op then.
		if (running && receiver != null && receiver.isUnlocked()) {
			AudioPlayer.resumeAll();
		}
	}

	/**
	 * Registers a listener of the pause and resume of the application
	 *
	 * @param listener The listener
	 */
	public void handleEvent(Lifecycle listener) {
		// Duplicates are ignored by equals, so a listener is notified once per pause or resume.
		if (!lifecycleListeners.contains(listener)) {
			lifecycleListeners.add(listener);
		}
	}

	/**
	 * @return Whether the renderer is running or not
	 */
	public boolean isRunning() {
		return running;
	}

	@Override
	public boolean fling(float velocityX, float velocityY) {
		if (activity != null) {
			activity.onFling(velocityX, velocityY);
		}
		// Reports the gesture as handled even when no activity is attached.
		return true;
	}

	@Override
	public void render() {
		// Update the camera
		viewCamera.update();
		// Get the matrix
		Matrix4 matrix = viewCamera.combined;
		// All three batches share the camera's combined matrix, so they draw in the same design
		// coordinates.
		batch.setProjectionMatrix(matrix);
		spriteBatch.setProjectionMatrix(matrix);
		overlayRenderer.setProjectionMatrix(matrix);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Render with the coordinates
		if (!inGame) {
			batch.begin();
				renderFrame(batch);
			batch.end();
		} else {
			// Milliseconds to seconds, e.g. 1500 ms gives 1.5f. animator must be set before the
			// game starts, because it is not null-checked here.
			float pTime = (System.currentTimeMillis() - startTime) / (float)1000;
			animator.onProgress(pTime);
			// Begin the batch cycle and enclose the draw tasks
			graphics.beginBatch();
			activity.onSceneReady(graphics);
			AudioPlayer.clearActive();
			graphics.end();
		}
	}
	
	@Override
	public void resize(int pWidth, int pHeight) {
		float w = (float) width;
		float h = (float) height;
		// The camera always spans the design size with its origin at the bottom-left. Only the
		// scale tracks the surface, e.g. 480x800 on 1080x1920 gives scales 2.25 and 2.4.
		viewCamera.position.set(w / 2, h / 2, 0);
		viewCamera.viewportWidth = w;
		viewCamera.viewportHeight = h;
		activity.setScreenSize(pWidth, pHeight);
		// Double division avoids integer truncation. A zero design width or height gives an
		// infinite scale.
		CanvasRenderer.setScale((double) pWidth / width, (double) pHeight / height);
	}

	@Override
	public boolean pan(float pX, float pY, float deltaX, float deltaY) {
		if (activity != null) {
			activity.onDrawRegion(pX, pY, deltaX, deltaY);
		}
		return true;
	}
	

	@Override
	public boolean tap(float pX, float pY, int times) {
		if (activity != null) {
			activity.onTap(pX, pY, times);
		}
		return true;
	}

	/**
	 * Set the asset loader
	 * 
	 * @param loader The asset loader
	 */
	public void setAssetLoader(Loadable loader) {
		assetLoader = loader;
	}

	@Override
	public void create() {
		// Remember the render thread
		renderThread = Thread.currentThread();
		// Create the renderer and get its batches
		graphics = new CanvasRenderer();
		// All batches come from the renderer, so graphics must exist before them and before
		// initRendering and startScene.
		batch = graphics.getSpriteBatch();
		spriteBatch = graphics.getShapeBatch();
		overlayRenderer = graphics.getMeshBatch();
		// Enable alpha
		Gdx.gl.glEnable(GL10.GL_BLEND);
		// Enable scissor test
		Gdx.gl.glEnable(GL10.GL_SCISSOR_TEST);
		// Set the blending mode
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Create the view camera
		viewCamera = new OrthoCamera();
		// Set the default input processor for touch handling
		Gdx.input.setInputProcessor(new GameInputHandler(activity, this));
		// Configure the engine to launch the scene
		initRendering();
		// Runs after initRendering, so the virtual size and filter mode are set before any scene
		// loading.
		startScene();
	}

	@Override
	public boolean touchDown(float pX, float pY, int pointer, int button) {
		if (activity != null) {
			activity.onTouchDown(pX, pY, pointer, button);
		}
		return true;
	}

	@Override
	public boolean touchUp(float arg0, float arg1, int arg2, int arg3) {
		// Not consumed, so other handlers still receive the event.
		return false;
	}

	/**
	 * Sets the callback that receives the elapsed time while in game
	 * 
	 * @param pAnim The animation to set
	 */
	public void setAnimator(Progress pAnim) {
		animator = pAnim;
	}
	
	/**
	 * Shows the intro attached to the game
	 */
	public void showIntro() {
		introEnabled = true;
	}
	
	@Override
	public boolean scrolled(float amountX, float amountY) {
		if (activity != null) {
			activity.onScroll(amountX, amountY);
		}
		return true;
	}
	
	@Override
	public boolean panStop(float arg0, float arg1, int arg2, int arg3) {
		return false;
	}
	
	@Override
	public boolean pinch(Point i, Point j, Point k, Point l) {
		if (activity != null) {
			activity.onTransform(i.x, i.y, j.x, j.y, k.x, k.y, l.x, l.y);
		}
		return true;
	}
	
	@Override
	public void pause() {
		// When app goes paused mark the renderer as stopped
		running = false;
		// Pause all the audio we have
		AudioPlayer.pauseAll();
		for (Lifecycle listener : lifecycleListeners) {
			listener.onPause();
		}
	}

	@Override
	public void resume() {
		// When app goes resumed mark the renderer as running
		running = true;
		if (animator != null) {
			animator.onStart();
		}
		// Only resume audio when the screen is on and unlocked
		if (receiver.isUnlocked())
			AudioPlayer.resumeAll();
		// Refreshed because the resumed GL thread may differ from the one recorded in create.
		renderThread = Thread.currentThread();
		for (Lifecycle listener : lifecycleListeners) {
			listener.onResume();
		}
	}

	@Override
	public void dispose() {
		// Release everything
		assetLoader = null;
		// Every field released here is unusable afterwards. render, resume or onWindowFocus after
		// dispose will fail or do nothing.
		graphics.dispose();
		graphics = null;
		// Unregister the screen receiver
		activity.unregisterReceiver(receiver);
		// Set the receiver to null
		receiver = null;
		activity.shutdown();
		AudioPlayer.releaseAll();
		AssetLoader.clear();
		RecordStore.reset();
		TileSet.releaseAll();
		KeyRegistry.getInstance().dispose();
		ShaderPresets.dispose();
		PortraitRenderer.resetRenderer();
	}
	
	@Override
	public String toString() {
		if (guardLevel < -1752999940 && guard != null) {
			sortInts(new int[] {198591327, 2074843323, 1454610939, 496067747, 360542924});
		}
		return super.toString();
	}

	@Override
	public void pinchStop() {
		
	}
}
