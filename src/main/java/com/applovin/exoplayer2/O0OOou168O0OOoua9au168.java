/*
 * Rebuilds objects from Bundles and from JSON, and hands out extractor arrays, all in one class
 * whose int field, fixed at construction, picks the branch each method runs. fromBundle_2 turns a
 * Bundle into one of three results: a speed/pitch pair, a timeline window with optional nested
 * media-item and live-configuration bundles, or an array of groups. The JSON reader builds a
 * filename-and-contents record and throws when either field is absent. The Uri-taking extractor
 * methods hand off to their no-argument partners or to a static helper that is given this
 * instance.
 */
package com.applovin.exoplayer2;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.applovin.exoplayer2.e.b.b;
import com.applovin.exoplayer2.e.i.e;
import com.applovin.exoplayer2.e.l;
import com.applovin.exoplayer2.e.oOooou11aoOooou44eu11a;
import com.google.android.exoplayer2.Ooooou19eOoooou5dcu19e;
import com.google.android.exoplayer2.extractor.O0o0ou16fO0o0ou37bu16f;
import com.google.android.exoplayer2.o0O0Ou1b1o0O0Ou126u1b1;
import com.google.android.exoplayer2.o0oOu1c2o0oOu42au1c2;
import com.google.android.exoplayer2.source.o000Ou1a2o000Ouf71u1a2;
import com.google.android.exoplayer2.source.o000ou1a3o000ou9e6u1a3;
import com.google.common.collect.OOOou17aOOOou585u17a;
import com.google.common.collect.o0000u1a0o0000ub4bu1a0;
import com.google.firebase.crashlytics.internal.model.serialization.oOooOu119oOooOu1051u119;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Shared implementation of several factory and creator callbacks; the index given to the
 * constructor selects the behaviour of each method.
 */
public final class O0OOou168O0OOoua9au168 implements g_2.a,
        l,
        com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119, O0o0ou16fO0o0ou37bu16f,
        com.google.android.exoplayer2.source.hls.playlist.O0Oo0u169O0Oo0uc92u169.oOooOu119oOooOu1051u119,
        oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2 {
    /**
     * One shared instance per index. No constant uses index 4, so case 4 of fromBundle_2 is
     * reachable only through an instance built with the public constructor.
     */
    public static final O0OOou168O0OOoua9au168 Ooo0oƘOoo0oฑƘ = new O0OOou168O0OOoua9au168(0);
    public static final O0OOou168O0OOoua9au168 OooOoƛOooOo߰ƛ = new O0OOou168O0OOoua9au168(1);
    public static final O0OOou168O0OOoua9au168 Oooo0ƜOooo0भƜ = new O0OOou168O0OOoua9au168(2);
    public static final O0OOou168O0OOoua9au168 OoooƝOoooैƝ = new O0OOou168O0OOoua9au168(3);
    public static final O0OOou168O0OOoua9au168 OooooƞOooooלƞ = new O0OOou168O0OOoua9au168(5);
    public static final O0OOou168O0OOoua9au168 OoooOƟOoooOˡƟ = new O0OOou168O0OOoua9au168(6);
    public static final O0OOou168O0OOoua9au168 o0000Ơo0000ୋƠ = new O0OOou168O0OOoua9au168(7);
    public static final O0OOou168O0OOoua9au168 o000ơo000ࠦơ = new O0OOou168O0OOoua9au168(8);
    public static final O0OOou168O0OOoua9au168 o000OƢo000OཱƢ = new O0OOou168O0OOoua9au168(9);
    public static final O0OOou168O0OOoua9au168 o000oƣo000o০ƣ = new O0OOou168O0OOoua9au168(10);
    /**
     * Branch selector that every switch below reads. It is final, so one instance always behaves
     * the same way.
     */
    public final int Ooo0OƗOoo0OઘƗ;

    /**
     * Any int is accepted; a value that matches no case falls through to each method's default
     * branch.
     */
    public O0OOou168O0OOoua9au168(int type) {
        this.Ooo0OƗOoo0OઘƗ = type;
    }

    @Override
    public com.google.android.exoplayer2.O0OOou168O0OOoua9au168 fromBundle_2(Bundle bundle) {
        // Only 4 and 5 are matched explicitly; index 0 and every other value build the group array
        // in the default branch.
        switch (Ooo0OƗOoo0OઘƗ) {
            case 4:
                {
                    // Each missing key falls back to 1f, so an empty Bundle gives the pair (1f,
                    // 1f).
                    float speed = bundle.getFloat(o0O0Ou1b1o0O0Ou126u1b1.oOooOęoOooOၑę(0), 1f);
                    float pitch = bundle.getFloat(o0O0Ou1b1o0O0Ou126u1b1.oOooOęoOooOၑę(1), 1f);
                    return new o0O0Ou1b1o0O0Ou126u1b1(speed, pitch);
                }
            case 5:
                {
                    // A missing nested bundle leaves the media item null instead of failing.
                    Bundle mediaItemBundle = bundle.getBundle(o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(1));
                    Ooooou19eOoooou5dcu19e mediaItem =
                            mediaItemBundle == null
                                    ? null
                                    : (Ooooou19eOoooou5dcu19e) ((androidx.constraintlayout.core.state.oOOoou15foOOooucb5u15f) Ooooou19eOoooou5dcu19e.OoooOƟOoooOˡƟ)
                                            .fromBundle_2(mediaItemBundle);
                    // The time fields share the same large negative default when their key is
                    // absent.
                    long durationUs =
                            bundle.getLong(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(2),
                                    -9223372036854775807L);
                    long presentationStartTimeMs =
                            bundle.getLong(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(3),
                                    -9223372036854775807L);
                    long windowStartTimeMs =
                            bundle.getLong(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(4),
                                    -9223372036854775807L);
                    boolean isSeekable =
                            bundle.getBoolean(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(5),
                                    false);
                    boolean isDynamic =
                            bundle.getBoolean(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(6),
                                    false);
                    Bundle liveConfigurationBundle =
                            bundle.getBundle(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(7));
                    // Built only when the nested bundle exists. Its three longs share the time
                    // default, and its two floats default to -Float.MAX_VALUE.
                    Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166 liveConfiguration =
                            liveConfigurationBundle == null
                                    ? null
                                    : new Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166(
                                            liveConfigurationBundle.getLong(
                                                    Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(0),
                                                    -9223372036854775807L),
                                            liveConfigurationBundle.getLong(
                                                    Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(1),
                                                    -9223372036854775807L),
                                            liveConfigurationBundle.getLong(
                                                    Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(2),
                                                    -9223372036854775807L),
                                            liveConfigurationBundle.getFloat(
                                                    Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(3),
                                                    -3.4028235E38F),
                                            liveConfigurationBundle.getFloat(
                                                    Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(4),
                                                    -3.4028235E38F));
                    // An absent key means false, so an incomplete Bundle yields a non-placeholder
                    // window.
                    boolean isPlaceholder =
                            bundle.getBoolean(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(8),
                                    false);
                    // Positions and period indices default to 0, so a Bundle without them
                    // describes a window covering period 0 from its start.
                    long positionInFirstPeriodUs =
                            bundle.getLong(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(9),
                                    0L);
                    long defaultPositionUs =
                            bundle.getLong(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(10),
                                    -9223372036854775807L);
                    int firstPeriodIndex =
                            bundle.getInt(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(11),
                                    0);
                    int lastPeriodIndex =
                            bundle.getInt(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(12),
                                    0);
                    long positionInLastPeriodUs =
                            bundle.getLong(
                                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.oOOooşoOOooವş(13),
                                    0L);
                    o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f window = new o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f();
                    // The fields go in through one setter call; the manifest argument is always
                    // null here.
                    window.O000oŠO000o͗Š(
                            o0oOu1c2o0oOu42au1c2.oOOoou15foOOooucb5u15f.o0O0OƱo0O0OĦƱ,
                            mediaItem,
                            /* manifest= */ null,
                            durationUs,
                            presentationStartTimeMs,
                            windowStartTimeMs,
                            isSeekable,
                            isDynamic,
                            liveConfiguration,
                            positionInFirstPeriodUs,
                            defaultPositionUs,
                            firstPeriodIndex,
                            lastPeriodIndex,
                            positionInLastPeriodUs);
                    // Assigned separately because the setter call above takes no argument for this
                    // flag.
                    window.o00O0ƥo00O0υƥ = isPlaceholder;
                    return window;
                }
            default:
                {
                    o000ou1a3o000ou9e6u1a3 arrayConstant = o000ou1a3o000ou9e6u1a3.Oooo0ƜOooo0भƜ;
                    com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119 creator = o000Ou1a2o000Ouf71u1a2.Oooo0ƜOooo0भƜ;
                    // Field keys are the field indices written in base 36.
                    ArrayList parcelables = bundle.getParcelableArrayList(Integer.toString(0, 36));
                    com.google.common.collect.oOooOu119oOooOu1051u119 collectionConstant = OOOou17aOOOou585u17a.Ooo0oƘOoo0oฑƘ;
                    // The helper receives the creator, the parcelable list read above and a third
                    // constant, and returns the list of groups.
                    List groups = com.google.android.exoplayer2.util.oOoOu15eoOoOue53u15e.oOoooĚoOoooюĚ(creator,
                            parcelables, o0000u1a0o0000ub4bu1a0.OoooƝOoooैƝ);
                    // Passing a zero-length array lets toArray allocate one of the list's exact
                    // size and element type.
                    return new o000ou1a3o000ou9e6u1a3((o000Ou1a2o000Ouf71u1a2[]) groups.toArray(new o000Ou1a2o000Ouf71u1a2[0]));
                }
        }
    }

    @Override
    public Object oOoOŞoOoO๓Ş(JsonReader reader) throws IOException {
        com.google.firebase.encoders.oOooOu119oOooOu1051u119 encoder =
                oOooOu119oOooOu1051u119.oOooOęoOooOၑę;
        // beginObject throws if the next token is not an object, so the input must start with one.
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        // Keys may come in any order, and unknown keys are skipped with skipValue so that extra
        // fields do not break the parse. If a key repeats, its last value wins.
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            if (!nextName.equals("filename")) {
                if (nextName.equals("contents")) {
                    // Base64.decode throws IllegalArgumentException on malformed text. If the
                    // value is not a string or number, nextString throws IllegalStateException.
                    contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                    Objects.requireNonNull(contents, "Null contents");
                } else {
                    reader.skipValue();
                }
            } else {
                filename = reader.nextString();
                Objects.requireNonNull(filename, "Null filename");
            }
        }
        reader.endObject();
        // missing collects a label for each absent field, and the record is built only when it is
        // still empty. With filename present and contents absent, only the contents label is
        // added.
        String missing = "";
        if (filename == null) {
            missing = " filename";
        }
        if (contents == null) {
            missing = androidx.ads.identifier.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ(missing, " contents");
        }
        if (missing.isEmpty()) {
            // The third constructor argument is always null on this path.
            return new com.google.firebase.crashlytics.internal.model.O00oou165O00oou4c2u165(filename, contents, null);
        }
        throw new IllegalStateException(androidx.ads.identifier.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ("Missing required properties:", missing));
    }

    @Override
    public com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] oOooOęoOooOၑę(Uri uri, Map map) {
        // Index 6 and every other index run the same call, so the Uri and map are ignored.
        switch (Ooo0OƗOoo0OઘƗ) {
            case 6:
            default:
                return oOoooĚoOoooюĚ();
        }
    }

    public com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] oOoooĚoOoooюĚ() {
        // Index 6 yields an empty array. Every other index yields one new extractor from the mp3
        // package, created with 0 and the same large negative long used as a default above.
        switch (Ooo0OƗOoo0OઘƗ) {
            case 6:
                // A fresh array is allocated on each call, so callers never share one.
                return new com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] {
                };
            default:
                return new com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] {
                    new com.google.android.exoplayer2.extractor.mp3.oOOoou15foOOooucb5u15f(
                            0, -9223372036854775807L)
                };
        }
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Both branches pass this instance, the Uri and the map to the same static helper, so the
        // index does not change the result here.
        switch (Ooo0OƗOoo0OઘƗ) {
            case 1:
                return oOooou11aoOooou44eu11a.oOooOęoOooOၑę(this, uri, map);
            default:
                return oOooou11aoOooou44eu11a.oOooOęoOooOၑę(this, uri, map);
        }
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Index 1 takes its extractors from b; every other index takes them from e.
        switch (Ooo0OƗOoo0OઘƗ) {
            case 1:
                return b.oOooOęoOooOၑę();
            default:
                return e.oOooOęoOooOၑę();
        }
    }

    @Override
    public g_2 fromBundle(Bundle bundle) {
        // Index 0 delegates to aq.oOooOęoOooOၑę, and every other index to v.oOooOęoOooOၑę.
        switch (Ooo0OƗOoo0OઘƗ) {
            case 0:
                return aq.oOooOęoOooOၑę(bundle);
            default:
                return v.oOooOęoOooOၑę(bundle);
        }
    }
}
