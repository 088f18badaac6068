/*
 * Checks that decodeSampledBitmap doubles its sample size only while both sides stay at or above
 * the requested size, using a blank 400x300 PNG.
 */
package com.daldenex.callfaker.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BitmapSamplerTest {

    @Test
    public void doublesSampleWhileBothSidesReachTarget() throws Exception {
        // ImageIO runs on the JVM, so the test writes a real PNG file for the decoder to read.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        // 400x300 -> 200x150; a sample of 4 would give 100x75, below the 100 asked for.
        Bitmap bitmap = BitmapSampler.decodeSampledBitmap(file.getPath(), 100, 100);
        assertEquals(200, bitmap.getWidth());
        assertEquals(150, bitmap.getHeight());
    }
}
