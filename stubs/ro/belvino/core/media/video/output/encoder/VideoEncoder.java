package ro.belvino.core.media.video.output.encoder;

/**
 * Stand-in for the hardware video encoder, which is not rebuilt here.
 */
public class VideoEncoder {
}
