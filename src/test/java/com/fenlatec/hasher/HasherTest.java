/*
 * Checks Hasher against fixed digests for a given salt. Fresh-salt results have no fixed answer,
 * so those tests recompute them with the returned salt instead. Other tests cover iteration
 * chaining, salt length, refused settings and the exceptions for unknown algorithm or charset
 * names.
 */
package com.fenlatec.hasher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Tests the Hasher class. Expected hex values were worked out with sha256sum and sha512sum.
 */
class HasherTest {

	/**
	 * JUnit Jupiter builds a new instance for each test method, so setter calls in one test never
	 * carry into another.
	 */
	private final Hasher hasher = new Hasher();

	// Given salt

	@Test
	void hashWithSaltSHA256MatchesKnownDigests() throws Exception {
		assertEquals("61e59bd52f5d76d1dc3f8277822cc6456561880ce92e69d71fc813528c92d526", hasher.hashWithSaltSHA256("secret", "salt"));
		// Raising the count changes the digest for the same text and salt, so the count must match
		// whenever a stored hash is checked.
		hasher.setIterations(2);
		assertEquals("a15f346a2d14275d100595fa5d876e12f394b6c3206b037c2cdfa128993b2fd7", hasher.hashWithSaltSHA256("secret", "salt"));
	}

	@Test
	void hashWithSaltSHA512MatchesKnownDigests() throws Exception {
		assertEquals("22f55ed648c457237e634ff372d0bc47b2eaf974f992ae85f1b1343f93f0ab5122439b803a8af6e4cf7b768701c0a157b96f57ac2b6fc81588af1537c289aecc", hasher.hashWithSaltSHA512("secret", "salt"));
		hasher.setIterations(2);
		assertEquals("c150bc16d75ccef66ad0dcfa735a6449fec3132e7d78743840ee29d53ed24d35a031a65ab7f1946561e6a29a53f33bdbe63cb738f6ee37b7d70fd6eb863beeb5", hasher.hashWithSaltSHA512("secret", "salt"));
	}

	@Test
	void charSetChangesTheHashedBytes() throws Exception {
		// é is one byte in ISO-8859-1 but other bytes in the two-argument form's charset, so the
		// two digests differ.
		assertEquals("e22657addf061f6cb8dff23d180bb58cf73459b10c2dd5d023f620410c167967", hasher.hashWithSaltSHA256("caf\u00e9", "salt", "ISO-8859-1"));
		assertEquals("1e4d7b1664a3e334c5c964d2f6b550af08236384eb538f033a885d549f12c93e", hasher.hashWithSaltSHA256("caf\u00e9", "salt"));
	}

	// Fresh salts

	@Test
	void hashSHA256GivesAFreshSaltAndAHashThatCanBeChecked() throws Exception {
		String[] result = hasher.hashSHA256("secret");
		assertEquals(2, result.length);
		// A salt is hex with two characters per byte: 64 characters by default, and 96 once the
		// size is 48.
		assertTrue(result[0].matches("[0-9a-f]{64}"));
		assertEquals(hasher.hashWithSaltSHA256("secret", result[0]), result[1]);
		assertNotEquals(result[0], hasher.hashSHA256("secret")[0]);
	}

	@Test
	void eachIterationHashesThePreviousHexWithItsOwnSalt() throws Exception {
		hasher.setIterations(3);
		String[] result = hasher.hash("secret", "SHA-256", "UTF-8");
		// With three iterations the result holds one salt per iteration, followed by the final
		// hash.
		assertEquals(4, result.length);
		assertEquals(3, Arrays.stream(result, 0, 3).distinct().count());

		// Rebuilds the chain one iteration at a time: each round hashes the previous round's hex
		// with the next salt, starting from the plain text.
		hasher.setIterations(1);
		String chain = "secret";
		for (int i = 0; i < 3; i++) {
			chain = hasher.hashWithSalt(chain, result[i], "SHA-256", "UTF-8");
		}
		assertEquals(chain, result[3]);
	}

	@Test
	void saltSizeSetsTheLengthOfEachSalt() throws Exception {
		hasher.setSaltSize(48);
		String[] result = hasher.hashSHA512("secret");
		assertTrue(result[0].matches("[0-9a-f]{96}"));
		assertEquals(hasher.hashWithSaltSHA512("secret", result[0]), result[1]);
	}

	// Settings refused

	@Test
	void saltSizeUnder32IsRefusedAndTheOldSizeHolds() {
		hasher.setSaltSize(40);
		// The refused value throws before any change, so the earlier 40 stays.
		assertThrows(IllegalArgumentException.class, () -> hasher.setSaltSize(31));
		assertEquals(40, hasher.getSaltSize());
	}

	@Test
	void iterationsUnder1AreRefusedAndTheOldCountHolds() {
		hasher.setIterations(2);
		assertThrows(IllegalArgumentException.class, () -> hasher.setIterations(0));
		assertEquals(2, hasher.getIterations());
	}

	// Errors

	@Test
	void unknownAlgorithmIsRefused() {
		// Both the fresh-salt and the given-salt paths let the lookup failure through as
		// NoSuchAlgorithmException.
		assertThrows(NoSuchAlgorithmException.class, () -> hasher.hash("secret", "NO-SUCH-HASH", "UTF-8"));
		assertThrows(NoSuchAlgorithmException.class, () -> hasher.hashWithSalt("secret", "salt", "NO-SUCH-HASH", "UTF-8"));
	}

	@Test
	void unknownCharSetIsRefused() {
		assertThrows(UnsupportedEncodingException.class, () -> hasher.hash("secret", "SHA-256", "NO-SUCH-CHARSET"));
		assertThrows(UnsupportedEncodingException.class, () -> hasher.hashWithSalt("secret", "salt", "SHA-256", "NO-SUCH-CHARSET"));
	}
}
