/*
 * Holds nine immutable values for one record and writes them into an Android Parcel. writeToParcel
 * emits them in constructor argument order and tags them 1 through 9, so the numbering follows the
 * constructor parameters, not the field declaration order.
 */
package w4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.m4_2;

import n5.ParcelCreator;
import x4.AbstractParcelable;

public final class TimedRecord extends AbstractParcelable {
    /**
     * Android looks up this static CREATOR when rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<TimedRecord> CREATOR = new ParcelCreator(14);
    public final int count;
    public final int flags;
    public final String label;
    public final int type;
    public final long startTimeMillis;
    public final long endTimeMillis;
    public final int state;
    public final String description;
    public final int priority;

    /**
     * Values are stored unchanged with no checks, so endTimeMillis may precede startTimeMillis.
     */
    public TimedRecord(int type, int state, int count, long startTimeMillis, long endTimeMillis, String label, String description, int priority, int flags) {
        this.type= type;
        this.state= state;
        this.count= count;
        this.startTimeMillis= startTimeMillis;
        this.endTimeMillis= endTimeMillis;
        this.label= label;
        this.description= description;
        this.priority= priority;
        this.flags= flags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each field is written with its numbered header and byte size
        int headerStart= m4_2.r(parcel, 20293);
        // The width argument matches the payload: 4 before each writeInt, 8 before each writeLong.
        m4_2.q(parcel, 1, 4);
        parcel.writeInt(this.type);
        m4_2.q(parcel, 2, 4);
        parcel.writeInt(this.state);
        m4_2.q(parcel, 3, 4);
        parcel.writeInt(this.count);
        m4_2.q(parcel, 4, 8);
        parcel.writeLong(this.startTimeMillis);
        m4_2.q(parcel, 5, 8);
        parcel.writeLong(this.endTimeMillis);
        // Strings get no width argument because their length varies.
        m4_2.m(parcel, 6, this.label);
        m4_2.m(parcel, 7, this.description);
        m4_2.q(parcel, 8, 4);
        parcel.writeInt(this.priority);
        m4_2.q(parcel, 9, 4);
        parcel.writeInt(this.flags);
        // The position saved by the opening call comes back here after all nine fields.
        m4_2.s(parcel, headerStart);
    }
}
