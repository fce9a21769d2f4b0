package model;

/**
 * Stand-in for the Facebook SDK's on-device model manager; with no model, nothing is predicted.
 */
public class ModelManager {
    public static String[] predict(int task, float[][] features, String[] texts) {
        return null;
    }
}
