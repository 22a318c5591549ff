// Stand-in for Tensura's target selection: the nearest other living entity in range; it does not trace the player's gaze.
package io.github.manasmods.tensura.util;

import java.util.Comparator;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class ObjectSelectionHelper {
    public static LivingEntity getTargetingEntity(Player player, double range, boolean flag) {
        return player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(range),
                        e -> e != player && e.isAlive() && distance(player, e) <= range)
                .stream()
                .min(Comparator.comparingDouble(e -> distance(player, e)))
                .orElse(null);
    }

    private static double distance(Entity a, Entity b) {
        return Math.sqrt(Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2)
                + Math.pow(a.getZ() - b.getZ(), 2));
    }
}
