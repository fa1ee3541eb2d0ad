package com.galdenix.stungun.taser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/** Every resource aapt packaged has the id that the hand-made R.java gives it. */
public class ResourceIdsTest {

	@Test
	public void packagedIdsMatchRJava() throws Exception {
		List<String> symbols = Files.readAllLines(Paths.get("target/aapt/R.txt"));
		for (String line : symbols) {
			// "int drawable on 0x7f020011" or "int[] styleable HelloGallery { 0x0101004c }"
			String[] parts = line.split(" ", 4);
			Object value = Class.forName(R.class.getName() + "$" + parts[1]).getField(parts[2]).get(null);
			if (parts[0].equals("int[]")) {
				String[] ids = parts[3].replaceAll("[{} ]", "").split(",");
				int[] expected = new int[ids.length];
				for (int i = 0; i < ids.length; i++) {
					expected[i] = Integer.decode(ids[i]);
				}
				assertArrayEquals(line, expected, (int[])value);
			} else {
				assertEquals(line, (int)Integer.decode(parts[3]), value);
			}
		}
		assertFalse(symbols.isEmpty());
	}
}
