package sparse;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartitionerTest {

    @Test
    public void lookupGivesTheValueOrMinusOneForAMissingKey() {
        Partitioner keys = new Partitioner();
        keys.put(19, 4);
        assertEquals(4, keys.get(19));
        assertEquals(-1, keys.get(20));
        keys.removeKey(19);
        assertEquals(-1, keys.get(19));
        assertEquals(7, keys.get(19, 7));
    }
}
