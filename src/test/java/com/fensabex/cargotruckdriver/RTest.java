/*
 * Runs aapt over the manifest and resources to write target/R.txt, then checks that the compiled R
 * class has one field per listed symbol, each holding the listed values.
 */
package com.fensabex.cargotruckdriver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdNamesAResourceThatAaptBuilds() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", "target/res.ap_", "-J", "target", "--output-text-symbols", "target").inheritIO().start();
        assertEquals(0, aapt.waitFor());
        List<String> lines = Files.readAllLines(Paths.get("target/R.txt"));
        // Matching counts catch extra fields in R, since the loop below only checks symbols listed
        // in R.txt.
        assertEquals(lines.size(), Arrays.stream(R.class.getClasses()).mapToInt(c -> c.getFields().length).sum());
        for (String line : lines) {
            // Stripping braces and commas leaves the type, the nested class name, the field name,
            // then the values.
            String[] word = line.replaceAll("[{},]", "").split(" +");
            Object field = Class.forName(R.class.getName() + "$" + word[1]).getField(word[2]).get(null);
            // A scalar id is wrapped in a one-element array, so one array comparison covers both
            // kinds.
            int[] actual = field instanceof int[] ? (int[]) field : new int[] {(Integer) field};
            int[] expected = Arrays.stream(word).skip(3).mapToInt(Integer::decode).toArray();
            assertArrayEquals(line, expected, actual);
        }
    }
}
