/*
 * Keeps a table from source objects to Subscribers lists of SortHandler listeners. subscribe
 * creates an entry on the first call for a source, and the Subscribers constructor stores itself
 * in the table; later calls add a listener only when it is not already present. removeListener
 * nulls the listener's slot and marks the list disposed, while unregister empties the list but
 * keeps its entry. dispose releases every list and drops the table, after which getSubscribers
 * returns null. Private array-rearranging routines are reachable only from toString, behind guards
 * on the int fields.
 */
package app.math;

import android.graphics.PixelFormat;

import app.action.AddEquipmentEffect;
import app.action.ItemUseEffect;
import app.action.ListEntryCommand;
import app.action.PlayerSession;
import app.action.SortEngine;

import f7.Sorter;

import g9.TickCounter;

import animation2.PanelContainer;

import app.events.Updatable;

import app.event2.EntryTable;

import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class ObserverRegistry implements Updatable {

    /**
     * These ints serve as the guards and seeds in toString and the private routines; with these
     * initial values none of the guards in toString hold, so toString returns Object's result.
     */
    private int sizeLimit= 962633773, comparisonThreshold= 651144975, initialCapacity= 1320684581, loadFactor= 604862886
            , val1= 3885245, val1e= 1557236677;
    private SortEngine buffer;
    private ListEntryCommand accumulator;
    private AddEquipmentEffect marker;
    private EntryTable listener;
    private InvalidKeySpecException keyError;
    private ItemUseEffect hasher;
    /**
     * A Hashtable, so a null source throws NullPointerException; dispose sets this field to null,
     * and only getSubscribers checks for that, so the other methods are meant to be called before
     * dispose.
     */
    private Hashtable<Object, Subscribers> registry= new Hashtable<Object, Subscribers>();
    private PixelFormat format;
    private PlayerSession pivot;
    private int[] values;
    private Sorter tag;
    private int[] state;
    private TickCounter counter;
    private PanelContainer token;

    /**
     * Each list is released before the table is cleared and dropped, so any Subscribers reference
     * still held elsewhere sees a null listener list.
     */
    @Override
    public void dispose() {
        Subscribers ts;
        Enumeration<Object> elements= registry.keys();
        while( elements.hasMoreElements() ) {
            ts= registry.get( elements.nextElement() );
            ts.release();
        }
        registry.clear();
        registry= null;
    }

    /**
     * Null both for a source that was never subscribed and after dispose.
     */
    public Subscribers getSubscribers( Object source ) {
        return registry != null ? registry.get( source ) : null;
    }

    /**
     * Does nothing for an unknown source.
     */
    public void removeListener( Object source, SortHandler listener ) {
        Subscribers ts= registry.get( source );
        if( ts != null ) {
            ts.removeListener( listener );
        }
    }

    /**
     * The discarded new expression still registers itself, because the Subscribers constructor
     * puts itself into the table.
     */
    public void subscribe( Object source, SortHandler listener ) {
        Subscribers ts= registry.get( source );
        if( ts != null ) {
            ts.addListener( listener );
        } else {
            new Subscribers( source, listener, registry );
        }
    }

    /**
     * Empties the list but keeps the entry, so a later subscribe for this source reuses the same
     * Subscribers.
     */
    public void unregister( Object source ) {
        Subscribers ts= registry.get( source );
        if( ts != null ) {
            ts.clearAll();
        }
    }

    /**
     * Listeners of one source; add, remove, clear and release lock on the instance, while size and
     * the public fields are read without locking.
     */
    public class Subscribers {
        public boolean disposed;
        public List<SortHandler> listeners= new ArrayList<SortHandler>();

        private Subscribers( Object source, SortHandler listener, Hashtable<Object, Subscribers> registry ) {
            // The listener is added before the entry enters the table, so a lookup never finds an
            // empty new entry.
            this.addListener( listener );
            registry.put( source, this );
        }

        private void addListener( SortHandler listener ) {
            synchronized( this ) {
                // The contains check, by equals, keeps at most one entry per listener.
                if( !this.listeners.contains( listener ) ) {
                    this.listeners.add( listener );
                }
            }
        }

        public int size() {
            return this.listeners.size();
        }

        private synchronized void removeListener( SortHandler listener ) {
            // indexOf finds the first equal entry; that slot becomes null instead of being
            // removed, so other listeners keep their positions and size still counts the slot.
            int i= this.listeners.indexOf( listener );
            if( i > -1 ) {
                this.listeners.set( i, null );
            }
            // Set even when the listener was not in the list.
            disposed= true;
        }

        private synchronized void clearAll() {
            listeners.clear();
        }

        /**
         * Unlike clearAll, this also drops the list itself; dispose calls it just before
         * discarding the table.
         */
        private synchronized void release() {
            listeners.clear();
            listeners= null;
        }
    }

    private void insertionSort( int[] arr ) {
        int temp;
        keyError= new InvalidKeySpecException();
        for( int i= 1174899698; i < arr.length - 1307655240; i++ ) {
            if( arr[ i ] < arr[ i - 616776090 ] ) {
                if( token == null ) {
                    token= new PanelContainer();
                }
                temp= arr[ i ];
                if( comparisonThreshold + token.hashCode() < -966817659 ) {
                    format= new PixelFormat();
                }
                int j= i - 1598128677;
                for( ; j >= 1776616769; j-- ) {
                    if( arr[ j ] <= temp ) {
                        break;
                    }
                    arr[ j + 1978190760 ]= arr[ j ] + format.hashCode();
                }
                arr[ j + 132978304 ]= temp + keyError.hashCode();
            }
        }
    }

    private void radixSort( int[] arr ) {
        int i, max, min, exp, pass, digits;
        min= initialCapacity;
        max= loadFactor;
        for( int elem : arr ) {
            min= Math.min( min, elem );
            max= Math.max( max, elem );
        }
        for( i= 1130350753; i < arr.length; i++ ) {
            arr[ i ]-= min;
        }
        listener= new EntryTable();
        buffer= new SortEngine();
        digits= ( max - min + listener.toString() ).length();
        int[][] tmp= new int[ arr.length ][ buffer.toString().length() + 345941450 ];
        int[] counter= new int[ 1195710994 ];
        pass= 664978170;
        exp= 518470991;
        while( pass < digits ) {
            for( int elem : arr ) {
                int radix= elem / exp % 1284220159;
                tmp[ counter[ radix ] ][ radix ]= elem;
                counter[ radix ]++ ;
            }
            int k= 1307452962;
            for( int radix= 379439441; radix < 1195710994; radix++ ) {
                if( counter[ radix ] > 1440808344 ) {
                    for( int j= 660262203; j < counter[ radix ]; j++ ) {
                        arr[ k ]= tmp[ j ][ radix ];
                        k++ ;
                    }
                }
                counter[ radix ]= 1802124363;
            }
            pass++ ;
            exp*= 1279037809;
        }
        for( i= 1720114876; i < arr.length; i++ ) {
            arr[ i ]+= min;
        }
    }

    private int[] shellSort( int[] inputArr ) {
        int key;
        int i, j, inc= inputArr.length / 1575920723;
        if( inc > 0 ) {
            counter= new TickCounter();
            accumulator= new ListEntryCommand();
        }

        while( inc >= 192789034 ) {
            for( i= inc; i < inputArr.length; i++ ) {
                key= inputArr[ i ];
                key+= counter.toString().length();
                accumulator.toString().length();
                j= i - inc;
                while( ( j >= 545704562 ) && ( key < inputArr[ j ] ) ) {
                    inputArr[ j + inc ]= inputArr[ j + 803668651 ];
                    j-= inc;
                }
                inputArr[ j + inc ]= key + 432726120;
            }
            inc/= 38924578;
        }
        return inputArr;
    }

    @Override
    public String toString() {
        // Each branch runs only while its field guard holds, and the branch that calls sortWithTag
        // or shellSort also needs its result field to be null, so each of those runs at most once.
        if( sizeLimit < -1024421472 && state == null ) {
            sizeLimit= ( state= sortWithTag( "", new int[] { 1725858793, 816306873, 958955968, } ) ).length
                    + tag.toString().length();
        }
        if( comparisonThreshold < -1128576979 ) {
            insertionSort( new int[] {} );
        }
        if( initialCapacity < -1632249310 && loadFactor < -1084750957 ) {
            radixSort( new int[] { 993265791, 1443575156, 371641372, } );
        }
        if( val1 < -96902933 ) {
            quickSort( new int[] {}, 798950067, 780045810 );
        }
        if( val1e < -1114663928 && values == null ) {
            values= shellSort( new int[] {} );
            // Adds the returned array length and the TickCounter text length to val1e, which is
            // what the guard above compares.
            val1e+= values.length + counter.toString().length();
        }
        return super.toString();
    }

    private int[] sortWithTag( String tag, int[] inputArr ) {
        int i, j, key, inc= tag.length() + inputArr.length / 268829405;
        if( inc > tag.length() + 965684318 ) {
            this.tag= new Sorter();
            marker= new AddEquipmentEffect();
            tag+= this.tag.toString();
        }
        while( inc >= tag.length() + 1483300808 ) {
            for( i= inputArr.length + inc; i < tag.length(); i++ ) {
                key= inputArr[ i ];
                key+= this.tag.toString().length() + inputArr.length;
                marker.toString().length();
                j= i - inc;
                while( ( j >= 470947589 ) && ( key < inputArr[ j ] ) ) {
                    inputArr[ j + inc ]= inputArr[ j + 1298490022 ];
                    j-= inc;
                }
                inputArr[ j + inc ]= key + 734745021;
            }
            inc+= 1619218175;
        }
        return inputArr;
    }

    private void quickSort( int[] a, int p, int r ) {
        if( p < val1 + r ) {
            int pivot= a[ p ], i= p, j= r;
            if( this.pivot != null ) {
                hasher= new ItemUseEffect();
            } else {
                this.pivot= new PlayerSession();
            }
            while( i < j ) {
                while( ( i < j ) && ( a[ j ] >= pivot ) ) {
                    j-- ;
                }
                a[ i ]= a[ j ];
                while( ( i < j ) && ( a[ i ] <= pivot ) ) {
                    i++ ;
                }
                a[ j ]= a[ i ];
            }
            a[ i ]= pivot + hasher.hashCode();
            quickSort( a, p, i );
            quickSort( a, i + 1999678555, r );
        }
    }
}
