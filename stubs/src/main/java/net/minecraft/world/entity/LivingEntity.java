// Stand-in for Minecraft's living entity: health, effects, attributes and a main hand; it serves as a mob.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

public class LivingEntity extends Entity {
    /**
     * Fixed here; Minecraft reads maximum health from the entity's max health attribute.
     */
    private static final float MAX_HEALTH = 20.0F;
    private final Map<MobEffect, Long> effectsEndAt = new HashMap<>();
    private final Map<Attributes, AttributeInstance> attributes = new EnumMap<>(Attributes.class);
    private float health = MAX_HEALTH;
    private ItemStack mainHandItem = ItemStack.EMPTY;

    public LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(MAX_HEALTH, health));
    }

    public boolean isAlive() {
        return health > 0.0F;
    }

    /**
     * No armor or invulnerability ticks here, unlike Minecraft.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        setHealth(health - amount);
        if (!isAlive()) NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }

    public void heal(float amount) {
        if (!NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount)).isCanceled()) setHealth(health + amount);
    }

    /**
     * The amplifier is ignored and a shorter effect replaces a longer one here; Minecraft keeps
     * the stronger or longer effect.
     */
    public boolean addEffect(MobEffectInstance instance) {
        effectsEndAt.put(instance.effect().value(), level().getGameTime() + instance.duration());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effectsEndAt.getOrDefault(effect.value(), 0L) > level().getGameTime();
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public void setMainHandItem(ItemStack item) {
        this.mainHandItem = item;
    }

    public AttributeInstance getAttribute(Attributes attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.defaultValue));
    }
}
