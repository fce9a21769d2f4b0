package y3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's login request, handed to the login activity: r is the login
 * behaviour, s the permissions, t the default audience, v the auth id, w whether it asks again,
 * A the messenger page id, B, D, E the messenger-reset, family-login and skip-deduplication
 * flags, C the target app (1 = Facebook).
 */
public final class o_2 implements Parcelable {
    public final int r;
    public final Set<String> s;
    public final int t;
    public final String applicationId;
    public final String v;
    public boolean w;
    public String A;
    public boolean B;
    public final int C;
    public boolean D;
    public boolean E;
    public final String nonce;
    public final String codeVerifier;
    public final String codeChallenge;
    public final int codeChallengeMethod;

    public o_2(int loginBehavior, Set<String> permissions, String applicationId, String authId, String nonce,
            String codeVerifier, String codeChallenge, int codeChallengeMethod) {
        this.r = loginBehavior;
        this.s = permissions == null ? new HashSet<String>() : permissions;
        // Friends, the SDK's default audience
        this.t = 3;
        this.applicationId = applicationId;
        this.v = authId;
        // The target app is fixed here, unlike the SDK's request, which takes it as a constructor
        // argument.
        this.C = 1;
        this.nonce = nonce;
        this.codeVerifier = codeVerifier;
        this.codeChallenge = codeChallenge;
        this.codeChallengeMethod = codeChallengeMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these fields go into the parcel, so t and C come back from the constructor's fixed
        // values, and createFromParcel must read them in this same order.
        dest.writeInt(r);
        dest.writeStringList(new ArrayList<>(s));
        dest.writeString(applicationId);
        dest.writeString(v);
        dest.writeString(nonce);
        dest.writeString(codeVerifier);
        dest.writeString(codeChallenge);
        dest.writeInt(codeChallengeMethod);
        dest.writeInt(w ? 1 : 0);
        dest.writeString(A);
        dest.writeInt(B ? 1 : 0);
        dest.writeInt(D ? 1 : 0);
        dest.writeInt(E ? 1 : 0);
    }

    public static final Creator<o_2> CREATOR = new Creator<o_2>() {
        @Override
        public o_2 createFromParcel(Parcel in) {
            int loginBehavior = in.readInt();
            ArrayList<String> permissions = new ArrayList<>();
            in.readStringList(permissions);
            o_2 request = new o_2(loginBehavior, new HashSet<>(permissions), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readInt());
            request.w = in.readInt() != 0;
            request.A = in.readString();
            request.B = in.readInt() != 0;
            request.D = in.readInt() != 0;
            request.E = in.readInt() != 0;
            return request;
        }

        @Override
        public o_2[] newArray(int size) {
            return new o_2[size];
        }
    };
}
