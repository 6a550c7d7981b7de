/*
 * Named presets for memory settings, plus CUSTOM for hand-set values.
 */
package nhm.gg.memory.config;

public enum MemoryProfile {
	STABLE,
	BALANCED,
	AGGRESSIVE,
	CUSTOM
}
