/*
 * Exercises CryptoUtil and Hash without Android. DES with an 8-byte key and DESede with a 24-byte
 * key each round-trip, and the wrong key gives different text. Null and empty input give "" and a
 * short DESede key gives null. The SHA-1 digest of "abc" is checked in hex and Base64, null input
 * gives null, and Hash.main's printed digest is captured from System.out.
 */
package com.fl.mobile.publika.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CryptoUtilTest {

	private static CryptoUtil withKey(String key) {
		CryptoUtil cu = new CryptoUtil();
		cu.setPrivateKey(key);
		return cu;
	}

	@Test
	public void desAndDesedeRoundTripWithTheirKey() {
		CryptoUtil des = withKey("8bytekey");
		String sealed = des.encryptToBase64("M1001##!!hello");
		assertNotEquals("M1001##!!hello", sealed);
		assertEquals("M1001##!!hello", des.decryptToString(sealed));

		CryptoUtil desede = withKey("ABCDEFGHIJKLMNOPQRSTUVWX");
		sealed = desede.encryptToBase64DESede("U77##!!1002");
		assertEquals("U77##!!1002", desede.decryptToStringDESede(sealed));
		// Decrypting with the reversed key must not give back the plain text.
		assertNotEquals("U77##!!1002", withKey("XWVUTSRQPONMLKJIHGFEDCBA").decryptToStringDESede(sealed));
	}

	@Test
	public void emptyAndNullInputsGiveEmptyText() {
		CryptoUtil cu = withKey("ABCDEFGHIJKLMNOPQRSTUVWX");
		assertEquals("", cu.encryptToBase64(null));
		assertEquals("", cu.encryptToBase64(""));
		assertEquals("", cu.decryptToString(null));
		assertEquals("", cu.encryptToBase64DESede(""));
		assertEquals("", cu.decryptToStringDESede(null));
		assertEquals("", cu.decryptToStringDESede(""));
		// a key shorter than DESede's 24 bytes gives no answer at all
		assertNull(withKey("short").encryptToBase64DESede("text"));
	}

	@Test
	public void sha1DigestsAsBase64AndHex() {
		String hex = "a9993e364706816aba3e25717850c26c9cd0d89d";
		assertEquals(hex, Hash.hashStringToHex("abc"));
		assertEquals(hex, Hash.hashByteToHex("abc".getBytes(StandardCharsets.UTF_8)));
		// The same 20 digest bytes as the hex above, written in Base64.
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", Hash.hashStringToBase64("abc"));
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", Hash.hashByteToBase64("abc".getBytes(StandardCharsets.UTF_8)));
		assertNull(Hash.hashStringToHex(null));
		assertNull(Hash.hashByteToBase64(null));
	}

	@Test
	public void hashMainPrintsItsSamplesDigest() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Hash.main(new String[0]);
		} finally {
			// Restored in finally, so a throwing main cannot leave System.out redirected for later
			// tests.
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("Hash value = 6102a3f59da82e6a710e37877275349e8a586243"));
	}
}
