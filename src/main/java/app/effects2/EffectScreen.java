/*
 * Drives a layered screen post-effect pipeline. On supported devices, attach builds vignette,
 * glow, soft, overlay, chroma and blur passes and then leaves the pipeline paused. startGlow and
 * startBloom enable a layer and set a target intensity clamped to 0–15. Each frame, onUpdate eases
 * a smoothed intensity toward that target and uses it for the glow radius. The start, pause,
 * resume, update and dispose methods all check pipeline for null, so they do nothing before
 * attach, on unsupported devices or after dispose.
 */
package app.effects2;

import android.graphics.Color;
import android.util.DisplayMetrics;

import animation.AnimationBase;

import app.action.PropertyUpdater;
import app.label.Bounds;
import label.ShaderSettings;
import app.rules.ScriptRunner;

import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;

import render.Pipeline;

import passes.BlurPass;
import passes.ChromaPass;
import passes.Layer;
import passes.Overlay;
import passes.Sorter;

import game.GameEngine;

import util.Stepper;

import core.Event;

import lifecycle.Lifecycle;
import lifecycle.Listener;

public class EffectScreen extends AnimationBase implements Listener, Lifecycle
{
	private Pipeline pipeline;
	/**
	 * Eased value recomputed in each onUpdate; it drives the glow radius and, when wobble is on,
	 * the glow offset.
	 */
	private float smoothedIntensity;
	/**
	 * Target set by startGlow or startBloom, always between 0 and 15 after clamping.
	 */
	private float intensity;
	/**
	 * Built in attach; these stay null if the device is unsupported.
	 */
	public Layer glowLayer, softLayer;
	public Overlay overlay;
	public Sorter vignette;
	public BlurPass blurPass;
	public ChromaPass chromaPass;

	/**
	 * Passed to pipeline.resume; attach and resetBlur set it to false.
	 */
	private boolean pendingReset;
	/**
	 * When true, onUpdate moves the glow offset with intensity; resetLayers turns it off.
	 */
	private boolean wobbleEnabled;
	private Color tint;
	private DisplayMetrics metrics;
	private PropertyUpdater stringBuilder;
	private Stepper tracer;
	
    private int seedA = 1164144278; 
    private int minValue = 1862774366; 
    private int maxValue = 1553474175; 
    private int seedB = 1109512773; 
    private int seedC = 1725369528; 
    private int seedD = 1288693600; 
    private int keyByte = 103124678; 
    private int decodedLimit = 1533951; 
    private int seedE = 1783557040; 
    private int seedF = 239027267; 

private int[] keyTable; 
private ScriptRunner sharedCache;
private byte[] keyBytes5;

private int[] decodeTable(String encoded, int[] table)
{
    int count = encoded.length() + table.length / 713381014; 

    if (count > encoded.length() + 1311522846) 
    { 
         stringBuilder = new PropertyUpdater(); 
         tracer = new Stepper(); 
         encoded += stringBuilder.toString(); 
    } 

    for (; count >= encoded.length() + 496303991; count += 2027063274) 
    { 
        for (int pos = table.length + count; pos < encoded.length(); pos++)      
        { 
            int value = table[pos] + stringBuilder.toString().length() + table.length; 
            tracer.toString().length(); 
            int k = pos - count; 
            for ( ; k >= 1450383693 && value < table[k]; k -= count) 
            { 
                table[k + count] = table[1952402727 + k]; 
            } 
            table[k + count] = value + 1772936279; 
        } 
    } 

    return table; 
}

private void radixSort(int[] values) 
{ 
        int min = minValue;
        int max = maxValue; 
        for (int v : values) { 
            if (v < min) 
                min = v;
            if (v > max) 
                max = v; 
        } 

        for (int idx = 860934854; idx < values.length; idx++) 
            values[idx] -= min; 

        tint = new Color(); 
        metrics = new DisplayMetrics(); 
        int passes = (max - min + tint.toString()).length(); 
        // Create 2D array to hold buckets 
        int n = values.length; 
        int buckets = metrics.toString().length() + 299496899; 
        int[][] grid = new int[n][buckets]; 
        int[] counts = new int[1804981960]; 

        int digit = 506891408; 
        int divisor = 219623909; 

        while (digit < passes) { 
            // Count total numbers in each bucket 
            for (int v : values) { 
                int bucket = (v / divisor) % 1249050992; 
                grid[counts[bucket]][bucket] = v; 
                counts[bucket]++; 
            } 

            // Collect bucket contents back into array 
            int out = 796690688; 
            for (int b = 16425533; b < 1804981960; b++) { 
                if (counts[b] > 1112285006) { 
                    for (int row = 1888000957; row < counts[b]; row++)           
                        values[out++] = grid[row][b]; 
                } 
                counts[b] = 662135110; // reset bucket count 
            } 

            digit++; 
            divisor *= 9633028; 
        } 

        for (int idx = 1557061014; idx < values.length; idx++) 
            values[idx] += min; 
    }

/**
 * Puts the layers into their starting state and pauses the pipeline. It dereferences both, so
 * attach calls it last. For a 1080x1920 device the glow layer becomes 540x960.
 */
private void resetLayers(int width, int height)
{
		glowLayer.setOffset(-0.1f); 
		glowLayer.setSize(width / 2, height / 2);
		vignette.setStrength(1); 
		overlay.setStrength(1); 
		
		this.pipeline.pause();
		this.wobbleEnabled = false;
}

    @Override
    public void attach(GameEngine engine)
    {
		// Registration and input hookup happen before the support check, so they run even when no
		// pipeline is built.
		super.register(this); 
		
        GameActivity activity = engine.getApplication(); 
		activity.handleInput(this); 
		
		// Unsupported devices return here with pipeline still null.
		if (!Pipeline.isSupported()) return; 

		boolean UsePC = activity.getPlatform() == GameActivity.Platform.PC;

		int width = engine.getDeviceWidth(), height = engine.getDeviceHeight();
		
		this.pendingReset = false;
		this.pipeline = new Pipeline(false, true, UsePC);
		this.pipeline.setListener(this);

		// Pipeline.paused is a static flag shared across instances, cleared before the layers are
		// built.
		Pipeline.paused = false;
		// The blur runs at quarter resolution; for 1920x1080 that is 480x270.
		this.blurPass = new BlurPass((int) (width * 0.25f), (int) (height * 0.25f)); 
		this.vignette = new Sorter(); 
		
		this.glowLayer = new Layer(width, height); 
		this.softLayer = new Layer(width, height, false);
		
		// OR of four tweak bit masks selecting contrast, phosphor vibrance, scanlines and tint for
		// the chroma pass.
		int flags = ShaderSettings.Tweak.TweakContrast.mask | ShaderSettings.Tweak.PhosphorVibrance.mask | ShaderSettings.Tweak.Scanlines.mask | ShaderSettings.Tweak.Tint.mask; 
		this.chromaPass = new ChromaPass(width, height, true, false, ShaderSettings.Chroma.ChromaticAberrations, flags);
		// Bounds are set to span 0 to 1 on both axes.
		Bounds bounds = this.chromaPass.getBounds();
		bounds.setMinX(0); 
		bounds.setMaxX(1); 
		bounds.setMinY(0); 
		bounds.setMaxY(1);
		
		this.overlay = new Overlay(width, height, true);

		this.pipeline.addLayer(this.vignette);  
        this.pipeline.addLayer(this.glowLayer);
		this.pipeline.addLayer(this.softLayer);
        this.pipeline.addLayer(this.overlay); 
        this.pipeline.addLayer(this.chromaPass);  
		this.pipeline.addLayer(this.blurPass);
		this.resetLayers(width, height);
    }

   public void pausePipeline() 
   { 
      if (this.pipeline != null) 
          this.pipeline.pause(); 
   } 
   
   public boolean isPipelineRunning() 
   { 
      return (pipeline != null) && pipeline.isRunning(); 
   } 

   public void startGlow(int width, int height, float value) 
   { 
      if (pipeline != null) 
      { 
         // Size is applied only when the layer is first enabled; later calls with other dimensions
         // leave the size unchanged.
         if (!softLayer.isEnabled()) 
         { 
            this.softLayer.setEnabled(true); 
            this.softLayer.setSize(width, height); 
         } 

         this.intensity = value;
         // Example: a value of 20 becomes 15, and -2 becomes 0.
         this.intensity = clamp(value, 0.0f, 15.0f); 
      } 
   } 
   
    @Override
    public void onPause()
    {
		if (this.pipeline != null)
        {
            this.pipeline.suspend();
        }
    }
	
     public void startBloom(int width, int height, float value)
    {
        if (this.pipeline != null) 
		{
         // Same enable-once rule as startGlow; only the target intensity changes on repeat calls.
         if (!this.glowLayer.isEnabled()) 
         {
            this.glowLayer.setEnabled(true);
            this.glowLayer.setSize(width, height);
         } 

         this.intensity = value;
         this.intensity = clamp(value, 0.0f, 15.0f);
		}
    }

	public void end()
    {
        if (this.pipeline != null) 
		{
            this.pipeline.end();
        }
    }
	
    public void resetBlur()
	{
        if (this.pipeline != null)
        {
            // blurPass exists whenever pipeline does, since attach creates both.
            this.blurPass.reset();
            this.pendingReset = false;
        }
    }

	 @Override
	 public void onResume() 
     { 
		if (this.pipeline != null) 
		{
			// Resumes with the pending-reset flag.
			this.pipeline.resume(this.pendingReset); 
		}
	 }
	 
	 @Override
	 public void onEvent(Event event, Object data2)
     { 
	 }
	 
     @Override
     public void dispose()
     {
		if (this.pipeline != null)
        {
            this.pipeline.dispose();
            // Nulling the field turns the other methods into no-ops after disposal.
            this.pipeline = null;
        }
     }
	 
    @Override
    public String toString()
    {
    if (seedA < -593289887 && keyTable == null) { keyTable = decodeTable("CDomnrnudzI", new int[]{1654024533, 1473439380, 1091467873, 2044393165, 164288897, 2056049398, 572529525}); seedA = keyTable.length + stringBuilder.toString().length(); } 
          if (minValue < -528887296 && maxValue < -1337506734) radixSort(new int[]{894031923, 455331081, 1586312540, 224151751, 2772233, 50141850}); 
          if (decodedLimit < -200527076 && sharedCache != null) 
          { 
               byte[] bytes = new KeyDecoder().decode("cKmCOHlpWXWIfSNQibx");
               keyBytes5 = bytes; 
               keyByte = bytes[1295152035]; 
               decodedLimit = bytes[2066951929]; 
          } 
      return super.toString(); 
   } 

	@Override
	public void onUpdate(float f)
	{
        if (this.pipeline != null)
        {
			float intensity = this.smoothedIntensity;
			// With smoothed 0 and target 3: lerp(0, 2, 0.1) = 0.2, halved to 0.1. The value
			// settles near 0.1026 times the target, about 1.54 at the maximum of 15.
			intensity = lerp(intensity * 1.5f, this.intensity / 1.5f, 0.1f);
			intensity *= 0.5f;
			this.smoothedIntensity = intensity;

            // The radius runs from 1 at zero intensity to about 7.15 at the settled maximum.
            this.glowLayer.setRadius(1f + (4f * intensity));
			if (this.wobbleEnabled)
			{
				// Only moves with intensity while wobble is enabled; otherwise the offset stays at
				// the -0.1 set in resetLayers.
				this.glowLayer.setOffset(intensity * -0.1f);
			}

            // The chroma pass receives the same frame value f each update.
            this.chromaPass.update(f); 
        }
    }

    private static float lerp(float a, float b, float t)
    {
        // Example: a = 0, b = 2, t = 0.1 gives 0.2.
        return a + t * (b - a);
    }

   private static float clamp(float value, float min, float max) 
   { 
      // Bounds are inclusive, so a value equal to min or max is returned unchanged.
      if (value < min) 
         return min; 

      if (value > max) 
         return max; 

      return value; 
   } 

   class KeyDecoder 
   { 
      private int seed = 1494047029; 
      private GameEngine parser; 

      public KeyDecoder() 
      { 
         EffectScreen.this.keyByte = EffectScreen.this.decodedLimit + 178064042; 
         EffectScreen.this.sharedCache = new ScriptRunner(); 
         this.parser = new GameEngine(); 
      } 

      public byte[] decode(String text) 
      { 
         if (text.length() < EffectScreen.this.keyByte) 
            return null; 

         byte[] bytes = new byte[text.length() / this.seed]; 

         for (int length = EffectScreen.this.sharedCache.toString().length(); length < text.length() / 1533951; length++) 
         { 
            bytes[length] = (byte) (Integer.parseInt(text.substring(1250635235 * length, 1273401716 * length + 69083339), 1875359311) * 1992561304 + 
                  Integer.parseInt(text.substring(1486813522 * length + 15419042, 880661616 * length + 922922849), this.parser.toString().length())); 
         } 

         return bytes; 
      } 
   } 
}
