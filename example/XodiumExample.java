/*
 * Runs the mod's startup and use in the order a host would, printing each step so the output reads
 * as a trace. It starts with no config file and calls the main, client and datagen entrypoints. It
 * then calls the NbtString handler by reflection and opens the Mod Menu screen over a parent,
 * pressing its buttons. Last, it fires server stopping. The steps share the config file under the
 * loader's config folder and the static interners in MemoryCoordinator, so later steps see what
 * earlier ones left.
 */
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import nhm.gg.Xodium;
import nhm.gg.XodiumClient;
import nhm.gg.XodiumDataGenerator;
import nhm.gg.client.config.XodiumModMenuIntegration;
import nhm.gg.memory.MemoryCoordinator;
import nhm.gg.mixin.NbtStringMixin;

/**
 * Does the host's part, since the game is not to be had here: the loader's entrypoint calls, the
 * woven NbtString factory, Mod Menu opening the config screen, and the server stopping.
 */
public final class XodiumExample {
	public static void main(String[] args) throws Exception {
		// The same path the tests use, so they and this run read and overwrite one file.
		Path configFile = FabricLoader.getInstance().getConfigDir().resolve("xodium-memory.json");
		// Each run starts as the mod's first start, with no config file yet.
		Files.deleteIfExists(configFile);

		System.out.println("== Loader: main entrypoint");
		new Xodium().onInitialize();
		// Files.readString throws NoSuchFileException if the main entrypoint did not write the
		// file, so this line also proves the first start saved the defaults.
		System.out.println(configFile + ":\n" + Files.readString(configFile));

		System.out.println("== Loader: client entrypoint");
		new XodiumClient().onInitializeClient();
		System.out.println("== Loader: datagen entrypoint (registers no providers, writes nothing)");
		new XodiumDataGenerator().onInitializeDataGenerator(new FabricDataGenerator());

		System.out.println("== Game: NbtString factory, woven");
		// getDeclaredMethod finds non-public methods; setAccessible is needed before invoking one
		// that is not public.
		Method handler = NbtStringMixin.class.getDeclaredMethod("xodium$deduplicateNbtString", String.class);
		handler.setAccessible(true);
		// The handler is static, hence the null target. Each call gets its own new String, so the
		// == check below is true only if the handler returned a shared instance.
		String first = (String) handler.invoke(null, new String("minecraft:stone"));
		String second = (String) handler.invoke(null, new String("minecraft:stone"));
		System.out.println("two equal strings share one instance: " + (first == second));

		System.out.println("== Mod Menu: config screen");
		class_437 parent = new class_437(class_2561.method_43470("Mod Menu")) {
		};
		class_437 screen = new XodiumModMenuIntegration().getModConfigScreenFactory().create(parent);
		// Sizes the screen to 854 by 480 and runs its init before any child is read.
		class_310.method_1551().method_1507(screen);
		((class_4185) screen.children().get(0)).press();
		// Pressing the profile button rebuilds the widgets, so the children are read again.
		for (class_339 child : screen.children()) {
			// Labels print as untranslated keys, with any value appended after them.
			System.out.println("  " + child.message());
		}
		((class_4185) screen.children().stream().filter(child -> child.message().toString().equals("screen.xodium_memory.apply")).findFirst().orElseThrow()).press();
		// Apply saves the edited config, so the file now holds the profile the first button chose.
		System.out.println("after Apply, " + configFile + ":\n" + Files.readString(configFile));
		System.out.println("current screen is the parent: " + (class_310.method_1551().currentScreen() == parent));

		System.out.println("== Game: server stopping");
		// Kept so its identity can be compared after the event; != is true only if the interner no
		// longer holds this instance.
		String before = MemoryCoordinator.canonicalizeString(new String("minecraft:dirt"));
		ServerLifecycleEvents.SERVER_STOPPING.fire(new Object());
		System.out.println("interners emptied: " + (MemoryCoordinator.canonicalizeString(new String("minecraft:dirt")) != before));
	}
}
