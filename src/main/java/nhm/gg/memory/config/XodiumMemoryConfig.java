/*
 * Holds the memory-saving settings, which Gson reads from and writes to a pretty-printed JSON file
 * in the Fabric config directory. load writes defaults when the file is absent, clamps whatever it
 * reads, and falls back to defaults on read or parse errors. save also clamps before writing, so a
 * saved file only holds in-range values. applyProfile overwrites every tuning field with a preset,
 * except CUSTOM, which only records the profile.
 */
package nhm.gg.memory.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import nhm.gg.Xodium;

public final class XodiumMemoryConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("xodium-memory.json");

	/**
	 * Gson maps these public fields to JSON keys, and their initial values match the STABLE
	 * preset, so a new instance equals one after applyProfile(STABLE).
	 */
	public MemoryProfile profile = MemoryProfile.STABLE;
	public boolean deduplicateNbtStrings = true;
	public boolean deduplicateNbtKeys = false;
	public boolean clearInternersOnWorldUnload = true;
	public int maxStringLength = 32;
	public int maxKeyLength = 48;
	public int stringInternerSize = 2048;
	public int keyInternerSize = 4096;

	public static XodiumMemoryConfig load() {
		if (Files.notExists(PATH)) {
			XodiumMemoryConfig config = new XodiumMemoryConfig();
			config.save();
			return config;
		}

		try (Reader reader = Files.newBufferedReader(PATH)) {
			XodiumMemoryConfig config = GSON.fromJson(reader, XodiumMemoryConfig.class);
			// Gson yields null for an empty file, so an empty file loads as defaults.
			if (config == null) {
				config = new XodiumMemoryConfig();
			}
			// An unknown profile name parses to null; the fields still come from the file, so it reads as CUSTOM.
			if (config.profile == null) {
				config.profile = MemoryProfile.CUSTOM;
			}
			config.clamp();
			return config;
		} catch (IOException | JsonParseException exception) {
			Xodium.LOGGER.warn("Failed to load Xodium memory config, using defaults", exception);
			return new XodiumMemoryConfig();
		}
	}

	public void save() {
		// Clamping first keeps out-of-range values set directly on the fields out of the file.
		clamp();
		try {
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH)) {
				GSON.toJson(this, writer);
			}
		} catch (IOException exception) {
			Xodium.LOGGER.error("Failed to save Xodium memory config", exception);
		}
	}

	public void applyProfile(MemoryProfile profile) {
		this.profile = profile;
		switch (profile) {
			case STABLE -> {
				this.deduplicateNbtStrings = true;
				this.deduplicateNbtKeys = false;
				this.clearInternersOnWorldUnload = true;
				this.maxStringLength = 32;
				this.maxKeyLength = 48;
				this.stringInternerSize = 2048;
				this.keyInternerSize = 4096;
			}
			case BALANCED -> {
				this.deduplicateNbtStrings = true;
				this.deduplicateNbtKeys = true;
				this.clearInternersOnWorldUnload = true;
				this.maxStringLength = 32;
				this.maxKeyLength = 48;
				this.stringInternerSize = 1536;
				this.keyInternerSize = 2048;
			}
			case AGGRESSIVE -> {
				this.deduplicateNbtStrings = true;
				this.deduplicateNbtKeys = true;
				this.clearInternersOnWorldUnload = false;
				this.maxStringLength = 48;
				this.maxKeyLength = 64;
				this.stringInternerSize = 4096;
				this.keyInternerSize = 8192;
			}
			// Every other field keeps its current value, so switching to CUSTOM freezes the last
			// preset's numbers as the starting point.
			case CUSTOM -> {
			}
		}
	}

	public void clamp() {
		// For example, a maxStringLength of 500 becomes 128 and 2 becomes 8; the interner sizes
		// are kept within 128 to 16384.
		this.maxStringLength = clamp(this.maxStringLength, 8, 128);
		this.maxKeyLength = clamp(this.maxKeyLength, 8, 128);
		this.stringInternerSize = clamp(this.stringInternerSize, 128, 16384);
		this.keyInternerSize = clamp(this.keyInternerSize, 128, 16384);
	}

	/**
	 * Math.min caps at max, then Math.max lifts to min, so min wins if the bounds are reversed.
	 */
	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
