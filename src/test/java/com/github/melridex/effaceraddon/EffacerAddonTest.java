/*
 * Checks that loading the mod, which EffacerExample's static block does, leaves the Effacer skill
 * and the Erased effect registered under the effaceraddon namespace along with a handler that
 * cancels healing of Erased entities. It also checks that EffacerExample.main prints the expected
 * figures for each of the skill's actions.
 */
package com.github.melridex.effaceraddon;

import static com.github.melridex.effaceraddon.EffacerExample.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.melridex.effaceraddon.registry.EffacerEffects;
import com.github.melridex.effaceraddon.registry.skills.EffacerSkills;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

import org.junit.jupiter.api.Test;

class EffacerAddonTest {

    @Test
    void loadingRegistersTheSkillTheEffectAndTheHandlers() {
        // Calling spawn runs EffacerExample's static block, which constructs EffacerAddon, before
        // any registry lookup below. RegistrySupplier.get throws until its DeferredRegister's
        // register() has run.
        LivingEntity mob = spawn(new LivingEntity(new Level()), 0, 0);
        assertEquals(ResourceLocation.parse("effaceraddon:effacer"), EffacerSkills.EFFACER.get().getRegistryName());
        assertEquals(EffacerAddon.prefix("effacer"), EffacerSkills.EFFACER.get().getRegistryName());
        assertEquals(ResourceLocation.parse("effaceraddon:erased"), EffacerAddon.prefix("erased"));
        // assertSame requires the registry to give back the very object behind ERASED, not just an
        // equal one.
        assertSame(EffacerEffects.ERASED.get(), Registries.MOB_EFFECT.get(EffacerAddon.prefix("erased")));

        mob.addEffect(new MobEffectInstance(EffacerEffects.ERASED, 20, 0));
        // The heal event is posted at once, while the 20-tick effect is still on, so the bus must
        // hand it back canceled.
        assertTrue(NeoForge.EVENT_BUS.post(new LivingHealEvent(mob, 5)).isCanceled());
    }

    @Test
    void exampleRunsTheGamesPart() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            EffacerExample.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        String printed = out.toString();
        assertTrue(printed.contains("attack damage 51.0, attack speed 5.0"), printed);
        assertTrue(printed.contains("health 20.0 -> 17.0, Erased true, mode 0 cooldown 60, mastery 1.0"), printed);
        assertTrue(printed.contains("copied example:common_skill until tick 18100, learned 2 skills, mode 1 cooldown 45"), printed);
        assertTrue(printed.contains("Held for 60 ticks: Eclipse, magicule 1000.0 -> 500.0, EP 800.0, cooldown 480"), printed);
    }
}
