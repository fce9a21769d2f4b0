/*
 * A RelayMessage that carries a name, an id and an optional password hash, with value equality
 * over all three fields and a toString that prints each of them.
 */
package app.relay;

import com.google.android.gms.internal.measurement.RelayMessage;

import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;

public final class Identify extends RelayMessage {
    public final String id;
    public final String name;
    public final String passwordHash;

    /**
     * Takes name, then id, then the hash; name and id must be non-null, while the hash may be
     * null.
     */
    public Identify(String name, String id, String str) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(id, "id");
        this.name = name;
        this.id = id;
        this.passwordHash = str;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Identify)) {
            return false;
        }
        Identify identify = (Identify) o;
        if (!Intrinsics.areEqual(this.name, identify.name) || !Intrinsics.areEqual(this.id, identify.id)) {
            return false;
        }
        return Intrinsics.areEqual(this.passwordHash, identify.passwordHash);
    }

    @Override
    public final int hashCode() {
        int iK = StringUtils.hashString(this.name.hashCode() * 31, this.id, 31);
        String str = this.passwordHash;
        // A null hash adds 0, which matches equals treating two null hashes as equal.
        return iK + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return StringUtils.appendStringAndEnd(StringUtils.concat("Identify(name=", this.name, ", id=", this.id, ", passwordHash="), this.passwordHash, ")");
    }
}
