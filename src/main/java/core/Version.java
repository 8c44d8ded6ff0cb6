/*
 * Represents the fixed version 1.7.10 and packs it into one int code as (major << 16) + (minor <<
 * 8) + patch. Here that is 65536 + 1792 + 10 = 67338. Ordering, equality and hashing all use this
 * code alone, while toString rebuilds the dotted form from the three parts.
 */
package core;

import kotlin.ranges.IntRange;

import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable {

    public static final Version CURRENT = new Version();

    public final int major;

    public final int minor;

    public final int patch;
    public final int code;

    public Version() {
        this.major = 1;
        this.minor = 7;
        this.patch = 10;

        IntRange range = new IntRange(0, 255);
        // Each part must fit in 0 to 255 so the shifted fields cannot overlap in the packed code.
        if (range.contains(1) && new IntRange(0, 255).contains(7) && new IntRange(0, 255).contains(10)) {
            this.code = (this.major << 16) + (this.minor << 8) + this.patch;
        } else {
            throw new IllegalArgumentException("Version components are out of range: 1.7.10".toString());
        }
    }

    @Override
    public int compareTo(Object other) {
        Version version = (Version) other;
        Intrinsics.checkNotNullParameter(version, "other");
        // Codes are at most 0xFFFFFF, so the subtraction cannot overflow and its sign gives the
        // order.
        return this.code - version.code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // A non-Version argument, including null, compares unequal instead of throwing.
        Version other = obj instanceof Version ? (Version) obj : null;
        return other != null && this.code == other.code;
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
