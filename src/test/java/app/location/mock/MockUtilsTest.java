/*
 * Plain JVM tests of the coordinate shift and the shell runner. A Beijing point must move to a
 * fixed GCJ-02 value within 1e-9, a Paris point must come back exactly, and a shell redirection
 * must write its echoed line into a temporary file.
 */
package app.location.mock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MockUtilsTest {
    @Test
    public void wgsToGcjShiftsPointsInChinaOnly() {
        assertArrayEquals(new double[]{39.91640428150164, 116.41024449916938}, CoordTransform.wgsToGcj(39.915, 116.404), 1e-9);
        assertArrayEquals(new double[]{48.8584, 2.2945}, CoordTransform.wgsToGcj(48.8584, 2.2945), 0.0);
    }

    @Test
    public void execShellRunsRedirection() throws Exception {
        File file = File.createTempFile("gpsfifo", ".txt");
        file.deleteOnExit();

        ShellUtils.execShell("echo 'longitude=116.4:latitude=39.9' > " + file.getPath());
        assertEquals("longitude=116.4:latitude=39.9\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
