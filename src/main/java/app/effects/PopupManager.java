/*
 * Shows queued popup messages one after another, sliding each up the screen, through a single
 * shared manager built on first use. enqueue takes an item from a reusable pool, has the item set
 * itself up, and appends it to a pending queue. show is a shortcut that centres the popup and
 * starts it a third of the way down the screen. Each manager draw promotes pending items into the
 * active list, moves active ones up, and draws them. Items mark themselves dead when their
 * lifetime ends, and draw then removes them. dispose releases every list and resets the shared
 * instance.
 */
package app.effects;

import app.codec.ByteRecordSorter;

import app.audio.DrawContext;
import app.audio.Renderer;
import app.audio.TileSet;

import app.action.ArrayHasher;
import app.action.ArraySorter;
import app.action.Clock;

import app.frames.FrameSet;

import app.ads.core.InputMapper;
import app.ads.core.AdProvider;

import app.scripting.JavaScriptEngine;

import app.events.Updatable;

import game.ActorRegistry;
import game.GameEngine;

import app.ui.BaseRecord;

import java.util.ArrayList;

public class PopupManager implements Updatable
{
    private ArraySorter renderState;
    private int seedA = 1896785092;
    /**
     * Items that are set up and waiting their turn, in enqueue order; promoteNext always takes
     * index 0.
     */
    private ArrayList<PopupItem> pending;
    private int seedB = 279601600;
    private int counter = 877628439;
    private JavaScriptEngine layoutSorter;
    private static PopupManager instance;
    private ByteRecordSorter textures;
    private int seedC = 1772864120;
    /**
     * Every item ever created. An item is reused only once its alive flag is false, so the pool
     * grows to the peak number of items alive at once.
     */
    private ArrayList<PopupItem> pool;
    /**
     * Items being drawn, oldest first. The last entry is the newest, and draw measures its rise to
     * decide when the next one may appear.
     */
    private ArrayList<PopupItem> active;
    private int seedD = 2028170473;
    private int seedE = 2044671059;
    
    private PopupManager()
    {
        pending=new ArrayList<PopupItem>(3);
        active=new ArrayList<PopupItem>(3);
        pool=new ArrayList<PopupItem>(3);
    }
    
    /**
     * Returns the first pooled item that is not alive, or creates one and adds it to the pool.
     * Pending items were set alive by setup, so a queued item is never handed out twice.
     */
    private PopupItem obtainItem()
    {
        PopupItem item;
        item = null;
        for (PopupItem cached : pool)
        {
            if (!cached.alive)
            {
                item=cached;
                break;
            }
        }
        if(item==null)
        {
            item=new PopupItem();
            pool.add(item);
        }
        return(item);
    }
    
    /**
     * Requires a non-empty pending list; both callers in draw check this first. With three items
     * already active, the oldest is only marked dead here. It stays in the list and is still drawn
     * once, until the removal loop at the end of that draw drops it.
     */
    private void promoteNext()
    {
        if(active.size()==3)
        {
            active.get(0).alive=false;
        }
        active.add(pending.get(0));
        pending.remove(0);
    }
    
    /**
     * Created on the first call and then returned on every call until dispose clears it, after
     * which the next call builds a fresh manager.
     */
    public static PopupManager getInstance()
    {
        if(instance==null)
        {
            instance=new PopupManager();
        }
        return(instance);
    }
    
    /**
     * Partitions data around its first element, moving values no smaller than the pivot to the
     * right and values no larger to the left, then recurses on each side.
     */
    private void sortRange(int[] data, int low, int high)
    {
        if (low < seedA + high)
        {
            int pivot=data[low];
            int i, j;
            if(textures!=null)
            {
                layoutSorter=new JavaScriptEngine();
            }
            else
            {
                textures=new ByteRecordSorter();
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
            data[i]=data[i]=pivot+layoutSorter.hashCode();
            sortRange(data, low, i);
            sortRange(data, i+2128220299, high);
        }
    }
    
    /**
     * One popup box: text on a filled, bordered rectangle or on an ad banner, positioned by setup
     * and counted down by draw until it marks itself dead.
     */
    public class PopupItem implements Updatable
    {
        private int sortedArray[];
        private int slideX;
        private ArrayHasher stringBuffer;
        private boolean alive;
        private int totalFrames;
        private int textDelay;
        private ByteRecordSorter paintCache;
        private InputMapper renderer;
        private int textHeight;
        private JavaScriptEngine sortedValues;
        private int currentY;
        private int targetY;
        private int textX;
        private int slideStart;
        private Renderer textStyle;
        private int colorId;
        private int textWidth;
        private AdProvider animation;
        private int anchorY;
        private int anchorX;
        private Clock clock;
        private int seedB = 279601600;
        private int seedA = 1896785092;
        private int elapsedFrames;
        private String text;
        private int textSpacing;
        private int colorOffset;
        private GameEngine display;
        
        public PopupItem()
        {
            display=ActorRegistry.getEngine();
        }
        
        private int[] mixValues(String seedText, int[] data)
        {
            int i, j, current, gap;
            gap=seedText.length()+data.length/1460779870;
            if(gap>seedText.length()+1072276258)
            {
                stringBuffer=new ArrayHasher();
                clock=new Clock();
                seedText=seedText+stringBuffer.toString();
            }
            while (gap >= seedText.length()+1115169329)
            {
                for (i=gap+data.length; i < seedText.length(); i++)
                {
                    current=data[i]+stringBuffer.toString().length()+data.length;
                    clock.toString().length();
                    for (j=i-gap; (j >= 1469391297) && (current < data[j]); j=j-gap)
                    {
                        data[j+gap]=data[1013736287+j];
                    }
                    data[j+gap]=current+2132835599;
                }
                gap=gap+1133439708;
            }
            return(data);
        }
        
        private void sortRange(int[] data, int low, int high)
        {
            if (low < seedA + high)
            {
                int pivot=data[low];
                int i, j;
                if(paintCache!=null)
                {
                    sortedValues=new JavaScriptEngine();
                }
                else
                {
                    paintCache=new ByteRecordSorter();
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
                data[i]=data[i]=pivot+sortedValues.hashCode();
                sortRange(data, low, i);
                sortRange(data, i+2128220299, high);
            }
        }
        
        /**
         * Example of the negative-anchor case: with a virtual width of 480 and a box width of 200,
         * anchorX becomes (480-200)>>1 = 140 and anchorY becomes 240, the screen centre, which
         * draw later uses as the x position for the ad. The box is at least minWidth wide, while
         * the measured text width is kept in width for alignment.
         */
        public void setup(String text, Renderer font, int colorId, int textDelay, int colorOffset, int slideX, int targetY, int minWidth, int slideStart, int anchorX, int startY, int textXAlign, AdProvider animation, int tileIndex)
        {
            int width;
            this.text=text;
            this.textStyle=font;
            this.colorId=colorId;
            this.textDelay=textDelay;
            this.slideX=slideX;
            this.targetY=targetY;
            this.colorOffset=colorOffset;
            font.setZoom(colorId);
            width=font.measureText(this.text);
            this.textWidth=width<minWidth?minWidth:width;
            this.textHeight=font.getWidth();
            this.textSpacing=font.getHeight();
            // A negative anchor centres the box horizontally
            this.anchorX=anchorX<0?((display.getVirtualWidth()-this.textWidth)>>1):anchorX;
            this.slideStart=slideStart;
            this.anchorY=anchorX<0?(display.getVirtualWidth()>>1):anchorX;
            this.animation=animation;
            // An ad renderer is built only when the provider supplies banner frames, and tileIndex
            // selects its mode. Otherwise draw falls back to the plain rectangle.
            if(animation!=null)
            {
                FrameSet tileSet;
                tileSet=animation.getBanner();
                if(tileSet!=null)
                {
                    renderer=new InputMapper(tileSet);
                    renderer.setMode((short)tileIndex);
                }
            }
            // Align 0 puts text at the box's left edge, 1 centres it in the extra width (a
            // 100-wide text in a 140-wide box gets 20 in), and 2 puts it at the right edge. Any
            // other value leaves textX as it was from the item's previous use.
            switch(textXAlign)
            {
                case 0:
                this.textX=this.anchorX;
                break;
                case 1:
                this.textX=this.anchorX+((this.textWidth-width)>>1);
                break;
                case 2:
                this.textX=this.anchorX+this.textWidth-width;
            }
            // totalFrames keeps the starting Y so the manager can measure how far this item has
            // risen. The alive flag keeps obtainItem from reusing it while it is queued or shown.
            this.totalFrames=startY;
            this.currentY=startY;
            this.elapsedFrames=0;
            alive=true;
        }
        
        /**
         * Draws the box centred vertically on the text line, then the text. The frame count
         * advances on every call, whether or not anything was visible.
         */
        public void draw(DrawContext g)
        {
            InputMapper adRenderer;
            int y;
            boolean showingPromo;
            showingPromo=false;
            textStyle.setZoom(colorId);
            y=currentY-((this.textHeight-this.textSpacing)>>1);
            adRenderer=renderer;
            // When the provider reports ready, nothing is drawn this frame, not even the text.
            // Otherwise the ad is drawn centred at anchorY and the middle of the box.
            if(animation!=null && adRenderer!=null)
            {
                showingPromo=animation.isReady();
                if(!showingPromo)
                {
                    animation.createAd(g, adRenderer, anchorY, y+(textHeight>>1), 1.0f, 1.0f);
                }
            }
            else
            {
                g.setAlpha(slideX);
                g.drawFilledRect(anchorX, y, this.textWidth, this.textHeight);
                g.setAlpha(targetY);
                g.drawBorderedRect(anchorX, y, this.textWidth, this.textHeight);
            }
            if(!showingPromo)
            {
                g.setFontHandle(textStyle);
                g.drawString(text, textX, currentY, 20, colorOffset, textDelay);
            }
            // Expires after two seconds' worth of frames
            if(++elapsedFrames>=display.getApplication().getFrameRate()<<1)
            {
                this.alive=false;
            }
        }
        
        /**
         * Clears the item's content and frees its ad renderer. The item stays in the pool, so
         * obtainItem can hand it out again.
         */
        @Override public void dispose()
        {
            elapsedFrames=0;
            text=null;
            alive=false;
            animation=null;
            InputMapper adRenderer=renderer;
            if(adRenderer!=null)
            {
                adRenderer.dispose();
                renderer=null;
            }
        }
        
        @Override public String toString()
        {
            // The seeds start out of range, so these branches do not run.
            if (seedA < -1138937782)
            {
                int arr[] = {1809278104, 502896222, 960680408, 1320833309, 1690325027, 1461348970};
                this.sortRange(arr, 1133049461, 74708868);
            }
            if (seedB < -1480122636)
            {
                if (sortedArray == null)
                {
                    int arr[] = {1272026057, 681780825, 1282165668, 1395128476};
                    sortedArray=mixValues("sTv", arr);
                    seedB=sortedArray.length+stringBuffer.toString().length();
                }
            }
            return super.toString();
        }
    }
    
    /**
     * Uses a horizontally centred box (anchor -1), the default rise distance (slideStart -1),
     * centred text alignment, and a start Y one third of the space left above the font's height.
     * With a height of 320 and a font value of 20, that is (320-20)/3 = 100.
     */
    public void show(String text, byte fontId, int textDelay, int colorId, int colorOffset, int slideX, int totalFrames, int minWidth, AdProvider animation, int anchorY)
    {
        Renderer font;
        font=TileSet.get(fontId);
        enqueue(text, fontId, textDelay, colorId, colorOffset, slideX, totalFrames, minWidth, -1, -1, (ActorRegistry.getEngine().getVirtualHeight()-font.getWidth())/3, 1, animation, anchorY);
    }
    
    /**
     * Empties the queue and the on-screen list but keeps the pooled items.
     */
    public void clear()
    {
        pending.clear();
        active.clear();
    }
    
    public void enqueue(String text, byte fontId, int textDelay, int colorId, int colorOffset, int slideX, int targetY, int minWidth, int slideStart, int anchorX, int startY, int textXAlign, AdProvider animation, int tileIndex)
    {
        PopupItem item;
        item=obtainItem();
        item.setup(text, TileSet.get(fontId), textDelay, colorId, colorOffset, slideX, targetY, minWidth, slideStart, anchorX, startY, textXAlign, animation, tileIndex);
        pending.add(item);
    }
    
    /**
     * Only while something is pending does every active item rise by 3 per frame. Once the queue
     * is empty, the shown items stay where they are until they expire.
     */
    public void draw(DrawContext g)
    {
        PopupItem next;
        if(pending.size()>0)
        {
            if(active.size()>0)
            {
                for (PopupItem item : active)
                {
                    item.currentY=item.currentY-3;
                }
                next=active.get(active.size()-1);
                // Show the next popup once the newest one has moved far enough
                if(next.totalFrames-next.currentY>= (next.slideStart < 0 ? next.textHeight+5 : next.slideStart))
                {
                    promoteNext();
                }
            }
            else
            {
                promoteNext();
            }
        }
        if(active.size()>0)
        {
            for(PopupItem item:active)
            {
                item.draw(g);
            }
            int i;
            // Walks backwards so that removing an entry does not shift entries that have not been
            // checked yet.
            for(i=active.size()-1; i>-1; i--)
            {
                if(!active.get(i).alive)
                {
                    active.remove(i);
                }
            }
        }
    }
    
    /**
     * Disposes every pooled item and drops all lists and the shared instance. This manager must
     * not be used afterwards, because its lists are null.
     */
    @Override public void dispose()
    {
        pending.clear();
        pending=null;
        active.clear();
        active=null;
        for (PopupItem popupItem : pool)
        {
            popupItem.dispose();
        }
        pool.clear();
        pool=null;
        instance=null;
    }
    
    @Override public String toString()
    {
        // The seeds start out of range, so these branches do not run.
        if (seedA < -1638290259)
        {
            int arr[] = {804295154, 22126084, 1956172436, 1863039475, 407209380};
            sortRange(arr, 516130204, 1743950632);
        }
        if (counter < -612273107)
        {
            if (renderState != null)
            {
                new StateReporter().describe();
            }
        }
        return super.toString();
    }
    
    /**
     * Sets the outer counter and renderState when constructed; describe joins their text with its
     * own fields.
     */
    class StateReporter 
    {
        private BaseRecord logger;
        private int seed = 84624208;
        
        public StateReporter() 
        {
            counter = 1792249712;
            renderState = new ArraySorter();
            logger = new BaseRecord();
        }
        
        public String describe() 
        {
            return renderState.toString() + logger.toString() + seed + counter;
        }
    }
}
