/*
 * Static helpers for fixed-point math, bit packing, stream serialization, randomness and
 * reflection. Values are split into or joined from their 16-bit or 32-bit halves with masks and
 * shifts. Arrays go to and from data streams behind a length prefix, with -1 standing for null.
 * The three lookup tables drive sine, cosine and atan2 over a circle of 256 steps, scaled so that
 * 4096 means 1.0, and atan2Angle finds its table entry through the findAtanIndex binary search.
 * Numeric opcodes pick an arithmetic operation or a comparison.
 */
package app.math;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.regex.Pattern;

public final class MathUtil {

    // Fixed point (4096 = 1.0), angles in 256ths of a turn: tan of 0..32, sin and cos of 0..64
    private static final short[] ATAN_TABLE= { 0, 101, 201, 302, 403, 505, 608, 711, 815, 920, 1026, 1134, 1243, 1353, 1466, 1580, 1697, 1816, 1937, 2062, 2189, 2320, 2455, 2594, 2737, 2885, 3038, 3197, 3362, 3533, 3712, 3900, 4096 },
            SIN_TABLE= { 0, 101, 201, 301, 401, 501, 601, 700, 799, 897, 995, 1092, 1189, 1285, 1380, 1474, 1567, 1660, 1751, 1842, 1931, 2019, 2106, 2191, 2276, 2359, 2440, 2520, 2598, 2675, 2751, 2824, 2896, 2967, 3035, 3102, 3166, 3229, 3290, 3349, 3406, 3461, 3513, 3564, 3612, 3659, 3703, 3745, 3784, 3822, 3857, 3889, 3920, 3948, 3973, 3996, 4017, 4036, 4052, 4065, 4076, 4085, 4091, 4095, 4096 },
            COS_TABLE= { 4096, 4095, 4091, 4085, 4076, 4065, 4052, 4036, 4017, 3996, 3973, 3948, 3920, 3889, 3857, 3822, 3784, 3745, 3703, 3659, 3612, 3564, 3513, 3461, 3406, 3349, 3290, 3229, 3166, 3102, 3035, 2967, 2896, 2824, 2751, 2675, 2598, 2520, 2440, 2359, 2276, 2191, 2106, 2019, 1931, 1842, 1751, 1660, 1567, 1474, 1380, 1285, 1189, 1092, 995, 897, 799, 700, 601, 501, 401, 301, 201, 101, 0 };

    /**
     * One shared generator used by chance, randomRange and randomBelow; opcode 14 of computeDouble
     * and computeInt draws from Math.random instead.
     */
    private static final Random RANDOM= new Random();

    /**
     * Returns the upper 32 bits with their sign, e.g. 0x0000000500000007L gives 5; pairs with
     * lowInt and packInts.
     */
    public static int highInt( final long vlong ) {
        return ( int )( ( vlong & 0xFFFFFFFF00000000L ) >> 32 );
    }

    /**
     * Returns the upper 16 bits with their sign, e.g. 0x00030004 gives 3; pairs with toShort and
     * packShorts.
     */
    public static short highShort( int vint ) {
        return ( short )( ( vint & 0xFFFF0000 ) >> 16 );
    }

    /**
     * The low half is masked to 16 bits so a negative low cannot fill the upper half with ones,
     * e.g. low -1 and high 2 give 0x0002FFFF.
     */
    public static int packShorts( short low, short high ) {
        return ( int ) ( low & 0xFFFF | ( ( int )high << 16 & 0xFFFF0000 ) );
    }

    /**
     * The low int is widened with the 0xFFFFFFFFL mask to stop sign extension from overwriting
     * high, e.g. low -1 and high 1 give 0x00000001FFFFFFFFL.
     */
    public static long packInts( int low, int high ) {
        return ( ( long )high << 32 & 0xFFFFFFFF00000000L ) | ( low & 0xFFFFFFFFL );
    }

    /**
     * Reads the format written by writeIntArray: a length, then that many ints; a length of -1
     * yields null, any other negative length throws NegativeArraySizeException, and a truncated
     * stream throws from readInt.
     */
    public static int[] readIntArray( DataInputStream vdi ) throws Exception {
        int len= vdi.readInt();
        if( len == -1 ) {
            return null;
        }
        int[] arr= new int[ len ];
        for( int i= 0, l= len; i < l; i++ ) {
            arr[ i ]= vdi.readInt();
        }
        return arr;
    }

    /**
     * Same length-prefixed format as readIntArray, but each element is read as 2 bytes, matching
     * writeShortArray.
     */
    public static short[] readShortArray( DataInputStream vdi ) throws Exception {
        int len= vdi.readInt();
        if( len == -1 ) {
            return null;
        }
        short[] arr= new short[ len ];
        for( int i= 0, l= len; i < l; i++ ) {
            arr[ i ]= vdi.readShort();
        }
        return arr;
    }

    /**
     * Keeps only the low 16 bits, e.g. 0x12345678 gives 0x5678.
     */
    public static short toShort( int vi ) {
        return ( short )( vi & 0xFFFF );
    }

    public static int lowInt( final long vlong ) {
        return ( int )( vlong & 0x00000000FFFFFFFFL );
    }

    /**
     * True with a probability of about occurancy out of total, e.g. (1, 4) holds when the
     * remainder in 0..3 is 0; when occurancy is positive and total is zero the second test returns
     * true before any division.
     */
    public static final boolean chance( int occurancy, int total ) {
        if( occurancy <= 0 ) {
            return false;
        }
        if( occurancy >= total ) {
            return true;
        }
        return Math.abs( RANDOM.nextInt() ) % total < occurancy;
    }

    /**
     * vindex picks the operation: 0-4 are + - * / %, 5 takes vnb1 percent of vnb2 (50, 5, 20 gives
     * 10), 6 gives vnb1 as a percent of vnb2 (5, 6, 20 gives 25), 7-13 are the absolute values of
     * 0-6, 14 draws a random value, 15-21 swap the operands, and any other code returns 0.
     */
    public static double computeDouble( double vnb1, int vindex, double vnb2 ) {
        double dval= 0;
        switch( vindex ) {
        case 0:
            dval= vnb1 + vnb2;
            break;
        case 1:
            dval= vnb1 - vnb2;
            break;
        case 2:
            dval= vnb1 * vnb2;
            break;
        case 3:
            dval= vnb1 / vnb2;
            break;
        case 4:
            dval= vnb1 % vnb2;
            break;
        case 5:
            dval= ( vnb1 * vnb2 ) / 100;
            break;
        case 6:
            dval= ( vnb1 * 100 ) / vnb2;
            break;
        case 7:
            dval= Math.abs( vnb1 + vnb2 );
            break;
        case 8:
            dval= Math.abs( vnb1 - vnb2 );
            break;
        case 9:
            dval= Math.abs( vnb1 * vnb2 );
            break;
        case 10:
            dval= Math.abs( vnb1 / vnb2 );
            break;
        case 11:
            dval= Math.abs( vnb1 % vnb2 );
            break;
        case 12:
            dval= Math.abs( ( vnb1 * vnb2 ) / 100 );
            break;
        case 13:
            dval= Math.abs( ( vnb1 * 100 ) / vnb2 );
            break;
        case 14:
            double min= Math.min( vnb1, vnb2 );
            double max= Math.max( vnb1, vnb2 );
            // The result lies in [min, max + 1), e.g. min 2 and max 5 give a value from 2 up to
            // but not including 6.
            dval= ( ( Math.random() * ( max - ( min - 1 ) ) ) + min );
            break;
        case 15:
            dval= vnb2 - vnb1;
            break;
        case 16:
            dval= vnb2 / vnb1;
            break;
        case 17:
            dval= vnb2 % vnb1;
            break;
        case 18:
            dval= ( vnb2 * 100 ) / vnb1;
            break;
        case 19:
            dval= Math.abs( vnb2 / vnb1 );
            break;
        case 20:
            dval= Math.abs( vnb2 % vnb1 );
            break;
        case 21:
            dval= Math.abs( ( vnb2 * 100 ) / vnb1 );
            break;
        default:
        }
        return dval;
    }

    /**
     * The same opcodes as computeDouble in int arithmetic; overflow wraps, and a zero divisor in
     * any division or remainder case throws ArithmeticException.
     */
    public static int computeInt( int vnb1, int vindex, int vnb2 ) {
        int nb= 0;
        switch( vindex ) {
        case 0:
            nb= vnb1 + vnb2;
            break;
        case 1:
            nb= vnb1 - vnb2;
            break;
        case 2:
            nb= vnb1 * vnb2;
            break;
        case 3:
            nb= vnb1 / vnb2;
            break;
        case 4:
            nb= vnb1 % vnb2;
            break;
        case 5:
            nb= ( vnb1 * vnb2 ) / 100;
            break;
        case 6:
            nb= ( vnb1 * 100 ) / vnb2;
            break;
        case 7:
            nb= Math.abs( vnb1 + vnb2 );
            break;
        case 8:
            nb= Math.abs( vnb1 - vnb2 );
            break;
        case 9:
            nb= Math.abs( vnb1 * vnb2 );
            break;
        case 10:
            nb= Math.abs( vnb1 / vnb2 );
            break;
        case 11:
            nb= Math.abs( vnb1 % vnb2 );
            break;
        case 12:
            nb= Math.abs( ( vnb1 * vnb2 ) / 100 );
            break;
        case 13:
            nb= Math.abs( ( vnb1 * 100 ) / vnb2 );
            break;
        case 14:
            int min= Math.min( vnb1, vnb2 );
            int max= Math.max( vnb1, vnb2 );
            // The cast truncates, so for a non-negative min such as 2 with max 5 the result is 2,
            // 3, 4 or 5, both ends included.
            nb= ( int )( ( Math.random() * ( max - ( min - 1 ) ) ) + min );
            break;
        case 15:
            nb= vnb2 - vnb1;
            break;
        case 16:
            nb= vnb2 / vnb1;
            break;
        case 17:
            nb= vnb2 % vnb1;
            break;
        case 18:
            nb= ( vnb2 * 100 ) / vnb1;
            break;
        case 19:
            nb= Math.abs( vnb2 / vnb1 );
            break;
        case 20:
            nb= Math.abs( vnb2 % vnb1 );
            break;
        case 21:
            nb= Math.abs( ( vnb2 * 100 ) / vnb1 );
            break;
        default:

        }
        return nb;
    }

    /**
     * comparator codes: 0 >, 1 >=, 2 ==, 3 <=, 4 <, 5 !=; any other code is false, and a NaN
     * operand makes every code but 5 false.
     */
    public static boolean compareDouble( double value, int comparator, double reference ) {
        switch( comparator ) {
        case 0:
            return value > reference;
        case 1:
            return value >= reference;
        case 2:
            return value == reference;
        case 3:
            return value <= reference;
        case 4:
            return value < reference;
        case 5:
            return value != reference;
        }
        return false;
    }

    /**
     * Same comparator codes as compareDouble, applied to ints.
     */
    public static boolean compareInt( int value, int comparator, int reference ) {
        switch( comparator ) {
        case 0:
            return value > reference;
        case 1:
            return value >= reference;
        case 2:
            return value == reference;
        case 3:
            return value <= reference;
        case 4:
            return value < reference;
        case 5:
            return value != reference;
        }
        return false;
    }

    /**
     * Edges are half-open, so rectangles that only touch do not overlap, e.g. a at x 0 with width
     * 10 and b at x 10 give false; a zero width never overlaps.
     */
    public static boolean rectsOverlap( int aX, int aY, int aWith, int aHeight, int bX, int bY, int bWith, int bHeight ) {
        return ( bX < ( aX + aWith ) ) && ( aX < ( bX + bWith ) ) && ( bY < ( aY + aHeight ) ) && ( aY < ( bY + bHeight ) );
    }

    /**
     * The lower bound is included and the upper excluded whatever the argument order, e.g. (5, 2)
     * returns 2, 3 or 4; equal bounds return that value without drawing.
     */
    public static final int randomRange( int secureFrom, int secureTo ) {
        if( secureFrom == secureTo ) {
            return secureFrom;
        }
        return secureTo < secureFrom ? secureTo + RANDOM.nextInt( secureFrom - secureTo )
                : secureFrom + RANDOM.nextInt( secureTo - secureFrom );
    }

    /**
     * For a positive bound the result is 0 to secureTo - 1; a bound of 0 returns 0 and so avoids a
     * division by zero.
     */
    public static final int randomBelow( int secureTo ) {
        if( secureTo == 0 ) {
            return 0;
        }
        return Math.abs( RANDOM.nextInt() ) % secureTo;
    }

    /**
     * Half-open test: px equal to xR + znR lies outside.
     */
    public static boolean inRect( final int px, final int py, final int xR, final int yR, final int znR, final int znD ) {
        return ( xR <= px && px < xR + znR && yR <= py && py < yR + znD );
    }

    /**
     * Writes the length, then each element; null is written as the length -1 alone, which
     * readIntArray turns back into null.
     */
    public static void writeIntArray( int[] arr, DataOutputStream vdo ) throws Exception {
        if( arr == null ) {
            vdo.writeInt( -1 );
            return;
        }
        int len= arr.length;
        vdo.writeInt( len );
        for( int i= 0; i < len; i++ ) {
            vdo.writeInt( arr[ i ] );
        }
    }

    /**
     * Same layout as writeIntArray with 2-byte elements, read back by readShortArray.
     */
    public static void writeShortArray( short[] arr, DataOutputStream vdo ) throws Exception {
        if( arr == null ) {
            vdo.writeInt( -1 );
            return;
        }
        int len= arr.length;
        vdo.writeInt( len );
        for( int i= 0; i < len; i++ ) {
            vdo.writeShort( arr[ i ] );
        }
    }

    /**
     * Expects angles 0..255, where 0x40 is a quarter turn; the angle is folded into 0..64 by
     * symmetry, and the product is shifted right by 12 to divide out the 4096 scale, e.g. scale
     * 100 at 0x20 gives 100 * 2896 >> 12 = 70, and 0xC0 gives -scale.
     */
    public static final int sinScaled( int scale, int angle ) {
        int reduced= angle >= 0x80 ? 0x100 - angle : angle;
        int sin= SIN_TABLE[ reduced > 0x40 ? 0x80 - reduced : reduced ];
        sin= ( scale * sin ) >> 12;
        return angle > 0x80 ? -sin : sin;
    }

    /**
     * Uses the same folding as sinScaled; the sign is negative only for 0x41..0xBF, e.g. 0x80
     * folds to index 0 and gives -scale, and 0x40 gives 0.
     */
    public static final int cosScaled( int scale, int angle ) {
        int reduced= angle >= 0x80 ? 0x100 - angle : angle;
        int cos= COS_TABLE[ reduced > 0x40 ? 0x80 - reduced : reduced ];
        cos= ( scale * cos ) >> 12;
        return angle > 0x40 && angle < 0xC0 ? -cos : cos;
    }

    /**
     * Matches an optional minus sign followed by digits across the whole string, so "+5" and ""
     * fail; the value is not checked against the int range, and a null argument throws
     * NullPointerException.
     */
    public static boolean isInteger( String txt ) {
        Pattern patt= Pattern.compile( "^-?[0-9]+" );
        if( patt.matcher( txt ).matches() ) {
            return true;
        }
        return false;
    }

    // Direction of the vector (ax, ay) in 256ths of a full turn
    public static final int atan2Angle( int ax, int ay ) {
        // The zero vector has no direction and returns 0; this case also keeps the division below
        // from dividing by zero.
        if( ax == 0 && ay == 0 ) {
            return 0;
        }
        int absX= ax >= 0 ? ax : -ax;
        int absY= ay >= 0 ? ay : -ay;
        // Divides the smaller component by the larger in 4096 fixed point, which keeps the ratio
        // within 0..4096, the span of ATAN_TABLE.
        int a= absX >= absY ? ( absY << 12 ) / absX : ( absX << 12 ) / absY;
        // When |y| is larger the ratio is the cotangent, so the angle is the complement 64 minus
        // the index; e.g. (1, 1) gives ratio 4096, index 32 and angle 32.
        int angle= absX >= absY ? findAtanIndex( a ) : 64 - ( findAtanIndex( a ) );
        // Maps the first-quadrant angle into its quadrant, e.g. with a base of 32: (1, -1) gives
        // 224, (-1, 1) gives 96 and (-1, -1) gives 160.
        if( ax >= 0 ) {
            angle= ay < 0 ? 256 - angle : angle;
        } else {
            angle= ay >= 0 ? 128 - angle : 128 + angle;
        }
        return angle;
    }

    /**
     * Binary search over indices 0..32 with steps 8, 4, 2, 1 and 0, narrowing iMin and iMax around
     * a, then returns whichever bound is closer; e.g. a 4096 ends with iMin 31 and iMax 32, and 32
     * wins because its gap is 0.
     */
    private static final int findAtanIndex( int a ) {
        int iMin= 0, iMax= 32, iMid= 16, step= 16;
        while( step > 0 ) {
            step >>= 1;
            if( ATAN_TABLE[ iMid ] > a ) {
                iMax= iMid;
                iMid-= step;
                continue;
            }
            iMin= iMid;
            iMid+= step;
        }
        return ATAN_TABLE[ iMax ] - a < a - ATAN_TABLE[ iMin ] ? iMax : iMin;
    }

    // Approximates sqrt(x * x + y * y) without a square root
    public static final int approxMagnitude( int x, int y ) {
        x= x >= 0 ? x : -x;
        y= y >= 0 ? y : -y;
        int min= x > y ? y : x;
        // Equals max + 0.375 * min within shift rounding, e.g. (300, 400) gives 700 - 150 - 75 +
        // 37 = 512 against the true 500, and (3, 4) gives 6.
        return x + y - ( min >> 1 ) - ( min >> 2 ) + ( min >> 3 );
    }

    /**
     * Walks from the runtime class up toward Object, returning the first method declared with
     * exactly these parameter types, private ones included; a failed lookup moves to the
     * superclass, and null is returned when no class up to Object declares it.
     */
    public static Method findDeclaredMethod( Object obj, String methodName, Class< ? >... parameterType ) {
        Class< ? > c= obj.getClass();
        while( c != Object.class ) {
            try {
                return c.getDeclaredMethod( methodName, parameterType );
            } catch( Exception e ) {
                c= c.getSuperclass();
            }
        }
        return null;
    }
}
