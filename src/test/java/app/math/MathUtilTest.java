package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathUtilTest {

    @Test
    public void computeIntAppliesTheOperatorOfItsIndex() {
        assertEquals(12, MathUtil.computeInt(7, 0, 5));
        assertEquals(2, MathUtil.computeInt(7, 1, 5));
        assertEquals(35, MathUtil.computeInt(7, 2, 5));
        assertEquals(30, MathUtil.computeInt(200, 5, 15));
        assertEquals(8, MathUtil.computeInt(3, 8, 11));
        assertEquals(-2, MathUtil.computeInt(7, 15, 5));
        assertEquals(0, MathUtil.computeInt(7, 99, 5));
    }

    @Test
    public void computeIntRandomStaysWithinBothBounds() {
        for (int i = 0; i < 50; i++) {
            int v = MathUtil.computeInt(9, 14, 3);
            assertTrue(v >= 3 && v <= 9);
        }
    }

    @Test(expected = ArithmeticException.class)
    public void computeIntDivisionByZeroThrows() {
        MathUtil.computeInt(7, 3, 0);
    }

    @Test
    public void compareIntAppliesEachComparator() {
        assertTrue(MathUtil.compareInt(5, 0, 4));
        assertFalse(MathUtil.compareInt(4, 0, 4));
        assertTrue(MathUtil.compareInt(4, 1, 4));
        assertTrue(MathUtil.compareInt(4, 2, 4));
        assertTrue(MathUtil.compareInt(4, 3, 4));
        assertFalse(MathUtil.compareInt(4, 4, 4));
        assertTrue(MathUtil.compareInt(3, 5, 4));
        assertFalse(MathUtil.compareInt(3, 6, 4));
    }
}
