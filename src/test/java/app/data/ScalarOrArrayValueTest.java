package app.data;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

/** Reading a variable of the game data: types up to 2 hold one value, types 3 and above an array. */
public class ScalarOrArrayValueTest {

    @Test
    public void eachTypeIsCountedAsTheKindItHolds() throws Exception {
        int scalars = ScalarOrArrayValue.getScalarCount();
        int arrays = ScalarOrArrayValue.getArrayCount();
        ScalarOrArrayValue array = new ScalarOrArrayValue(null);
        array.readFrom(new DataInputStream(new ByteArrayInputStream(new byte[] {3, 0, 2})));
        assertEquals(2, array.getValues().length);
        assertEquals(scalars, ScalarOrArrayValue.getScalarCount());
        assertEquals(arrays + 1, ScalarOrArrayValue.getArrayCount());
        new ScalarOrArrayValue(null).readFrom(new DataInputStream(new ByteArrayInputStream(new byte[] {1})));
        assertEquals(scalars + 1, ScalarOrArrayValue.getScalarCount());
        assertEquals(arrays + 1, ScalarOrArrayValue.getArrayCount());
    }
}
