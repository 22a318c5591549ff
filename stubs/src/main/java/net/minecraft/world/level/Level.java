// Stand-in for Minecraft's level: its game time and the entities added to it; there is no sound device.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public long getGameTime() {
        return gameTime;
    }

    /**
     * Game time moves only through this call here, unlike Minecraft, which advances it each tick.
     */
    public void advanceTime(long ticks) {
        gameTime += ticks;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream()
                .filter(type::isInstance)
                .map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e))
                .toList();
    }

    /**
     * Plays nothing, unlike Minecraft, which sends the sound to nearby players.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
    }
}
