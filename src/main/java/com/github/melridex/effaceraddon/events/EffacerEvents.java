/*
 * Event handlers for kills and heals tied to the Effacer skill, each running independently on the
 * event bus. When a killer fully holding the skill kills something, it gains mastery in its common
 * and extra skills. It also gains half the victim's EP if the victim carries a recent memory-taken
 * timestamp in its persistent data. Entities under the erased effect cannot heal.
 */
package com.github.melridex.effaceraddon.events;

import com.github.melridex.effaceraddon.ability.skill.unique.EffacerSkill;
import com.github.melridex.effaceraddon.registry.EffacerEffects;
import com.github.melridex.effaceraddon.registry.skills.EffacerSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.particle.TensuraParticleTypes;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

public class EffacerEvents {

    @SubscribeEvent
    public static void onRavenousGrowthKill(LivingDeathEvent event) {
        // Deaths with no living causing entity, such as environmental ones, grant nothing.
        if (!(event.getSource().getEntity() instanceof LivingEntity killer)) return;
        if (!SkillUtils.hasSkillFully(killer, EffacerSkills.EFFACER.get())) return;
        boolean grantedAny = false;
        // Learned skills whose skill is not a Tensura Skill, and types other than common or extra,
        // are skipped.
        for (ManasSkillInstance skill : SkillAPI.getSkillsFrom(killer).getLearnedSkills()) {
            if (!(skill.getSkill() instanceof Skill s)) continue;
            Skill.SkillType type = s.getType();
            if (type == Skill.SkillType.COMMON || type == Skill.SkillType.EXTRA) {
                skill.addMasteryPoint(killer, 4D);
                grantedAny = true;
            }
        }
        // Soul particles show only when at least one skill received points.
        if (grantedAny) {
            TensuraParticleHelper.addServerParticlesAroundSelf(
                    killer,
                    TensuraParticleTypes.SOUL.get(),
                    1.0D
            );
        }
    }

    // If the victim had a memory taken within the last 15s (300 ticks),
    // add 50% of its EP to the killer.
    @SubscribeEvent
    public static void onMemoryTakenBonusEP(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        long markedAt = victim.getPersistentData().getLong("EffacerMemoryTakenAt");
        // getLong yields 0 for a missing key, so unmarked victims stop here.
        if (markedAt <= 0) return;
        // The window is inclusive: with a mark at tick 1000 and a duration of 300, the bonus still
        // applies at tick 1300 but not at 1301.
        if (victim.level().getGameTime() - markedAt > EffacerSkill.DEVOUR_MEMORY_DEBUFF_DURATION) return;
        if (!(event.getSource().getEntity() instanceof LivingEntity killer)) return;
        if (!SkillUtils.hasSkillFully(killer, EffacerSkills.EFFACER.get())) return;

        IExistence victimExistence = TensuraStorages.getExistenceFrom(victim);
        IExistence killerExistence = TensuraStorages.getExistenceFrom(killer);
        // A killer at 1000 EP killing a 400 EP victim ends at 1200; the victim's EP is left
        // unchanged.
        killerExistence.setEP(killerExistence.getEP() + victimExistence.getEP() * 0.5);
        killerExistence.markDirty();

        TensuraParticleHelper.addServerParticlesAroundSelf(victim, TensuraParticleTypes.SOUL.get(), 4.0D);
        victim.level().playSound(null, victim.getX(), victim.getY(), victim.getZ(),
                TensuraSoundEvents.EATER.get(),
                Skill.ABILITY_SOUND, 1.0F, 0.7F);
    }

    @SubscribeEvent
    public static void onErasedBlockHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        if (!entity.hasEffect(EffacerEffects.ERASED)) return;
        // Cancelling the event blocks every heal, whatever its amount or source, while the effect
        // lasts.
        event.setCanceled(true);
    }
}
