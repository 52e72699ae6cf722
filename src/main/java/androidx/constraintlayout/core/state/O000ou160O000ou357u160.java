/*
 * Each instance holds one fixed int variant and serves as a callback or factory for several
 * media-player, transport, crash-report and layout interfaces. Most methods forward straight to a
 * static helper and ignore the variant. Only the two extractor methods and fromBundle_2 switch on
 * it, so the variant decides which object they build. The longest path is fromBundle_2, which
 * rebuilds one of four kinds of object from a Bundle, reading each key by index and falling back
 * to a default when a key is absent. The JSON reader is a separate path that builds a binary image
 * record and throws if a required key is missing.
 */
package androidx.constraintlayout.core.state;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.applovin.exoplayer2.events.b;
import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.e.e.d;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.j.a;
import com.applovin.exoplayer2.e.l;
import com.applovin.exoplayer2.g.e.g;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.m;
import com.applovin.exoplayer2.l.p;
import com.google.android.exoplayer2.Ooo00u195Ooo00ue0au195;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.extractor.O0o0ou16fO0o0ou37bu16f;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.o0oo0u1c5o0oo0u8eau1c5;
import com.google.android.exoplayer2.source.o000Ou1a2o000Ouf71u1a2;
import com.google.android.exoplayer2.util.Ooo0ou198Ooo0oue11u198;
import com.google.firebase.crashlytics.internal.model.O0oOOu172O0oOOu8b2u172;
import com.google.firebase.crashlytics.internal.model.OoO0u18aOoO0u458u18a;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class O000ou160O000ou357u160 implements Interpolator, p.b, g_2.a, l, g.a, com.google.android.datatransport.O0OOou168O0OOoua9au168, com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119, O0o0ou16fO0o0ou37bu16f, com.google.firebase.crashlytics.internal.model.serialization.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2 {
    /**
     * Eleven shared instances exist, one each for variants 0 to 8, 10 and 12; no constant exists
     * for 9 or 11.
     */
    public static final O000ou160O000ou357u160 VARIANT_6 = new O000ou160O000ou357u160(6);
    public static final O000ou160O000ou357u160 VARIANT_10 = new O000ou160O000ou357u160(10);
    public static final O000ou160O000ou357u160 VARIANT_2 = new O000ou160O000ou357u160(2);
    public static final O000ou160O000ou357u160 VARIANT_4 = new O000ou160O000ou357u160(4);
    public static final O000ou160O000ou357u160 VARIANT_5 = new O000ou160O000ou357u160(5);
    public static final O000ou160O000ou357u160 VARIANT_3 = new O000ou160O000ou357u160(3);
    public static final O000ou160O000ou357u160 VARIANT_12 = new O000ou160O000ou357u160(12);
    public static final O000ou160O000ou357u160 VARIANT_8 = new O000ou160O000ou357u160(8);
    public static final O000ou160O000ou357u160 VARIANT_7 = new O000ou160O000ou357u160(7);
    public static final O000ou160O000ou357u160 VARIANT_0 = new O000ou160O000ou357u160(0);
    public static final O000ou160O000ou357u160 VARIANT_1 = new O000ou160O000ou357u160(1);

    // Selects which of the shared behaviours this instance provides.
    public final int variant;

    /**
     * Any int is accepted unchecked. A value that matches no switch case takes the default branch
     * in each switching method.
     */
    public O000ou160O000ou357u160(int i) {
        this.variant = i;
    }

    @Override
    public final void invoke(Object obj, m mVar) {
        // The argument is cast to b before forwarding, so any other type throws
        // ClassCastException.
        com.applovin.exoplayer2.a.a.o0OOƵo0OOཱྀƵ((b) obj, mVar);
    }

    @Override
    public final h_2[] a(Uri uri, Map map) {
        // Both branches call the same helper with the same arguments, so the variant does not
        // change the result here.
        switch (this.variant) {
            case 3:
                return com.applovin.exoplayer2.e.oOooou11aoOooou44eu11a.oOooOęoOooOၑę(this, uri, map);
            default:
                return com.applovin.exoplayer2.e.oOooou11aoOooou44eu11a.oOooOęoOooOၑę(this, uri, map);
        }
    }

    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // All five ints are passed through unchanged, and the variant plays no part.
        return g.oOooOęoOooOၑę(i, i2, i3, i4, i5);
    }

    /**
     * A new one-element array is built on every call, so callers never share the array or its
     * extractor. The extractor gets 0, two nulls and an empty list.
     */
    public final com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] oOOooşoOOooವş() {
        return new com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[]{new com.google.android.exoplayer2.extractor.mp4.O000ou160O000ou357u160(0, null, null, Collections.emptyList())};
    }

    @Override
    public com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] oOooOęoOooOၑę(Uri uri, Map map) {
        return oOOooşoOOooವş();
    }

    @Override
    public h_2[] createExtractors() {
        // Variant 3 takes its extractors from d, and every other variant takes them from a.
        switch (this.variant) {
            case 3:
                return d.oOooOęoOooOၑę();
            default:
                return a.oOooOęoOooOၑę();
        }
    }

    /**
     * The reported exception is discarded, so this callback has no effect.
     */
    @Override
    public final void oOoooĚoOoooюĚ(Exception exc) {
    }

    // Reads a binary image entry; baseAddress, size and name are required, uuid is Base64-encoded.
    @Override
    public Object oOoOŞoOoO๓Ş(JsonReader jsonReader) throws IOException {
        com.google.firebase.encoders.oOooOu119oOooOu1051u119 encoder = com.google.firebase.crashlytics.internal.model.serialization.oOooOu119oOooOu1051u119.oOooOęoOooOၑę;
        // All four values stay null until their key is read. Only baseAddress, size and name are
        // checked afterwards, so uuid may stay null.
        String str = null;
        String str2 = null;
        Long l = null;
        Long l2 = null;
        // The reader must sit at the start of an object, and the loop consumes every key until
        // that object ends.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            switch (nextName) {
                case "baseAddress":
                    l2 = Long.valueOf(jsonReader.nextLong());
                    break;
                case "size":
                    l = Long.valueOf(jsonReader.nextLong());
                    break;
                case "name":
                    str2 = jsonReader.nextString();
                    // A JSON null read as a string fails here with the message "Null name" instead
                    // of passing the missing-key check later.
                    Objects.requireNonNull(str2, "Null name");
                    break;
                case "uuid":
                    // Flag 2 is Base64.NO_WRAP. The decoded bytes become a String using the
                    // charset held by OoO0u18aOoO0u458u18a.
                    str = new String(Base64.decode(jsonReader.nextString(), 2), OoO0u18aOoO0u458u18a.oOooOęoOooOၑę);
                    break;
                default:
                    // Unknown keys are skipped so that extra fields do not stop the parse.
                    jsonReader.skipValue();
                    break;
            }
        }
        // endObject consumes the closing brace, so the reader is left past this object for whoever
        // reads next.
        jsonReader.endObject();
        // Each missing required key adds its space-prefixed label to str3. For example, an object
        // with size and name but no baseAddress gives " baseAddress", which is not empty, so the
        // code throws.
        String str3 = l2 == null ? " baseAddress" : "";
        if (l == null) {
            str3 = androidx.ads.identifier.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ(str3, " size");
        }
        if (str2 == null) {
            str3 = androidx.ads.identifier.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ(str3, " name");
        }
        // An empty str3 means all three required values were found. The uuid string may still be
        // null, and the last constructor argument is always null.
        if (str3.isEmpty()) {
            return new O0oOOu172O0oOOu8b2u172(l2, l, str2, str, null);
        }
        throw new IllegalStateException(androidx.ads.identifier.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ("Missing required properties:", str3));
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        // The Bundle is decoded entirely by ab's static helper, whatever the variant.
        return ab.oOooOęoOooOၑę(bundle);
    }

    @Override
    public float getInterpolation(float f) {
        // The input fraction is mapped by Transition's static helper, so every instance uses the
        // same curve.
        return Transition.oOoOŞoOoO๓Ş(f);
    }

    @Override
    public final com.google.android.exoplayer2.O0OOou168O0OOoua9au168 fromBundle_2(Bundle bundle) {
        // Variants 7, 8 and 10 have their own cases, and every other value takes the default
        // branch. The counter i2 is used only by the byte-array loop in case 7.
        int i = this.variant;
        int i2 = 0;
        switch (i) {
            case 7:
                // The fallback instance supplies the value for each key the Bundle lacks.
                Ooo00u195Ooo00ue0au195 fallback = Ooo00u195Ooo00ue0au195.o0oOǂo0oOЪǂ;
                Ooo00u195Ooo00ue0au195.oOooou11aoOooou44eu11a builder = new Ooo00u195Ooo00ue0au195.oOooou11aoOooou44eu11a();
                if (bundle != null) {
                    ClassLoader classLoader = com.google.android.exoplayer2.util.oOoOu15eoOoOue53u15e.class.getClassLoader();
                    int utilValue = Ooo0ou198Ooo0oue11u198.oOooOęoOooOၑę;
                    // The class loader is set before any getParcelable call, so the Metadata and
                    // DrmInitData read below are unmarshalled with that loader.
                    bundle.setClassLoader(classLoader);
                }
                // Each key comes from an index through O000oŠ, and each string goes through the
                // static helper together with the matching fallback field.
                builder.oOooOęoOooOၑę = Ooo00u195Ooo00ue0au195.oOoOŞoOoO๓Ş(bundle.getString(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(0)), fallback.Ooo0OƗOoo0OઘƗ);
                builder.oOoooĚoOoooюĚ = Ooo00u195Ooo00ue0au195.oOoOŞoOoO๓Ş(bundle.getString(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(1)), fallback.Ooo0oƘOoo0oฑƘ);
                builder.oOoOŞoOoO๓Ş = Ooo00u195Ooo00ue0au195.oOoOŞoOoO๓Ş(bundle.getString(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(2)), fallback.OooOoƛOooOo߰ƛ);
                // Bundle.getInt returns the given fallback field when the key is absent, so no int
                // here is left unset.
                builder.oOOooşoOOooವş = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(3), fallback.Oooo0ƜOooo0भƜ);
                builder.O000oŠO000o͗Š = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(4), fallback.OoooƝOoooैƝ);
                builder.O00ooťO00ooӂť = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(5), fallback.OooooƞOooooלƞ);
                builder.O0O0oŦO0O0oࢼŦ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(6), fallback.OoooOƟOoooOˡƟ);
                builder.O0OOoŨO0OOoચŨ = Ooo00u195Ooo00ue0au195.oOoOŞoOoO๓Ş(bundle.getString(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(7)), fallback.o000ơo000ࠦơ);
                builder.O0Oo0ũO0Oo0ಒũ = Ooo00u195Ooo00ue0au195.oOoOŞoOoO๓Ş((Metadata) bundle.getParcelable(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(8)), fallback.o000OƢo000OཱƢ);
                builder.O0OooūO0Oooېū = Ooo00u195Ooo00ue0au195.oOoOŞoOoO๓Ş(bundle.getString(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(9)), fallback.o000oƣo000o০ƣ);
                builder.O0o00ŬO0o00̹Ŭ = Ooo00u195Ooo00ue0au195.oOoOŞoOoO๓Ş(bundle.getString(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(10)), fallback.o00O0ƥo00O0υƥ);
                builder.O0o0oůO0o0oͻů = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(11), fallback.o00OƦo00O॔Ʀ);
                // The loop reads byte arrays under indexed keys 0, 1, 2 and so on, and stops at
                // the first index with no array. For example, if arrays exist at 0 and 1 but not
                // at 2, the list holds two entries, and an array at index 3 would be ignored.
                ArrayList arrayList = new ArrayList();
                while (true) {
                    byte[] byteArray = bundle.getByteArray(Ooo00u195Ooo00ue0au195.O00ooťO00ooӂť(i2));
                    if (byteArray == null) {
                        builder.O0oO0űO0oO0ƙű = arrayList;
                        // Unlike most fields, this parcelable has no fallback and is null when the
                        // key is absent.
                        builder.O0oOOŲO0oOOࢲŲ = (DrmInitData) bundle.getParcelable(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(13));
                        builder.O0oOoųO0oOoৈų = bundle.getLong(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(14), fallback.o00o0Ʃo00o0శƩ);
                        builder.O0oo0ŴO0oo0ဉŴ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(15), fallback.o00ooƬo00ooญƬ);
                        builder.O0ooŵO0ooॷŵ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(16), fallback.oo000ưoo000ວư);
                        builder.O0oooŷO0oooـŷ = bundle.getFloat(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(17), fallback.o0O0OƱo0O0OĦƱ);
                        builder.OOOoźOOOoօź = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(18), fallback.o0O0oƲo0O0oၜƲ);
                        builder.OOo0ŻOOo0૭Ż = bundle.getFloat(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(19), fallback.o0OO0ƴo0OO0आƴ);
                        // This byte array has no fallback, so it stays null when absent.
                        builder.OOoOŽOOoOࣗŽ = bundle.getByteArray(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(20));
                        builder.Oo00oƀOo00oરƀ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(21), fallback.o0OOOƶo0OOOདƶ);
                        // The nested Bundle is handed to the helper together with the creator from
                        // the video package, which decodes that sub-object.
                        builder.Oo0OOƂOo0OOஐƂ = com.google.android.exoplayer2.util.oOoOu15eoOoOue53u15e.oOoOŞoOoO๓Ş(com.google.android.exoplayer2.video.oOooou11aoOooou44eu11a.OooooƞOooooלƞ, bundle.getBundle(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(22)));
                        builder.Oo0OoƃOo0Oo෦ƃ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(23), fallback.o0Oo0Ƹo0Oo0_Ƹ);
                        builder.Oo0o0ƄOo0o0కƄ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(24), fallback.o0Ooƹo0Ooൕƹ);
                        builder.Oo0oOƆOo0oOࡂƆ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(25), fallback.o0OoOƺo0OoOပƺ);
                        builder.OoO0ƊOoO0јƊ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(26), fallback.o0Oooƻo0OooԹƻ);
                        builder.OoO0oƋOoO0oǯƋ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(27), fallback.o0o00Ƽo0o00ҸƼ);
                        builder.OoO0OƌOoO0Oҏƌ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(28), fallback.o0o0ƽo0o0Ȋƽ);
                        builder.OoOO0ƏOoOO0ҞƏ = bundle.getInt(Ooo00u195Ooo00ue0au195.O000oŠO000o͗Š(29), fallback.o0o0Oƾo0o0Oĉƾ);
                        // Build runs only after every field has been copied into the builder, and
                        // it is reached only through this exit from the loop.
                        return builder.oOooOęoOooOၑę();
                    }
                    arrayList.add(byteArray);
                    i2++;
                }
            case 8:
                com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119<o0oo0u1c5o0oo0u8eau1c5.oOooOu119oOooOu1051u119> infoCreator = o0oo0u1c5o0oo0u8eau1c5.oOooOu119oOooOu1051u119.OoooƝOoooैƝ;
                // The group is decoded from a nested Bundle, and requireNonNull then throws if it
                // came back null. The group's size sets the default array lengths below.
                o000Ou1a2o000Ouf71u1a2 group = com.google.android.exoplayer2.util.oOoOu15eoOoOue53u15e.oOoOŞoOoO๓Ş(o000Ou1a2o000Ouf71u1a2.Oooo0ƜOooo0भƜ, bundle.getBundle(o0oo0u1c5o0oo0u8eau1c5.oOooOu119oOooOu1051u119.oOooOęoOooOၑę(0)));
                Objects.requireNonNull(group);
                int[] intArray = bundle.getIntArray(o0oo0u1c5o0oo0u8eau1c5.oOooOu119oOooOu1051u119.oOooOęoOooOၑę(1));
                // A missing int array becomes all zeros, with one slot per entry of the group.
                if (intArray == null) {
                    intArray = new int[group.Ooo0OƗOoo0OઘƗ];
                }
                // A missing int defaults to -1.
                int i4 = bundle.getInt(o0oo0u1c5o0oo0u8eau1c5.oOooOu119oOooOu1051u119.oOooOęoOooOၑę(2), -1);
                boolean[] booleanArray = bundle.getBooleanArray(o0oo0u1c5o0oo0u8eau1c5.oOooOu119oOooOu1051u119.oOooOęoOooOၑę(3));
                // A missing boolean array becomes all false, with the same length as the int array
                // default.
                if (booleanArray == null) {
                    booleanArray = new boolean[group.Ooo0OƗOoo0OઘƗ];
                }
                return new o0oo0u1c5o0oo0u8eau1c5.oOooOu119oOooOu1051u119(group, intArray, i4, booleanArray);
            case 10:
                // A missing list gives a zero-length array. Otherwise the array has one slot per
                // nested Bundle.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ(1));
                com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2[] groups = parcelableArrayList == null ? new com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2[0] : new com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2[parcelableArrayList.size()];
                if (parcelableArrayList != null) {
                    for (int i5 = 0; i5 < parcelableArrayList.size(); i5++) {
                        com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119<com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2> groupCreator = com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2.o0000Ơo0000ୋƠ;
                        // Each nested Bundle is decoded by the shared creator, cast to
                        // O00oou165O00oou4c2u165. The cast throws ClassCastException if the
                        // creator is not that type.
                        groups[i5] = (com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2) ((O00oou165O00oou4c2u165) groupCreator).fromBundle_2((Bundle) parcelableArrayList.get(i5));
                    }
                }
                // The first argument is always null. The two longs default to 0 and to the given
                // negative constant, and the int defaults to 0.
                return new com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119(null, groups, bundle.getLong(com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ(2), 0L), bundle.getLong(com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ(3), -9223372036854775807L), bundle.getInt(com.google.android.exoplayer2.source.ads.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ(4)));
            default:
                com.google.android.exoplayer2.trackselection.oOOoou15foOOooucb5u15f.oOOoou15foOOooucb5u15f_2 defaultParameters = com.google.android.exoplayer2.trackselection.oOOoou15foOOooucb5u15f.oOOoou15foOOooucb5u15f_2.oO0OOǎoO0OOĚǎ;
                // Any variant other than 7, 8 or 10 arrives here, including values with no shared
                // constant. The Bundle goes to the constructor with null, and O000oŠ then produces
                // the returned object.
                return new com.google.android.exoplayer2.trackselection.oOOoou15foOOooucb5u15f.O000ou160O000ou357u160(bundle, null).O000oŠO000o͗Š();
        }
    }
}
