/*
 * Holds one Object in value and implements the interface, mostly with fixed return values. The
 * remaining methods cast value to the type each one needs, so the constructor chosen at creation
 * decides which later calls can work.
 */
package com.fenreria.sdk;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class SegmentIndexWrapper implements com.google.android.exoplayer2.source.dash.O00oou165O00oou4c2u165 {
    public final Object value;

    // Type 3 holds a Vector, any other type a ConcurrentHashMap.
    public SegmentIndexWrapper(int type){
        // Only type 3 gives the Vector that addItem casts to. With any other type, addItem throws
        // ClassCastException.
        if(type != 3){
            value = new ConcurrentHashMap<Object, Object>();
        }else{
            value = new Vector<Object>(  );
        }
    }

    public SegmentIndexWrapper(Object temp){
        value = temp;
    }

    @Override
    public long oOooOęoOooOၑę(long a, long b) {
        return b;
    }

    public void addItem(org.spongycastle.asn1.oOooou11aoOooou44eu11a item) {
        ((Vector)value).addElement( item );
    }
    @Override
    public com.google.android.exoplayer2.source.dash.manifest.O0Oo0u169O0Oo0uc92u169 oOOooşoOOooವş(long l) {
        // Works only when the Object constructor received an instance of this manifest type.
        // Otherwise the cast throws ClassCastException.
        return ((com.google.android.exoplayer2.source.dash.manifest.O0Oo0u169O0Oo0uc92u169)value);
    }

    @Override
    public long O0Oo0ũO0Oo0ಒũ(long a, long b) {
        return 1;
    }


    @Override
    public long getTimeUs(long l) {
        return 0;
    }

    @Override
    public long oOoooĚoOoooюĚ(long a, long b) {
        return 0;
    }

    @Override
    public long oOoOŞoOoO๓Ş(long a, long b) {
        return -9223372036854775807L;
    }

    @Override
    public long O00ooťO00ooӂť(long l) {
        return 1;
    }

    @Override
    public boolean O0O0oŦO0O0oࢼŦ() {
        return true;
    }

    @Override
    public long O000oŠO000o͗Š(long a, long b) {
        return 0;
    }

    @Override
    public long O0OOoŨO0OOoચŨ() {
        return 0;
    }

    /**
     * Like the cast above, this works only when value was supplied through the Object constructor
     * with a matching disposable.
     */
    public void dispose(){
        ((io.reactivex.disposables.oOooou11aoOooou44eu11a) value).dispose();
    }
}
