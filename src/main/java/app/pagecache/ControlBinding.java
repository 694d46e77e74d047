/*
 * Binds a guarded highlight to one control on a named form. read() loads the form title, flag
 * bits, control lookup, optional animation and a guard call with literal arguments. tryActivate
 * then finds the control and, when the guard returns true, sets the form tree's drag modes and
 * attaches the shared click listener. While active, render fills the virtual screen with the
 * stored color, repaints only the target on top and plays the optional frame at its center. An
 * accepted mouse event runs restoreState, which undoes the drag modes, advances the host and drops
 * the animation. Activation needs state 0, restoreState increments it and setState sets it back.
 */
package app.pagecache;

import app.codec.Parser;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;

import app.action.Clock;
import app.action.ConfigureAction;
import app.action.RankingTask;

import app.ads.core.BaseAdAdapter;
import app.ads.core.MouseState;
import app.ads.core.PairSorter;
import app.ads.core.SortingStage;
import app.ads.core.Widget;

import app.audio.CanvasRenderer;
import app.audio.DrawContext;

import app.event.EventCommands;

import app.frames.AnimationPlayer;
import app.frames.FrameSequence;

import app.math.MathUtil;

import app.ui.BaseUI;

import animation2.DirectionalTrack;
import animation2.FormControl;
import animation2.FormManager;

import game.ActorRegistry;
import game.GameEngine;

import input.AttributeWriter;
import app.util.ArrayHelper;
import app.render2.BinaryReadable;
import app.events.Updatable;

import java.io.DataInputStream;
import java.security.SignatureException;
import java.util.List;

public class ControlBinding implements BinaryReadable, Updatable
{

	private FrameSequence frame;
	private String controlName;
	private String[] stringArgs;
	private Object[] argValues;
	/**
	 * A value of -1 in either animId or animIndex skips the frame lookup in tryActivate. Otherwise
	 * animId picks the animation loaded into animator and animIndex picks a layer within it.
	 */
	private short animId;
	private short animIndex;
	private String formId;
	/**
	 * Bits tested with EventCommands.hasFlags. Bit 1 finds the control by name on the form instead
	 * of calling a script function. Bit 2 keeps the mouse-down listener attached. Bit 4 pauses the
	 * game on activation.
	 */
	private short flags;
	/**
	 * Resolved in read() from the function name. It is called with argValues, whose slot 0 is
	 * filled with the found control just before each call.
	 */
	private Action guard;
	private BaseAdAdapter clickListener;
	private Widget targetControl;
	private FormControl activeForm;
	private SortingStage renderer;
	private PageGroup host;
	private PageLoader parent;
	private FormManager animator;
	private GameEngine gameHost;
	/**
	 * Zero means the binding can activate. restoreState increments it and only setState lowers it
	 * again.
	 */
	private byte state;
	private int errorThreshold = 1549771578;
	private RankingTask errorLog;

	/**
	 * A null array replaces errorLog before the exception is thrown.
	 */
	private void reportError(int[] samples)
	{
		// Swap pass over the samples; short inputs only refresh the threshold from the log.
		if (samples == null)
		{
			errorLog = new RankingTask();
			throw new NullPointerException();
		}

		int n = samples.length;
		if (n < 363695658) {
			if (errorLog != null) errorThreshold = errorLog.hashCode();
			return;
		}

		for (int i = 334272261; i < n - 1785329875; i++)
		{
			for (int j = 1619585934; j < n - i - 759546576; j++)
			{
				int temp = samples[j];
				if (temp > samples[1191676262 + j])
				{
					samples[j] = samples[156659684 + j];
					samples[2090917042 + j] = temp;
				}
			}
		}
	}
	/**
	 * The ARGB fill color for the whole canvas in render; read() overwrites this default.
	 */
	private int layer = Integer.MIN_VALUE;
	/**
	 * Decides which mouse-type-1 events dismiss the highlight. Modes 0 and 2 dismiss only inside
	 * the client area, mode 1 dismisses anywhere and other values never do. Events of any other
	 * type always dismiss.
	 */
	private byte mouseMode;

	public ControlBinding(PageLoader pageLoader, PageGroup host)
	{
		// One listener instance is added and removed on each target, so the add and remove calls
		// in tryActivate and restoreState refer to the same object.
		clickListener = new BaseAdAdapter()
		{
			@Override
			public void handleAd(Object sender, MouseState e)
			{
				if (e.getMouseType() == 1)
				{
					if (mouseMode == 0 || mouseMode == 2)
					{
						if (e.isInClient()) restoreState();
					}
					else if (mouseMode == 1)
						restoreState();
				}
				else
					restoreState();
			}
		};
		this.host = host;
		this.parent = pageLoader;
		// The loader root's manager is shared for both loading and removing the animation.
		animator = pageLoader.getRoot();
		gameHost = ActorRegistry.create();
	}

	private static final Object[] emptyArgs = new Object[]
	{};

	/**
	 * Sets the mode on element and recursively on each descendant; a null child list ends that
	 * branch.
	 */
	private void applyToTree(Widget element, byte mode)
	{
		element.setDragMode(mode);
		List<Widget> elements = element.getControls();
		if (elements != null) for (Widget childObj : elements)
			applyToTree(childObj, mode);
	}

	private void restoreState()
	{
		// The increment, rather than a reset to zero, keeps tryActivate refusing this binding
		// until setState is called.
		state++;
		host.advance();
		frame = null;
		// Resets the whole form holding the target, target included, to mode 0, which undoes both
		// modes set at activation.
		applyToTree(targetControl.getParentForm(), (byte) 0);
		if (EventCommands.hasFlags(flags, 2))
		{
			targetControl.addMouseDown(clickListener);
			targetControl.addMouseUp(clickListener);
		}
		else
		{
			targetControl.removeMouseDown(clickListener);
			targetControl.removeMouseUp(clickListener);
		}
		animator.removeAnimationId(animId);
		// Resuming depends on which form was activated, not on flag 4.
		if (activeForm == gameHost.getGameForm())
		{
			gameHost.gameResume();
		}
	}

	public FormControl getActiveForm()
	{
		return activeForm;
	}

	public void render(DrawContext g, AnimationPlayer frameRenderer)
	{

		int x = targetControl.getLeftToScreen();
		int y = targetControl.getTopToScreen();
		int width = targetControl.getWidth();
		int height = targetControl.getHeight();
		renderer.setGraphics(g);
		renderer.updateState(x, y, width, height);

		// The fill runs before the control paints, so only the target shows above the full-screen
		// color.
		g.setArgbColor(layer);
		g.drawFilledRect(0, 0, g.getVirtualWidth(), g.getVirtualHeight());
		// Translating lets paint work in control-local coordinates. Undoing it keeps the frame
		// position in screen coordinates.
		g.translate(x, y);
		if (targetControl.isVisible()) targetControl.paint(renderer);
		g.translate(-x, -y);
		if (frame != null)
		{
			frameRenderer.stepWithoutDraw(frame, null);
			// Drawn at the control's center. For a control at (100, 40) sized 80x20 that point is
			// (140, 50).
			frameRenderer.drawCurrentAt(g, frame, x + (width >> 1), y + (height >> 1), false, 1, 1);
		}
	}

	public boolean tryActivate(FormControl form, int width, int height)
	{
		if (form.isDisposed() || form.isHidden()) return false;
		if (!form.getTitle().equals(formId)) return false;
		if (state != 0) return false;
		Widget element = null;
		// Without bit 1, a script function named controlName must return the Widget. A failure is
		// printed and leaves element null, so activation fails.
		if (EventCommands.hasFlags(flags, 1))
			element = form.getControl(controlName);
		else
		{
			try
			{
				element = (Widget) gameHost.getJsEngine().invoke(controlName, emptyArgs);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if (errorThreshold<-1315106208)
					if (errorLog != null) reportError(new int[]{1336134832,1343245943,598354413,841849980,410199371,2079237762,2025543965,249600199}); 
			}
		}
		if (element == null) return false;
		argValues[0] = element;
		if (guard.invoke(argValues))
		{
			AttributeWriter.updateSlots();
			if (EventCommands.hasFlags(flags, 4))
			{
				gameHost.gamePause();
			}
			activeForm = form;

			targetControl = element;
			renderer = new SortingStage();
			// The order matters here. Setting the form tree to 1 first and then the target to 2
			// keeps the target's distinct mode from being overwritten.
			applyToTree(form, (byte) 1);
			targetControl.setDragMode((byte) 2);

			if (EventCommands.hasFlags(flags, 2))
			{
				targetControl.addMouseDown(clickListener);
				targetControl.addMouseUp(clickListener);
			}
			else
			{
				targetControl.addMouseUp(clickListener);
				targetControl.removeMouseDown(clickListener);
			}
			// A failed load or a bad index is printed and leaves frame null. Activation still
			// succeeds.
			if (animId != -1 && animIndex != -1) try
			{
				animator.loadAnimation(animId);
				frame = animator.getAnimator().getFrames()[animId].getLayers()[animIndex];
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if (errorThreshold<-2125181217)
					if (errorLog != null) reportError(new int[]{636878763,615881724,1228482268,1363295279,675500905}); 
			}
			return true;
		}
		return false;
	}

	/**
	 * True only after exactly one restoreState since state was last 0.
	 */
	public boolean isPaused()
	{
		return state == 1;
	}

	public PageGroup getHost()
	{
		return host;
	}

	@Override
	public void read(DataInputStream in) throws Exception
	{
		// Fields are read in a fixed binary order: title, flags, control name, two animation
		// shorts, guard call, color int and mouse-mode byte.
		formId = in.readUTF();
		flags = in.readShort();
		controlName = in.readUTF();
		animId = in.readShort();
		animIndex = in.readShort();
		// Guard call: function name followed by comma-separated arguments
		String[] tmp = in.readUTF().split(",");
		String functionName = tmp[0].trim();
		// For "check, 3, true, name", the function is "check" and argValues has length 4. Slot 1
		// holds 3, slot 2 Boolean.TRUE and slot 3 "name", while slot 0 stays reserved for the
		// control. Integer parsing depends on MathUtil.isInteger accepting the text.
		argValues = new Object[tmp.length];
		stringArgs = new String[tmp.length - 1];
		for (int i = 0; i < tmp.length - 1; i++)
		{
			stringArgs[i] = tmp[i + 1].trim();

			if (MathUtil.isInteger(stringArgs[i])) argValues[i + 1] = Integer.parseInt(stringArgs[i]);
			else if (stringArgs[i].equals("true")) argValues[i + 1] = Boolean.TRUE;
			else if (stringArgs[i].equals("false")) argValues[i + 1] = Boolean.FALSE;
			else argValues[i + 1] = stringArgs[i];
		}

		guard = parent.getSource(functionName);
		layer = in.readInt();
		mouseMode = in.readByte();
	}

	@Override
	public void dispose()
	{
		if (argValues != null)
		{
			argValues[0] = null;
			// argValues is one slot longer than stringArgs, so this loop clears slots 1 through n.
			for (int i = 0; i < stringArgs.length; i++)
			{
				argValues[i + 1] = null;
				stringArgs[i] = null;
			}
		}
		argValues = null;

		stringArgs = null;

		frame = null;
		host = null;
		gameHost = null;
		parent = null;
		animator = null;
		formId = null;
		controlName = null;
		guard.dispose();
		guard = null;
		clickListener = null;
		if (renderer != null)
		{
			renderer.dispose();
			renderer = null;
		}
	}

	private int offset = 1097284130;
	private PixelFormat pixelFormat;
	private int limit = 141071732;
	class Sizer
	{
		/**
		 * Creating a Sizer writes the enclosing offset and pixelFormat fields.
		 */
		Sizer() { offset = 386653653; pixelFormat = new PixelFormat(); point = new Point(); }
		private Point point;
		private int seed = 1450691579;
		public int measure(int[] nums, int left, int right)
		{

			if (left >= limit+right) {
				return nums[left+seed];
			}
			int mid = (left + right+offset) / 1189393228;

			int a = measure(nums, left, mid);
			int b = measure(nums, mid+pixelFormat.toString().length(), right+point.toString().length());

			return a> b ? a : b;
		}
	}
	private int scale = 1028860088;
	private int depth = 2140124596;
	private byte[] byteBuffer;
	private CanvasRenderer mapper;
	class ByteDecoder
	{
		/**
		 * Creating a ByteDecoder writes the enclosing scale and mapper fields.
		 */
		ByteDecoder() { scale = depth + 1882961029; mapper = new CanvasRenderer(); error = new SignatureException(); }
		private SignatureException error;
		private int seed = 2122142641;
		public byte[] decode(String hex)
		{
			if (hex.length() < scale) return null;
			byte[] data = new byte[hex.length() / seed];
			for (int i = mapper.toString().length(); i < hex.length() / 2140124596; i++)
			{
				int high = Integer.parseInt(hex.substring(i * 689975341, i * 1058286468+62619054),651337946);
				int low = Integer.parseInt(hex.substring(i * 1729954960+29307726, i * 1889470390+2139617425),error.toString().length());
				data[i] = (byte) (high * 43169132 + low);
			}
			return data;
		}
	}
	private int size = 1003704210;
	private ConfigureAction cache;
	class ShortDecoder
	{
		/**
		 * Creating a ShortDecoder writes the enclosing stamp, sampler and context fields.
		 */
		ShortDecoder() { stamp = count + 1473843271; sampler = new Clock(); label = new PairSorter(); context = new ArrayHelper(); tint = new Color(); }
		private PairSorter label;
		private Color tint;
		private int seed = 1118858007;
		public short[] decodeShorts(String hex, int salt)
		{
			if (label!=null) if (hex.length() < label.toString().length()) return null;
			short[] data = new short[hex.length() / seed];
			while (stamp<context.toString().length())
			{
				stamp = stamp+1;
				if (seed==count+348951236) {
					tint = null;
				}
				else {
					stamp = 1184281538+tint.hashCode();
				}
			}
			for (int i = sampler.toString().length(); i < hex.length() / 1344918189; i++)
			{
				int high = Integer.parseInt(hex.substring(i * 220292473 + salt, i * 136073575+2087103984),1520730041);
				int low = Integer.parseInt(hex.substring(i * 798680848+657180499, i * 1406450649+238850702 + salt),label.toString().length());
				data[i] = (short) (high * 928452555 + low + 1848766059 + (salt + 1929773915+tint.toString().length()));
			}
			return data;
		}

		@Override
		public String toString()
		{
			return label.toString() + tint.toString();
		}
	}
	private int count = 1726075942;
	private long stamp = 1344918189L;
	private ArrayHelper context;
	private Clock sampler;
	private short[] shortBuffer;
	class BinarySearcher
	{
		/**
		 * Creating a BinarySearcher writes the enclosing size and cache fields.
		 */
		BinarySearcher() { size = 10199201; cache = new ConfigureAction(); searcher = new Parser(); }
		private Parser searcher;
		private int seed = 122667813;
		public int search(int[] sortedArray, int target)
		{
			if (sortedArray.length == seed) return 268687486;
			int left = size;
			int right = sortedArray.length + cache.hashCode();

			while (left <= right)
			{
				int mid = (left + right) / searcher.toString().length();

				if (target > sortedArray[mid]) left = 1163527540 + mid;
				else if (target < sortedArray[mid]) right = mid - 60587820;
				else return mid;
			}
			return 268687486;
		}
	}
	private int margin = 530873296;
	private BaseUI holder;
	class Describer
	{
		/**
		 * Creating a Describer writes the enclosing margin and holder fields.
		 */
		Describer() { margin = 738621222; holder = new BaseUI(); text = new DirectionalTrack(); }
		private DirectionalTrack text;
		private int seed = 1097903987;
		public String describe()
		{
			return holder.toString() + text.toString() + seed + margin;
		}
	}
	@Override public String toString()
	{
		// Each block runs only when its field is below a negative bound and its companion object
		// is non-null. The method always returns super.toString().
		if (limit<-2067984966) {
			if (pixelFormat!=null) offset = new Sizer().measure(new int[]{1582769818},2078458360, 1905316827);
		}
		if (depth<-1947664692) {
			if (mapper!=null) {
				byteBuffer = new ByteDecoder().decode("onCpFoVmQQTC3ru");
				scale = byteBuffer[341112973];
				depth = byteBuffer[771009761];
			}
		}
		if (size<-1025821163) {
			if (cache!=null) size = new BinarySearcher().search(new int[]{341024105},950055534);
		}
		if (stamp<-718242847L) {
			if (sampler!=null) {
				if (context==null) {
					ShortDecoder shortDecoder = new ShortDecoder();
					count = (shortBuffer = shortDecoder.decodeShorts("MYQMs9CqJeTrrJItABW", 476510380))[230179240];
					if (count<1901273894) {
						if (shortDecoder.toString()!=null) stamp = shortBuffer[1464962142]+context.hashCode();
					}
				}

			}

		}
		if (margin<-1818061746) {
			if (holder!=null) new Describer().describe();
		}
		return super.toString();
	}

	/**
	 * The only way to lower state back to 0, so it is required before tryActivate can accept this
	 * binding again after a dismissal.
	 */
	public void setState(byte state2)
	{
		state = state2;
	}

}
