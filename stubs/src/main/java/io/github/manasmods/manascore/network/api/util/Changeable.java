// Stand-in for ManasCore's changeable value, handed to hooks that may change it.
package io.github.manasmods.manascore.network.api.util;

public class Changeable<T> {
    private T value;

    private Changeable(T value) {
        this.value = value;
    }

    public static <T> Changeable<T> of(T value) {
        return new Changeable<>(value);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
