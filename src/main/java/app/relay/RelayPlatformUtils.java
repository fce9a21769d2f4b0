package app.relay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.IBinder;

import com.pelrivo.relay.RelayService;

import binder.ServiceBinderHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.Locale;

/**
 * Static helpers for platform calls used around the relay. They build the notification and its
 * channel on the shared relay_channel id, wrap job scheduler work items, look up a binder, open
 * and create files through NIO, and parse locale ranges. Each helper makes one library call, and
 * none keeps state.
 */
public abstract class RelayPlatformUtils {
    public static BufferedReader openReader(Path path) throws IOException {
        // Decodes the file as UTF-8, and malformed bytes raise an exception while lines are read.
        return Files.newBufferedReader(path, StandardCharsets.UTF_8);
    }

    public static void noOpLegacy() {
    }

    public static Notification.Builder createNotificationBuilder(RelayService relayService) {
        // Uses the same channel id as createNotificationChannel, so that channel must be
        // registered with the notification manager before a notification built here is posted.
        return new Notification.Builder(relayService, "relay_channel");
    }

    public static NotificationChannel createNotificationChannel() {
        // The display name is Relay Service, and the importance is passed as the raw value 2.
        return new NotificationChannel("relay_channel", "Relay Service", 2);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static IBinder getBinder(ServiceBinderHolder holder) {
        return holder.getBinder();
    }

    public static Path resolvePath(String str, Path path) {
        return path.resolve(str);
    }

    public static Path createTempFile(FileAttribute[] attributes) throws IOException {
        // The file name starts with tika-external2-, and the empty suffix means the name has no
        // extension.
        return Files.createTempFile("tika-external2-", "", attributes);
    }

    public static Locale.LanguageRange createLanguageRange(String range) {
        // Throws IllegalArgumentException when the range string is not a well-formed language
        // range.
        return new Locale.LanguageRange(range);
    }

    public static void noOpModern() {
    }

    public static void enqueueJobWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        // Work items enqueued under the same job id join that job's queue rather than scheduling a
        // separate job.
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
