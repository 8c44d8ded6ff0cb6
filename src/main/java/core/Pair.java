/*
 * Holds two values in final fields and compares them element by element, treating nulls as equal
 * to each other. hashCode and toString are built from both elements in order.
 */
package core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {

    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Pair)) return false;
        Pair other = (Pair) obj;
        if (!Intrinsics.areEqual(this.first, other.first)) return false;
        if (!Intrinsics.areEqual(this.second, other.second)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null element counts as 0, so Pair(1, 2) of Integers hashes to 1*31 + 2 = 33.
        int hash = (this.first == null ? 0 : this.first.hashCode()) * 31;
        return hash + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
