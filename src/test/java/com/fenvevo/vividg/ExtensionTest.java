/*
 * Checks that the version tool prints the release version name and that the context exposes
 * exactly set_parameter1 through set_parameter8.
 */
package com.fenvevo.vividg;

import static org.junit.Assert.assertEquals;

import air.com.oscarvivid.transporttruck.GetVersionCode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class ExtensionTest extends ContextTestBase {
	@Test
	public void getVersionCodePrintsTheReleaseVersionName() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured and restored in finally, so a failing main cannot leave later
		// tests printing into the buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("1.0.1", printed.toString().trim());
	}

	@Test
	public void theDescriptorsExtensionGivesAContextWithTheEightFunctions() {
		Set<String> expected = new TreeSet<String>();
		for (int i = 1; i <= 8; i++) {
			expected.add("set_parameter" + i);
		}
		assertEquals(expected, new TreeSet<String>(context.getFunctions().keySet()));
	}
}
