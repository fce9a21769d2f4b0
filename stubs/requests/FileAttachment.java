package requests;

import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * Stand-in for the Facebook SDK's file attachment of a Graph request: a file descriptor or a
 * content Uri.
 */
public class FileAttachment implements Parcelable {
    public final Parcelable resource;

    public FileAttachment(ParcelFileDescriptor descriptor) {
        this.resource = descriptor;
    }

    public FileAttachment(Uri uri) {
        this.resource = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There is no CREATOR field, so a Parcel cannot read this back, unlike the SDK's
        // attachment.
        dest.writeParcelable(resource, flags);
    }
}
