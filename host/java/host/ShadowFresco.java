package host;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: this host has no Fresco native libraries, which Fresco's default image pipeline
 * needs (its decode thread dies with "no imagepipeline" and the drawee views never get their
 * image). The app's Fresco.initialize(Context) is given Fresco's Java-only pipeline instead.
 */
@Implements(Fresco.class)
public class ShadowFresco {

    /**
     * Stands in for Fresco.initialize(Context) and calls the two-argument overload, which this
     * shadow leaves as it is, so the call does not come back here.
     */
    @Implementation
    protected static void initialize(Context context) {
        // Buffer memory chunks and the Java transcoder keep these two parts off native code too.
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        config.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(context, config.build());
    }
}
