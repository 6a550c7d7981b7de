/*
 * Registers the memory settings screen with Mod Menu, which builds it with the screen to return
 * to.
 */
package nhm.gg.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class XodiumModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return XodiumMemoryConfigScreen::new;
    }
}
