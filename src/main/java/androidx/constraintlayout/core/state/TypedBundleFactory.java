/*
 * Implements many unrelated callback interfaces in one final class and picks behaviour by an int
 * type that only fromBundle_2 reads. Callers take one of the shared TYPE_0 to TYPE_9 instances or
 * build their own. fromBundle_2 switches on type to rebuild one of four kinds of object from a
 * Bundle, reading fixed keys with defaults. Every other override ignores type and hands off to a
 * static helper or builds a fixed result, and no instance holds state beyond type.
 */
package androidx.constraintlayout.core.state;

import android.net.Uri;
import android.os.Bundle;

import com.fenreria.sdk.o0O0ou1b2o0O0ou105cu1b2;
import com.applovin.exoplayer2.e.g.e;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.j.i;
import com.google.android.exoplayer2.O0oOou173O0oOou9c8u173;
import com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b;
import com.google.android.exoplayer2.OoOoou194OoOoou493u194;
import com.google.android.exoplayer2.Ooooou19eOoooou5dcu19e;
import com.google.android.exoplayer2.extractor.O0o0ou16fO0o0ou37bu16f;
import com.google.android.exoplayer2.source.o000Ou1a2o000Ouf71u1a2;
import com.google.android.exoplayer2.trackselection.O0Ooou16bO0Ooou6d0u16b;
import com.google.android.exoplayer2.util.O0oou175O0oou977u175;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class TypedBundleFactory implements Interpolator, io.reactivex.functions.oOOoou15foOOooucb5u15f, l, g_2.a,
        com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119,
        O0oou175O0oou977u175.oOooOu119oOooOu1051u119, O0o0ou16fO0o0ou37bu16f {
    /**
     * Shared, immutable instances for types 0 to 9, so callers can pass one as a callback without
     * allocating it.
     */
    public static final TypedBundleFactory TYPE_0 = new TypedBundleFactory(0);
    public static final TypedBundleFactory TYPE_1 = new TypedBundleFactory(1);
    public static final TypedBundleFactory TYPE_2 = new TypedBundleFactory(2);
    public static final TypedBundleFactory TYPE_3 = new TypedBundleFactory(3);
    public static final TypedBundleFactory TYPE_4 = new TypedBundleFactory(4);
    public static final TypedBundleFactory TYPE_5 = new TypedBundleFactory(5);
    public static final TypedBundleFactory TYPE_6 = new TypedBundleFactory(6);
    public static final TypedBundleFactory TYPE_7 = new TypedBundleFactory(7);
    public static final TypedBundleFactory TYPE_8 = new TypedBundleFactory(8);
    public static final TypedBundleFactory TYPE_9 = new TypedBundleFactory(9);

    /**
     * Read only by fromBundle_2, where 4, 6 and 8 pick their own decoders and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int type;

    public TypedBundleFactory(int type) {
        this.type = type;
    }

    @Override // io.reactivex.functions.oOOoou15foOOooucb5u15f
    public final Object apply(Object obj) {
        // The cast throws ClassCastException for a non-Throwable argument, and the cast value is
        // then never used: the result comes only from the static call.
        Throwable th = (Throwable) obj;
        int i = o0O0ou1b2o0O0ou105cu1b2.O0OOoŨO0OOoચŨ;
        return io.reactivex.oOooou11aoOooou44eu11a.oOOooşoOOooವş();
    }

    @Override // com.applovin.exoplayer2.e.l
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Passes this instance along with the uri and map, so the helper gets the same object it
        // was called on.
        return com.applovin.exoplayer2.e.oOooou11aoOooou44eu11a.oOooOęoOooOၑę(this, uri, map);
    }

    @Override // com.applovin.exoplayer2.g_2.a
    public final com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        return i.oOooOęoOooOၑę(bundle);
    }

    @Override // com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119
    public final com.google.android.exoplayer2.O0OOou168O0OOoua9au168 fromBundle_2(Bundle bundle) {
        try {
            switch (this.type) {
                case 4:
                    return new O0oOou173O0oOou9c8u173(bundle);
                case 6: {
                    com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119<Ooooou19eOoooou5dcu19e.O000ou160O000ou357u160> creator = Ooooou19eOoooou5dcu19e.oOOoou15foOOooucb5u15f.OooooƞOooooלƞ;
                    Ooooou19eOoooou5dcu19e.oOOoou15foOOooucb5u15f.oOooOu119oOooOu1051u119 builder = new Ooooou19eOoooou5dcu19e.oOOoou15foOOooucb5u15f.oOooOu119oOooOu1051u119();
                    // A missing key gives 0, so the condition passed to the check holds; a stored
                    // -5 would make it false before the builder sees it.
                    long j = bundle.getLong(Ooooou19eOoooou5dcu19e.oOOoou15foOOooucb5u15f.oOooOęoOooOၑę(0), 0L);
                    com.google.android.exoplayer2.util.oOooOu119oOooOu1051u119.oOooOęoOooOၑę(j >= 0);
                    builder.oOooOęoOooOၑę = j;
                    // Long.MIN_VALUE is both the default and an allowed value, so an absent key
                    // gets through the condition, while a stored -1 makes it false.
                    long j2 = bundle.getLong(Ooooou19eOoooou5dcu19e.oOOoou15foOOooucb5u15f.oOooOęoOooOၑę(1), Long.MIN_VALUE);
                    com.google.android.exoplayer2.util.oOooOu119oOooOu1051u119.oOooOęoOooOၑę(j2 == Long.MIN_VALUE || j2 >= 0);
                    builder.oOoooĚoOoooюĚ = j2;
                    builder.oOoOŞoOoO๓Ş = bundle.getBoolean(Ooooou19eOoooou5dcu19e.oOOoou15foOOooucb5u15f.oOooOęoOooOၑę(2), false);
                    builder.oOOooşoOOooವş = bundle.getBoolean(Ooooou19eOoooou5dcu19e.oOOoou15foOOooucb5u15f.oOooOęoOooOၑę(3), false);
                    builder.O000oŠO000o͗Š = bundle.getBoolean(Ooooou19eOoooou5dcu19e.oOOoou15foOOooucb5u15f.oOooOęoOooOၑę(4), false);
                    return builder.oOooOęoOooOၑę();
                }
                case 8: {
                    // A missing nested bundle makes requireNonNull throw NullPointerException,
                    // which leaves through the catch unchanged.
                    Bundle bundle2 = bundle.getBundle(O0Ooou16bO0Ooou6d0u16b.oOooOu119oOooOu1051u119.oOooOęoOooOၑę(0));
                    Objects.requireNonNull(bundle2);
                    // The nested bundle is decoded by the static creator held on
                    // o000Ou1a2o000Ouf71u1a2, and that decoder's result is cast back to the
                    // track-group type.
                    o000Ou1a2o000Ouf71u1a2 trackGroup = (o000Ou1a2o000Ouf71u1a2) ((com.applovin.exoplayer2.O0O0ou166O0O0ou8bcu166) o000Ou1a2o000Ouf71u1a2.Oooo0ƜOooo0भƜ).fromBundle_2(bundle2);
                    int[] intArray = bundle.getIntArray(O0Ooou16bO0Ooou6d0u16b.oOooOu119oOooOu1051u119.oOooOęoOooOၑę(1));
                    // Three outcomes: no array at key 1 uses the one-argument constructor, an
                    // empty array passes Collections.emptyList(), and a non-empty array such as
                    // {2, 5} is wrapped as a list view.
                    if (intArray == null) {
                        return new O0Ooou16bO0Ooou6d0u16b.oOooOu119oOooOu1051u119(trackGroup);
                    }
                    return new O0Ooou16bO0Ooou6d0u16b.oOooOu119oOooOu1051u119(trackGroup,
                            intArray.length == 0 ? Collections.emptyList()
                                    : new com.google.common.primitives.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2(intArray));
                }
                default:
                    // Each missing int key yields -1 and a missing byte array yields null, so an
                    // empty Bundle gives (-1, -1, -1, null).
                    return new com.google.android.exoplayer2.video.oOooou11aoOooou44eu11a(
                            bundle.getInt(com.google.android.exoplayer2.video.oOooou11aoOooou44eu11a.oOoOŞoOoO๓Ş(0), -1),
                            bundle.getInt(com.google.android.exoplayer2.video.oOooou11aoOooou44eu11a.oOoOŞoOoO๓Ş(1), -1),
                            bundle.getInt(com.google.android.exoplayer2.video.oOooou11aoOooou44eu11a.oOoOŞoOoO๓Ş(2), -1),
                            bundle.getByteArray(com.google.android.exoplayer2.video.oOooou11aoOooou44eu11a.oOoOŞoOoO๓Ş(3)));
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only lets this branch compile, and the
            // original throwable, checked or not, propagates unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        return Transition.O0O0oŦO0O0oࢼŦ(f);
    }

    @Override // com.applovin.exoplayer2.e.l
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return e.oOooOęoOooOၑę();
    }

    @Override // com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119
    public final void invoke(Object obj) {
        com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e listener = (com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e) obj;
        int i = OoO0ou18bOoO0ou1efu18b.Ooo00ƕOoo00ชƕ;
        // Each call casts the argument to the listener type and hands it an object built from a
        // new OoOoou194OoOoou493u194(1) and the code 1003, so the argument must be that listener.
        listener.Ooo00ƕOoo00ชƕ(O0oOou173O0oOou9c8u173.oOoOŞoOoO๓Ş(new OoOoou194OoOoou493u194(1), 1003));
    }

    @Override // com.google.android.exoplayer2.extractor.O0o0ou16fO0o0ou37bu16f
    public final com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] oOooOęoOooOၑę(Uri uri, Map map) {
        // Ignores uri and map and returns the same result as oOoooĚoOoooюĚ.
        return oOoooĚoOoooюĚ();
    }

    public com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] oOoooĚoOoooюĚ() {
        // Builds a new one-element array on each call, so every caller gets its own extractor
        // instance.
        return new com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[]{new com.google.android.exoplayer2.extractor.ogg.oOoOu15eoOoOue53u15e()};
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, which lets a checked exception escape a
        // method that declares none.
        throw (T) thrown;
    }
}
