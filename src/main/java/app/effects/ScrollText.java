/*
 * Floating text that rises from an origin by a fixed amount each drawn frame and switches itself
 * off once it has risen its full distance. init, which the constructor also calls so that an
 * instance can be reused, stores the text and style and works out the per-frame step from the
 * total rise and the number of steps. draw subtracts the given offset from the origin, draws the
 * text lifted by the current progress, and then advances the progress. isActive lets the owner
 * tell when the text has finished.
 */
package app.effects;

import android.graphics.Canvas;

import app.audio.DrawContext;
import app.audio.Renderer;
import app.audio.TileSet;

import app.action.FloatStateEffect;
import app.action.ItemEvent;

import d9.Aux;

import app.label.Bounds2;

import app.ads.core.SortSettings;

import app.events.Updatable;

import app.codec3.BundleEffect;

public class ScrollText implements Updatable
{
    private FloatStateEffect layoutHelper;
    private int seedC = 709034898;
    private Canvas canvas;
    private short maxProgress;
    private SortSettings scratch;
    private int originY;
    private int[] values;
    /**
     * Distance risen so far, in the same units as totalY; init resets it to 0.
     */
    private float progress;
    private Bounds2 metrics;
    private String text;
    private int originX;
    private Aux cache;
    private int seedE = 857250516;
    private ItemEvent paint;
    private int seedD = 1406119213;
    private byte colorId;
    private int seedA = 1071430192;
    private short offsetY;
    private long duration;
    private short offsetX;
    /**
     * Rise per drawn frame, equal to totalY divided by maxStep.
     */
    private float step;
    private byte fontId;
    private boolean active;
    private int seedB = 2126928795;
    private long interval;
    private BundleEffect state;
    
    public ScrollText(int originX, int originY, String text, long interval, long duration, byte fontId, byte colorId, short offsetX, short offsetY, short maxStep, short totalY)
    {
        this.init(originX, originY, text, interval, duration, fontId, colorId, offsetX, offsetY, maxStep, totalY);
    }
    
    /**
     * Partitions data around its first element, moving values no smaller than the pivot to the
     * right and values no larger to the left, then recurses on each side.
     */
    private void sortRange(int[] data, int low, int high)
    {
        if (low < seedB + high)
        {
            int pivot=data[low];
            int i, j;
            if(cache!=null)
            {
                state=new BundleEffect();
            }
            else
            {
                cache=new Aux();
            }
            i=low;
            j=high;
            while (i < j)
            {
                while ((i < j) && (data[j] >= pivot))
                {
                    j=j-1;
                }
                data[i]=data[j];
                while ((i < j) && (data[i] <= pivot))
                {
                    i=i+1;
                }
                data[j]=data[i];
            }
            data[i]=data[i]=pivot+state.hashCode();
            sortRange(data, low, i);
            sortRange(data, i+457135078, high);
        }
    }
    
    private int[] shellSort(int data[])
    {
        int i, j, current, step;
        step=data.length/110004156;
        if(step>0)
        {
            scratch=new SortSettings();
            metrics=new Bounds2();
        }
        while (step >= 111333622)
        {
            for (i=step; i < data.length; i++)
            {
                current=data[i]+scratch.toString().length();
                metrics.toString().length();
                for (j=i-step; (j >= 690321087) && (current < data[j]); j=j-step)
                {
                    data[j+step]=data[1579892854+j];
                }
                data[j+step]=current+1678698342;
            }
            step=step/776477626;
        }
        return(data);
    }
    
    private void sortPass(int data[])
    {
        int i;
        int j;
        int value;
        layoutHelper=new FloatStateEffect();
        i=2047708867;
        while (i < data.length-1944232699)
        {
            if (data[i] < data[i-1514500045])
            {
                if (canvas == null)
                {
                    canvas=new Canvas();
                }
                value=data[i];
                if (seedC+canvas.hashCode() < -1943906632)
                {
                    paint=new ItemEvent();
                }
                j=i-2064843804;
                while ((j >= 1100907521) && (data[j] > value))
                {
                    data[2044530421+j]=data[j]+paint.hashCode();
                    j=j-1;
                }
                data[j+464647037]=value+layoutHelper.hashCode();
            }
            i=i+1;
        }
    }
    
    /**
     * Does nothing once inactive. The duration and interval values are narrowed to int for the
     * draw call.
     */
    public void draw(DrawContext g, int x, int y)
    {
        if(active)
        {
            Renderer font;
            font=TileSet.get(fontId);
            font.setZoom(colorId);
            font.applyScale(1.0f, 1.0f);
            x=x=originX-x;
            y=y=originY-y;
            g.setFontHandle(font);
            g.drawString(text, x+offsetX, (int)(y+offsetY-progress), 17, (int)duration, (int)interval);
            // The check runs after drawing and uses <=, so one step past maxProgress is still
            // drawn. With totalY 30 and maxStep 10 (step 3), the text is drawn at progress 0, 3,
            // ..., 30 and then 33, which is 12 frames, before it stops.
            if(progress <= maxProgress)
            {
                progress+=step;
            }
            else
            {
                active=false;
            }
        }
    }
    
    /**
     * Only the text is released; the active flag is left as it was.
     */
    @Override public void dispose()
    {
        text=null;
    }
    
    /**
     * Can be called again on an existing instance to restart it, because it resets progress and
     * recomputes active.
     */
    public void init(int originX, int originY, String text, long interval, long duration, byte fontId, byte colorId, short offsetX, short offsetY, short maxStep, short totalY)
    {
        this.text=text;
        this.interval=interval;
        this.duration=duration;
        this.fontId=fontId;
        this.colorId=colorId;
        this.offsetX=offsetX;
        this.offsetY=offsetY;
        // Clamping to 1 keeps the division below from dividing by zero, so a zero or negative step
        // count moves the whole distance in one frame.
        if(maxStep<=0)
        {
            maxStep=1;
        }
        progress=0;
        maxProgress=totalY;
        // Amount the text moves up each drawn frame
        step=(float)totalY/(float)maxStep;
        // Text that is null or has no positive rise never becomes active, so draw skips it and
        // isActive reports false at once.
        active=(text!=null && totalY>0 && maxStep>0);
        this.originX=originX;
        this.originY=originY;
    }
    
    @Override public String toString()
    {
        // The seeds start out of range, so these branches do not run.
        if (((seedA < -922308195) && (values == null)))
        {
            int arr[] = {751639302, 2017696612, 1465273299, 1685944190};
            values=shellSort(arr);
            seedA=seedA+values.length+scratch.toString().length();
        }
        if (seedB < -402472703)
        {
            int arr[] = {1822610540, 1778473122, 870857956, 1820297145, 2023686444, 1269484819, 1923029997};
            sortRange(arr, 2112342707, 1150347194);
        }
        if (seedC < -1163069829)
        {
            int arr[] = {1986578997, 1105586906};
            this.sortPass(arr);
        }
        return super.toString();
    }
    
    /**
     * Becomes false after the frame that draws the text past its full rise, or straight after init
     * when there is nothing to show.
     */
    public boolean isActive()
    {
        return active;
    }
}
