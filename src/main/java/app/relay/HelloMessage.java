/*
 * An immutable value holding a relay hello's challenge and salt strings, with equality, hashing
 * and a text form over both fields.
 */
package app.relay;

import com.google.android.gms.internal.measurement.RelayMessage;
import kotlin.jvm.internal.Intrinsics;

public final class HelloMessage extends RelayMessage {

    public final String challenge;
    public final String salt;

    public HelloMessage(String challenge, String salt) {
        this.challenge = challenge;
        this.salt = salt;
    }



    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HelloMessage)) {
            return false;
        }
        HelloMessage helloMessage = (HelloMessage) o;
        // Intrinsics.areEqual compares with null handling, so two null challenges count as equal.
        if (!Intrinsics.areEqual(this.challenge, helloMessage.challenge)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.salt, helloMessage.salt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields, so both must be non-null. The result is challenge hash
        // times 31 plus salt hash, which fits equals over the same two fields.
        return this.salt.hashCode() + (this.challenge.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The text includes both values in full, for example Hello(challenge=x, salt=y).
        StringBuilder sb = new StringBuilder("Hello(challenge=");
        sb.append(this.challenge);
        sb.append(", salt=");
        sb.append(this.salt);
        sb.append(")");
        return sb.toString();
    }
}
