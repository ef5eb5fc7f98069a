/*
 * Final ad type that is always active. cloneAndMerge returns a new Preroll filled by the base
 * class merge.
 */
package it.evrinex.advertising;

public final class Preroll extends Advertising {

    @Override
    protected Preroll cloneAndMerge(Advertising advertising) {
        final Preroll result = new Preroll();
        merge(advertising, result);
        return result;
    }
    
    @Override
    public boolean isActive() {
        return true;
    }
}
