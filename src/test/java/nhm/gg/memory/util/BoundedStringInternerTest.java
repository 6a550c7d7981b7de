/*
 * Checks that the interner keeps at most its limit of entries and drops the least recently used
 * one first. This holds both when a new string goes past the limit and when the limit is lowered.
 * A string that comes back as the same instance is still held; a different one means it was
 * evicted.
 */
package nhm.gg.memory.util;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class BoundedStringInternerTest {
	@Test
	void evictsTheLeastRecentlyUsedEntry() {
		BoundedStringInterner interner = new BoundedStringInterner(2);
		String a = interner.intern(new String("a"));
		String b = interner.intern(new String("b"));
		// The lookup makes "a" the most recently used, so "b" goes when "c" comes in.
		assertSame(a, interner.intern(new String("a")));
		// The third entry goes past the limit of 2, so one entry is evicted.
		interner.intern("c");
		assertSame(a, interner.intern(new String("a")));
		// b was evicted, so its new copy is returned and becomes the canonical one.
		assertNotSame(b, interner.intern(new String("b")));
	}

	@Test
	void loweringTheLimitEvictsAtOnce() {
		BoundedStringInterner interner = new BoundedStringInterner(3);
		String a = interner.intern(new String("a"));
		interner.intern("b");
		String c = interner.intern(new String("c"));
		// Lowering the limit to 1 keeps only c, the most recently used, and drops a and b at once.
		interner.setMaxEntries(1);
		assertSame(c, interner.intern(new String("c")));
		// This check must come after c's: interning a with a limit of 1 evicts c.
		assertNotSame(a, interner.intern(new String("a")));
	}
}
