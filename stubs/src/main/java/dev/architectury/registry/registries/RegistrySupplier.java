// Stand-in for Architectury API's registry entry: empty until its DeferredRegister registers.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class RegistrySupplier<T> implements Holder<T> {
    private final ResourceLocation id;
    private final Supplier<T> factory;
    private T value;

    RegistrySupplier(ResourceLocation id, Supplier<T> factory) {
        this.id = id;
        this.factory = factory;
    }

    T create() {
        value = factory.get();
        return value;
    }

    public T get() {
        if (value == null) throw new IllegalStateException(id + " is not registered yet");
        return value;
    }

    @Override
    public T value() {
        return get();
    }

    public ResourceLocation getId() {
        return id;
    }
}
