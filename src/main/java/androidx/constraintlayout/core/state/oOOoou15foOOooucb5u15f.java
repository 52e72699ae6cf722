/*
 * Groups several unrelated callbacks behind one object whose behaviour is picked by the int kind
 * given at construction. The same instance can act as an interpolator, an extractor factory, a
 * restorer of objects from a Bundle (fromBundle_2 and fromBundle), and a consumer in accept.
 * Callers normally use the shared static instances, and each callback method switches on kind to
 * choose its branch. Unmatched kinds fall into each switch's default. No mutable state is shared,
 * so instances hold nothing beyond kind.
 */
package androidx.constraintlayout.core.state;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.h.a.a;
import com.applovin.exoplayer2.j.c;
import com.applovin.exoplayer2.p;
import com.google.android.exoplayer2.O0oOOu172O0oOOu8b2u172;
import com.google.android.exoplayer2.Ooo0ou198Ooo0oue11u198;
import com.google.android.exoplayer2.OoooOu19fOoooOu2e1u19f;
import com.google.android.exoplayer2.Ooooou19eOoooou5dcu19e;
import com.google.android.exoplayer2.extractor.O0o0ou16fO0o0ou37bu16f;
import com.google.android.exoplayer2.o00o0u1a9o00o0uc36u1a9;
import com.google.android.exoplayer2.o0OOOu1b6o0OOOuf51u1b6;
import com.google.android.exoplayer2.o0o0u1bdo0o0u20au1bd;
import com.google.android.exoplayer2.o0oO0u1c1o0oO0u48au1c1;
import com.google.android.exoplayer2.source.o000Ou1a2o000Ouf71u1a2;
import com.google.android.exoplayer2.trackselection.O0Ooou16bO0Ooou6d0u16b;
import com.google.common.collect.O0oou175O0oou977u175;
import com.google.common.collect.OOOou17aOOOou585u17a;
import com.google.common.collect.o0000u1a0o0000ub4bu1a0;
import com.google.common.collect.o000u1a1o000u826u1a1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One class serves many roles; the interface method a caller invokes, together with kind, decides
 * what runs.
 */
public final class oOOoou15foOOooucb5u15f implements Interpolator, g_2.a, com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119, com.google.android.exoplayer2.util.O0O0ou166O0O0ou8bcu166, O0o0ou16fO0o0ou37bu16f {
    /**
     * One shared instance per kind value 0 to 10, 12 and 13; there is no instance for kind 11.
     */
    public static final oOOoou15foOOooucb5u15f FACTORY_0;
    public static final oOOoou15foOOooucb5u15f FACTORY_1;
    public static final oOOoou15foOOooucb5u15f FACTORY_10;
    public static final oOOoou15foOOooucb5u15f FACTORY_12;
    public static final oOOoou15foOOooucb5u15f FACTORY_13;
    public static final oOOoou15foOOooucb5u15f FACTORY_2;
    public static final oOOoou15foOOooucb5u15f FACTORY_3;
    public static final oOOoou15foOOooucb5u15f FACTORY_4;
    public static final oOOoou15foOOooucb5u15f FACTORY_5;
    public static final oOOoou15foOOooucb5u15f FACTORY_6;
    public static final oOOoou15foOOooucb5u15f FACTORY_7;
    public static final oOOoou15foOOooucb5u15f FACTORY_8;
    public static final oOOoou15foOOooucb5u15f FACTORY_9;
    /**
     * Fixed at construction and read by every switch, so an instance never changes role after it
     * is built.
     */
    public final int kind;

    static {
        // Each instance is created once at class initialisation, so the FACTORY_n fields hold the
        // same object for the life of the class.
        oOOoou15foOOooucb5u15f defaultFactory = new oOOoou15foOOooucb5u15f(0);
        FACTORY_0 = defaultFactory;
        oOOoou15foOOooucb5u15f mediaFactory = new oOOoou15foOOooucb5u15f(1);
        FACTORY_1 = mediaFactory;
        oOOoou15foOOooucb5u15f mediaFactory2 = new oOOoou15foOOooucb5u15f(2);
        FACTORY_2 = mediaFactory2;
        oOOoou15foOOooucb5u15f mediaFactory3 = new oOOoou15foOOooucb5u15f(3);
        FACTORY_3 = mediaFactory3;
        oOOoou15foOOooucb5u15f mediaFactory4 = new oOOoou15foOOooucb5u15f(4);
        FACTORY_4 = mediaFactory4;
        oOOoou15foOOooucb5u15f mediaFactory5 = new oOOoou15foOOooucb5u15f(5);
        FACTORY_5 = mediaFactory5;
        oOOoou15foOOooucb5u15f mediaFactory6 = new oOOoou15foOOooucb5u15f(6);
        FACTORY_6 = mediaFactory6;
        oOOoou15foOOooucb5u15f mediaFactory7 = new oOOoou15foOOooucb5u15f(7);
        FACTORY_7 = mediaFactory7;
        oOOoou15foOOooucb5u15f mediaFactory8 = new oOOoou15foOOooucb5u15f(8);
        FACTORY_8 = mediaFactory8;
        oOOoou15foOOooucb5u15f mediaFactory9 = new oOOoou15foOOooucb5u15f(9);
        FACTORY_9 = mediaFactory9;
        oOOoou15foOOooucb5u15f mediaFactory10 = new oOOoou15foOOooucb5u15f(10);
        FACTORY_10 = mediaFactory10;
        oOOoou15foOOooucb5u15f mediaFactory12 = new oOOoou15foOOooucb5u15f(12);
        FACTORY_12 = mediaFactory12;
        oOOoou15foOOooucb5u15f mediaFactory13 = new oOOoou15foOOooucb5u15f(13);
        FACTORY_13 = mediaFactory13;
    }

    /**
     * Any int is accepted; a value matching no case, such as 42, silently takes every default
     * branch.
     */
    public oOOoou15foOOooucb5u15f(int i) {
        this.kind = i;
    }

    @Override
    public final float getInterpolation(float f) {
        // Ignores kind; every instance interpolates through the same Transition helper.
        return Transition.oOoooĚoOoooюĚ(f);
    }

    @Override
    public final com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] oOooOęoOooOၑę(Uri uri, Map map) {
        // Both branches call getExtractors, so uri and map have no effect and the kind choice
        // happens only there.
        switch (this.kind) {
            case 11:
                return getExtractors();
            default:
                return getExtractors();
        }
    }

    public final com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] getExtractors() {
        switch (this.kind) {
            // Only an instance constructed directly with 11 reaches this branch, because no static
            // instance uses that kind.
            case 11:
                return new com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[]{new com.google.android.exoplayer2.extractor.amr.oOooOu119oOooOu1051u119(0)};
            default:
                // Every other kind, including all static instances, gets a single extractor from
                // the wav package, freshly created on each call.
                return new com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[]{new com.google.android.exoplayer2.extractor.wav.oOooOu119oOooOu1051u119()};
        }
    }

    @Override
    public final com.google.android.exoplayer2.O0OOou168O0OOoua9au168 fromBundle_2(Bundle bundle) {
        // Kinds 7, 8 and 9 restore their own types. Every other kind, 0 to 6, 10, 12 and 13, uses
        // the holder-list default.
        switch (this.kind) {
            case 7:
                // Three ints are read under indexed keys; any missing key yields 0 rather than
                // failing.
                return new O0oOOu172O0oOOu8b2u172(bundle.getInt(O0oOOu172O0oOOu8b2u172.oOooOęoOooOၑę(0), 0), bundle.getInt(O0oOOu172O0oOOu8b2u172.oOooOęoOooOၑę(1), 0), bundle.getInt(O0oOOu172O0oOOu8b2u172.oOooOęoOooOၑę(2), 0));
            case 8: {
                // Because of the empty-string fallback a missing key yields "" rather than null
                // before the null check.
                String string = bundle.getString(Ooooou19eOoooou5dcu19e.oOoOŞoOoO๓Ş(0), "");
                Objects.requireNonNull(string);
                Bundle configurationBundle = bundle.getBundle(Ooooou19eOoooou5dcu19e.oOoOŞoOoO๓Ş(1));
                // A missing nested bundle selects the shared default configuration. A present one
                // is rebuilt from five fields whose fallbacks are Long.MIN_VALUE + 1 for the longs
                // and -Float.MAX_VALUE for the floats.
                Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166 configuration = configurationBundle == null
                        ? Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.OooooƞOooooלƞ
                        : new Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166(
                                configurationBundle.getLong(Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(0), -9223372036854775807L),
                                configurationBundle.getLong(Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(1), -9223372036854775807L),
                                configurationBundle.getLong(Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(2), -9223372036854775807L),
                                configurationBundle.getFloat(Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(3), -3.4028235E38f),
                                configurationBundle.getFloat(Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(4), -3.4028235E38f));
                Bundle metadataBundle = bundle.getBundle(Ooooou19eOoooou5dcu19e.oOoOŞoOoO๓Ş(2));
                // Same pattern as the configuration: an absent bundle means the shared default,
                // otherwise the nested bundle is decoded by that type's own restorer.
                OoooOu19fOoooOu2e1u19f metadata = metadataBundle == null
                        ? OoooOu19fOoooOu2e1u19f.o0oOǂo0oOЪǂ
                        : (OoooOu19fOoooOu2e1u19f) ((oOooou11aoOooou44eu11a) OoooOu19fOoooOu2e1u19f.o0oo0ǅo0oo0࣪ǅ).fromBundle_2(metadataBundle);
                Bundle propertiesBundle = bundle.getBundle(Ooooou19eOoooou5dcu19e.oOoOŞoOoO๓Ş(3));
                Ooooou19eOoooou5dcu19e.O000ou160O000ou357u160 properties = propertiesBundle == null
                        ? Ooooou19eOoooou5dcu19e.O000ou160O000ou357u160.OoooOƟOoooOˡƟ
                        : (Ooooou19eOoooou5dcu19e.O000ou160O000ou357u160) ((oOooOu119oOooOu1051u119) Ooooou19eOoooou5dcu19e.oOOoou15foOOooucb5u15f.OooooƞOooooלƞ).fromBundle_2(propertiesBundle);
                // The third constructor argument is always null on this path; only string,
                // properties, configuration and metadata come from the bundle.
                return new Ooooou19eOoooou5dcu19e(string, properties, null, configuration, metadata);
            }
            case 9:
                // The type code sits under key "0" (0 written in base 36). A bundle without it
                // yields -1, which none of the cases accept.
                int i = bundle.getInt(Integer.toString(0, 36), -1);
                if (i == 0) {
                    // Codes 0 to 3 each pick a different restorer, and the whole bundle is handed
                    // on to it.
                    return (o0OOOu1b6o0OOOuf51u1b6) ((O00oou165O00oou4c2u165) Ooo0ou198Ooo0oue11u198.Oooo0ƜOooo0भƜ).fromBundle_2(bundle);
                } else if (i == 1) {
                    return (o0OOOu1b6o0OOOuf51u1b6) ((androidx.compose.ui.text.input.oOooou11aoOooou44eu11a) o00o0u1a9o00o0uc36u1a9.OooOoƛOooOo߰ƛ).fromBundle_2(bundle);
                } else if (i == 2) {
                    return (o0OOOu1b6o0OOOuf51u1b6) ((oOooou11aoOooou44eu11a) o0o0u1bdo0o0u20au1bd.Oooo0ƜOooo0भƜ).fromBundle_2(bundle);
                } else if (i == 3) {
                    return (o0OOOu1b6o0OOOuf51u1b6) ((com.applovin.exoplayer2.oOOoou15foOOooucb5u15f) o0oO0u1c1o0oO0u48au1c1.Oooo0ƜOooo0भƜ).fromBundle_2(bundle);
                } else {
                    // Any other code, including the -1 fallback, fails fast instead of returning a
                    // default.
                    throw new IllegalArgumentException(androidx.compose.material.icons.filled.O0O0ou166O0O0ou8bcu166.oOoOŞoOoO๓Ş(44, "Encountered unknown rating type: ", i));
                }
            default: {
                O0Ooou16bO0Ooou6d0u16b instance = O0Ooou16bO0Ooou6d0u16b.Ooo0oƘOoo0oฑƘ;
                com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119 holderFactory = O0Ooou16bO0Ooou6d0u16b.oOooOu119oOooOu1051u119.OooOoƛOooOo߰ƛ;
                // Reads the list stored under key "0", and each bundle in it is turned into a
                // holder by holderFactory in the next call.
                ArrayList<Bundle> parcellables = bundle.getParcelableArrayList(Integer.toString(0, 36));
                com.google.common.collect.oOooOu119oOooOu1051u119 emptyList = OOOou17aOOOou585u17a.Ooo0oƘOoo0oฑƘ;
                List holders = com.google.android.exoplayer2.util.oOoOu15eoOoOue53u15e.oOoooĚoOoooюĚ(holderFactory, parcellables, o0000u1a0o0000ub4bu1a0.OoooƝOoooैƝ);
                // Holders are laid out as interleaved key/value pairs, growing the array as needed.
                Object[] keysAndValues = new Object[8];
                // index walks the holders; size counts the pairs written, and pair n occupies
                // slots 2n and 2n+1.
                int index = 0;
                int size = 0;
                while (index < ((o0000u1a0o0000ub4bu1a0) holders).Oooo0ƜOooo0भƜ) {
                    O0Ooou16bO0Ooou6d0u16b.oOooOu119oOooOu1051u119 holder = (O0Ooou16bO0Ooou6d0u16b.oOooOu119oOooOu1051u119) ((o0000u1a0o0000ub4bu1a0) holders).get(index);
                    o000Ou1a2o000Ouf71u1a2 key = holder.Ooo0OƗOoo0OઘƗ;
                    int newSize = size + 1;
                    int required = newSize * 2;
                    // Growth happens only when the next pair would not fit. With 8 slots, the
                    // fifth holder gives newSize 5 and required 10 > 8, so the array is copied to
                    // a larger length from the helper.
                    if (required > keysAndValues.length) {
                        keysAndValues = Arrays.copyOf(keysAndValues, O0oou175O0oou977u175.oOooou11aoOooou44eu11a.oOooOęoOooOၑę(keysAndValues.length, required));
                    }
                    com.google.common.collect.O0OOou168O0OOoua9au168.oOooOęoOooOၑę(key, holder);
                    // Each holder is stored under the key taken from its own field, so the array
                    // alternates key, holder, key, holder.
                    int offset = size * 2;
                    keysAndValues[offset] = key;
                    keysAndValues[offset + 1] = holder;
                    index++;
                    size = newSize;
                }
                // After growth the array can be longer than 2 * size, so the pair count is passed
                // along with it. An empty list passes size 0.
                return new O0Ooou16bO0Ooou6d0u16b(o000u1a1o000u826u1a1.O0Oo0ũO0Oo0ಒũ(size, keysAndValues));
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be this event type; anything else throws ClassCastException before the
        // call.
        com.google.android.exoplayer2.drm.O00oou165O00oou4c2u165.oOooOu119oOooOu1051u119 earlyPsshEvent = (com.google.android.exoplayer2.drm.O00oou165O00oou4c2u165.oOooOu119oOooOu1051u119) obj;
        earlyPsshEvent.oOooOęoOooOၑę();
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        // Kinds 1 to 4 each have their own restorer. Kind 0 and all others fall to the default.
        switch (this.kind) {
            case 1:
                return ac.oOooOęoOooOၑę(bundle);
            case 2:
                return ba.c.oOooOęoOooOၑę(bundle);
            case 3:
                return a.a_2.oOooOęoOooOၑę(bundle);
            case 4:
                return c.e.oOooOęoOooOၑę(bundle);
            default:
                return p.oOooOęoOooOၑę(bundle);
        }
    }
}
