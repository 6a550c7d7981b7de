/*
 * Lets the player edit the memory settings on a detached copy of the live config, committing it
 * only when Apply is pressed. The profile button cycles presets and rebuilds the whole screen so
 * every control shows the preset's values, while each toggle and slider writes straight into the
 * copy and marks the profile CUSTOM. Sliders map their 0..1 position to a stepped integer range
 * through ValueSlider and report each change through a callback. Apply clamps the copy and hands
 * it to MemoryCoordinator, which saves and re-applies it, then returns to the parent screen;
 * Cancel returns without touching the live config.
 */
package nhm.gg.client.config;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import nhm.gg.memory.MemoryCoordinator;
import nhm.gg.memory.config.MemoryProfile;
import nhm.gg.memory.config.XodiumMemoryConfig;

public final class XodiumMemoryConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Edited by every control; the live config is untouched until Apply passes this object to
     * MemoryCoordinator, which then keeps this same object as the live config.
     */
    private final XodiumMemoryConfig workingCopy;

    private ValueSlider stringLengthSlider;
    private ValueSlider keyLengthSlider;
    private ValueSlider stringCacheSlider;
    private ValueSlider keyCacheSlider;

    public XodiumMemoryConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.xodium_memory.title"));
        this.parent = parent;
        this.workingCopy = copyOf(MemoryCoordinator.getConfig());
    }

    @Override
    protected void method_25426() {
        // Clears widgets from any earlier call so that re-running this method after a profile
        // change does not stack a second set of controls.
        this.method_37067();

        // Controls sit in a 360-wide column centred on the screen, inset 12 on each side, so each
        // control is 336 wide; for example, on a 480-wide screen left is 60 and controls span x 72
        // to 408.
        int panelWidth = 360;
        int left = (this.field_22789 - panelWidth) / 2;
        int controlWidth = panelWidth - 24;
        int y = 40;

        // Presets cycle STABLE, BALANCED, AGGRESSIVE and back to STABLE; choosing one applies its
        // values to the copy.
        this.method_37063(class_4185.method_46430(profileLabel(), button -> {
            workingCopy.profile = nextProfile(workingCopy.profile);
            if (workingCopy.profile != MemoryProfile.CUSTOM) {
                workingCopy.applyProfile(workingCopy.profile);
                // Rebuilding is needed because the other controls captured their labels and slider
                // positions when they were created, so they would otherwise keep showing the old
                // values.
                this.method_25426();
            } else {
                button.method_25355(profileLabel());
            }
        }).method_46434(left + 12, y, controlWidth, 20).method_46431());
        // The 28 gap after the profile button and after the toggles separates the groups; rows
        // within a group step by 24 (20 tall plus 4 spacing).
        y += 28;

        this.method_37063(class_4185.method_46430(toggleText("screen.xodium_memory.option.strings", workingCopy.deduplicateNbtStrings), button -> {
            workingCopy.deduplicateNbtStrings = !workingCopy.deduplicateNbtStrings;
            // Any manual edit marks the copy CUSTOM so the stored profile no longer claims to
            // match a preset.
            workingCopy.profile = MemoryProfile.CUSTOM;
            button.method_25355(toggleText("screen.xodium_memory.option.strings", workingCopy.deduplicateNbtStrings));
        }).method_46434(left + 12, y, controlWidth, 20).method_46431());
        y += 24;

        this.method_37063(class_4185.method_46430(toggleText("screen.xodium_memory.option.keys", workingCopy.deduplicateNbtKeys), button -> {
            workingCopy.deduplicateNbtKeys = !workingCopy.deduplicateNbtKeys;
            workingCopy.profile = MemoryProfile.CUSTOM;
            button.method_25355(toggleText("screen.xodium_memory.option.keys", workingCopy.deduplicateNbtKeys));
        }).method_46434(left + 12, y, controlWidth, 20).method_46431());
        y += 24;

        this.method_37063(class_4185.method_46430(toggleText("screen.xodium_memory.option.clear_unload", workingCopy.clearInternersOnWorldUnload), button -> {
            workingCopy.clearInternersOnWorldUnload = !workingCopy.clearInternersOnWorldUnload;
            workingCopy.profile = MemoryProfile.CUSTOM;
            button.method_25355(toggleText("screen.xodium_memory.option.clear_unload", workingCopy.clearInternersOnWorldUnload));
        }).method_46434(left + 12, y, controlWidth, 20).method_46431());
        y += 28;

        // Length sliders run 8 to 128 in steps of 4; the two cache sliders run 128 to 16384 in
        // steps of 128, and every callback writes only into the copy.
        stringLengthSlider = this.method_37063(new ValueSlider(
            left + 12,
            y,
            controlWidth,
            "screen.xodium_memory.option.string_length",
            workingCopy.maxStringLength,
            8,
            128,
            4,
            value -> {
                workingCopy.maxStringLength = value;
                workingCopy.profile = MemoryProfile.CUSTOM;
            }
        ));
        y += 24;

        keyLengthSlider = this.method_37063(new ValueSlider(
            left + 12,
            y,
            controlWidth,
            "screen.xodium_memory.option.key_length",
            workingCopy.maxKeyLength,
            8,
            128,
            4,
            value -> {
                workingCopy.maxKeyLength = value;
                workingCopy.profile = MemoryProfile.CUSTOM;
            }
        ));
        y += 24;

        stringCacheSlider = this.method_37063(new ValueSlider(
            left + 12,
            y,
            controlWidth,
            "screen.xodium_memory.option.string_cache",
            workingCopy.stringInternerSize,
            128,
            16384,
            128,
            value -> {
                workingCopy.stringInternerSize = value;
                workingCopy.profile = MemoryProfile.CUSTOM;
            }
        ));
        y += 24;

        keyCacheSlider = this.method_37063(new ValueSlider(
            left + 12,
            y,
            controlWidth,
            "screen.xodium_memory.option.key_cache",
            workingCopy.keyInternerSize,
            128,
            16384,
            128,
            value -> {
                workingCopy.keyInternerSize = value;
                workingCopy.profile = MemoryProfile.CUSTOM;
            }
        ));

        // Clamps before handing over; MemoryCoordinator then clamps again, saves, resizes the
        // interners and may clear them, and only after that does the screen return to its parent.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.xodium_memory.apply"), button -> {
            workingCopy.clamp();
            MemoryCoordinator.updateConfig(workingCopy);
            class_310.method_1551().method_1507(parent);
        }).method_46434(left + 12, this.field_22790 - 28, 110, 20).method_46431());

        // Cancel just returns, dropping the working copy; it sits at left+238 and ends at
        // left+348, flush with the right edge of the controls above.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), button -> class_310.method_1551().method_1507(parent))
            .method_46434(left + panelWidth - 122, this.field_22790 - 28, 110, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xD0101218, 0xE006080D);

        // The background panel is 384 wide, 24 more than the 360 control column, so it extends 12
        // beyond it on each side and controls start 24 in from its left edge.
        int panelWidth = 384;
        int left = (this.field_22789 - panelWidth) / 2;
        context.method_25294(left, 24, left + panelWidth, this.field_22790 - 12, 0xB8141820);
        context.method_73198(left, 24, panelWidth, this.field_22790 - 36, 0xFF4AD2C0);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 32, 0xF0FCFF);
        context.method_27534(
            this.field_22793,
            class_2561.method_43471("screen.xodium_memory.subtitle"),
            this.field_22789 / 2,
            46,
            0xA8C4D1
        );

        // Widgets are drawn after the backdrop and titles so they appear on top.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Shows the enum constant name as is rather than a translated string.
     */
    private class_2561 profileLabel() {
        return class_2561.method_43471("screen.xodium_memory.profile").method_27693(": ").method_10852(class_2561.method_43470(workingCopy.profile.name()));
    }

    private static class_2561 toggleText(String key, boolean enabled) {
        return class_2561.method_43471(key).method_27693(": ").method_10852(class_2561.method_43471(enabled ? "options.on" : "options.off"));
    }

    /**
     * Never returns CUSTOM: CUSTOM goes to STABLE, so a press always lands on a preset.
     */
    private static MemoryProfile nextProfile(MemoryProfile current) {
        return switch (current) {
            case STABLE -> MemoryProfile.BALANCED;
            case BALANCED -> MemoryProfile.AGGRESSIVE;
            case AGGRESSIVE -> MemoryProfile.STABLE;
            case CUSTOM -> MemoryProfile.STABLE;
        };
    }

    /**
     * Field-by-field copy; a config field not listed here keeps whatever the no-argument
     * constructor sets and that value is what Apply saves.
     */
    private static XodiumMemoryConfig copyOf(XodiumMemoryConfig source) {
        XodiumMemoryConfig copy = new XodiumMemoryConfig();
        copy.profile = source.profile;
        copy.deduplicateNbtStrings = source.deduplicateNbtStrings;
        copy.deduplicateNbtKeys = source.deduplicateNbtKeys;
        copy.clearInternersOnWorldUnload = source.clearInternersOnWorldUnload;
        copy.maxStringLength = source.maxStringLength;
        copy.maxKeyLength = source.maxKeyLength;
        copy.stringInternerSize = source.stringInternerSize;
        copy.keyInternerSize = source.keyInternerSize;
        return copy;
    }

    /**
     * Integer slider over [min, max] snapped to multiples of step; the base class stores only a
     * 0..1 position, so reads convert through currentValue and writes through normalize.
     */
    private static final class ValueSlider extends class_357 {
        private final String translationKey;
        private final int min;
        private final int max;
        private final int step;
        private final IntValueConsumer consumer;

        private ValueSlider(
            int x,
            int y,
            int width,
            String translationKey,
            int initialValue,
            int min,
            int max,
            int step,
            IntValueConsumer consumer
        ) {
            // Starts at the initial value's fractional position, e.g. 32 on 8..128 gives
            // (32-8)/120 = 0.2; the empty label is replaced by the call below.
            super(x, y, width, 20, class_2561.method_43473(), normalize(initialValue, min, max));
            this.translationKey = translationKey;
            this.min = min;
            this.max = max;
            this.step = step;
            this.consumer = consumer;
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43471(this.translationKey).method_27693(": " + currentValue()));
        }

        @Override
        protected void method_25344() {
            // Passes the snapped value, not the raw position, to the callback, then refreshes the
            // label so both show the same number.
            this.consumer.accept(currentValue());
            this.method_25346();
        }

        /**
         * After the base class stores the new position, it is overwritten with the snapped value's
         * position so the knob rests on steps rather than between them.
         */
        @Override
        protected void method_25347(double value) {
            super.method_25347(value);
            // Snap the slider position to the nearest step
            this.field_22753 = normalize(currentValue(), min, max);
        }

        /**
         * Maps the position into the range, rounds, snaps to the nearest multiple of step (counted
         * from zero, and every range here starts on one) and clamps; for 128..16384 step 128 at
         * 0.3: 128 + 0.3*16256 = 5004.8, rounds to 5005, 5005/128 = 39.1 rounds to 39, giving
         * 4992.
         */
        private int currentValue() {
            int raw = (int) Math.round(min + field_22753 * (max - min));
            int snapped = Math.round(raw / (float) step) * step;
            return Math.max(min, Math.min(max, snapped));
        }

        /**
         * Inverse of the mapping in currentValue before snapping: min gives 0 and max gives 1.
         */
        private static double normalize(int value, int min, int max) {
            return (value - min) / (double) (max - min);
        }
    }

    @FunctionalInterface
    private interface IntValueConsumer {
        void accept(int value);
    }
}
