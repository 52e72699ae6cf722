package androidx.compose.material.icons.filled;

import android.media.UnsupportedSchemeException;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;
import java.util.UUID;

/** DRM provider plus path and metadata helpers. */
public final class DrmSchemeFactory
        implements com.google.android.exoplayer2.drm.O0oOou173O0oOou9c8u173.oOoOu15eoOoOue53u15e {

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static final DrmSchemeFactory INSTANCE = new DrmSchemeFactory();

    /**
     * Builds a media DRM for the supplied UUID, falling back to a placeholder instance if it
     * cannot be created.
     *
     * @param uuid the DRM scheme the player requires.
     * @return either a native instance or a fallback instance.
     */
    @Override
    public com.google.android.exoplayer2.drm.O0oOou173O0oOou9c8u173 acquireExoMediaDrm(
            UUID uuid) {
        int frameworkDrmField = com.google.android.exoplayer2.drm.O0oou175O0oou977u175.oOOooşoOOooವş;
        com.google.android.exoplayer2.drm.Oo00ou180Oo00ouab0u180 failure;
        // Success returns here; both failure paths fall through to the fallback instance at the
        // end.
        try {
            return new com.google.android.exoplayer2.drm.O0oou175O0oou977u175(uuid);
        } catch (UnsupportedSchemeException exception) {
            failure = new com.google.android.exoplayer2.drm.Oo00ou180Oo00ouab0u180(1, exception);
        } catch (Exception cause) {
            // Code 2 marks any other Exception. Errors are not caught and still propagate to the
            // caller.
            failure = new com.google.android.exoplayer2.drm.Oo00ou180Oo00ouab0u180(2, cause);
        }
        // A UUID prints as 36 characters, giving 36 + 53 = 89. A null uuid prints as "null",
        // giving 57.
        int messageLength = String.valueOf(uuid).length() + 53;
        new StringBuilder(messageLength);
        // Every caught failure yields a new fallback object, so the method returns a non-null
        // result whenever an Exception occurs.
        return new com.google.android.exoplayer2.drm.O0oO0u171O0oO0u199u171();
    }

    /** Draws a horizontal leg, a diagonal segment, then another horizontal leg. */
    public static void horizontalLineRelative(
            PathBuilder builder, float startX, float relativeX, float relativeY, float horizontal) {
        // The first leg ends at the absolute x = startX. The diagonal and the last leg are offsets
        // from there.
        builder.horizontalLineTo(startX);
        builder.lineToRelative(relativeX, relativeY);
        builder.horizontalLineToRelative(horizontal);
    }

    /** Draws a relative vertical leg and a line, then closes the path. */
    public static void verticalLineClosed(
            PathBuilder builder, float vertical, float lineX, float lineY) {
        builder.verticalLineToRelative(vertical);
        builder.lineTo(lineX, lineY);
        builder.close();
    }

    /** Returns a human readable error-name for the given code. */
    public static String errorName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "TRANSIENT_ERROR";
        }
        if (code == 3) {
            return "FATAL_ERROR";
        }
        if (code == 4) {
            return "INVALID_PAYLOAD";
        }
        // Unknown codes return the string "null", not a null reference.
        return "null";
    }

    /**
     * Merges two metadata messages through a builder created from the base one.
     */
    public static kotlin.reflect.jvm.internal.impl.metadata.O0oo0u174O0oo0u1009u174 mergeMetadata(
            kotlin.reflect.jvm.internal.impl.metadata.O0oo0u174O0oo0u1009u174 base,
            kotlin.reflect.jvm.internal.impl.metadata.O0oo0u174O0oo0u1009u174 update) {
        kotlin.reflect.jvm.internal.impl.metadata.O0oo0u174O0oo0u1009u174.oOoOu15eoOoOue53u15e builder =
                kotlin.reflect.jvm.internal.impl.metadata.O0oo0u174O0oo0u1009u174.Oo0OOƂOo0OOஐƂ(
                        base);
        builder
                .O0OooūO0Oooېū(update);
        return builder
                .O0o0oůO0o0oͻů();
    }

    /** Starts a new path, draws an absolute horizontal leg and a relative vertical leg. */
    public static PathBuilder createHlinePath(
            float startX, float startY, float horizontalEnd, float verticalDelta) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.horizontalLineTo(horizontalEnd);
        builder.verticalLineToRelative(verticalDelta);
        return builder;
    }

    /** Draws horizontal, vertical, horizontal and vertical legs, closes the path and returns the nodes. */
    public static List buildHvhvClosedNodes(
            PathBuilder builder, float horizontal1, float vertical, float horizontal2, float horizontal3) {
        builder.horizontalLineToRelative(horizontal1);
        builder.verticalLineTo(vertical);
        builder.horizontalLineToRelative(horizontal2);
        // horizontal3 is used here as an absolute y coordinate.
        builder.verticalLineTo(horizontal3);
        builder.close();
        return builder.getNodes();
    }
}
