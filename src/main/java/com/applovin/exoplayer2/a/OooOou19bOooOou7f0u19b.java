/*
 * Collects static methods that each take an analytics listener of type b, mostly followed by an
 * event time and event data, and have empty bodies. Calling any of them has no effect on its
 * arguments and returns nothing. Because nothing is read, null, negative, zero or NaN values pass
 * through without error or check, and the order of calls does not matter.
 */
package com.applovin.exoplayer2.a;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.g.a_2;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.j;
import com.applovin.exoplayer2.h.m;
import com.applovin.exoplayer2.j.h;
import com.applovin.exoplayer2.m.o;
import com.applovin.exoplayer2.v;

import java.io.IOException;

/**
 * Holds no state: it has no fields and every member is static, so no instance is needed and
 * nothing is shared between calls.
 */
public final class OooOou19bOooOou7f0u19b {

    /**
     * Deprecated like several entries here; the annotation only makes the compiler warn at call
     * sites, and the body is as empty as the others.
     */
    @Deprecated
    public static void O000oŠO000o͗Š(b analyticsListener, b.a eventTime, int first, int second, int third, float floatValue) {
    }

    public static void O00ooťO00ooӂť(b analyticsListener, b.a eventTime, int intValue, long longValue) {
    }

    public static void O0O0oŦO0O0oࢼŦ(b analyticsListener, b.a eventTime, int intValue, long longValue, long otherLongValue) {
    }

    @Deprecated
    public static void O0OOoŨO0OOoચŨ(b analyticsListener, b.a eventTime, int intValue, e e) {
    }

    @Deprecated
    public static void O0Oo0ũO0Oo0ಒũ(b analyticsListener, b.a eventTime, int intValue, v v) {
    }

    @Deprecated
    public static void O0OooūO0Oooېū(b analyticsListener, b.a eventTime, int intValue, String text, long longValue) {
    }

    public static void O0o00ŬO0o00̹Ŭ(b analyticsListener, b.a eventTime, long longValue) {
    }

    public static void O0o0oůO0o0oͻů(b analyticsListener, b.a eventTime, long longValue, int intValue) {
    }

    /**
     * The ab argument is marked Nullable; passing null is fine since the body never reads it.
     */
    public static void O0oO0űO0oO0ƙű(b analyticsListener, b.a eventTime, @Nullable ab ab, int intValue) {
    }

    public static void O0oOOŲO0oOOࢲŲ(b analyticsListener, b.a eventTime, ac ac) {
    }

    public static void O0oOoųO0oOoৈų(b analyticsListener, b.a eventTime, ak ak) {
    }

    public static void O0oo0ŴO0oo0ဉŴ(b analyticsListener, b.a eventTime, am am) {
    }

    /**
     * Takes two an.e values and an int; nothing relates or compares them, as the body is empty.
     */
    public static void O0oooŷO0oooـŷ(b analyticsListener, b.a eventTime, an.e first, an.e second, int intValue) {
    }

    public static void O0ooŵO0ooॷŵ(b analyticsListener, b.a eventTime, an.a value) {
    }

    public static void OOOoźOOOoօź(b analyticsListener, b.a eventTime, e e) {
    }

    public static void OOo0ŻOOo0૭Ż(b analyticsListener, b.a eventTime, a_2 value) {
    }

    public static void OOoOŽOOoOࣗŽ(b analyticsListener, b.a eventTime, ad ad, h h) {
    }

    /**
     * One of three methods with the same listener, event time, j, m shape, alongside OoooOƟOoooOˡƟ
     * and o0O0OƱo0O0OĦƱ; all three are empty, so calling one in place of another changes nothing
     * observable.
     */
    public static void Oo00oƀOo00oરƀ(b analyticsListener, b.a eventTime, j j, m m) {
    }

    /**
     * Receives an IOException as a plain argument; it is neither thrown nor logged, and the
     * boolean flag selects no behaviour.
     */
    public static void Oo0OOƂOo0OOஐƂ(b analyticsListener, b.a eventTime, j j, m m, IOException exception, boolean flag) {
    }

    public static void Oo0OoƃOo0Oo෦ƃ(b analyticsListener, b.a eventTime, m m) {
    }

    public static void Oo0o0ƄOo0o0కƄ(b analyticsListener, b.a eventTime, o o) {
    }

    @Deprecated
    public static void Oo0oOƆOo0oOࡂƆ(b analyticsListener, b.a eventTime, v v) {
    }

    public static void OoO0OƌOoO0Oҏƌ(b analyticsListener, b.a eventTime, Object object, long longValue) {
    }

    /**
     * Four methods here take only an Exception after the event time: this one, o000OƢo000OཱƢ,
     * o0O0oƲo0O0oၜƲ and o0Oo0Ƹo0Oo0_Ƹ. Each drops it without rethrowing.
     */
    public static void OoO0oƋOoO0oǯƋ(b analyticsListener, b.a eventTime, Exception exception) {
    }

    /**
     * A format v and a Nullable h come in together; o000ơo000ࠦơ has the same parameters, and both
     * ignore them, so a null h is accepted.
     */
    public static void OoO0ƊOoO0јƊ(b analyticsListener, b.a eventTime, v v, @Nullable com.applovin.exoplayer2.c.h h) {
    }

    public static void OoOO0ƏOoOO0ҞƏ(b analyticsListener, b.a eventTime, String text) {
    }

    /**
     * Matches o00OƦo00O॔Ʀ in parameters: a string and two longs, none of which are range-checked.
     */
    public static void OoOoOƓOoOoOಢƓ(b analyticsListener, b.a eventTime, String text, long longValue, long otherLongValue) {
    }

    public static void OoOooƔOoOooғƔ(b analyticsListener, b.a eventTime, boolean flag) {
    }

    @Deprecated
    public static void OoOoƒOoOoतƒ(b analyticsListener, b.a eventTime, String text, long longValue) {
    }

    @Deprecated
    public static void Ooo00ƕOoo00ชƕ(b analyticsListener, b.a eventTime, boolean flag, int intValue) {
    }

    /**
     * The only method here without a b.a event time: it takes an an and b.b_2 details after the
     * listener, and like the rest does nothing with them.
     */
    public static void Ooo0OƗOoo0OઘƗ(b analyticsListener, an an, b.b_2 details) {
    }

    @Deprecated
    public static void Ooo0oƘOoo0oฑƘ(b analyticsListener, b.a eventTime) {
    }

    public static void OooOoƛOooOo߰ƛ(b analyticsListener, b.a eventTime, int intValue) {
    }

    public static void Oooo0ƜOooo0भƜ(b analyticsListener, b.a eventTime, int intValue, long longValue, long otherLongValue) {
    }

    public static void OoooOƟOoooOˡƟ(b analyticsListener, b.a eventTime, j j, m m) {
    }

    public static void OooooƞOooooלƞ(b analyticsListener, b.a eventTime, e e) {
    }

    @Deprecated
    public static void OoooƝOoooैƝ(b analyticsListener, b.a eventTime, int intValue, e e) {
    }

    @Deprecated
    public static void o0000Ơo0000ୋƠ(b analyticsListener, b.a eventTime, v v) {
    }

    public static void o000OƢo000OཱƢ(b analyticsListener, b.a eventTime, Exception exception) {
    }

    public static void o000oƣo000o০ƣ(b analyticsListener, b.a eventTime, String text) {
    }

    public static void o000ơo000ࠦơ(b analyticsListener, b.a eventTime, v v, @Nullable com.applovin.exoplayer2.c.h h) {
    }

    /**
     * Deprecated string-and-long form, paired with OoOoƒOoOoतƒ; neither reads its inputs.
     */
    @Deprecated
    public static void o00O0ƥo00O0υƥ(b analyticsListener, b.a eventTime, String text, long longValue) {
    }

    public static void o00OOƧo00OOਹƧ(b analyticsListener, b.a eventTime, boolean flag) {
    }

    public static void o00Ooƨo00Oo٨ƨ(b analyticsListener, b.a eventTime, boolean flag, int intValue) {
    }

    public static void o00OƦo00O॔Ʀ(b analyticsListener, b.a eventTime, String text, long longValue, long otherLongValue) {
    }

    @Deprecated
    public static void o00o0Ʃo00o0శƩ(b analyticsListener, b.a eventTime) {
    }

    public static void o00ooƬo00ooญƬ(b analyticsListener, b.a eventTime, int intValue) {
    }

    public static void o0O0OƱo0O0OĦƱ(b analyticsListener, b.a eventTime, j j, m m) {
    }

    public static void o0O0oƲo0O0oၜƲ(b analyticsListener, b.a eventTime, Exception exception) {
    }

    public static void o0OO0ƴo0OO0आƴ(b analyticsListener, b.a eventTime, boolean flag) {
    }

    @Deprecated
    public static void o0OOOƶo0OOOདƶ(b analyticsListener, b.a eventTime, int intValue) {
    }

    public static void o0OOoƷo0OOoݡƷ(b analyticsListener, b.a eventTime, e e) {
    }

    public static void o0OOƵo0OOཱྀƵ(b analyticsListener, b.a eventTime) {
    }

    public static void o0Oo0Ƹo0Oo0_Ƹ(b analyticsListener, b.a eventTime, Exception exception) {
    }

    public static void o0OoOƺo0OoOပƺ(b analyticsListener, b.a eventTime) {
    }

    public static void o0Oooƻo0OooԹƻ(b analyticsListener, b.a eventTime, int intValue) {
    }

    @Deprecated
    public static void o0Ooƹo0Ooൕƹ(b analyticsListener, b.a eventTime, boolean flag) {
    }

    public static void o0o00Ƽo0o00ҸƼ(b analyticsListener, b.a eventTime, boolean flag) {
    }

    public static void o0o0Oƾo0o0Oĉƾ(b analyticsListener, b.a eventTime, int intValue) {
    }

    public static void o0o0ƽo0o0Ȋƽ(b analyticsListener, b.a eventTime) {
    }

    public static void o0oO0ǁo0oO0Ҋǁ(b analyticsListener, b.a eventTime) {
    }

    public static void o0oOǂo0oOЪǂ(b analyticsListener, b.a eventTime) {
    }

    /**
     * Two ints with no ordering rule between them; zero or negative values are accepted unchanged.
     */
    public static void oOOooşoOOooವş(b analyticsListener, b.a eventTime, int first, int second) {
    }

    public static void oOoOŞoOoO๓Ş(b analyticsListener, b.a eventTime, int intValue) {
    }

    @Deprecated
    public static void oOooOęoOooOၑę(b analyticsListener, b.a eventTime) {
    }

    /**
     * A float argument, including NaN or infinity, passes without any check.
     */
    public static void oOoooĚoOoooюĚ(b analyticsListener, b.a eventTime, float floatValue) {
    }

    /**
     * Keeps the same listener-then-event-time parameter order as nearly every method above.
     */
    public static void oo000ưoo000ວư(b analyticsListener, b.a eventTime, e e) {
    }
}
