/*
 * Lets Mod Menu's settings button open FlashbackrecordConfigScreen.
 */
package games.flashbackrecord.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The method reference satisfies the factory; Mod Menu supplies the parent screen.
        return FlashbackrecordConfigScreen::create;
    }
}
