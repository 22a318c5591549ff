// Stand-in for NeoForge's event posted before a living entity heals; cancelling it stops the heal.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingHealEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;

    public LivingHealEvent(LivingEntity entity, float amount) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
