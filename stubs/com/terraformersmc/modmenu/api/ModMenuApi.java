// Stand-in for Mod Menu's API entrypoint type; not the real one.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
