/*
 * Like its sibling class, bundles many unrelated callbacks into one object whose int kind, fixed
 * at construction, picks branches where a method switches. It supplies interpolation, extractor
 * arrays, Bundle restoration, listener invocations, a target-SDK lookup from a Context, and a
 * database read. That read lists the transport contexts that have events. Static instances cover
 * kinds 0 to 7, 9, 10 and 12. Methods without a switch behave the same for every kind.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.applovin.exoplayer2.e.g.g;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.h.ac;
import com.applovin.exoplayer2.i.a_2;
import com.google.android.datatransport.runtime.O0Oo0u169O0Oo0uc92u169;
import com.google.android.datatransport.runtime.O0ooou177O0ooou640u177;
import com.google.android.datatransport.runtime.scheduling.persistence.O0oou175O0oou977u175;
import com.google.android.exoplayer2.Ooooou19eOoooou5dcu19e;
import com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180;
import com.google.android.exoplayer2.extractor.O0o0ou16fO0o0ou37bu16f;
import com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2;
import com.google.android.exoplayer2.trackselection.O0o00u16cO0o00u339u16c;

import java.util.ArrayList;
import java.util.Map;

/**
 * Each interface contributes one method, and a caller reaches only the behaviour of the interface
 * it holds.
 */
public final class oOoOu15eoOoOue53u15e implements Interpolator, l, g_2.a, O0oou175O0oou977u175.oOooou11aoOooou44eu11a, com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119, com.google.android.exoplayer2.O0OOou168O0OOoua9au168.oOooOu119oOooOu1051u119, com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooou11aoOooou44eu11a, com.google.android.exoplayer2.util.O0O0ou166O0O0ou8bcu166, com.google.android.exoplayer2.drm.O0O0ou166O0O0ou8bcu166.oOooou11aoOooou44eu11a, O0o0ou16fO0o0ou37bu16f, com.google.firebase.platforminfo.O00oou165O00oou4c2u165.oOooOu119oOooOu1051u119 {
    public static final oOoOu15eoOoOue53u15e FACTORY_0;
    public static final oOoOu15eoOoOue53u15e FACTORY_1;
    public static final oOoOu15eoOoOue53u15e FACTORY_10;
    public static final oOoOu15eoOoOue53u15e FACTORY_12;
    public static final oOoOu15eoOoOue53u15e FACTORY_2;
    public static final oOoOu15eoOoOue53u15e FACTORY_3;
    public static final oOoOu15eoOoOue53u15e FACTORY_4;
    public static final oOoOu15eoOoOue53u15e FACTORY_5;
    public static final oOoOu15eoOoOue53u15e FACTORY_6;
    public static final oOoOu15eoOoOue53u15e FACTORY_7;
    public static final oOoOu15eoOoOue53u15e FACTORY_9;
    /**
     * Read only by fromBundle and fromBundle_2; every other method ignores it.
     */
    public final int kind;

    static {
        // No instances exist for kinds 8 and 11, so those values arise only through direct
        // construction.
        oOoOu15eoOoOue53u15e defaultFactory = new oOoOu15eoOoOue53u15e(0);
        FACTORY_0 = defaultFactory;
        oOoOu15eoOoOue53u15e factory1 = new oOoOu15eoOoOue53u15e(1);
        FACTORY_1 = factory1;
        oOoOu15eoOoOue53u15e factory2 = new oOoOu15eoOoOue53u15e(2);
        FACTORY_2 = factory2;
        oOoOu15eoOoOue53u15e factory3 = new oOoOu15eoOoOue53u15e(3);
        FACTORY_3 = factory3;
        oOoOu15eoOoOue53u15e factory4 = new oOoOu15eoOoOue53u15e(4);
        FACTORY_4 = factory4;
        oOoOu15eoOoOue53u15e factory5 = new oOoOu15eoOoOue53u15e(5);
        FACTORY_5 = factory5;
        oOoOu15eoOoOue53u15e factory6 = new oOoOu15eoOoOue53u15e(6);
        FACTORY_6 = factory6;
        oOoOu15eoOoOue53u15e mediaFactory = new oOoOu15eoOoOue53u15e(7);
        FACTORY_7 = mediaFactory;
        oOoOu15eoOoOue53u15e eventFactory = new oOoOu15eoOoOue53u15e(9);
        FACTORY_9 = eventFactory;
        oOoOu15eoOoOue53u15e factory10 = new oOoOu15eoOoOue53u15e(10);
        FACTORY_10 = factory10;
        oOoOu15eoOoOue53u15e factory12 = new oOoOu15eoOoOue53u15e(12);
        FACTORY_12 = factory12;
    }

    @Override
    public final void release() {
        int i = com.google.android.exoplayer2.drm.O0OOou168O0OOoua9au168.oOooOęoOooOၑę;
    }

    public oOoOu15eoOoOue53u15e(int i) {
        this.kind = i;
    }

    @Override
    public final float getInterpolation(float f) {
        // Same delegation for every kind, to a different Transition curve from the sibling class.
        return Transition.O0OOoŨO0OOoચŨ(f);
    }

    @Override
    public final String oOOooşoOOooವş(Object obj) {
        // The argument must be a Context. If it has no ApplicationInfo the result is "" rather
        // than null; otherwise the result is the target SDK number as text, such as "33".
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public final h_2[] createExtractors() {
        // Extractor creation is delegated entirely to the helper in the g package.
        return g.oOoooĚoOoooюĚ();
    }

    @Override
    public final com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] oOooOęoOooOၑę(Uri uri, Map map) {
        // uri and map are ignored; each call returns a new one-element array holding an extractor
        // from the flac package.
        return getExtractors();
    }

    public final com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[] getExtractors() {
        return new com.google.android.exoplayer2.extractor.O0OOou168O0OOoua9au168[]{new com.google.android.exoplayer2.extractor.flac.oOooou11aoOooou44eu11a(0)};
    }

    @Override
    public final h_2[] a(Uri uri, Map map) {
        // Passes this instance to the helper along with uri and map, so the helper can call back
        // into this object's other extractor methods.
        return com.applovin.exoplayer2.e.oOooou11aoOooou44eu11a.oOooOęoOooOၑę(this, uri, map);
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        // Only kind 2 uses the ac restorer; every other kind, including 0, uses a_2.
        switch (this.kind) {
            case 2:
                return ac.oOooOęoOooOၑę(bundle);
            default:
                return a_2.oOooOęoOooOၑę(bundle);
        }
    }

    @Override
    public final com.google.android.exoplayer2.O0OOou168O0OOoua9au168 fromBundle_2(Bundle bundle) {
        switch (this.kind) {
            case 6:
                // Kind 6 reads the five flat values directly from this bundle rather than from a
                // nested one. Missing keys fall back to Long.MIN_VALUE + 1 or -Float.MAX_VALUE.
                long startPositionMs = bundle.getLong(Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(0), -9223372036854775807L);
                long offsetMs = bundle.getLong(Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(1), -9223372036854775807L);
                long targetOffsetMs = bundle.getLong(Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(2), -9223372036854775807L);
                float minPlaybackSpeed = bundle.getFloat(Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(3), -3.4028235E38f);
                float maxPlaybackSpeed = bundle.getFloat(Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166.oOoooĚoOoooюĚ(4), -3.4028235E38f);
                return new Ooooou19eOoooou5dcu19e.O0O0ou166O0O0ou8bcu166(startPositionMs, offsetMs, targetOffsetMs, minPlaybackSpeed, maxPlaybackSpeed);
            default:
                // All other kinds build the result through a builder constructed from the bundle.
                O0o00u16cO0o00u339u16c mediaButtonPreferences = O0o00u16cO0o00u339u16c.o0Oo0Ƹo0Oo0_Ƹ;
                O0o00u16cO0o00u339u16c.oOooOu119oOooOu1051u119 builder = new O0o00u16cO0o00u339u16c.oOooOu119oOooOu1051u119(bundle);
                return new O0o00u16cO0o00u339u16c(builder);
        }
    }

    @Override
    public final void oOoOŞoOoO๓Ş(Object eventDispatcher, com.google.android.exoplayer2.util.O0o0ou16fO0o0ou37bu16f listener) {
        Oo00ou180Oo00ouab0u180 listenerSet = (Oo00ou180Oo00ouab0u180) eventDispatcher;
    }

    /**
     * Casts to the event type and calls its method; a wrong type throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.O00oou165O00oou4c2u165.oOooOu119oOooOu1051u119) obj).oOoOŞoOoO๓Ş();
    }

    /**
     * Forwards a seek-processed notification to the listener passed in, which must be of that
     * listener type.
     */
    @Override
    public final void invoke(Object obj) {
        ((o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e) obj).onSeekProcessed();
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // The join with events keeps only contexts referenced by at least one event, and distinct
        // stops a context with many events from appearing more than once.
        Cursor cursor = sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList arrayList = new ArrayList();
            // Rows are read by position, so the SELECT column order (_id, backend_name, priority,
            // extras) must stay in step with indices 1 to 3.
            while (cursor.moveToNext()) {
                O0ooou177O0ooou640u177.oOooOu119oOooOu1051u119 builder = O0ooou177O0ooou640u177.oOooOęoOooOၑę();
                builder.oOoooĚoOoooюĚ(cursor.getString(1));
                // The stored priority int is converted back through the helper before being set on
                // the builder.
                builder.oOoOŞoOoO๓Ş(com.google.android.datatransport.runtime.util.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ(cursor.getInt(2)));
                String string = cursor.getString(3);
                // A null extras column stays null. Otherwise the text is Base64-decoded with
                // default flags, and malformed text throws out of the loop.
                byte[] decode = string == null ? null : Base64.decode(string, 0);
                // The builder is cast to its concrete type so the decoded bytes can be assigned
                // straight to its field.
                O0Oo0u169O0Oo0uc92u169.oOooou11aoOooou44eu11a instance = (O0Oo0u169O0Oo0uc92u169.oOooou11aoOooou44eu11a) builder;
                instance.oOoooĚoOoooюĚ = decode;
                arrayList.add(instance.oOooOęoOooOၑę());
            }
            return arrayList;
        } finally {
            // The cursor is closed even when decoding or building throws, so a failed row never
            // leaks it.
            cursor.close();
        }
    }
}
