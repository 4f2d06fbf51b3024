/*
 * Checks that Utils.CopyStream copies all 2500 bytes of a random stream, which the test name takes
 * to be longer than the copy buffer.
 */
package com.symetix.villagemapinearth;

import static org.junit.Assert.assertArrayEquals;

import com.symetix.villagemapinearth.Util.Utils;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

public class CopyStreamTest {

    @Test
    public void copiesAStreamLongerThanItsBufferWhole() {
        byte[] data = new byte[2500];
        // Seed 7 gives the same bytes on every run.
        new Random(7).nextBytes(data);
        ByteArrayOutputStream copy = new ByteArrayOutputStream();

        Utils.CopyStream(new ByteArrayInputStream(data), copy);

        assertArrayEquals(data, copy.toByteArray());
    }
}
